package com.minedex.dmportal.main.bean;

/**
 * One building (card) the user may hand on to members, from getAssignAuth, with its floors.
 */
public class Floor {

    private String cardName;
    private String groupId;
    private String regionId;
    private FloorSet[] floorSet;

    public String getCardName() {
        return cardName;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getRegionId() {
        return regionId;
    }

    public FloorSet[] getFloorSet() {
        return floorSet;
    }
}
