/*
 * Holds a record's id and its ftel and role strings. Serializable lets results send it through
 * writeSerializable; with no declared serialVersionUID, changing its fields changes the computed
 * one.
 */
package com.alnotra.intellilamp.model;

import com.alnotra.intellilamp.common.NoObfuscateInterface;

import java.io.Serializable;

public class wait implements NoObfuscateInterface, Serializable {
    private int id;
    private String ftel;
    private String role;

    public String getFtel() {
        return ftel;
    }

    public int getId() {
        return id;
    }

    public String getRole() {
        return role;
    }

    public void setFtel(String ftel) {
        this.ftel = ftel;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setRole(String role) {
        this.role = role;
    }
}
