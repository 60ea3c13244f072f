/*
 * Serializable top of the province-city-district tree, holding a province name and its city list.
 * The field named city hides the type, so the accessors name it in full.
 */
package com.alnotra.intellilamp.model;

import com.alnotra.intellilamp.common.NoObfuscateInterface;

import java.io.Serializable;
import java.util.List;

public class provlist implements NoObfuscateInterface,Serializable{
    private String name;
    private List<city> city;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<com.alnotra.intellilamp.model.city> getCity() {
        return city;
    }

    public void setCity(List<com.alnotra.intellilamp.model.city> city) {
        this.city = city;
    }

}
