/*
 * Serializable node holding a city's name, its code and its list of districts. It sits between
 * provlist, which holds the cities, and district in a province-city-district tree.
 */
package com.alnotra.intellilamp.model;

import com.alnotra.intellilamp.common.NoObfuscateInterface;

import java.io.Serializable;
import java.util.List;

public class city implements NoObfuscateInterface,Serializable{
    private String name;
    private String code;
    /**
     * The field named district hides the district type, so the getter and setter below spell the
     * type out in full.
     */
    private List<district> district;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public List<com.alnotra.intellilamp.model.district> getDistrict() {
        return district;
    }

    public void setDistrict(List<com.alnotra.intellilamp.model.district> district) {
        this.district = district;
    }
}
