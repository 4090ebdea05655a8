/*
 * Wraps Gson for converting between objects and JSON strings. Each method makes a new Gson,
 * catches any exception, logs it at debug level under the tag GsonHelper and returns null, so
 * callers must treat null as failure.
 */
package unnamed;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

public class GsonUtil {

    public static String toJson(Object src) {
        try {
            Gson gson = new Gson();
            return gson.toJson(src);
        } catch (Exception e) {
            Log.d("GsonHelper", "", e);
            return null;
        }
    }

    public static <T> T fromJson(String json, Class<T> classOfT) {
        try {
            Gson gson = new Gson();
            return gson.fromJson(json, classOfT);
        } catch (Exception e) {
            Log.d("GsonHelper", "", e);
            return null;
        }
    }

    public static <T> List<T> fromJsonArray(String json, Class<T> classOfT) {
        try {
            List<T> list = new ArrayList<>();
            // The top-level value must be a JSON array, or getAsJsonArray throws and null is
            // returned. Elements are converted one by one, so a single bad element makes the whole
            // result null; "[]" gives an empty list.
            JsonArray array = new JsonParser().parse(json).getAsJsonArray();
            for (final JsonElement elem : array) {
                Gson gson = new Gson();
                T instance = gson.fromJson(elem, classOfT);
                list.add(instance);
            }
            return list;
        } catch (Exception e) {
            Log.d("GsonHelper", "", e);
            return null;
        }
    }

    public static <T> T fromJsonObject(String json, Class<T> classOfT) {
        try {
            // The top-level value must be an object; an array or primitive makes getAsJsonObject
            // throw, giving null.
            JsonObject object = new JsonParser().parse(json).getAsJsonObject();
            Gson gson = new Gson();
            return gson.fromJson(object, classOfT);
        } catch (Exception e) {
            Log.d("GsonHelper", "", e);
            return null;
        }
    }
}
