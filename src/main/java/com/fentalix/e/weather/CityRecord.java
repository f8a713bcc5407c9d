/*
 * Plain holder for one row of the city table, filled by CityDatabase.findCity. Fields left unset
 * stay null, and id stays 0.
 */
package com.fentalix.e.weather;

/**
 * 城市数据实体
 */
public final class CityRecord {
    /** 城市的编号 */
    private int id;

    /** 城市的根节点 */
    private String root;

    /** 城市的节点 */
    private String parent;

    /** 城市的name */
    private String name;

    /** 中国拼音 */
    private String pinyin;

    /** 手机码 */
    private String phoneCode;

    /** 地址码 */
    private String areaCode;

    /** 城市ID */
    private String posId;

    /** 城市备注 */
    private String remark;

    /**
     * id can be set but has no getter. findCity copies the _id column into it.
     */
    public final void setId(int id) {
        this.id = id;
    }

    public final String getRoot() {
        return root;
    }

    public final void setRoot(String root) {
        this.root = root;
    }

    public final String getParent() {
        return parent;
    }

    public final void setParent(String parent) {
        this.parent = parent;
    }

    public final String getName() {
        return name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final String getPinyin() {
        return pinyin;
    }

    public final void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public final String getPhoneCode() {
        return phoneCode;
    }

    public final void setPhoneCode(String phoneCode) {
        this.phoneCode = phoneCode;
    }

    public final String getAreaCode() {
        return areaCode;
    }

    public final void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    /**
     * This is the PosID column, and CityDatabase.getCityId returns it. A null value means no city
     * was found.
     */
    public final String getPosId() {
        return posId;
    }

    public final void setPosId(String posId) {
        this.posId = posId;
    }

    public final String getRemark() {
        return remark;
    }

    public final void setRemark(String remark) {
        this.remark = remark;
    }
}
