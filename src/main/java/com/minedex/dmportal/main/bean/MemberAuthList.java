/*
 * Carries five string fields, groupId, regionId, houseId, frontAuthFloor and backAuthFloor, each
 * starting as an empty string rather than null and written through setters.
 */
package com.minedex.dmportal.main.bean;

public class MemberAuthList {

    /**
     * Empty-string defaults mean any field left unset holds "" instead of null.
     */
    private String groupId = "";
    private String regionId = "";
    private String houseId = "";
    private String frontAuthFloor = "";
    private String backAuthFloor = "";
    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    public void setHouseId(String houseId) {
        this.houseId = houseId;
    }
    public void setFrontAuthFloor(String frontAuthFloor) {
        this.frontAuthFloor = frontAuthFloor;
    }
    public void setBackAuthFloor(String backAuthFloor) {
        this.backAuthFloor = backAuthFloor;
    }
}
