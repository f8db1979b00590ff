/*
 * Holds a list of demand rows keyed by device name. Each row has an elevator type and start and
 * arrive floors. Rows print their fields, but the outer class has no toString and prints in the
 * default Object form.
 */
package com.minedex.dmportal.appstore.bean;

import java.util.List;

public class UserExpressDemandCheckBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String deviceName;
        private String eleType;
        private String startFloor;
        private String arriveFloor;

        @Override
        public String toString() {
            return "DataBean{" +
                    "deviceName='" + deviceName + '\'' +
                    ", eleType='" + eleType + '\'' +
                    ", startFloor='" + startFloor + '\'' +
                    ", arriveFloor='" + arriveFloor + '\'' +
                    '}';
        }

        public String getDeviceName() {
            return deviceName;
        }

        public String getEleType() {
            return eleType;
        }

        public String getStartFloor() {
            return startFloor;
        }

        public String getArriveFloor() {
            return arriveFloor;
        }
    }
}
