/*
 * Holds a list of demand rows. Each row has a group id, an elevator type, and start and arrive
 * floors, all Strings. There are only getters and no toString, so printing either class shows the
 * default Object form.
 */
package com.minedex.dmportal.appstore.bean;

import java.util.List;

public class UserElevatorDemandCheckBean {
    private List<DataBean> data;
    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String groupId;
        private String eleType;
        private String startFloor;
        private String arriveFloor;

        public String getGroupId() {
            return groupId;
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
