/*
 * Maps CardAuth objects to rows of the CARD_AUTH table for greenDAO. The static helpers create and
 * drop the 26-column table. The two bindValues overloads copy an entity's fields into statement
 * parameters for writes, and readKey and the readEntity methods rebuild keys and entities from
 * cursor columns. Column position is the one contract tying these together: the Property ordinal,
 * the column order in CREATE TABLE, the cursor offset (ordinal plus offset) and the bind index
 * (ordinal plus one) must all agree. The key is the nullable Long dataId stored in _id, which
 * updateKeyAfterInsert fills from the new rowid after an insert, and attachEntity passes the DAO's
 * session to the entities it attaches.
 */
package com.minedex.dmportal.appstore.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.minedex.dmportal.appstore.bean.CardAuth;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CARD_AUTH".
*/
public class CardAuthDao extends AbstractDao<CardAuth, Long> {

    /**
     * The table name is unquoted here, while the SQL below writes it as the quoted identifier
     * "CARD_AUTH", so both must change together if the table is renamed.
     */
    public static final String TABLENAME = "CARD_AUTH";

    /**
     * Properties of entity CardAuth.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key (fourth argument true) and maps to the _id column. Every
         * ordinal in this class equals its column's position in createTable and its cursor offset,
         * and is one less than its bind index. Inserting a property in the middle therefore means
         * renumbering all later ordinals and all later bind and read indices.
         */
        public final static Property DataId = new Property(0, Long.class, "dataId", true, "_id");
        public final static Property CardId = new Property(1, Long.class, "cardId", false, "CARD_ID");
        public final static Property RegionId = new Property(2, String.class, "regionId", false, "REGION_ID");
        public final static Property GroupId = new Property(3, String.class, "groupId", false, "GROUP_ID");
        public final static Property HouseId = new Property(4, String.class, "houseId", false, "HOUSE_ID");
        public final static Property CardType = new Property(5, String.class, "cardType", false, "CARD_TYPE");
        public final static Property GroupName = new Property(6, String.class, "groupName", false, "GROUP_NAME");
        public final static Property AuthStatus = new Property(7, String.class, "authStatus", false, "AUTH_STATUS");
        public final static Property DisableFlag = new Property(8, String.class, "disableFlag", false, "DISABLE_FLAG");
        public final static Property ValidityPeriodBegin = new Property(9, String.class, "validityPeriodBegin", false, "VALIDITY_PERIOD_BEGIN");
        public final static Property ValidityPeriodEnd = new Property(10, String.class, "validityPeriodEnd", false, "VALIDITY_PERIOD_END");
        public final static Property IsCount = new Property(11, String.class, "isCount", false, "IS_COUNT");
        /**
         * This is the only primitive property: an int rather than a wrapper. Its column is
         * therefore declared NOT NULL, it is bound unconditionally and it is read back without an
         * isNull check.
         */
        public final static Property RemainCount = new Property(12, int.class, "remainCount", false, "REMAIN_COUNT");
        public final static Property IsBlue = new Property(13, String.class, "isBlue", false, "IS_BLUE");
        public final static Property IsQr = new Property(14, String.class, "isQr", false, "IS_QR");
        public final static Property IsNfc = new Property(15, String.class, "isNfc", false, "IS_NFC");
        public final static Property CreateDate = new Property(16, String.class, "createDate", false, "CREATE_DATE");
        public final static Property CreateBy = new Property(17, String.class, "createBy", false, "CREATE_BY");
        public final static Property LastUpdateBy = new Property(18, String.class, "lastUpdateBy", false, "LAST_UPDATE_BY");
        public final static Property LastUpdateDate = new Property(19, String.class, "lastUpdateDate", false, "LAST_UPDATE_DATE");
        public final static Property CardName = new Property(20, String.class, "cardName", false, "CARD_NAME");
        public final static Property AttachmentId = new Property(21, String.class, "attachmentId", false, "ATTACHMENT_ID");
        public final static Property DownloadUrl = new Property(22, String.class, "downloadUrl", false, "DOWNLOAD_URL");
        public final static Property AttachmentName = new Property(23, String.class, "attachmentName", false, "ATTACHMENT_NAME");
        public final static Property UniqueId = new Property(24, String.class, "uniqueId", false, "UNIQUE_ID");
        public final static Property ContractListStr = new Property(25, String.class, "contractListStr", false, "CONTRACT_LIST_STR");
    }

    /**
     * The session this DAO belongs to. The superclass also receives it, but this field is the copy
     * that attachEntity hands to each entity.
     */
    private DaoSession daoSession;

    public CardAuthDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true, the statement becomes CREATE TABLE IF NOT EXISTS, so calling
        // it on a database that already has the table does nothing instead of raising an SQL
        // error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is declared INTEGER PRIMARY KEY, which SQLite treats as an alias for the rowid, so
        // an insert that leaves it unbound gets a new row id assigned. REMAIN_COUNT is the only
        // NOT NULL column; all others accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"CARD_AUTH\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: dataId
                "\"CARD_ID\" INTEGER," + // 1: cardId
                "\"REGION_ID\" TEXT," + // 2: regionId
                "\"GROUP_ID\" TEXT," + // 3: groupId
                "\"HOUSE_ID\" TEXT," + // 4: houseId
                "\"CARD_TYPE\" TEXT," + // 5: cardType
                "\"GROUP_NAME\" TEXT," + // 6: groupName
                "\"AUTH_STATUS\" TEXT," + // 7: authStatus
                "\"DISABLE_FLAG\" TEXT," + // 8: disableFlag
                "\"VALIDITY_PERIOD_BEGIN\" TEXT," + // 9: validityPeriodBegin
                "\"VALIDITY_PERIOD_END\" TEXT," + // 10: validityPeriodEnd
                "\"IS_COUNT\" TEXT," + // 11: isCount
                "\"REMAIN_COUNT\" INTEGER NOT NULL ," + // 12: remainCount
                "\"IS_BLUE\" TEXT," + // 13: isBlue
                "\"IS_QR\" TEXT," + // 14: isQr
                "\"IS_NFC\" TEXT," + // 15: isNfc
                "\"CREATE_DATE\" TEXT," + // 16: createDate
                "\"CREATE_BY\" TEXT," + // 17: createBy
                "\"LAST_UPDATE_BY\" TEXT," + // 18: lastUpdateBy
                "\"LAST_UPDATE_DATE\" TEXT," + // 19: lastUpdateDate
                "\"CARD_NAME\" TEXT," + // 20: cardName
                "\"ATTACHMENT_ID\" TEXT," + // 21: attachmentId
                "\"DOWNLOAD_URL\" TEXT," + // 22: downloadUrl
                "\"ATTACHMENT_NAME\" TEXT," + // 23: attachmentName
                "\"UNIQUE_ID\" TEXT," + // 24: uniqueId
                "\"CONTRACT_LIST_STR\" TEXT);"); // 25: contractListStr
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // When ifExists is true, this becomes DROP TABLE IF EXISTS, which does nothing if the
        // table is absent. When it is false, a missing table makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CARD_AUTH\"";
        db.execSQL(sql);
    }

    /**
     * Copies the entity into a statement whose parameters follow the column order, with index
     * equal to the Property ordinal plus one because SQLite parameters are 1-based; for example,
     * cardId has ordinal 1 and binds at 2. This overload serves the Database abstraction, and the
     * SQLiteStatement overload below must stay identical.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, CardAuth entity) {
        // Every parameter is reset to NULL first because a statement can be reused across
        // entities. Null fields below are skipped rather than bound, so without this reset a null
        // field would keep whatever value was bound for the previous entity.
        stmt.clearBindings();
 
        // A null dataId leaves parameter 1 NULL, so on insert SQLite picks the _id itself. A
        // non-null dataId is written as that exact row id.
        Long dataId = entity.getDataId();
        if (dataId != null) {
            stmt.bindLong(1, dataId);
        }
 
        Long cardId = entity.getCardId();
        if (cardId != null) {
            stmt.bindLong(2, cardId);
        }
 
        String regionId = entity.getRegionId();
        if (regionId != null) {
            stmt.bindString(3, regionId);
        }
 
        String groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindString(4, groupId);
        }
 
        String houseId = entity.getHouseId();
        if (houseId != null) {
            stmt.bindString(5, houseId);
        }
 
        String cardType = entity.getCardType();
        if (cardType != null) {
            stmt.bindString(6, cardType);
        }
 
        String groupName = entity.getGroupName();
        if (groupName != null) {
            stmt.bindString(7, groupName);
        }
 
        String authStatus = entity.getAuthStatus();
        if (authStatus != null) {
            stmt.bindString(8, authStatus);
        }
 
        String disableFlag = entity.getDisableFlag();
        if (disableFlag != null) {
            stmt.bindString(9, disableFlag);
        }
 
        String validityPeriodBegin = entity.getValidityPeriodBegin();
        if (validityPeriodBegin != null) {
            stmt.bindString(10, validityPeriodBegin);
        }
 
        String validityPeriodEnd = entity.getValidityPeriodEnd();
        if (validityPeriodEnd != null) {
            stmt.bindString(11, validityPeriodEnd);
        }
 
        String isCount = entity.getIsCount();
        if (isCount != null) {
            stmt.bindString(12, isCount);
        }
        // remainCount is a primitive int, so it is always bound (widened to long) and never left
        // NULL, which satisfies the column's NOT NULL constraint.
        stmt.bindLong(13, entity.getRemainCount());
 
        String isBlue = entity.getIsBlue();
        if (isBlue != null) {
            stmt.bindString(14, isBlue);
        }
 
        String isQr = entity.getIsQr();
        if (isQr != null) {
            stmt.bindString(15, isQr);
        }
 
        String isNfc = entity.getIsNfc();
        if (isNfc != null) {
            stmt.bindString(16, isNfc);
        }
 
        String createDate = entity.getCreateDate();
        if (createDate != null) {
            stmt.bindString(17, createDate);
        }
 
        String createBy = entity.getCreateBy();
        if (createBy != null) {
            stmt.bindString(18, createBy);
        }
 
        String lastUpdateBy = entity.getLastUpdateBy();
        if (lastUpdateBy != null) {
            stmt.bindString(19, lastUpdateBy);
        }
 
        String lastUpdateDate = entity.getLastUpdateDate();
        if (lastUpdateDate != null) {
            stmt.bindString(20, lastUpdateDate);
        }
 
        String cardName = entity.getCardName();
        if (cardName != null) {
            stmt.bindString(21, cardName);
        }
 
        String attachmentId = entity.getAttachmentId();
        if (attachmentId != null) {
            stmt.bindString(22, attachmentId);
        }
 
        String downloadUrl = entity.getDownloadUrl();
        if (downloadUrl != null) {
            stmt.bindString(23, downloadUrl);
        }
 
        String attachmentName = entity.getAttachmentName();
        if (attachmentName != null) {
            stmt.bindString(24, attachmentName);
        }
 
        String uniqueId = entity.getUniqueId();
        if (uniqueId != null) {
            stmt.bindString(25, uniqueId);
        }
 
        String contractListStr = entity.getContractListStr();
        if (contractListStr != null) {
            // Index 26 is the last parameter, matching ordinal 25 of ContractListStr. A new column
            // would take index 27 here and in the other overload.
            stmt.bindString(26, contractListStr);
        }
    }

    /**
     * Performs the same binding as the DatabaseStatement overload, but on an Android
     * SQLiteStatement directly. Any change to indices or null handling must be made in both, or
     * the two write paths will store different values.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, CardAuth entity) {
        stmt.clearBindings();
 
        Long dataId = entity.getDataId();
        if (dataId != null) {
            stmt.bindLong(1, dataId);
        }
 
        Long cardId = entity.getCardId();
        if (cardId != null) {
            stmt.bindLong(2, cardId);
        }
 
        String regionId = entity.getRegionId();
        if (regionId != null) {
            stmt.bindString(3, regionId);
        }
 
        String groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindString(4, groupId);
        }
 
        String houseId = entity.getHouseId();
        if (houseId != null) {
            stmt.bindString(5, houseId);
        }
 
        String cardType = entity.getCardType();
        if (cardType != null) {
            stmt.bindString(6, cardType);
        }
 
        String groupName = entity.getGroupName();
        if (groupName != null) {
            stmt.bindString(7, groupName);
        }
 
        String authStatus = entity.getAuthStatus();
        if (authStatus != null) {
            stmt.bindString(8, authStatus);
        }
 
        String disableFlag = entity.getDisableFlag();
        if (disableFlag != null) {
            stmt.bindString(9, disableFlag);
        }
 
        String validityPeriodBegin = entity.getValidityPeriodBegin();
        if (validityPeriodBegin != null) {
            stmt.bindString(10, validityPeriodBegin);
        }
 
        String validityPeriodEnd = entity.getValidityPeriodEnd();
        if (validityPeriodEnd != null) {
            stmt.bindString(11, validityPeriodEnd);
        }
 
        String isCount = entity.getIsCount();
        if (isCount != null) {
            stmt.bindString(12, isCount);
        }
        stmt.bindLong(13, entity.getRemainCount());
 
        String isBlue = entity.getIsBlue();
        if (isBlue != null) {
            stmt.bindString(14, isBlue);
        }
 
        String isQr = entity.getIsQr();
        if (isQr != null) {
            stmt.bindString(15, isQr);
        }
 
        String isNfc = entity.getIsNfc();
        if (isNfc != null) {
            stmt.bindString(16, isNfc);
        }
 
        String createDate = entity.getCreateDate();
        if (createDate != null) {
            stmt.bindString(17, createDate);
        }
 
        String createBy = entity.getCreateBy();
        if (createBy != null) {
            stmt.bindString(18, createBy);
        }
 
        String lastUpdateBy = entity.getLastUpdateBy();
        if (lastUpdateBy != null) {
            stmt.bindString(19, lastUpdateBy);
        }
 
        String lastUpdateDate = entity.getLastUpdateDate();
        if (lastUpdateDate != null) {
            stmt.bindString(20, lastUpdateDate);
        }
 
        String cardName = entity.getCardName();
        if (cardName != null) {
            stmt.bindString(21, cardName);
        }
 
        String attachmentId = entity.getAttachmentId();
        if (attachmentId != null) {
            stmt.bindString(22, attachmentId);
        }
 
        String downloadUrl = entity.getDownloadUrl();
        if (downloadUrl != null) {
            stmt.bindString(23, downloadUrl);
        }
 
        String attachmentName = entity.getAttachmentName();
        if (attachmentName != null) {
            stmt.bindString(24, attachmentName);
        }
 
        String uniqueId = entity.getUniqueId();
        if (uniqueId != null) {
            stmt.bindString(25, uniqueId);
        }
 
        String contractListStr = entity.getContractListStr();
        if (contractListStr != null) {
            stmt.bindString(26, contractListStr);
        }
    }

    /**
     * Runs the superclass attach step first, then gives the entity the session stored in
     * daoSession so the entity's own code can reach it.
     */
    @Override
    protected final void attachEntity(CardAuth entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /**
     * Reads only the key column at offset + 0 (_id). Returns null when the cursor holds NULL
     * there, and otherwise the row id as a Long.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Builds a new CardAuth from 26 consecutive cursor columns starting at offset, so the same
     * layout can follow other columns within one cursor: with offset 0, remainCount is column 12;
     * with offset 26, it is column 38. Each nullable column becomes null when the cursor value is
     * NULL, while remainCount is read with getInt and no null check because its column is NOT
     * NULL. The argument order must match the parameter order of the CardAuth constructor.
     */
    @Override
    public CardAuth readEntity(Cursor cursor, int offset) {
        CardAuth entity = new CardAuth( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // dataId
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // cardId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // regionId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // groupId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // houseId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // cardType
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // groupName
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // authStatus
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // disableFlag
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // validityPeriodBegin
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // validityPeriodEnd
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // isCount
            cursor.getInt(offset + 12), // remainCount
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // isBlue
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // isQr
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // isNfc
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // createDate
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // createBy
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // lastUpdateBy
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // lastUpdateDate
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // cardName
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // attachmentId
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // downloadUrl
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // attachmentName
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // uniqueId
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25) // contractListStr
        );
        return entity;
    }
     
    /**
     * Overwrites every field of an existing entity from the same 26 columns, using the same offset
     * rule as the constructing overload. A NULL column sets its field to null rather than leaving
     * the old value in place, so the refreshed object matches a newly read one field by field.
     */
    @Override
    public void readEntity(Cursor cursor, CardAuth entity, int offset) {
        entity.setDataId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCardId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setRegionId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setGroupId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setHouseId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCardType(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setGroupName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setAuthStatus(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setDisableFlag(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setValidityPeriodBegin(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setValidityPeriodEnd(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setIsCount(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setRemainCount(cursor.getInt(offset + 12));
        entity.setIsBlue(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setIsQr(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setIsNfc(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setCreateDate(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setCreateBy(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setLastUpdateBy(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setLastUpdateDate(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setCardName(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setAttachmentId(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setDownloadUrl(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setAttachmentName(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setUniqueId(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setContractListStr(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
     }
    
    /**
     * Called after an insert with the rowid SQLite assigned. Because _id aliases the rowid, that
     * value is the primary key, so it is stored into dataId and returned as the key. Example:
     * inserting an entity with a null dataId into an empty table yields rowId 1, and the entity
     * then reports dataId 1.
     */
    @Override
    protected final Long updateKeyAfterInsert(CardAuth entity, long rowId) {
        entity.setDataId(rowId);
        return rowId;
    }
    
    /**
     * A null entity gives a null key instead of a NullPointerException. An entity whose dataId was
     * never set also gives null.
     */
    @Override
    public Long getKey(CardAuth entity) {
        if(entity != null) {
            return entity.getDataId();
        } else {
            return null;
        }
    }

    /**
     * Unlike getKey, this method dereferences entity, so the entity must not be null. It returns
     * true only when dataId is set.
     */
    @Override
    public boolean hasKey(CardAuth entity) {
        return entity.getDataId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
