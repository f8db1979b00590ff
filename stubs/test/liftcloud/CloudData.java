// Part of the stand-in for the lift cloud (see LiftCloudServer): the records it keeps in memory and
// the seed data (buildings, floors, cards and lifts) every new user is given. Field names of the
// classes Gson writes out (IcCard, DoorFloor, VipCard, Msg) are the JSON names the app's beans read.
package liftcloud;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class CloudData {
    private CloudData() {
    }

    /** A building with its floors (floorR is the floor's position from the bottom, 1-based). */
    static final class Building {
        final String regionId;
        final String groupId;
        final String groupName;
        final String houseId;
        final List<String> contracts;
        /** Visible floor names, bottom first; floorR of floors.get(i) is i + 1. */
        final List<String> floors;
        /** Floors of the owner's card: front door, back door; floors open to visitors. */
        final List<String> cardFront;
        final List<String> cardBack;
        final List<String> visitorFloors;

        Building(String regionId, String groupId, String groupName, String houseId, List<String> contracts,
                 List<String> floors, List<String> cardFront, List<String> cardBack, List<String> visitorFloors) {
            this.regionId = regionId;
            this.groupId = groupId;
            this.groupName = groupName;
            this.houseId = houseId;
            this.contracts = contracts;
            this.floors = floors;
            this.cardFront = cardFront;
            this.cardBack = cardBack;
            this.visitorFloors = visitorFloors;
        }

        String floorR(String floorV) {
            return String.valueOf(floors.indexOf(floorV) + 1);
        }

        DoorFloor doorFloor(String floorV, String userType) {
            DoorFloor f = new DoorFloor();
            f.userType = userType;
            f.floorV = floorV;
            f.floorR = floorR(floorV);
            f.contractNo = new ArrayList<>(contracts);
            return f;
        }
    }

    /** A VIP (green channel) lift group. */
    static final class VipGroup {
        final String groupId;
        final String groupName;
        final List<String> floors;
        final String isJapan;
        final String startFloor;
        final String arriveFloor;
        final String waitTime;
        final String homeFloor;

        VipGroup(String groupId, String groupName, List<String> floors, String isJapan, String startFloor,
                 String arriveFloor, String waitTime, String homeFloor) {
            this.groupId = groupId;
            this.groupName = groupName;
            this.floors = floors;
            this.isJapan = isJapan;
            this.startFloor = startFloor;
            this.arriveFloor = arriveFloor;
            this.waitTime = waitTime;
            this.homeFloor = homeFloor;
        }
    }

    /** A cloud-dispatch lift. */
    static final class ExpressLift {
        final String deviceName;
        final long eleId;
        final String name;
        final String contractNo;
        final List<String> floors;
        final String homeFloor;

        ExpressLift(String deviceName, long eleId, String name, String contractNo, List<String> floors, String homeFloor) {
            this.deviceName = deviceName;
            this.eleId = eleId;
            this.name = name;
            this.contractNo = contractNo;
            this.floors = floors;
            this.homeFloor = homeFloor;
        }
    }

    static List<String> floorRange(String basement, int top) {
        List<String> floors = new ArrayList<>();
        if (basement != null) {
            floors.add(basement);
        }
        for (int i = 1; i <= top; i++) {
            floors.add(String.valueOf(i));
        }
        return floors;
    }

    static final List<Building> BUILDINGS = Arrays.asList(
            new Building("310101", "20001", "滨江科技大厦", "A座",
                    Arrays.asList("2201001-001-1", "2201001-001-2"), floorRange("B1", 12),
                    Arrays.asList("B1", "1", "6", "8"), new ArrayList<String>(), Arrays.asList("1", "2")),
            // The second lift of 江湾公寓 is of a model (LWN) whose controller offers floor buttons.
            new Building("310102", "20002", "江湾公寓", "3号楼",
                    Arrays.asList("2201002-002-1", "2201002-LWN-2"), floorRange(null, 18),
                    Arrays.asList("1", "15"), Arrays.asList("2"), Arrays.asList("1")));

    static final List<VipGroup> VIP_GROUPS = Arrays.asList(
            new VipGroup("41001", "滨江科技大厦 VIP专梯", floorRange("B1", 12), "T", "1", "8", "3", "4"),
            new VipGroup("41002", "江湾公寓 贵宾梯", floorRange(null, 18), "F", "1", "15", "2", "3"));

    static final List<ExpressLift> EXPRESS_LIFTS = Arrays.asList(
            new ExpressLift("860010101", 101L, "1号梯", "2201001-001-1", floorRange("B1", 12), "1"),
            new ExpressLift("860010102", 102L, "2号梯", "2201001-001-2", floorRange(null, 8), "5"),
            new ExpressLift("860010103", 103L, "3号梯", "2201001-001-2", Arrays.asList("1", "9", "10", "11", "12"), "10"));

    /** One floor a card opens (JSON of the app's DoorToFloor). */
    static final class DoorFloor {
        String userType;
        String floorV;
        String floorR;
        List<String> contractNo;
    }

    /** An IC card (JSON of the app's CardAuth). */
    static final class IcCard {
        Long cardId;
        String regionId;
        String groupId;
        String houseId;
        String cardType;
        String groupName;
        String authStatus;
        String disableFlag;
        String validityPeriodBegin;
        String validityPeriodEnd;
        String isCount;
        int remainCount;
        String isBlue;
        String isQr;
        String isNfc;
        String createDate;
        String createBy;
        String lastUpdateBy;
        String lastUpdateDate;
        String cardName;
        String attachmentId;
        String downloadUrl;
        String attachmentName;
        List<String> contractNo;
        List<DoorFloor> frontDoorToFloors;
        List<DoorFloor> backDoorToFloors;

        boolean hasFloorR(String floorR) {
            for (DoorFloor f : frontDoorToFloors) {
                if (f.floorR.equals(floorR)) return true;
            }
            for (DoorFloor f : backDoorToFloors) {
                if (f.floorR.equals(floorR)) return true;
            }
            return false;
        }

        String shownName() {
            return cardName != null && !cardName.isEmpty() ? cardName : groupName;
        }
    }

    /** A green channel card (JSON of the app's VIPCardBean.DataBean). */
    static final class VipCard {
        String userId;
        String groupId;
        String attachmentId;
        String startFloor;
        String arriveFloor;
        String groupName;
        String groupType;
        String beginDate;
        String endDate;
        String waitTime;
        String url;
        String isJapan;
        List<String> floors;
    }

    /** A cloud-dispatch lift as one user has it: its place in the user's list and local name. */
    static final class ExpressSeat {
        final ExpressLift lift;
        final long id;
        int sort;
        String localName;

        ExpressSeat(ExpressLift lift, long id, int sort) {
            this.lift = lift;
            this.id = id;
            this.sort = sort;
            this.localName = lift.name;
        }
    }

    /** A message of the message list (JSON of the app's Message). */
    static final class Msg {
        final String msgStatus;
        final String msgDate;
        final String msgTitle;

        Msg(String msgStatus, String msgDate, String msgTitle) {
            this.msgStatus = msgStatus;
            this.msgDate = msgDate;
            this.msgTitle = msgTitle;
        }
    }

    /** A member an owner gave floors to, with the floors per building. */
    static final class Member {
        String memberNumber;
        String memberName;
        String remark;
        String memberType;
        /** regionId + "/" + groupId -> floorR values. */
        final Map<String, List<String>> floors = new LinkedHashMap<>();
    }

    /** A signed-up user and everything the cloud keeps for them. */
    static final class Account {
        final String userCode;
        String password;
        String userName;
        String userSex;
        String userAddress;
        String userDetailAddress;
        String avatarId;
        String userConfig;
        String expressWaitTime = "3";
        final List<IcCard> icCards = new ArrayList<>();
        final List<VipCard> vipCards = new ArrayList<>();
        final List<ExpressSeat> seats = new ArrayList<>();
        /** regionId + "/" + groupId -> the user's name for that visitor card. */
        final Map<String, String> visitorCardNames = new LinkedHashMap<>();
        final Map<String, Member> members = new LinkedHashMap<>();
        final List<JsonObject> qrCodes = new ArrayList<>();
        /** Account cancellation: password checked, then the texted code checked. */
        boolean cancelPasswordChecked;
        boolean cancelCodeChecked;

        Account(String userCode) {
            this.userCode = userCode;
        }
    }

    /** A lift's position: floors bottom first, pos the index it is at, goal the index it heads for. */
    static final class Lift {
        final List<String> floors;
        int pos;
        int goal = -1;

        Lift(List<String> floors, String homeFloor) {
            this.floors = floors;
            this.pos = floors.indexOf(homeFloor);
        }

        /** One floor towards idx. */
        void moveTowards(int idx) {
            goal = idx;
            if (pos < idx) {
                pos++;
            } else if (pos > idx) {
                pos--;
            }
        }

        String floor() {
            return floors.get(pos);
        }

        /** "2" moving up, "3" moving down, "0" standing. */
        String run() {
            if (goal < 0 || goal == pos) return "0";
            return goal > pos ? "2" : "3";
        }
    }

    /** States of a call; they are also the values queryExpressState reports. */
    static final int MOVING = 1;
    static final int ARRIVED = 2;
    static final int RIDING = 3;
    static final int DONE = 4;

    static final int DOOR_CLOSED = 0;
    static final int DOOR_OPEN = 1;
    static final int DOOR_CLOSING = 2;
    static final int DOOR_HELD = 3;

    /** A user's call of one lift: start and arrival as floor indexes (arrive -1 for none). */
    static final class Call {
        final String userCode;
        final Lift lift;
        final int start;
        final int arrive;
        final int waitMinutes;
        int state = MOVING;
        int door = DOOR_CLOSED;
        long arrivedAt;

        Call(String userCode, Lift lift, int start, int arrive, int waitMinutes) {
            this.userCode = userCode;
            this.lift = lift;
            this.start = start;
            this.arrive = arrive;
            this.waitMinutes = waitMinutes;
        }

        boolean active() {
            return state != DONE;
        }

        String startFloor() {
            return lift.floors.get(start);
        }

        String arriveFloor(String none) {
            return arrive < 0 ? none : lift.floors.get(arrive);
        }

        /** A lift left waiting (door shut) longer than the wait time ends the call. */
        void expire(long now) {
            if (state == ARRIVED && door == DOOR_CLOSED && now - arrivedAt > waitMinutes * 60000L) {
                state = DONE;
            }
        }

        /**
         * One state poll: the lift moves a floor towards the caller (or, riding, towards the
         * destination).
         */
        void advance(long now) {
            expire(now);
            if (state == MOVING) {
                lift.moveTowards(start);
                if (lift.pos == start) {
                    state = ARRIVED;
                    arrivedAt = now;
                }
            } else if (state == RIDING) {
                if (arrive < 0) {
                    state = DONE;
                } else {
                    lift.moveTowards(arrive);
                    if (lift.pos == arrive) {
                        state = DONE;
                    }
                }
            }
        }
    }
}
