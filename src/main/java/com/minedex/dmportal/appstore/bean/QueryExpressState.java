/*
 * Response listing one result per device. Each row carries a device name, an int value and a
 * message, and printing the whole response includes every row.
 */
package com.minedex.dmportal.appstore.bean;

import java.util.List;

public class QueryExpressState {

    private String code;
    private String msg;
    /**
     * Typed Object, so it accepts any value, and toString prints it unquoted.
     */
    private Object total;
    private List<DataBean> data;

    @Override
    public String toString() {
        return "QueryExpressState{" +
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

    public static class DataBean {

        private String deviceName;
        /**
         * A primitive int, so an absent value reads as 0 and cannot be told apart from a real 0.
         */
        private int value;
        private String message;

        @Override
        public String toString() {
            return "DataBean{" +
                    "deviceName='" + deviceName + '\'' +
                    ", value=" + value +
                    ", message='" + message + '\'' +
                    '}';
        }

        public String getDeviceName() {
            return deviceName;
        }

        public int getValue() {
            return value;
        }

        public String getMessage() {
            return message;
        }
    }
}
