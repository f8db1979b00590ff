/*
 * Response whose data is a single object rather than a list. That object holds two lists: entries
 * keyed by device name (ExpressDtoBean) and entries keyed by group id (GroupDtoBean), each paired
 * with an eleFlag string. Only getters exist, so values arrive from outside the class.
 */
package com.minedex.dmportal.appstore.bean;

import java.util.List;

public class QueryEleOccupyBean {

    private String code;
    private String msg;
    /**
     * Typed Object, so it accepts any value. toString prints it unquoted, through its own
     * toString.
     */
    private Object total;
    private DataBean data;

    @Override
    public String toString() {
        return "QueryEleOccupyBean{" +
                "code='" + code + '\'' +
                ", msg='" + msg + '\'' +
                ", total=" + total +
                ", data=" + data +
                '}';
    }

    public DataBean getData() {
        return data;
    }

    /**
     * DataBean has no toString override, so the outer toString shows it in the default Object form
     * (class name and hash code), not its two lists.
     */
    public static class DataBean {
        private List<ExpressDtoBean> expressDto;
        private List<GroupDtoBean> groupDto;

        public List<GroupDtoBean> getGroupDto() {
            return groupDto;
        }

        public List<ExpressDtoBean> getExpressDto() {
            return expressDto;
        }

        public static class ExpressDtoBean {

            private String deviceName;
            private String eleFlag;

            @Override
            public String toString() {
                return "ExpressDtoBean{" +
                        "deviceName='" + deviceName + '\'' +
                        ", eleFlag='" + eleFlag + '\'' +
                        '}';
            }

            public String getDeviceName() {
                return deviceName;
            }

            public String getEleFlag() {
                return eleFlag;
            }
        }

        public static class GroupDtoBean {

            private String groupId;
            private String eleFlag;

            @Override
            public String toString() {
                return "GroupDtoBean{" +
                        "groupId='" + groupId + '\'' +
                        ", eleFlag='" + eleFlag + '\'' +
                        '}';
            }

            public String getGroupId() {
                return groupId;
            }

            public String getEleFlag() {
                return eleFlag;
            }
        }
    }

}
