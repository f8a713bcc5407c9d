package com.fentalix.location.model;

/**
 * 当前城市的天气
 */
public final class LocationInfo {
    /** 天气的城市代码，没有天气时为空 */
    private String address;

    /** 城市名 */
    private String path;

    /** 天气图标的序号 */
    private String index;

    /** 天气 */
    private String name;

    /** 温度一 */
    private String dir;

    /** 温度二 */
    private String key;

    public final String getAddress() {
        return address;
    }

    public final void setAddress(String address) {
        this.address = address;
    }

    public final String getPath() {
        return path;
    }

    public final void setPath(String path) {
        this.path = path;
    }

    public final String getIndex() {
        return index;
    }

    public final void setIndex(String index) {
        this.index = index;
    }

    public final String getName() {
        return name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final String getDir() {
        return dir;
    }

    public final void setDir(String dir) {
        this.dir = dir;
    }

    public final String getKey() {
        return key;
    }

    public final void setKey(String key) {
        this.key = key;
    }
}
