/*
 * Only setters exist: nothing in this class reads the fields back, and none of the values are
 * checked.
 */
package com.minedex.dmportal.main.bean;

/**
 * Body of addMember: the new member and one authorisation per building.
 */
public class Member {

    private String memberNumber;
    private String memberName;
    private String remark;
    private String userCode;
    private String memberType;
    /**
     * One entry per building; the array is kept as passed, not copied.
     */
    private MemberAuthList[] memberAuthLists;

    public void setMemberNumber(String memberNumber) {
        this.memberNumber = memberNumber;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public void setMemberType(String memberType) {
        this.memberType = memberType;
    }

    public void setMemberAuthLists(MemberAuthList[] memberAuthLists) {
        this.memberAuthLists = memberAuthLists;
    }
}
