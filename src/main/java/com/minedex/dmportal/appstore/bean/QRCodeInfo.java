/*
 * A greenDAO entity with one field per column, plus two lazily loaded lists of DoorToFloor rows.
 * Both lists are fetched through the attached DaoSession's DoorToFloorDao by this entity's dataId,
 * cached in their fields and cleared by the reset methods; __setDaoSession is what attaches the
 * entity. The session and DAO fields are transient, so a copy made by Java serialization or by
 * Gson carries no session. Reading an unset list on such a copy throws DaoException.
 */
package com.minedex.dmportal.appstore.bean;

import com.minedex.dmportal.appstore.dao.DaoSession;
import com.minedex.dmportal.appstore.dao.DoorToFloorDao;
import com.minedex.dmportal.appstore.dao.QRCodeInfoDao;

import org.greenrobot.greendao.DaoException;

import java.io.Serializable;
import java.util.List;

/**
 * 访客二维码实体类 (table QRCODE_INFO). The floors it opens are DoorToFloor rows with the same
 * dataId; lists set from the server reply or by the caller are used as they are.
 */
public class QRCodeInfo implements Serializable {
    private Long QRcodeId;          //Id

    private Long dataId;            //所属门禁卡

    private String cardId;          //卡主键

    private String userCode;        //创建人手机号

    private String groupId;         //公司id

    private String regionId;        //园区id

    private String visitorName;     //访客名称

    private String validTimeStart;  //有效期起始

    private String validTimeEnd;    //有效期结束

    private String createTime;      //创建时间

    private String isTimeCard;      //有无次数限制

    /**
     * Primitive, so a missing value reads as 0 rather than null.
     */
    private int remainCount;        //剩余次数

    /**
     * Null means not loaded, and the getter then queries the database, so an empty list and null
     * behave differently.
     */
    private List<DoorToFloor> frontAuthFloor;
    private List<DoorToFloor> backAuthFloor;

    /** Used to resolve relations. */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient QRCodeInfoDao myDao;

    /**
     * Takes the column values only; both floor lists start null, and the entity has no session
     * until one is attached.
     */
    public QRCodeInfo(Long QRcodeId, Long dataId, String cardId, String userCode,
            String groupId, String regionId, String visitorName, String validTimeStart,
            String validTimeEnd, String createTime, String isTimeCard, int remainCount) {
        this.QRcodeId = QRcodeId;
        this.dataId = dataId;
        this.cardId = cardId;
        this.userCode = userCode;
        this.groupId = groupId;
        this.regionId = regionId;
        this.visitorName = visitorName;
        this.validTimeStart = validTimeStart;
        this.validTimeEnd = validTimeEnd;
        this.createTime = createTime;
        this.isTimeCard = isTimeCard;
        this.remainCount = remainCount;
    }

    public QRCodeInfo() {
    }

    public Long getQRcodeId() {
        return QRcodeId;
    }

    public void setQRcodeId(Long QRcodeId) {
        this.QRcodeId = QRcodeId;
    }

    public Long getDataId() {
        return dataId;
    }

    public void setDataId(Long dataId) {
        this.dataId = dataId;
    }

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getRegionId() {
        return regionId;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    public String getVisitorName() {
        return visitorName;
    }

    public void setVisitorName(String visitorName) {
        this.visitorName = visitorName;
    }

    public String getValidTimeStart() {
        return validTimeStart;
    }

    public void setValidTimeStart(String validTimeStart) {
        this.validTimeStart = validTimeStart;
    }

    public String getValidTimeEnd() {
        return validTimeEnd;
    }

    public void setValidTimeEnd(String validTimeEnd) {
        this.validTimeEnd = validTimeEnd;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getIsTimeCard() {
        return isTimeCard;
    }

    public void setIsTimeCard(String isTimeCard) {
        this.isTimeCard = isTimeCard;
    }

    public int getRemainCount() {
        return remainCount;
    }

    public void setRemainCount(int remainCount) {
        this.remainCount = remainCount;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     */
    public List<DoorToFloor> getFrontAuthFloor() {
        if (frontAuthFloor == null) {
            // Copied to a local so the null check and the use below see the same session even if
            // __setDaoSession changes it meanwhile.
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            DoorToFloorDao targetDao = daoSession.getDoorToFloorDao();
            // Keyed by dataId, not QRcodeId, so entities sharing a dataId get the same floors; the
            // query runs outside the lock.
            List<DoorToFloor> frontAuthFloorNew = targetDao._queryQRCodeInfo_FrontAuthFloor(dataId);
            synchronized (this) {
                // Checked again under the lock: if another thread stored a list while this query
                // ran, that list is kept and this result is discarded, so all callers share one
                // list.
                if (frontAuthFloor == null) {
                    frontAuthFloor = frontAuthFloorNew;
                }
            }
        }
        return frontAuthFloor;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetFrontAuthFloor() {
        // The next getFrontAuthFloor queries again, which needs an attached session.
        frontAuthFloor = null;
    }

    public void setFrontAuthFloor(List<DoorToFloor> frontAuthFloor) {
        // Only replaces the cached list in memory; nothing is written to the database.
        this.frontAuthFloor = frontAuthFloor;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     */
    public List<DoorToFloor> getBackAuthFloor() {
        if (backAuthFloor == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            DoorToFloorDao targetDao = daoSession.getDoorToFloorDao();
            // Same loading as the front list, with its own query on dataId and its own cached
            // field.
            List<DoorToFloor> backAuthFloorNew = targetDao._queryQRCodeInfo_BackAuthFloor(dataId);
            synchronized (this) {
                if (backAuthFloor == null) {
                    backAuthFloor = backAuthFloorNew;
                }
            }
        }
        return backAuthFloor;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetBackAuthFloor() {
        // Forces a fresh query on the next getBackAuthFloor.
        backAuthFloor = null;
    }

    public void setBackAuthFloor(List<DoorToFloor> backAuthFloor) {
        this.backAuthFloor = backAuthFloor;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Detaching with null clears both the session and the entity's own DAO.
        myDao = daoSession != null ? daoSession.getQRCodeInfoDao() : null;
    }
}
