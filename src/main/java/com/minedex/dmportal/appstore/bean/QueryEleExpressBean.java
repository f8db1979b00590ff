/*
 * Response envelope for an express-elevator query. code, msg and total default to empty strings,
 * so a fresh instance reports code "" rather than null, while data stays null. Each DataBean row
 * mixes read-only fields (ids, names, floor list, creation data) with fields that have setters:
 * selection, call flag, start and arrive floors, occupancy, status and displayed floor. Code
 * outside the class updates those setter fields in place on a row.
 */
package com.minedex.dmportal.appstore.bean;

import java.util.List;

public class QueryEleExpressBean {

    /**
     * The empty-string defaults come from field initialisers. They hold until something assigns
     * the field, and an explicit null assignment replaces them.
     */
    private String code = "";
    private String msg = "";
    private String total = "";
    private List<DataBean> data;

    /**
     * data prints through each row's toString, so one call writes out every row with all 19
     * fields.
     */
    @Override
    public String toString() {
        return "QueryEleExpressBean{" +
                "code='" + code + '\'' +
                ", msg='" + msg + '\'' +
                ", total='" + total + '\'' +
                ", data=" + data +
                '}';
    }

    public String getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String account;
        private String contractNo;
        private String createdBy;
        private String createdDate;
        private String deviceName;
        /**
         * eleId and id are boxed Longs, so an absent value stays null. Unboxing getEleId() into a
         * long then throws NullPointerException.
         */
        private Long eleId;
        private String eleLocalName;
        private String elevatorStatus;  //电梯状态
        private String dRtEleRunStatus;
        private Long id;
        /**
         * getFloorList returns this list itself, so changes the caller makes to it change the row.
         */
        private List<String> floorList;   //可以去到的楼层目的地（数组）
        private String rtEleDispFloor;   //电梯状态：当前楼层
        /**
         * The field name starts with "is", but the accessors are isAnElevatorOptional and
         * setAnElevatorOptional.
         */
        private boolean isAnElevatorOptional;   //电梯是否可以点击（查询数据是否有这部电梯）
        private String startFloor;
        private String arriveFloor;
        /**
         * Both booleans start false on every new row and change only through their setters.
         */
        private boolean doYouCallTheElevator;
        private boolean selectElevator;  //是否选中的电梯
        /**
         * sort has no accessor. isItOccupied is a String rather than a boolean, so callers compare
         * its text. toString prints both without quotes, unlike the other strings.
         */
        private String sort;
        private String isItOccupied;

        @Override
        public String toString() {
            return "DataBean{" +
                    "id=" + id +
                    ", account='" + account + '\'' +
                    ", eleId=" + eleId +
                    ", contractNo='" + contractNo + '\'' +
                    ", deviceName='" + deviceName + '\'' +
                    ", eleLocalName='" + eleLocalName + '\'' +
                    ", createdBy='" + createdBy + '\'' +
                    ", createdDate='" + createdDate + '\'' +
                    ", floorList=" + floorList +
                    ", elevatorStatus='" + elevatorStatus + '\'' +
                    ", dRtEleRunStatus='" + dRtEleRunStatus + '\'' +
                    ", rtEleDispFloor='" + rtEleDispFloor + '\'' +
                    ", isAnElevatorOptional=" + isAnElevatorOptional +
                    ", startFloor='" + startFloor + '\'' +
                    ", arriveFloor='" + arriveFloor + '\'' +
                    ", doYouCallTheElevator=" + doYouCallTheElevator +
                    ", selectElevator=" + selectElevator +
                    ", sort=" + sort +
                    ", isItOccupied=" + isItOccupied +
                    '}';
        }

        public String getIsItOccupied() {
            return isItOccupied;
        }

        public void setIsItOccupied(String isItOccupied) {
            this.isItOccupied = isItOccupied;
        }

        public String getStartFloor() {
            return startFloor;
        }

        public void setStartFloor(String startFloor) {
            this.startFloor = startFloor;
        }

        public boolean isSelectElevator() {
            return selectElevator;
        }

        public void setSelectElevator(boolean selectElevator) {
            this.selectElevator = selectElevator;
        }

        public boolean isDoYouCallTheElevator() {
            return doYouCallTheElevator;
        }

        public void setDoYouCallTheElevator(boolean doYouCallTheElevator) {
            this.doYouCallTheElevator = doYouCallTheElevator;
        }

        public String getArriveFloor() {
            return arriveFloor;
        }

        public void setArriveFloor(String arriveFloor) {
            this.arriveFloor = arriveFloor;
        }

        public boolean isAnElevatorOptional() {
            return isAnElevatorOptional;
        }

        public void setAnElevatorOptional(boolean anElevatorOptional) {
            isAnElevatorOptional = anElevatorOptional;
        }

        /**
         * Accessors use lowercase "getd"/"setd" after the prefix, unlike getDRtEleRunStatus in
         * BatchHighSpeedListData.
         */
        public String getdRtEleRunStatus() {
            return dRtEleRunStatus;
        }

        public void setdRtEleRunStatus(String dRtEleRunStatus) {
            this.dRtEleRunStatus = dRtEleRunStatus;
        }

        public String getRtEleDispFloor() {
            return rtEleDispFloor;
        }

        public void setRtEleDispFloor(String rtEleDispFloor) {
            this.rtEleDispFloor = rtEleDispFloor;
        }

        public String getElevatorStatus() {
            return elevatorStatus;
        }

        public void setElevatorStatus(String elevatorStatus) {
            this.elevatorStatus = elevatorStatus;
        }

        public Long getEleId() {
            return eleId;
        }

        public String getDeviceName() {
            return deviceName;
        }

        public String getEleLocalName() {
            return eleLocalName;
        }

        public List<String> getFloorList() {
            return floorList;
        }
    }
}
