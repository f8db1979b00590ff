/*
 * Holds two floor strings, floorV and floorR, readable only through getters.
 */
package com.minedex.dmportal.main.bean;

public class FloorSet {

    private String floorV;
    private String floorR;

    public String getFloorV() {
        return floorV;
    }

    public String getFloorR() {
        return floorR;
    }
}
