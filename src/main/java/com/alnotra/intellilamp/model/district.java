package com.alnotra.intellilamp.model;

import com.alnotra.intellilamp.common.NoObfuscateInterface;

import java.io.Serializable;

/**
 * District leaf in the province, city and district tree, Serializable because its city is.
 */
public class district implements NoObfuscateInterface,Serializable{
    /**
     * Both fields stay null until they are set, and there are no defaults.
     */
    private String name;
    private String code;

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
}
