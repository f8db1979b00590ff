/*
 * Holds a response envelope (a code, a message, a total kept as a String) and a list of
 * per-elevator rows. Each DataBean row carries start and arrive floors, door and run states, run
 * modes, an elevator id, a device name and a displayed floor, all as Strings. Nothing in either
 * class assigns these fields, so they stay null until set from outside the shown methods. Getters
 * exist only for data and for five of the row fields.
 */
package com.minedex.dmportal.appstore.bean;

import java.util.List;

public class BatchHighSpeedListData {

    private String code;
    private String msg;
    private String total;
    private List<DataBean> data;

    /**
     * Strings print in single quotes, and data prints through each row's own toString, so a null
     * list shows as data=null.
     */
    @Override
    public String toString() {
        return "BatchHighSpeedListData{" +
                "code='" + code + '\'' +
                ", msg='" + msg + '\'' +
                ", total='" + total + '\'' +
                ", data=" + data +
                '}';
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String startFloor;
        private String arriveFloor;
        private String drtDoorState;
        private String drtEleRunStatus;
        private String deleRunMode;
        private String eleId;
        private String deviceName;
        private String rtEleDispFloor;
        /**
         * These three fields differ from drtEleRunStatus, drtDoorState and deleRunMode only in
         * letter case, so they are separate values. getDRtEleRunStatus reads this capitalised one.
         */
        private String dRtEleRunStatus;
        private String dRtDoorState;
        private String dEleRunMode;

        @Override
        public String toString() {
            return "DataBean{" +
                    "startFloor='" + startFloor + '\'' +
                    ", arriveFloor='" + arriveFloor + '\'' +
                    ", drtDoorState='" + drtDoorState + '\'' +
                    ", drtEleRunStatus='" + drtEleRunStatus + '\'' +
                    ", deleRunMode='" + deleRunMode + '\'' +
                    ", eleId='" + eleId + '\'' +
                    ", deviceName='" + deviceName + '\'' +
                    ", rtEleDispFloor='" + rtEleDispFloor + '\'' +
                    ", dRtEleRunStatus='" + dRtEleRunStatus + '\'' +
                    ", dRtDoorState='" + dRtDoorState + '\'' +
                    ", dEleRunMode='" + dEleRunMode + '\'' +
                    '}';
        }

        public String getStartFloor() {
            return startFloor;
        }

        public String getArriveFloor() {
            return arriveFloor;
        }

        public String getDeviceName() {
            return deviceName;
        }

        public String getRtEleDispFloor() {
            return rtEleDispFloor;
        }

        public String getDRtEleRunStatus() {
            return dRtEleRunStatus;
        }
    }
}
