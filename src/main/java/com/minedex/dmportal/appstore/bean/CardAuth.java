/*
 * Entity for an access card, persisted through greenDAO. It holds column fields that are filled by
 * the 26-argument constructor or by setters, plus view-state flags that no constructor takes and
 * that start at fixed defaults. It also holds two lists of DoorToFloor entries that load lazily.
 * __setDaoSession attaches the card. After that, getFrontDoorToFloors and getBackDoorToFloors each
 * query the DoorToFloorDao with dataId on first access and cache the result until the matching
 * reset method clears it. The session and DAO are transient, so a deserialised card is detached
 * and throws DaoException on first read of a list that was not loaded or set.
 */
package com.minedex.dmportal.appstore.bean;

import com.minedex.dmportal.appstore.dao.CardAuthDao;
import com.minedex.dmportal.appstore.dao.DaoSession;
import com.minedex.dmportal.appstore.dao.DoorToFloorDao;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.DaoException;

/**
 * 门禁卡实体类
 */
public class CardAuth implements Serializable {
    /**
     * Key passed to both relation queries. Changing it after a list has loaded does not refresh
     * that list; call the reset method first.
     */
    private Long dataId;    //Id

    private Long cardId;       //卡主键

    private String regionId;       //卡所属园区id

    private String groupId;        //卡所属公司id

    private String houseId;        //卡所属房屋id

    private String cardType;       //门禁卡类型

    private String groupName;        //公司名称

    private String authStatus;     //授权状态

    private String disableFlag;    //失效标志

    private String validityPeriodBegin;    //有效期起始

    private String validityPeriodEnd;    //有效期结束

    private String isCount;      //有无使用次数限制

    /**
     * A primitive int, so a card built with the no-arg constructor has 0 here, never null.
     */
    private int remainCount;    //剩余次数

    private String isBlue;       //有无蓝牙模式

    private String isQr;         //有无二维码模式

    private String isNfc;        //有无NFC模式

    private String createDate;             //创建日期

    private String createBy;               //创建人

    private String lastUpdateBy;           //最后更新人

    private String lastUpdateDate;         //最后更新日期

    private String cardName;        //门禁卡名称

    private String attachmentId;     //附件id

    private String downloadUrl;      //下载地址

    private String attachmentName;   //附件名称

    private String uniqueId;           //标识码（查询各权限是否可用）

    private String contractListStr;   //门禁卡绑定的合同集合

    /**
     * None of the flags from here to isCall are constructor parameters. Every new card, from
     * either constructor, starts with isScan true and the other five false.
     */
    private boolean isBlueConnect = false;      //是否连接成功

    private boolean isShowButton = false;    //是否显示开门按钮

    private boolean isStartConnect = false;  //是否开始连接

    private boolean isScan = true;        //是否处于扫描状态

    private boolean isAble = false;        //是否处于可视化权限

    private boolean isCall = false;

    /**
     * A null list means "not loaded": the next getter call queries the DAO. Storing a list through
     * the setter skips that query.
     */
    private List<DoorToFloor> frontDoorToFloors;
    private List<DoorToFloor> backDoorToFloors;

    private ArrayList<String> contractNo;
    /**
     * Not a constructor parameter. setFloors stores the array as given and getFloors returns that
     * same array, so changes the caller makes to it show in the card.
     */
    private String[] floors;

    /** Used to resolve relations. */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient CardAuthDao myDao;

    /**
     * Takes the 26 column values in declaration order. The view flags keep their defaults, and
     * contractNo, floors and both relation lists stay null until set separately.
     */
    public CardAuth(Long dataId, Long cardId, String regionId,
            String groupId, String houseId, String cardType, String groupName,
            String authStatus, String disableFlag,
            String validityPeriodBegin, String validityPeriodEnd, String isCount,
            int remainCount, String isBlue, String isQr, String isNfc,
            String createDate, String createBy, String lastUpdateBy,
            String lastUpdateDate, String cardName, String attachmentId,
            String downloadUrl, String attachmentName, String uniqueId,
            String contractListStr) {
        this.dataId = dataId;
        this.cardId = cardId;
        this.regionId = regionId;
        this.groupId = groupId;
        this.houseId = houseId;
        this.cardType = cardType;
        this.groupName = groupName;
        this.authStatus = authStatus;
        this.disableFlag = disableFlag;
        this.validityPeriodBegin = validityPeriodBegin;
        this.validityPeriodEnd = validityPeriodEnd;
        this.isCount = isCount;
        this.remainCount = remainCount;
        this.isBlue = isBlue;
        this.isQr = isQr;
        this.isNfc = isNfc;
        this.createDate = createDate;
        this.createBy = createBy;
        this.lastUpdateBy = lastUpdateBy;
        this.lastUpdateDate = lastUpdateDate;
        this.cardName = cardName;
        this.attachmentId = attachmentId;
        this.downloadUrl = downloadUrl;
        this.attachmentName = attachmentName;
        this.uniqueId = uniqueId;
        this.contractListStr = contractListStr;
    }

    /**
     * Leaves every object field null and remainCount 0. The flags keep their initialisers.
     */
    public CardAuth(){

    }

    public Long getDataId() {
        return this.dataId;
    }

    public void setDataId(Long dataId) {
        this.dataId = dataId;
    }

    public Long getCardId() {
        return this.cardId;
    }

    public void setCardId(Long cardId) {
        this.cardId = cardId;
    }

    public String getRegionId() {
        return this.regionId;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    public String getGroupId() {
        return this.groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getHouseId() {
        return this.houseId;
    }

    public void setHouseId(String houseId) {
        this.houseId = houseId;
    }

    public String getCardType() {
        return this.cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public String getAuthStatus() {
        return this.authStatus;
    }

    public void setAuthStatus(String authStatus) {
        this.authStatus = authStatus;
    }

    public String getDisableFlag() {
        return this.disableFlag;
    }

    public void setDisableFlag(String disableFlag) {
        this.disableFlag = disableFlag;
    }

    public String getValidityPeriodBegin() {
        return this.validityPeriodBegin;
    }

    public void setValidityPeriodBegin(String validityPeriodBegin) {
        this.validityPeriodBegin = validityPeriodBegin;
    }

    public String getValidityPeriodEnd() {
        return this.validityPeriodEnd;
    }

    public void setValidityPeriodEnd(String validityPeriodEnd) {
        this.validityPeriodEnd = validityPeriodEnd;
    }

    public String getIsCount() {
        return this.isCount;
    }

    public void setIsCount(String isCount) {
        this.isCount = isCount;
    }

    public int getRemainCount() {
        return this.remainCount;
    }

    public void setRemainCount(int remainCount) {
        this.remainCount = remainCount;
    }

    public String getIsBlue() {
        return this.isBlue;
    }

    public void setIsBlue(String isBlue) {
        this.isBlue = isBlue;
    }

    public String getIsQr() {
        return this.isQr;
    }

    public void setIsQr(String isQr) {
        this.isQr = isQr;
    }

    public String getIsNfc() {
        return this.isNfc;
    }

    public void setIsNfc(String isNfc) {
        this.isNfc = isNfc;
    }

    public String getCreateDate() {
        return this.createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getCreateBy() {
        return this.createBy;
    }

    public void setCreateBy(String createBy) {
        this.createBy = createBy;
    }

    public String getLastUpdateBy() {
        return this.lastUpdateBy;
    }

    public void setLastUpdateBy(String lastUpdateBy) {
        this.lastUpdateBy = lastUpdateBy;
    }

    public String getLastUpdateDate() {
        return this.lastUpdateDate;
    }

    public void setLastUpdateDate(String lastUpdateDate) {
        this.lastUpdateDate = lastUpdateDate;
    }

    public String getCardName() {
        return this.cardName;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public String getAttachmentId() {
        return this.attachmentId;
    }

    public void setAttachmentId(String attachmentId) {
        this.attachmentId = attachmentId;
    }

    public String getDownloadUrl() {
        return this.downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getAttachmentName() {
        return this.attachmentName;
    }

    public void setAttachmentName(String attachmentName) {
        this.attachmentName = attachmentName;
    }

    public String getUniqueId() {
        return this.uniqueId;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }



    public String getContractListStr() {
        return this.contractListStr;
    }

    public void setContractListStr(String contractListStr) {
        this.contractListStr = contractListStr;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<DoorToFloor> getFrontDoorToFloors() {
        // Double-checked lazy load. The null test outside the lock avoids locking once the list is
        // cached. The query runs without the lock, and the inner test under the lock stores only
        // the first result. If two threads race, both query, the first assignment wins, and both
        // return that same list.
        if (frontDoorToFloors == null) {
            final DaoSession daoSession = this.daoSession;
            // Thrown only while the list is still unloaded. A cached list, or one placed by the
            // setter, is returned even when the card has no session.
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            DoorToFloorDao targetDao = daoSession.getDoorToFloorDao();
            List<DoorToFloor> frontDoorToFloorsNew = targetDao._queryCardAuth_FrontDoorToFloors(dataId);
            synchronized (this) {
                if (frontDoorToFloors == null) {
                    frontDoorToFloors = frontDoorToFloorsNew;
                }
            }
        }
        // Returns the cached list itself, so later changes by the caller affect what following
        // calls see. The list is not written back to the database.
        return frontDoorToFloors;
    }

    /**
     * Resets a to-many relationship, making the next get call to query for a fresh result.
     */
    public synchronized void resetFrontDoorToFloors() {
        // Synchronized on the card, the same lock the getter uses for its assignment, so a reset
        // cannot interleave with that store. The next getter call queries again.
        frontDoorToFloors = null;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<DoorToFloor> getBackDoorToFloors() {
        // Same lazy load as the front list, using the back-door query with the same dataId.
        if (backDoorToFloors == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            DoorToFloorDao targetDao = daoSession.getDoorToFloorDao();
            List<DoorToFloor> backDoorToFloorsNew = targetDao._queryCardAuth_BackDoorToFloors(dataId);
            synchronized (this) {
                if (backDoorToFloors == null) {
                    backDoorToFloors = backDoorToFloorsNew;
                }
            }
        }
        return backDoorToFloors;
    }

    /**
     * Resets a to-many relationship, making the next get call to query for a fresh result.
     */
    public synchronized void resetBackDoorToFloors() {
        // Forces the next getBackDoorToFloors call to query the DAO again. The session must still
        // be attached at that point, or the call throws.
        backDoorToFloors = null;
    }

    public boolean isBlueConnect() {
        return isBlueConnect;
    }

    public void setBlueConnect(boolean blueConnect) {
        isBlueConnect = blueConnect;
    }

    public boolean isShowButton() {
        return isShowButton;
    }

    public void setShowButton(boolean showButton) {
        isShowButton = showButton;
    }

    public void setScan(boolean scan) {
        isScan = scan;
    }

    public ArrayList<String> getContractNo() {
        return contractNo;
    }

    /**
     * Not synchronized, and it bypasses the session. A list set here is returned without a query,
     * even by a detached card. Passing null makes the next get query again.
     */
    public void setFrontDoorToFloors(List<DoorToFloor> list){
        this.frontDoorToFloors = list;
    }

    public void setBackDoorToFloors(List<DoorToFloor> list){
        this.backDoorToFloors = list;
    }

    public boolean isAble() {
        return isAble;
    }

    public void setCall(boolean call) {
        isCall = call;
    }

    public void setAble(boolean able) {
        isAble = able;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // A null session clears both fields, which detaches the card. getCardAuthDao is called
        // only when a session is present.
        this.daoSession = daoSession;
        myDao = (daoSession != null ? daoSession.getCardAuthDao(): null);
    }

    public String[] getFloors() {
        return floors;
    }

    public void setFloors(String[] floors) {
        this.floors = floors;
    }

    public String getGroupName() {
        return this.groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }
}
