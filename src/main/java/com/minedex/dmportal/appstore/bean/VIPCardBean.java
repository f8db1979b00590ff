/*
 * Holds a status reply (code, msg, an untyped total and a list of DataBean entries) plus three
 * nested holders. DataBean carries one entry's strings, including floors and three flag strings
 * that start with fixed defaults. Only some DataBean fields have setters; the rest can only be
 * read back. CallsDataBean and OpenTheDoorDataBean expose only setters, so their values can be
 * filled in but not read through this class. The two toString methods print every DataBean field
 * and every top-level field for logging.
 */
package com.minedex.dmportal.appstore.bean;

import java.util.List;

/**
 * 会员卡
 */

public class VIPCardBean {

    private String code;
    private String msg;
    /**
     * Declared as Object, so any type can be held here; toString prints it through string
     * concatenation, giving "null" when unset.
     */
    private Object total;
    private List<DataBean> data;

    @Override
    public String toString() {
        // code and msg are wrapped in single quotes but total and data are not; a null list prints
        // as null, and a filled list prints each DataBean through its own toString.
        return "VIPCardBean{" +
                "code='" + code + '\'' +
                ", msg='" + msg + '\'' +
                ", total=" + total +
                ", data=" + data +
                '}';
    }

    public String getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One entry of the data list; it has no setters for userId, groupId, groupName, groupType,
     * beginDate, endDate, waitTime, isJapan or floors, so those keep whatever was set when the
     * object was filled and stay null otherwise.
     */
    public static class DataBean {

        private String userId;
        private String groupId;
        private String attachmentId;
        private String startFloor;
        private String arriveFloor;
        private String groupName;
        private String groupType;
        private String beginDate;
        private String endDate;
        private String waitTime;
        private String url;
        private String isJapan;
        /**
         * These three flags are strings, not booleans, and start as "1", "1" and "false" until a
         * setter replaces them.
         */
        private String whetherToCancel = "1";
        private String hasItArrived = "1";
        private String isItOccupied = "false";
        private List<String> floors;

        @Override
        public String toString() {
            // Only the first eleven fields are quoted; floors and the four flag fields print bare,
            // so a null string and the text "null" look the same here.
            return "DataBean{" +
                    "userId='" + userId + '\'' +
                    ", groupId='" + groupId + '\'' +
                    ", attachmentId='" + attachmentId + '\'' +
                    ", startFloor='" + startFloor + '\'' +
                    ", arriveFloor='" + arriveFloor + '\'' +
                    ", groupName='" + groupName + '\'' +
                    ", groupType='" + groupType + '\'' +
                    ", beginDate='" + beginDate + '\'' +
                    ", endDate='" + endDate + '\'' +
                    ", waitTime='" + waitTime + '\'' +
                    ", url='" + url + '\'' +
                    ", floors=" + floors +
                    ", isJapan=" + isJapan +
                    ", whetherToCancel=" + whetherToCancel +
                    ", hasItArrived=" + hasItArrived +
                    ", isItOccupied=" + isItOccupied +
                    '}';
        }

        public String getIsItOccupied() {
            return isItOccupied;
        }

        public void setIsItOccupied(String isItOccupied) {
            this.isItOccupied = isItOccupied;
        }

        public String getHasItArrived() {
            return hasItArrived;
        }

        public void setHasItArrived(String hasItArrived) {
            this.hasItArrived = hasItArrived;
        }

        public String getWhetherToCancel() {
            return whetherToCancel;
        }

        public void setWhetherToCancel(String whetherToCancel) {
            this.whetherToCancel = whetherToCancel;
        }

        public String getIsJapan() {
            return isJapan;
        }

        public String getGroupId() {
            return groupId;
        }

        public String getAttachmentId() {
            return attachmentId;
        }

        public void setAttachmentId(String attachmentId) {
            this.attachmentId = attachmentId;
        }

        public String getStartFloor() {
            return startFloor;
        }

        public void setStartFloor(String startFloor) {
            this.startFloor = startFloor;
        }

        public String getArriveFloor() {
            return arriveFloor;
        }

        public void setArriveFloor(String arriveFloor) {
            this.arriveFloor = arriveFloor;
        }

        public String getGroupName() {
            return groupName;
        }

        public String getWaitTime() {
            return waitTime;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public List<String> getFloors() {
            return floors;
        }
    }

    /**
     * Write-only holder; groupId is an int, so it stays 0 until setGroupId is called, while the
     * four string fields stay null.
     */
    public static class CallsDataBean {

        private int groupId;
        private String startFloor;
        private String arriveFloor;
        private String buildLat;
        private String buildLon;

        public void setGroupId(int groupId) {
            this.groupId = groupId;
        }

        public void setStartFloor(String startFloor) {
            this.startFloor = startFloor;
        }

        public void setArriveFloor(String arriveFloor) {
            this.arriveFloor = arriveFloor;
        }

        public void setBuildLon(String buildLon) {
            this.buildLon = buildLon;
        }

        public void setBuildLat(String buildLat) {
            this.buildLat = buildLat;
        }
    }

    /**
     * Write-only holder with a single int groupId that defaults to 0.
     */
    public static class OpenTheDoorDataBean {
        private int groupId;

        public void setGroupId(int groupId) {
            this.groupId = groupId;
        }
    }
}
