/*
 * Holds a parsed area-list response, made of a status code and a tree of provinces, cities and
 * districts, and turns names from that tree into an area id, returning "0" when nothing matches.
 */
package com.pridatec.chienyun.distribution.entity;

import android.text.TextUtils;

import com.pridatec.chienyun.distribution.widget.citypicker.model.AreaModel;

import java.util.List;

public class AreaResponseInfo {
    private int sta;
    private List<AreaModel> data;

    public int getSta() {
        return sta;
    }

    public void setSta(int sta) {
        this.sta = sta;
    }

    public List<AreaModel> getData() {
        return data;
    }

    public void setData(List<AreaModel> data) {
        this.data = data;
    }

    /**
     * Walks the tree one level at a time using exact name matches. A blank city returns the
     * province id, and a blank area returns the city id. Example: ("A", "B", "") returns B's id
     * under A. If a province matches but no city under it does, the search moves on to later
     * provinces and then ends at "0".
     */
    public String getAreaId(String province, String city, String area) {
        if (data != null) {
            for (AreaModel areaP : data) {
                if (areaP.getName().equals(province)) {
                    if (TextUtils.isEmpty(city)) {
                        return areaP.getId();
                    }

                    for (AreaModel areaC : areaP.getChild()) {
                        if (areaC.getName().equals(city)) {
                            if (TextUtils.isEmpty(area)) {
                                return areaC.getId();
                            }
                            for (AreaModel areaA : areaC.getChild()) {
                                if (areaA.getName().equals(area)) {
                                    return areaA.getId();
                                }
                            }
                        }
                    }

                }
            }
        }
        return "0";
    }

}
