/*
 * Record for one stored face image. It ties a face id to a card's unique id, a local URI, an order
 * value and an upload marker. It is filled by the five-argument constructor in that field order,
 * or by setters.
 */
package com.minedex.dmportal.appstore.bean;

import java.io.Serializable;

/**
 * All fields are Strings, including isUploaded. Callers change only faceLocalUri and isUploaded;
 * the other setters are for the DAO reading a row.
 */
public class FaceDaoInfo implements Serializable {

    private String faceId;
    private String cardUniqueId;
    private String faceLocalUri;
    /**
     * Kept as a String, so any ordering on it compares text: "10" comes before "9".
     */
    private String faceOder;
    private String isUploaded;

    /**
     * Argument order matches field order: id, card unique id, local URI, order, upload marker.
     */
    public FaceDaoInfo(String faceId, String  cardUniqueId, String faceLocalUri, String faceOder, String isUploaded){
        this.faceId = faceId;
        this.cardUniqueId = cardUniqueId;
        this.faceLocalUri = faceLocalUri;
        this.faceOder = faceOder;
        this.isUploaded = isUploaded;
    }

    /**
     * Leaves all five fields null, so callers must handle a null isUploaded as well as its string
     * values.
     */
    public FaceDaoInfo(){

    }

    public String getFaceId() {
        return faceId;
    }

    public void setFaceId(String faceId) {
        this.faceId = faceId;
    }

    public String getCardUniqueId() {
        return cardUniqueId;
    }

    public void setCardUniqueId(String cardUniqueId) {
        this.cardUniqueId = cardUniqueId;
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

    public void setFaceOder(String faceOder) {
        this.faceOder = faceOder;
    }

    public String getIsUploaded() {
        return isUploaded;
    }

    public void setIsUploaded(String isUploaded) {
        this.isUploaded = isUploaded;
    }
}
