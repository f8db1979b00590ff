/*
 * Plain data holder: every field has a getter and a setter, and nothing is checked or derived.
 */
package com.minedex.dmportal.main.bean;

/**
 * One building of a member's floor authorisations, from getMemberAuthDetail.
 */
public class FloorUpdate {

    private String cardName;
    private String cardId;
    private String groupId;
    private String regionId;
    private String userType;
    /**
     * The array is stored and returned as given, not copied, so a change made through either side
     * shows in both.
     */
    private FloorSet[] floorSet;

    public String getCardName() {
        return cardName;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getRegionId() {
        return regionId;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public FloorSet[] getFloorSet() {
        return floorSet;
    }

    public void setFloorSet(FloorSet[] floorSet) {
        this.floorSet = floorSet;
    }
}
