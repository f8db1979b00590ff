package com.minedex.dmportal.appstore.bean;

import java.io.Serializable;

/**
 * All fields are Strings, including isUploaded. Only faceLocalUri and isUploaded can change after
 * construction.
 */
public class FaceDaoInfo implements Serializable {

    private String faceId;
    private String cardUniqueId;
    private String faceLocalUri;
    private String faceOder;
    private String isUploaded;

    /**
     * Five Strings in a row, so swapped arguments still compile.
     */
    public FaceDaoInfo(String faceId, String  cardUniqueId, String faceLocalUri, String faceOder, String isUploaded){
        this.faceId = faceId;
        this.cardUniqueId = cardUniqueId;
        this.faceLocalUri = faceLocalUri;
        this.faceOder = faceOder;
        this.isUploaded = isUploaded;
    }

    /**
     * Leaves every field null.
     */
    public FaceDaoInfo(){

    }

    public String getFaceId() {
        return faceId;
    }

    public String getCardUniqueId() {
        return cardUniqueId;
    }

    public String getFaceLocalUri() {
        return faceLocalUri;
    }

    public void setFaceLocalUri(String faceLocalUri) {
        this.faceLocalUri = faceLocalUri;
    }

    public String getFaceOder() {
        return faceOder;
    }

    public String getIsUploaded() {
        return isUploaded;
    }

    public void setIsUploaded(String isUploaded) {
        this.isUploaded = isUploaded;
    }
}
