/*
 * Stores QueryVisitorCardsBean objects in the QUERY_VISITOR_CARDS_BEAN SQLite table through
 * greenDAO's AbstractDao, which calls these hooks to create the schema, bind rows for writes and
 * rebuild beans from cursors. Sixteen columns, the key and fifteen strings, are copied as they
 * are. The two floor lists and the contract-number list pass through converter objects, which turn
 * each list into one TEXT value on the way in and back into a list on the way out. createTable
 * also adds a unique index over group and region, so at most one row can hold a given pair of
 * non-null values. Column positions in Properties, createTable, both bindValues overloads and both
 * readEntity methods must stay aligned, since each of them works by position.
 */
package com.minedex.dmportal.appstore.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.minedex.dmportal.main.bean.QueryVisitorCardsBean;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class QueryVisitorCardsBeanDao extends AbstractDao<QueryVisitorCardsBean, Long> {

    public static final String TABLENAME = "QUERY_VISITOR_CARDS_BEAN";

    /**
     * Properties of entity QueryVisitorCardsBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the key in "_id". Every other ordinal is the property's cursor position
         * counted from the entity offset, and that ordinal plus one is its bind position; for
         * example, groupId at 3 binds at 4.
         */
        public final static Property Id = new Property(0, Long.class, "Id", true, "_id");
        public final static Property RegionId = new Property(1, String.class, "regionId", false, "REGION_ID");
        public final static Property CardId = new Property(2, String.class, "cardId", false, "CARD_ID");
        public final static Property GroupId = new Property(3, String.class, "groupId", false, "GROUP_ID");
        public final static Property CardType = new Property(4, String.class, "cardType", false, "CARD_TYPE");
        public final static Property AuthStatus = new Property(5, String.class, "authStatus", false, "AUTH_STATUS");
        public final static Property DisableFlag = new Property(6, String.class, "disableFlag", false, "DISABLE_FLAG");
        public final static Property ValidityPeriodBegin = new Property(7, String.class, "validityPeriodBegin", false, "VALIDITY_PERIOD_BEGIN");
        public final static Property ValidityPeriodEnd = new Property(8, String.class, "validityPeriodEnd", false, "VALIDITY_PERIOD_END");
        public final static Property IsCount = new Property(9, String.class, "isCount", false, "IS_COUNT");
        /**
         * remainCount is stored here as nullable TEXT, so the database applies no numeric typing
         * or default to it.
         */
        public final static Property RemainCount = new Property(10, String.class, "remainCount", false, "REMAIN_COUNT");
        public final static Property IsBlue = new Property(11, String.class, "isBlue", false, "IS_BLUE");
        public final static Property IsQr = new Property(12, String.class, "isQr", false, "IS_QR");
        public final static Property IsNfc = new Property(13, String.class, "isNfc", false, "IS_NFC");
        public final static Property CardName = new Property(14, String.class, "cardName", false, "CARD_NAME");
        public final static Property GroupName = new Property(15, String.class, "groupName", false, "GROUP_NAME");
        /**
         * These last three properties are declared String because the column holds converted text,
         * while the bean holds lists, as the getters used in bindValues show.
         */
        public final static Property FrontDoorToFloors = new Property(16, String.class, "frontDoorToFloors", false, "FRONT_DOOR_TO_FLOORS");
        public final static Property BackDoorToFloors = new Property(17, String.class, "backDoorToFloors", false, "BACK_DOOR_TO_FLOORS");
        public final static Property ContractNo = new Property(18, String.class, "contractNo", false, "CONTRACT_NO");
    }

    /**
     * Turns the front-door floor list into the text bound at position 17, and parses column
     * offset+16 back into a list when reading.
     */
    private final FrontDoorToFloorsConvert frontDoorToFloorsConverter = new FrontDoorToFloorsConvert();
    /**
     * Uses the same converter class as the front-door field because both properties hold lists of
     * FrontDoorToFloorsBean. This instance serves bind position 18 and column offset+17.
     */
    private final FrontDoorToFloorsConvert backDoorToFloorsConverter = new FrontDoorToFloorsConvert();
    /**
     * Converts the list of contract-number strings to and from the single CONTRACT_NO text column.
     */
    private final StringConverter contractNoConverter = new StringConverter();

    /**
     * The base constructor receives the session; no copy is kept, because this DAO does not
     * override attachEntity.
     */
    public QueryVisitorCardsBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Creates the table and then the unique index, and the index must come second because it
        // names the table. With ifNotExists false, either statement fails if its object already
        // exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // With AUTOINCREMENT, SQLite never reuses an id, even after the highest row is deleted.
        // The unique index that follows spans GROUP_ID and REGION_ID, so inserting a second row
        // with the same non-null pair fails with a constraint error. Rows with NULL in either
        // column do not clash, because SQLite treats NULLs as distinct in unique indexes.
        db.execSQL("CREATE TABLE " + constraint + "\"QUERY_VISITOR_CARDS_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: Id
                "\"REGION_ID\" TEXT," + // 1: regionId
                "\"CARD_ID\" TEXT," + // 2: cardId
                "\"GROUP_ID\" TEXT," + // 3: groupId
                "\"CARD_TYPE\" TEXT," + // 4: cardType
                "\"AUTH_STATUS\" TEXT," + // 5: authStatus
                "\"DISABLE_FLAG\" TEXT," + // 6: disableFlag
                "\"VALIDITY_PERIOD_BEGIN\" TEXT," + // 7: validityPeriodBegin
                "\"VALIDITY_PERIOD_END\" TEXT," + // 8: validityPeriodEnd
                "\"IS_COUNT\" TEXT," + // 9: isCount
                "\"REMAIN_COUNT\" TEXT," + // 10: remainCount
                "\"IS_BLUE\" TEXT," + // 11: isBlue
                "\"IS_QR\" TEXT," + // 12: isQr
                "\"IS_NFC\" TEXT," + // 13: isNfc
                "\"CARD_NAME\" TEXT," + // 14: cardName
                "\"GROUP_NAME\" TEXT," + // 15: groupName
                "\"FRONT_DOOR_TO_FLOORS\" TEXT," + // 16: frontDoorToFloors
                "\"BACK_DOOR_TO_FLOORS\" TEXT," + // 17: backDoorToFloors
                "\"CONTRACT_NO\" TEXT);"); // 18: contractNo
        // 创建联合唯一性约束
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_QUERY_VISITOR_CARDS_BEAN_GROUP_ID_DESC_REGION_ID_DESC" +
                " ON \"QUERY_VISITOR_CARDS_BEAN\"" +
                " (\"GROUP_ID\" DESC,\"REGION_ID\" DESC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Dropping the table in SQLite also removes its unique index, so createTable can rebuild
        // both afterwards.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"QUERY_VISITOR_CARDS_BEAN\"";
        db.execSQL(sql);
    }

    /**
     * The SQLiteStatement overload below repeats these bindings exactly, so a column change must
     * be made in both.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, QueryVisitorCardsBean queryVisitorCardsBean) {
        // Null fields are skipped rather than bound. Clearing first makes them SQL NULL instead of
        // leaving the previous bean's values in those slots.
        stmt.clearBindings();
 
        // A null Id stays unbound, so SQLite assigns the next AUTOINCREMENT value on insert.
        Long Id = queryVisitorCardsBean.getId();
        if (Id != null) {
            stmt.bindLong(1, Id);
        }
 
        String regionId = queryVisitorCardsBean.getRegionId();
        if (regionId != null) {
            stmt.bindString(2, regionId);
        }
 
        String cardId = queryVisitorCardsBean.getCardId();
        if (cardId != null) {
            stmt.bindString(3, cardId);
        }
 
        String groupId = queryVisitorCardsBean.getGroupId();
        if (groupId != null) {
            stmt.bindString(4, groupId);
        }
 
        String cardType = queryVisitorCardsBean.getCardType();
        if (cardType != null) {
            stmt.bindString(5, cardType);
        }
 
        String authStatus = queryVisitorCardsBean.getAuthStatus();
        if (authStatus != null) {
            stmt.bindString(6, authStatus);
        }
 
        String disableFlag = queryVisitorCardsBean.getDisableFlag();
        if (disableFlag != null) {
            stmt.bindString(7, disableFlag);
        }
 
        String validityPeriodBegin = queryVisitorCardsBean.getValidityPeriodBegin();
        if (validityPeriodBegin != null) {
            stmt.bindString(8, validityPeriodBegin);
        }
 
        String validityPeriodEnd = queryVisitorCardsBean.getValidityPeriodEnd();
        if (validityPeriodEnd != null) {
            stmt.bindString(9, validityPeriodEnd);
        }
 
        String isCount = queryVisitorCardsBean.getIsCount();
        if (isCount != null) {
            stmt.bindString(10, isCount);
        }
 
        String remainCount = queryVisitorCardsBean.getRemainCount();
        if (remainCount != null) {
            stmt.bindString(11, remainCount);
        }
 
        String isBlue = queryVisitorCardsBean.getIsBlue();
        if (isBlue != null) {
            stmt.bindString(12, isBlue);
        }
 
        String isQr = queryVisitorCardsBean.getIsQr();
        if (isQr != null) {
            stmt.bindString(13, isQr);
        }
 
        String isNfc = queryVisitorCardsBean.getIsNfc();
        if (isNfc != null) {
            stmt.bindString(14, isNfc);
        }
 
        String cardName = queryVisitorCardsBean.getCardName();
        if (cardName != null) {
            stmt.bindString(15, cardName);
        }
 
        String groupName = queryVisitorCardsBean.getGroupName();
        if (groupName != null) {
            stmt.bindString(16, groupName);
        }
 
        // A null list leaves the column NULL. An empty list is still passed to the converter and
        // stored as whatever text the converter returns.
        List<QueryVisitorCardsBean.FrontDoorToFloorsBean> frontDoorToFloors = queryVisitorCardsBean.getFrontDoorToFloors();
        if (frontDoorToFloors != null) {
            stmt.bindString(17, frontDoorToFloorsConverter.convertToDatabaseValue(frontDoorToFloors));
        }
 
        List<QueryVisitorCardsBean.FrontDoorToFloorsBean> backDoorToFloors = queryVisitorCardsBean.getBackDoorToFloors();
        if (backDoorToFloors != null) {
            stmt.bindString(18, backDoorToFloorsConverter.convertToDatabaseValue(backDoorToFloors));
        }
 
        // contractNo binds at 19, the last slot, matching the final column of the CREATE TABLE
        // statement.
        List<String> contractNo = queryVisitorCardsBean.getContractNo();
        if (contractNo != null) {
            stmt.bindString(19, contractNoConverter.convertToDatabaseValue(contractNo));
        }
    }

    /**
     * Holds the same bindings as the DatabaseStatement overload, for callers using the raw Android
     * statement.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, QueryVisitorCardsBean queryVisitorCardsBean) {
        stmt.clearBindings();
 
        Long Id = queryVisitorCardsBean.getId();
        if (Id != null) {
            stmt.bindLong(1, Id);
        }
 
        String regionId = queryVisitorCardsBean.getRegionId();
        if (regionId != null) {
            stmt.bindString(2, regionId);
        }
 
        String cardId = queryVisitorCardsBean.getCardId();
        if (cardId != null) {
            stmt.bindString(3, cardId);
        }
 
        String groupId = queryVisitorCardsBean.getGroupId();
        if (groupId != null) {
            stmt.bindString(4, groupId);
        }
 
        String cardType = queryVisitorCardsBean.getCardType();
        if (cardType != null) {
            stmt.bindString(5, cardType);
        }
 
        String authStatus = queryVisitorCardsBean.getAuthStatus();
        if (authStatus != null) {
            stmt.bindString(6, authStatus);
        }
 
        String disableFlag = queryVisitorCardsBean.getDisableFlag();
        if (disableFlag != null) {
            stmt.bindString(7, disableFlag);
        }
 
        String validityPeriodBegin = queryVisitorCardsBean.getValidityPeriodBegin();
        if (validityPeriodBegin != null) {
            stmt.bindString(8, validityPeriodBegin);
        }
 
        String validityPeriodEnd = queryVisitorCardsBean.getValidityPeriodEnd();
        if (validityPeriodEnd != null) {
            stmt.bindString(9, validityPeriodEnd);
        }
 
        String isCount = queryVisitorCardsBean.getIsCount();
        if (isCount != null) {
            stmt.bindString(10, isCount);
        }
 
        String remainCount = queryVisitorCardsBean.getRemainCount();
        if (remainCount != null) {
            stmt.bindString(11, remainCount);
        }
 
        String isBlue = queryVisitorCardsBean.getIsBlue();
        if (isBlue != null) {
            stmt.bindString(12, isBlue);
        }
 
        String isQr = queryVisitorCardsBean.getIsQr();
        if (isQr != null) {
            stmt.bindString(13, isQr);
        }
 
        String isNfc = queryVisitorCardsBean.getIsNfc();
        if (isNfc != null) {
            stmt.bindString(14, isNfc);
        }
 
        String cardName = queryVisitorCardsBean.getCardName();
        if (cardName != null) {
            stmt.bindString(15, cardName);
        }
 
        String groupName = queryVisitorCardsBean.getGroupName();
        if (groupName != null) {
            stmt.bindString(16, groupName);
        }
 
        List<QueryVisitorCardsBean.FrontDoorToFloorsBean> frontDoorToFloors = queryVisitorCardsBean.getFrontDoorToFloors();
        if (frontDoorToFloors != null) {
            stmt.bindString(17, frontDoorToFloorsConverter.convertToDatabaseValue(frontDoorToFloors));
        }
 
        List<QueryVisitorCardsBean.FrontDoorToFloorsBean> backDoorToFloors = queryVisitorCardsBean.getBackDoorToFloors();
        if (backDoorToFloors != null) {
            stmt.bindString(18, backDoorToFloorsConverter.convertToDatabaseValue(backDoorToFloors));
        }
 
        List<String> contractNo = queryVisitorCardsBean.getContractNo();
        if (contractNo != null) {
            stmt.bindString(19, contractNoConverter.convertToDatabaseValue(contractNo));
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor column where this bean's columns start, and the key is the first of
        // them. A NULL there yields null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public QueryVisitorCardsBean readEntity(Cursor cursor, int offset) {
        // Columns are read by position from offset: with offset 3, groupId comes from column 6 and
        // contractNo from column 21. isNull is checked before each converter call, so a NULL
        // column gives a null list and the converters only ever receive real text.
        QueryVisitorCardsBean entity = new QueryVisitorCardsBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // Id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // regionId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // cardId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // groupId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // cardType
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // authStatus
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // disableFlag
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // validityPeriodBegin
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // validityPeriodEnd
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // isCount
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // remainCount
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // isBlue
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // isQr
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // isNfc
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // cardName
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // groupName
            cursor.isNull(offset + 16) ? null : frontDoorToFloorsConverter.convertToEntityProperty(cursor.getString(offset + 16)), // frontDoorToFloors
            cursor.isNull(offset + 17) ? null : backDoorToFloorsConverter.convertToEntityProperty(cursor.getString(offset + 17)), // backDoorToFloors
            cursor.isNull(offset + 18) ? null : contractNoConverter.convertToEntityProperty(cursor.getString(offset + 18)) // contractNo
        );
        return entity;
    }
     
    /**
     * Fills an existing bean in place from the same positions as the constructing readEntity, so
     * the two must be changed together.
     */
    @Override
    public void readEntity(Cursor cursor, QueryVisitorCardsBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setRegionId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCardId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setGroupId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCardType(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setAuthStatus(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDisableFlag(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setValidityPeriodBegin(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setValidityPeriodEnd(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setIsCount(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setRemainCount(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setIsBlue(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setIsQr(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setIsNfc(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setCardName(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setGroupName(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setFrontDoorToFloors(cursor.isNull(offset + 16) ? null : frontDoorToFloorsConverter.convertToEntityProperty(cursor.getString(offset + 16)));
        entity.setBackDoorToFloors(cursor.isNull(offset + 17) ? null : backDoorToFloorsConverter.convertToEntityProperty(cursor.getString(offset + 17)));
        entity.setContractNo(cursor.isNull(offset + 18) ? null : contractNoConverter.convertToEntityProperty(cursor.getString(offset + 18)));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(QueryVisitorCardsBean entity, long rowId) {
        // rowId is the id SQLite assigned, and it equals the "_id" value because that INTEGER
        // PRIMARY KEY aliases the rowid. Writing it back lets later updates and deletes find the
        // row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(QueryVisitorCardsBean entity) {
        // A null bean yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    public boolean hasKey(QueryVisitorCardsBean entity) {
        // True once the bean carries an Id, whether the caller set it or updateKeyAfterInsert
        // wrote it back.
        return entity.getId() != null;
    }

    /**
     * Returning true lets the base class write new ids back through updateKeyAfterInsert and
     * refresh beans in place through the second readEntity.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
