/*
 * Bundles the inputs of one fuzzy place search into a mutable holder: the keyword, a district name
 * and a Baidu map LatLng.
 */
package com.jalroro.www.handsetmonitor.bean;

import com.baidu.mapapi.model.LatLng;

/**
 * 模糊查询：输入的关键字，城市名，地理位置
 */

public class FuzzySearch {
    private String key;
    private String district;
    private LatLng latLng;

    public FuzzySearch() {
    }

    public FuzzySearch(String key, String district, LatLng latLng) {
        this.key = key;
        this.district = district;
        this.latLng = latLng;
    }

    public String getDistrict() {
        return district;
    }

    public String getKey() {
        return key;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setLatLng(LatLng latLng) {
        this.latLng = latLng;
    }

    /**
     * The printed label is SuggestionSearch, not the class name, so log searches should look for
     * that text; latLng prints through the Baidu LatLng toString.
     */
    @Override
    public String toString() {
        return "SuggestionSearch{" +
                "key='" + key + '\'' +
                ", district='" + district + '\'' +
                ", latLng=" + latLng +
                '}';
    }
}
