/*
 * One floor entry bound to a card. It holds a floorV/floorR pair, a user type, a front/back
 * marker, a contract number list and dataId, which links it to its owning CardAuth. CardAuth
 * passes its own dataId to the DoorToFloorDao relation queries that return these entries. The
 * session and DAO fields are transient, so a serialised copy comes back detached.
 */
package com.minedex.dmportal.appstore.bean;

import com.minedex.dmportal.appstore.dao.DaoSession;
import com.minedex.dmportal.appstore.dao.DoorToFloorDao;

import java.io.Serializable;
import java.util.List;

public class DoorToFloor implements Serializable {

    /**
     * Uppercase field name. getFloorId and setFloorId read and write it.
     */
    private Long FloorId;       //唯一标识

    private String userType;    //用户类型

    private String floorV;     //可视化楼层

    private String floorR;     //实体楼层

    /**
     * The "Y" default holds only for the no-arg constructor. The full constructor stores whatever
     * it is given, including null.
     */
    private String isFront = "Y";    //是否前门

    /**
     * Holds the dataId of the owning card, the value CardAuth hands to its front and back relation
     * queries.
     */
    private Long dataId;

    /**
     * Set by the full constructor or setContractNo. The getter returns the list itself.
     */
    private List<String> contractNo;

    /** Used to resolve relations. */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient DoorToFloorDao myDao;

    /**
     * Stores every argument as given. The contractNo list is kept by reference, not copied.
     */
    public DoorToFloor(Long FloorId, String userType, String floorV,
            String floorR, String isFront, Long dataId, List<String> contractNo) {
        this.FloorId = FloorId;
        this.userType = userType;
        this.floorV = floorV;
        this.floorR = floorR;
        this.isFront = isFront;
        this.dataId = dataId;
        this.contractNo = contractNo;
    }

    public DoorToFloor() {
    }

    public Long getFloorId() {
        return FloorId;
    }

    public void setFloorId(Long floorId) {
        this.FloorId = floorId;
    }

    public String getUserType() {
        return this.userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getIsFront() {
        return this.isFront;
    }

    public void setIsFront(String isFront) {
        this.isFront = isFront;
    }

    public Long getDataId() {
        return this.dataId;
    }

    public void setDataId(Long dataId) {
        this.dataId = dataId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session also clears the DAO reference. getDoorToFloorDao is called only when a
        // session is present.
        myDao = daoSession != null ? daoSession.getDoorToFloorDao() : null;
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


}
