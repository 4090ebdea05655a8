/*
 * Wraps one lazily built Gson, which carries a Bundle serializer and deserializer, behind helpers
 * that turn any failure into a null result and a warning log. Bundle values are typed through
 * companion keys. For key k, an entry "__DTYPE__"+k holding int, long or boolean chooses the
 * getter on write and the put method on read; any other value is handled as a string. The array
 * and object helpers parse a JSON tree first, then map it with the shared Gson.
 */
package com.jaltalor.platform.util;

import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GsonHelper {
    /**
     * Created on the first getGson call and reused for every later conversion.
     */
    private static Gson gson;

    public static String toJson(Object src) {
        try {
            return getGson().toJson(src);
        } catch (Exception e) {
            Logger.warnValues("GsonHelper", "toJson()", src, e.getMessage());
            return null;
        }
    }

    public static <T> T fromJson(String json, Class<T> classOfT) {
        try {
            return getGson().fromJson(json, classOfT);
        } catch (Exception e) {
            // truncateForLog keeps at most 100 characters of the input in the log line.
            Logger.warnValues("GsonHelper", "fromJson()", truncateForLog(json), classOfT, e.getMessage());
            return null;
        }
    }

    public static <T> List<T> fromJsonArray(String json, Class<T> classOfT) {
        try {
            List<T> result = new ArrayList<>();
            JsonParser parser = new JsonParser();
            // getAsJsonArray throws when the top level is not an array. One bad element also
            // throws, so the whole call returns null rather than a partial list.
            JsonArray Jarray = parser.parse(json).getAsJsonArray();

            for (JsonElement obj : Jarray) {
                result.add(getGson().fromJson(obj, classOfT));
            }
            return result;
        } catch (Exception e) {
            Logger.warnValues("GsonHelper", "fromJsonArray()", truncateForLog(json), classOfT, e.getMessage());
            return null;
        }
    }

    public static <T> T fromJsonObject(String json, Class<T> classOfT) {
        try {
            JsonParser parser = new JsonParser();
            JsonElement jsonElement = parser.parse(json);
            // A top-level array or primitive makes getAsJsonObject throw, and the call then
            // returns null.
            JsonObject Jobject = jsonElement.getAsJsonObject();
            return getGson().fromJson(Jobject, classOfT);
        } catch (Exception e) {
            Logger.warnValues("GsonHelper", "fromJsonObject()", truncateForLog(json), classOfT, e.getMessage());
            return null;
        }
    }

    public static Gson getGson() {
        if (gson != null) {
            return gson;
        }

        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.registerTypeAdapter(Bundle.class, new BundleSerializer());
        gsonBuilder.registerTypeAdapter(Bundle.class, new BundleDeserializer());
        gson = gsonBuilder.create();
        return gson;
    }


    public static class BundleSerializer implements JsonSerializer<Bundle> {

        @Override
        public JsonElement serialize(Bundle src, Type typeOfSrc,
                                     JsonSerializationContext context) {

            return serializeBundle(src, typeOfSrc, context);
        }

        public JsonElement serializeBundle(Bundle src, Type typeOfSrc,
                                           JsonSerializationContext context) {

            JsonObject obj = new JsonObject();

            // Every key is written, including the __DTYPE__ marker keys, so the type markers
            // travel in the JSON for the deserializer.
            for (String k : src.keySet()) {

                if (k.startsWith("__DTYPE__")) {

                    obj.addProperty(k, src.getString(k));

                } else {

                    // Example: a Bundle with count=5 and __DTYPE__count="int" gives
                    // {"count":5,"__DTYPE__count":"int"}, with the two keys in the Bundle's own
                    // order.
                    String type = src.getString("__DTYPE__" + k);

                    if ("int".equals(type)) {
                        obj.addProperty(k, src.getInt(k));
                    } else if ("long".equals(type)) {
                        obj.addProperty(k, src.getLong(k));
                    } else if ("boolean".equals(type)) {
                        obj.addProperty(k, src.getBoolean(k));
                    } else {
                        obj.addProperty(k, src.getString(k));
                    }
                }
            }

            return obj;
        }
    }


    public static class BundleDeserializer implements JsonDeserializer<Bundle> {
        @Override
        public Bundle deserialize(JsonElement jsonElement, Type typeOfT,
                                  JsonDeserializationContext context) throws JsonParseException {

            return deserializeBundle(jsonElement, typeOfT, context);
        }

        public Bundle deserializeBundle(JsonElement jsonElement, Type typeOfT,
                                        JsonDeserializationContext context) throws JsonParseException {

            JsonObject jsonObject = jsonElement.getAsJsonObject();
            Bundle bundle = new Bundle();
            // Marker keys are copied back as strings, and each value key looks up its own marker
            // in the JSON object, so entry order does not matter.
            for (Map.Entry<String, JsonElement> entry : jsonObject.entrySet()) {
                String key = entry.getKey();
                JsonElement value = entry.getValue();
                if (key.startsWith("__DTYPE__")) {
                    bundle.putString(key, value.getAsString());
                } else {
                    // 没有类型标记的值按字符串处理
                    JsonElement typeElement = jsonObject.get("__DTYPE__" + key);
                    String type = typeElement == null ? null : typeElement.getAsString();
                    if ("int".equals(type)) {
                        // getAsInt, getAsLong and getAsBoolean may throw when the value does not
                        // fit the marked type. The exception leaves Gson, so the fromJson helpers
                        // return null.
                        bundle.putInt(key, value.getAsInt());
                    } else if ("long".equals(type)) {
                        bundle.putLong(key, value.getAsLong());
                    } else if ("boolean".equals(type)) {
                        bundle.putBoolean(key, value.getAsBoolean());
                    } else {
                        // A value that is not a JSON primitive may make getAsString throw.
                        bundle.putString(key, value.getAsString());
                    }
                }
            }
            return bundle;
        }
    }

    private static Object truncateForLog(String json) {
        if (json == null) {
            return "json is Null!!!";
        }
        // Strings under 100 characters are returned whole; a 250-character string is cut to its
        // first 100.
        return json.length() < 100 ? json : json.substring(0, Math.min(json.length(), 100));
    }
}
