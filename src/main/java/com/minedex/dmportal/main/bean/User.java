/*
 * Plain profile holder. Because it is Serializable it can travel in an Intent or Bundle extra.
 * Every field except attachmentId has a setter, and none of the setters check or change the values
 * they get.
 */
package com.minedex.dmportal.main.bean;

import java.io.Serializable;

/**
 * The signed-in user (getPersonInfo) or a group member (getMemberInfo). userDetailAddress is the
 * street address, userAddress the region; url and attachmentId locate the avatar.
 */
public class User implements Serializable {

    private String userCode;
    private String userName;
    private String userSex;
    private String userAddress;
    private String userDetailAddress;
    private String url;
    /**
     * Has no setter, so code using this class can read the value but not change it.
     */
    private String attachmentId;

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserSex() {
        return userSex;
    }

    public void setUserSex(String userSex) {
        this.userSex = userSex;
    }

    public String getUserAddress() {
        return userAddress;
    }

    public void setUserAddress(String userAddress) {
        this.userAddress = userAddress;
    }

    public String getUserDetailAddress() {
        return userDetailAddress;
    }

    public void setUserDetailAddress(String userDetailAddress) {
        this.userDetailAddress = userDetailAddress;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getAttachmentId() {
        return attachmentId;
    }
}
