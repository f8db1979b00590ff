/*
 * Models one visitor card as a plain data holder: identifiers, type and status strings, a validity
 * window, count fields, isBlue/isQr/isNfc flags, names, card-level contract numbers, and two floor
 * lists for the front and back doors. It can be built all at once through the nineteen-argument
 * constructor, or built empty and then filled through setters. Both floor lists share the nested
 * FrontDoorToFloorsBean element type, whose equality and hash depend only on floorR, so collection
 * lookups treat two entries with the same floorR as one.
 */
package com.minedex.dmportal.main.bean;

import java.util.List;

/**
 * @description: Visitor信息
 */
public class QueryVisitorCardsBean {

    /**
     * Capitalised Id differs from the parameter id only in case, so the bare assignments in the
     * constructor and setId still reach this field without using this.
     */
    private Long Id;
    private String regionId;
    private String cardId;
    private String groupId;
    private String cardType;
    private String authStatus;
    private String disableFlag;
    private String validityPeriodBegin;
    private String validityPeriodEnd;
    private String isCount;
    private String remainCount;
    private String isBlue;
    private String isQr;
    private String isNfc;

    /**
     * Assigns each argument straight to its field; the three lists are stored by reference, so
     * later changes the caller makes to them show through the getters.
     */
    public QueryVisitorCardsBean(Long id, String regionId, String cardId, String groupId, String cardType,
                                 String authStatus, String disableFlag, String validityPeriodBegin, String validityPeriodEnd,
                                 String isCount, String remainCount, String isBlue, String isQr, String isNfc, String cardName,
                                 String groupName, List<FrontDoorToFloorsBean> frontDoorToFloors, List<FrontDoorToFloorsBean> backDoorToFloors,
                                 List<String> contractNo) {
        Id = id;
        this.regionId = regionId;
        this.cardId = cardId;
        this.groupId = groupId;
        this.cardType = cardType;
        this.authStatus = authStatus;
        this.disableFlag = disableFlag;
        this.validityPeriodBegin = validityPeriodBegin;
        this.validityPeriodEnd = validityPeriodEnd;
        this.isCount = isCount;
        this.remainCount = remainCount;
        this.isBlue = isBlue;
        this.isQr = isQr;
        this.isNfc = isNfc;
        this.cardName = cardName;
        this.groupName = groupName;
        this.frontDoorToFloors = frontDoorToFloors;
        this.backDoorToFloors = backDoorToFloors;
        this.contractNo = contractNo;
    }

    private String cardName;
    private String groupName;

    /**
     * Leaves every field null, since all are reference types, until setters fill them.
     */
    public QueryVisitorCardsBean() {
    }

    /**
     * Front and back door lists use the same element type, so an entry can be compared across them
     * by floorR.
     */
    private List<QueryVisitorCardsBean.FrontDoorToFloorsBean> frontDoorToFloors;
    private List<QueryVisitorCardsBean.FrontDoorToFloorsBean> backDoorToFloors;

    public Long getId() {
        return Id;
    }

    public void setId(Long id) {
        Id = id;
    }

    public String getRegionId() {
        return regionId;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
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

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public String getAuthStatus() {
        return authStatus;
    }

    public void setAuthStatus(String authStatus) {
        this.authStatus = authStatus;
    }

    public String getDisableFlag() {
        return disableFlag;
    }

    public void setDisableFlag(String disableFlag) {
        this.disableFlag = disableFlag;
    }

    public String getValidityPeriodBegin() {
        return validityPeriodBegin;
    }

    public void setValidityPeriodBegin(String validityPeriodBegin) {
        this.validityPeriodBegin = validityPeriodBegin;
    }

    public String getValidityPeriodEnd() {
        return validityPeriodEnd;
    }

    public void setValidityPeriodEnd(String validityPeriodEnd) {
        this.validityPeriodEnd = validityPeriodEnd;
    }

    public String getIsCount() {
        return isCount;
    }

    public void setIsCount(String isCount) {
        this.isCount = isCount;
    }

    public String getRemainCount() {
        return remainCount;
    }

    public void setRemainCount(String remainCount) {
        this.remainCount = remainCount;
    }

    public String getIsBlue() {
        return isBlue;
    }

    public void setIsBlue(String isBlue) {
        this.isBlue = isBlue;
    }

    public String getIsQr() {
        return isQr;
    }

    public void setIsQr(String isQr) {
        this.isQr = isQr;
    }

    public String getIsNfc() {
        return isNfc;
    }

    public void setIsNfc(String isNfc) {
        this.isNfc = isNfc;
    }


    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    /**
     * Returns the stored list itself, so callers editing it change this card's data directly.
     */
    public List<FrontDoorToFloorsBean> getFrontDoorToFloors() {
        return frontDoorToFloors;
    }

    public void setFrontDoorToFloors(List<FrontDoorToFloorsBean> frontDoorToFloors) {
        this.frontDoorToFloors = frontDoorToFloors;
    }

    public List<FrontDoorToFloorsBean> getBackDoorToFloors() {
        return backDoorToFloors;
    }

    public void setBackDoorToFloors(List<FrontDoorToFloorsBean> backDoorToFloors) {
        this.backDoorToFloors = backDoorToFloors;
    }

    public List<String> getContractNo() {
        return contractNo;
    }

    public void setContractNo(List<String> contractNo) {
        this.contractNo = contractNo;
    }

    /**
     * Card-level contract numbers, distinct from the per-floor contractNo on each
     * FrontDoorToFloorsBean.
     */
    private List<String> contractNo;

    public String getCardName() {
        return cardName;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    /**
     * Static nested, so instances need no enclosing card and can be created with new
     * QueryVisitorCardsBean.FrontDoorToFloorsBean().
     */
    public static class FrontDoorToFloorsBean {

        private String userType;
        private String floorV;
        private String floorR;
        private List<String> contractNo;

        public FrontDoorToFloorsBean(){

        }

        /**
         * Renders userType, floorV, floorR and contractNo; light is left out.
         */
        @Override
        public String toString() {
            return "FrontDoorToFloorsBean{" +
                    "userType='" + userType + '\'' +
                    ", floorV='" + floorV + '\'' +
                    ", floorR='" + floorR + '\'' +
                    ", contractNo=" + contractNo +
                    '}';
        }

        public String getFloorV() {
            return floorV;
        }

        public void setFloorV(String floorV) {
            this.floorV = floorV;
        }

        public String getFloorR() {
            return floorR;
        }

        public void setFloorR(String floorR) {
            this.floorR = floorR;
        }

        public List<String> getContractNo() {
            return contractNo;
        }

        public void setContractNo(List<String> contractNo) {
            this.contractNo = contractNo;
        }

        /**
         * A primitive flag, so it defaults to false and can never be null, unlike the other
         * fields.
         */
        private boolean light;
        public boolean isLight() {
            return light;
        }

        public void setLight(boolean light) {
            this.light = light;
        }

        /**
         * Two entries are equal when their floorR values match, ignoring userType, floorV,
         * contractNo and light; for example floorR "5" with floorV "A" equals floorR "5" with
         * floorV "B". A null argument or another type fails the instanceof test and yields false.
         */
        @Override
        public boolean equals(Object obj) {
            if (obj instanceof FrontDoorToFloorsBean) {
                String otherFloorR = ((FrontDoorToFloorsBean) obj).getFloorR();
                // Null-safe comparison: two null floorR values count as equal, while null against
                // a non-null value does not.
                return getFloorR() == null ? otherFloorR == null : getFloorR().equals(otherFloorR);
            }
            return false;
        }

        @Override
        public int hashCode() {
            return getFloorR() == null ? 0 : getFloorR().hashCode();
        }
    }

}
