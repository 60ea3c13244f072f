package com.alnotra.intellilamp.model;

import com.alnotra.intellilamp.common.NoObfuscateInterface;

import java.io.Serializable;

/**
 * Accepted share of the lamp with a family member. Serializable because results writes it with
 * writeSerializable.
 */
public class share implements NoObfuscateInterface, Serializable {
    /**
     * id is 0 until it is set, and usertel and role are null until set. No field is checked or
     * derived.
     */
    private int id;
    private String usertel;
    private String role;

    public int getId() {
        return id;
    }

    public String getRole() {
        return role;
    }

    public String getUsertel() {
        return usertel;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setUsertel(String usertel) {
        this.usertel = usertel;
    }
}
