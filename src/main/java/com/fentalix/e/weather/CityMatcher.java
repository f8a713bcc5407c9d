package com.fentalix.e.weather;

import android.content.Context;

/**
 * 按定位得到的省、市、区在城市数据库中查找城市代码
 */
final class CityMatcher {
    private final CityDatabase database;

    /** 匹配到的城市名 */
    private String cityName;

    CityMatcher(Context context) {
        database = new CityDatabase(context, "mobi_city.db");
    }

    /**
     * Empty names become null; others are shortened by CityDatabase.trimLastChar before lookup.
     */
    private static String trim(String areaName) {
        if (areaName == null || areaName.equals("")) {
            return null;
        }
        return CityDatabase.trimLastChar(areaName);
    }

    /**
     * 查找城市代码，先按区，再按市，最后按省
     *
     * @return 城市代码，没有找到时为 null
     */
    final String matchCityId(String province, String city, String district, String address) {
        String root = trim(province);
        String parent = trim(city);
        String name = trim(district);
        // Every lookup is keyed on the province, so without one nothing can match.
        if (root == null) {
            return null;
        }

        String areaName = null;
        // Most specific level first; a district only counts together with its city.
        if (parent != null && name != null && database.existsByRootParentAndName(root, parent, name)) {
            areaName = name;
        } else if (parent != null && database.existsByRootAndParent(root, parent)) {
            areaName = parent;
        } else if (database.existsByRoot(root)) {
            areaName = root;
        }
        if (areaName == null) {
            return null;
        }

        String cityId = database.getCityId(areaName);
        // cityName changes only on a non-empty id, so a failed match keeps the previous name.
        if (cityId != null && !cityId.equals("")) {
            cityName = areaName;
        }
        return cityId;
    }

    final String getCityName() {
        return cityName;
    }
}
