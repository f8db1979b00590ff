/*
 * Maps QRCodeInfo objects onto the QRCODE_INFO SQLite table through greenDAO's AbstractDao, which
 * calls the hooks here whenever it writes, reads or keys rows. Writes go through bindValues, which
 * fills a prepared statement by column position. Reads go through readKey and the two readEntity
 * methods, which pull the same positions back from a cursor, starting at an offset the caller
 * gives. The column order in Properties, createTable, bindValues and readEntity must stay
 * identical, since each works by position rather than by name. After an insert,
 * updateKeyAfterInsert copies the new row id into the entity, and attachEntity gives each attached
 * entity this DAO's session.
 */
package com.minedex.dmportal.appstore.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.minedex.dmportal.appstore.bean.QRCodeInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class QRCodeInfoDao extends AbstractDao<QRCodeInfo, Long> {

    public static final String TABLENAME = "QRCODE_INFO";

    /**
     * Properties of entity QRCodeInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals are zero-based cursor positions counted from the entity offset, and ordinal 0
         * is the key in SQLite's "_id" column. A new column must take the next ordinal here and
         * the same slot in createTable, both bindValues overloads and both readEntity methods.
         */
        public final static Property QRcodeId = new Property(0, Long.class, "QRcodeId", true, "_id");
        public final static Property DataId = new Property(1, Long.class, "dataId", false, "DATA_ID");
        public final static Property CardId = new Property(2, String.class, "cardId", false, "CARD_ID");
        public final static Property UserCode = new Property(3, String.class, "userCode", false, "USER_CODE");
        public final static Property GroupId = new Property(4, String.class, "groupId", false, "GROUP_ID");
        public final static Property RegionId = new Property(5, String.class, "regionId", false, "REGION_ID");
        public final static Property VisitorName = new Property(6, String.class, "visitorName", false, "VISITOR_NAME");
        public final static Property ValidTimeStart = new Property(7, String.class, "validTimeStart", false, "VALID_TIME_START");
        public final static Property ValidTimeEnd = new Property(8, String.class, "validTimeEnd", false, "VALID_TIME_END");
        public final static Property CreateTime = new Property(9, String.class, "createTime", false, "CREATE_TIME");
        public final static Property IsTimeCard = new Property(10, String.class, "isTimeCard", false, "IS_TIME_CARD");
        /**
         * This is the only primitive property: being an int, its column is NOT NULL, and it is
         * bound and read without a null check.
         */
        public final static Property RemainCount = new Property(11, int.class, "remainCount", false, "REMAIN_COUNT");
    }

    /**
     * Kept so that attachEntity can hand every attached entity the same session the base
     * constructor received.
     */
    private DaoSession daoSession;

    public QRCodeInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the call does nothing harmful when the table already exists; with
        // false, SQLite raises an error in that case.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // INTEGER PRIMARY KEY without AUTOINCREMENT makes "_id" an alias of SQLite's rowid. A null
        // key on insert therefore gets the next free rowid, and once the highest row is deleted
        // its id can be handed out again.
        db.execSQL("CREATE TABLE " + constraint + "\"QRCODE_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: QRcodeId
                "\"DATA_ID\" INTEGER," + // 1: dataId
                "\"CARD_ID\" TEXT," + // 2: cardId
                "\"USER_CODE\" TEXT," + // 3: userCode
                "\"GROUP_ID\" TEXT," + // 4: groupId
                "\"REGION_ID\" TEXT," + // 5: regionId
                "\"VISITOR_NAME\" TEXT," + // 6: visitorName
                "\"VALID_TIME_START\" TEXT," + // 7: validTimeStart
                "\"VALID_TIME_END\" TEXT," + // 8: validTimeEnd
                "\"CREATE_TIME\" TEXT," + // 9: createTime
                "\"IS_TIME_CARD\" TEXT," + // 10: isTimeCard
                "\"REMAIN_COUNT\" INTEGER NOT NULL );"); // 11: remainCount
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist raises an SQLite error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"QRCODE_INFO\"";
        db.execSQL(sql);
    }

    /**
     * The SQLiteStatement overload below binds in exactly the same way, so any column change must
     * be made in both.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, QRCodeInfo QRCodeInfo) {
        // Statements are reused and null fields are skipped rather than bound. Without this clear,
        // a null field would keep the previous entity's value instead of becoming SQL NULL.
        stmt.clearBindings();
 
        // Bind positions are one-based, so each field binds at its Properties ordinal plus one;
        // for example, cardId with ordinal 2 binds at 3. A null key is left unbound so that SQLite
        // assigns the rowid on insert.
        Long QRcodeId = QRCodeInfo.getQRcodeId();
        if (QRcodeId != null) {
            stmt.bindLong(1, QRcodeId);
        }
 
        Long dataId = QRCodeInfo.getDataId();
        if (dataId != null) {
            stmt.bindLong(2, dataId);
        }
 
        String cardId = QRCodeInfo.getCardId();
        if (cardId != null) {
            stmt.bindString(3, cardId);
        }
 
        String userCode = QRCodeInfo.getUserCode();
        if (userCode != null) {
            stmt.bindString(4, userCode);
        }
 
        String groupId = QRCodeInfo.getGroupId();
        if (groupId != null) {
            stmt.bindString(5, groupId);
        }
 
        String regionId = QRCodeInfo.getRegionId();
        if (regionId != null) {
            stmt.bindString(6, regionId);
        }
 
        String visitorName = QRCodeInfo.getVisitorName();
        if (visitorName != null) {
            stmt.bindString(7, visitorName);
        }
 
        String validTimeStart = QRCodeInfo.getValidTimeStart();
        if (validTimeStart != null) {
            stmt.bindString(8, validTimeStart);
        }
 
        String validTimeEnd = QRCodeInfo.getValidTimeEnd();
        if (validTimeEnd != null) {
            stmt.bindString(9, validTimeEnd);
        }
 
        String createTime = QRCodeInfo.getCreateTime();
        if (createTime != null) {
            stmt.bindString(10, createTime);
        }
 
        String isTimeCard = QRCodeInfo.getIsTimeCard();
        if (isTimeCard != null) {
            stmt.bindString(11, isTimeCard);
        }
        // Bound unconditionally to match the NOT NULL column; the int widens to a long without
        // loss.
        stmt.bindLong(12, QRCodeInfo.getRemainCount());
    }

    /**
     * Holds the same bindings as the DatabaseStatement overload, for callers using the raw Android
     * statement.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, QRCodeInfo QRCodeInfo) {
        stmt.clearBindings();
 
        Long QRcodeId = QRCodeInfo.getQRcodeId();
        if (QRcodeId != null) {
            stmt.bindLong(1, QRcodeId);
        }
 
        Long dataId = QRCodeInfo.getDataId();
        if (dataId != null) {
            stmt.bindLong(2, dataId);
        }
 
        String cardId = QRCodeInfo.getCardId();
        if (cardId != null) {
            stmt.bindString(3, cardId);
        }
 
        String userCode = QRCodeInfo.getUserCode();
        if (userCode != null) {
            stmt.bindString(4, userCode);
        }
 
        String groupId = QRCodeInfo.getGroupId();
        if (groupId != null) {
            stmt.bindString(5, groupId);
        }
 
        String regionId = QRCodeInfo.getRegionId();
        if (regionId != null) {
            stmt.bindString(6, regionId);
        }
 
        String visitorName = QRCodeInfo.getVisitorName();
        if (visitorName != null) {
            stmt.bindString(7, visitorName);
        }
 
        String validTimeStart = QRCodeInfo.getValidTimeStart();
        if (validTimeStart != null) {
            stmt.bindString(8, validTimeStart);
        }
 
        String validTimeEnd = QRCodeInfo.getValidTimeEnd();
        if (validTimeEnd != null) {
            stmt.bindString(9, validTimeEnd);
        }
 
        String createTime = QRCodeInfo.getCreateTime();
        if (createTime != null) {
            stmt.bindString(10, createTime);
        }
 
        String isTimeCard = QRCodeInfo.getIsTimeCard();
        if (isTimeCard != null) {
            stmt.bindString(11, isTimeCard);
        }
        stmt.bindLong(12, QRCodeInfo.getRemainCount());
    }

    @Override
    protected final void attachEntity(QRCodeInfo entity) {
        // The base attach runs first, and then the entity receives the session stored in the
        // constructor.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's columns begin, and the key is the first
        // of them. A NULL key column yields null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public QRCodeInfo readEntity(Cursor cursor, int offset) {
        // Columns are read by position from offset: with offset 5, cardId comes from column 7 and
        // remainCount from column 16. Every nullable column is checked with isNull first, so SQL
        // NULL becomes Java null instead of 0.
        QRCodeInfo entity = new QRCodeInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // QRcodeId
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // dataId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // cardId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // userCode
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // groupId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // regionId
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // visitorName
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // validTimeStart
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // validTimeEnd
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // createTime
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // isTimeCard
            cursor.getInt(offset + 11) // remainCount
        );
        return entity;
    }
     
    /**
     * Refills an existing entity in place from the same positions as the constructing readEntity
     * above, so the two must change together.
     */
    @Override
    public void readEntity(Cursor cursor, QRCodeInfo entity, int offset) {
        entity.setQRcodeId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDataId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setCardId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUserCode(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setGroupId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setRegionId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setVisitorName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setValidTimeStart(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setValidTimeEnd(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setCreateTime(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setIsTimeCard(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setRemainCount(cursor.getInt(offset + 11));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(QRCodeInfo entity, long rowId) {
        // rowId equals the "_id" value because that column aliases the rowid. Storing it in the
        // entity lets later updates and deletes find this row.
        entity.setQRcodeId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(QRCodeInfo entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getQRcodeId();
        } else {
            return null;
        }
    }

    @Override    
    public boolean hasKey(QRCodeInfo entity) {
        // True once the entity carries a key, whether the caller set it or updateKeyAfterInsert
        // wrote it back.
        return entity.getQRcodeId() != null;
    }

    /**
     * Returning true lets the base class write new ids back through updateKeyAfterInsert and
     * refresh entities in place through the second readEntity.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
