/*
 * Carries a member's number, user code, region, group, delete type and floor count as strings that
 * start empty, written through setters; only delType can be read back.
 */
package com.minedex.dmportal.main.bean;

public class PersonFloor {
    private String memberNumber = "";
    private String userCode = "";
    private String regionId = "";
    private String groupId = "";
    private String delType = "";

    public void setMemberNumber(String memberNumber) {
        this.memberNumber = memberNumber;
    }

    /**
     * Despite its name, this setter stores into the userCode field.
     */
    public void setCurrentUserCode(String userCode) {
        this.userCode = userCode;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getDelType() {
        return delType;
    }

    public void setDelType(String delType) {
        this.delType = delType;
    }
    private String floorCount ="";

    public void setFloorCount(String floorCount) {
        this.floorCount = floorCount;
    }
}
