/*
 * Reads a text asset and turns the bundled province JSON into lists for a region picker. readAsset
 * returns the file as one string, and AddressData parses it into Province and City objects with
 * GsonHelper, then flattens them into name lists. The inner classes are the Gson targets, with
 * JSON keys mapped by SerializedName.
 */
package com.jaltalor.platform.util;

import android.content.Context;
import android.content.res.AssetManager;

import com.google.gson.annotations.SerializedName;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class AssetReader {

    /**
     * Lines are joined without separators, which suits JSON. On IOException the stack trace is
     * printed and the text read so far is returned; this is an empty string if the asset could not
     * be opened.
     */
    public static String readAsset(final Context c, final String fileName) {
        final StringBuilder stringBuilder = new StringBuilder();

        try {
            final AssetManager assetManager = c.getAssets();
            BufferedReader bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName)));
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
            bf.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return stringBuilder.toString();
    }

    public static class AddressData {

        private List<Province> provinces;
        private final List<List<String>> cityNames = new ArrayList<>();
        private final List<List<List<String>>> areaNames = new ArrayList<>();

        /**
         * If parsing yields null, provinces becomes an empty list and both name lists stay empty.
         */
        public AddressData(Context context) {
            String json = AssetReader.readAsset(context, "jaltalor_province.json");
            this.provinces = GsonHelper.fromJsonArray(json, Province.class);
            if (provinces == null) {
                this.provinces = new ArrayList<>();
                return;
            }
            for (Province pro : provinces) {
                ArrayList<String> areas = new ArrayList<>();
                List<List<String>> cityAreas = new ArrayList<>();
                for (AssetReader.Province.City city : pro.getCities()) {
                    areas.add(city.getName());
                    List<String> ownAreas = new ArrayList<>();
                    // 获取这个city下的区域列表
                    if (city.getAreas() != null && city.getAreas().size() != 0) {
                        for (String area : city.getAreas()) {
                            ownAreas.add(area);
                        }
                    } else {
                        // 为空添加一个占位符
                        ownAreas.add("");
                    }
                    cityAreas.add(ownAreas);
                }
                // A province with exactly one city lists that city's areas instead of the city
                // name. Example: one city with areas A and B adds [A, B], while two cities X and Y
                // add [X, Y].
                cityNames.add(areas.size() == 1 ? cityAreas.get(0) : areas);
                areaNames.add(cityAreas);
            }
        }

        public List<Province> getProvinces() {
            return provinces;
        }

        //获取省 市列表
        public List<List<String>> getCityNames() {
            return cityNames;
        }

    }

    /**
     * Gson fills these fields from the keys name, city and area, and the rest of the code reads
     * them only through the getters.
     */
    @SuppressWarnings("unused")
    public class Province {
        @SerializedName("name")
        private String name;

        @SerializedName("city")
        private List<City> cities;

        public String getName() {
            return name;
        }

        public List<City> getCities() {
            return cities;
        }

        public String toString() {
            return name;
        }

        public class City {
            @SerializedName("name")
            private String name;

            @SerializedName("area")
            private List<String> areas;

            public String getName() {
                return name;
            }

            public List<String> getAreas() {
                return areas;
            }
        }
    }
}
