/*
 * Maps DoorToFloor entities to the DOOR_TO_FLOOR SQLite table for greenDAO. It creates and drops
 * the table, binds an entity's seven fields to insert and update statements by column position,
 * and rebuilds entities from cursor rows in the same column order. The long key lives in the _id
 * column and is written back into the entity after insert. The contractNo list is stored as one
 * text column through a StringConverter. Four cached, parameterised queries return the rows whose
 * DATA_ID equals a given id, serving the to-many floor lists of QRCodeInfo and CardAuth, and
 * entities attached here receive the session.
 */
package com.minedex.dmportal.appstore.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.minedex.dmportal.appstore.bean.DoorToFloor;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/** 
 * DAO for table "DOOR_TO_FLOOR".
*/
public class DoorToFloorDao extends AbstractDao<DoorToFloor, Long> {

    /**
     * greenDAO's DaoConfig reads this static field by reflection to name the table in the SQL it
     * generates.
     */
    public static final String TABLENAME = "DOOR_TO_FLOOR";

    /**
     * Properties of entity DoorToFloor.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 6 must match the column order in createTable, the bind indexes (ordinal
         * plus one) and the cursor offsets in readEntity; FloorId is the primary key and maps to
         * the _id column.
         */
        public final static Property FloorId = new Property(0, Long.class, "FloorId", true, "_id");
        public final static Property UserType = new Property(1, String.class, "userType", false, "USER_TYPE");
        public final static Property FloorV = new Property(2, String.class, "floorV", false, "FLOOR_V");
        public final static Property FloorR = new Property(3, String.class, "floorR", false, "FLOOR_R");
        public final static Property IsFront = new Property(4, String.class, "isFront", false, "IS_FRONT");
        /**
         * DataId is the column the four relationship queries filter on; nothing in the table makes
         * it unique, so several rows can share one value.
         */
        public final static Property DataId = new Property(5, Long.class, "dataId", false, "DATA_ID");
        public final static Property ContractNo = new Property(6, String.class, "contractNo", false, "CONTRACT_NO");
    }

    /**
     * Kept so attachEntity can hand the session to each entity this DAO loads or inserts.
     */
    private DaoSession daoSession;

    /**
     * One instance serves both bindValues overloads and both readEntity overloads, turning the
     * contractNo list into a single TEXT value and back.
     */
    private final StringConverter contractNoConverter = new StringConverter();
    /**
     * Each of these four queries stays null until the first call of its method, is then built once
     * and reused through forCurrentThread.
     */
    private Query<DoorToFloor> qRCodeInfo_FrontAuthFloorQuery;
    private Query<DoorToFloor> qRCodeInfo_BackAuthFloorQuery;
    private Query<DoorToFloor> cardAuth_FrontDoorToFloorsQuery;
    private Query<DoorToFloor> cardAuth_BackDoorToFloorsQuery;

    public DoorToFloorDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it on
        // an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Declaring _id as INTEGER PRIMARY KEY makes it SQLite's rowid alias, so inserting with a
        // null FloorId lets the database pick the id.
        db.execSQL("CREATE TABLE " + constraint + "\"DOOR_TO_FLOOR\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: FloorId
                "\"USER_TYPE\" TEXT," + // 1: userType
                "\"FLOOR_V\" TEXT," + // 2: floorV
                "\"FLOOR_R\" TEXT," + // 3: floorR
                "\"IS_FRONT\" TEXT," + // 4: isFront
                "\"DATA_ID\" INTEGER," + // 5: dataId
                "\"CONTRACT_NO\" TEXT);"); // 6: contractNo
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DOOR_TO_FLOOR\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DoorToFloor entity) {
        // greenDAO reuses compiled statements, and a null field below skips its bind; without this
        // clear, the previous entity's value would stay at that index and be written for this
        // entity.
        stmt.clearBindings();
 
        Long FloorId = entity.getFloorId();
        if (FloorId != null) {
            // Bind indexes are 1-based, so column ordinal 0 binds at 1; when FloorId is null the
            // slot stays unbound and SQLite assigns the row id.
            stmt.bindLong(1, FloorId);
        }
 
        String userType = entity.getUserType();
        if (userType != null) {
            stmt.bindString(2, userType);
        }
 
        String floorV = entity.getFloorV();
        if (floorV != null) {
            stmt.bindString(3, floorV);
        }
 
        String floorR = entity.getFloorR();
        if (floorR != null) {
            stmt.bindString(4, floorR);
        }
 
        String isFront = entity.getIsFront();
        if (isFront != null) {
            stmt.bindString(5, isFront);
        }
 
        Long dataId = entity.getDataId();
        if (dataId != null) {
            stmt.bindLong(6, dataId);
        }
 
        List<String> contractNo = entity.getContractNo();
        if (contractNo != null) {
            // Only a non-null list is converted; a null list leaves index 7 unbound, the column is
            // stored as NULL, and readEntity turns it back into null rather than an empty list.
            stmt.bindString(7, contractNoConverter.convertToDatabaseValue(contractNo));
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DoorToFloor entity) {
        stmt.clearBindings();
 
        Long FloorId = entity.getFloorId();
        if (FloorId != null) {
            stmt.bindLong(1, FloorId);
        }
 
        String userType = entity.getUserType();
        if (userType != null) {
            stmt.bindString(2, userType);
        }
 
        String floorV = entity.getFloorV();
        if (floorV != null) {
            stmt.bindString(3, floorV);
        }
 
        String floorR = entity.getFloorR();
        if (floorR != null) {
            stmt.bindString(4, floorR);
        }
 
        String isFront = entity.getIsFront();
        if (isFront != null) {
            stmt.bindString(5, isFront);
        }
 
        Long dataId = entity.getDataId();
        if (dataId != null) {
            stmt.bindLong(6, dataId);
        }
 
        List<String> contractNo = entity.getContractNo();
        if (contractNo != null) {
            stmt.bindString(7, contractNoConverter.convertToDatabaseValue(contractNo));
        }
    }

    @Override
    protected final void attachEntity(DoorToFloor entity) {
        super.attachEntity(entity);
        // After the superclass's identity-scope bookkeeping, the entity receives the session it
        // will use to load related data.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns; offset lets the same reader work when
        // those columns start later in a wider row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public DoorToFloor readEntity(Cursor cursor, int offset) {
        // Each column is read null-aware, so a NULL cell gives a null field instead of 0 or an
        // empty string; a row with DATA_ID NULL yields getDataId() returning null.
        DoorToFloor entity = new DoorToFloor( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // FloorId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userType
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // floorV
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // floorR
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // isFront
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // dataId
            cursor.isNull(offset + 6) ? null : contractNoConverter.convertToEntityProperty(cursor.getString(offset + 6)) // contractNo
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DoorToFloor entity, int offset) {
        // Overwrites every field of an existing instance in place, as when refreshing an entity,
        // using the same offsets as the constructing overload.
        entity.setFloorId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserType(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFloorV(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFloorR(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setIsFront(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDataId(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setContractNo(cursor.isNull(offset + 6) ? null : contractNoConverter.convertToEntityProperty(cursor.getString(offset + 6)));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(DoorToFloor entity, long rowId) {
        // Because _id aliases the rowid, an entity inserted with a null FloorId that lands as row
        // 42 then reads FloorId 42 and can be updated or deleted by key.
        entity.setFloorId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(DoorToFloor entity) {
        if(entity != null) {
            return entity.getFloorId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DoorToFloor entity) {
        // An entity counts as keyed once FloorId is set, either by the caller or by
        // updateKeyAfterInsert.
        return entity.getFloorId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "frontAuthFloor" to-many relationship of QRCodeInfo. */
    public List<DoorToFloor> _queryQRCodeInfo_FrontAuthFloor(Long dataId) {
        // Locking on the DAO makes the lazy build happen once even when several threads call at
        // the same time.
        synchronized (this) {
            if (qRCodeInfo_FrontAuthFloorQuery == null) {
                QueryBuilder<DoorToFloor> queryBuilder = queryBuilder();
                // eq(null) only reserves parameter slot 0 in the built query; the real id is set
                // on each call below.
                queryBuilder.where(Properties.DataId.eq(null));
                qRCodeInfo_FrontAuthFloorQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives a query instance owned by the calling thread, so setting its
        // parameter does not disturb other threads using the same cached query.
        Query<DoorToFloor> query = qRCodeInfo_FrontAuthFloorQuery.forCurrentThread();
        query.setParameter(0, dataId);
        // Runs the query and returns every row whose DATA_ID equals the bound dataId, as a new
        // list.
        return query.list();
    }

    /** Internal query to resolve the "backAuthFloor" to-many relationship of QRCodeInfo. */
    public List<DoorToFloor> _queryQRCodeInfo_BackAuthFloor(Long dataId) {
        // Same lazy, per-thread pattern as the method above, with its own cached field, so each
        // relationship keeps a separate compiled query.
        synchronized (this) {
            if (qRCodeInfo_BackAuthFloorQuery == null) {
                QueryBuilder<DoorToFloor> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.DataId.eq(null));
                qRCodeInfo_BackAuthFloorQuery = queryBuilder.build();
            }
        }
        Query<DoorToFloor> query = qRCodeInfo_BackAuthFloorQuery.forCurrentThread();
        query.setParameter(0, dataId);
        return query.list();
    }

    /** Internal query to resolve the "frontDoorToFloors" to-many relationship of CardAuth. */
    public List<DoorToFloor> _queryCardAuth_FrontDoorToFloors(Long dataId) {
        // Same pattern again, cached in the CardAuth front-floors field.
        synchronized (this) {
            if (cardAuth_FrontDoorToFloorsQuery == null) {
                QueryBuilder<DoorToFloor> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.DataId.eq(null));
                cardAuth_FrontDoorToFloorsQuery = queryBuilder.build();
            }
        }
        Query<DoorToFloor> query = cardAuth_FrontDoorToFloorsQuery.forCurrentThread();
        query.setParameter(0, dataId);
        return query.list();
    }

    /** Internal query to resolve the "backDoorToFloors" to-many relationship of CardAuth. */
    public List<DoorToFloor> _queryCardAuth_BackDoorToFloors(Long dataId) {
        // Same pattern, cached in the CardAuth back-floors field.
        synchronized (this) {
            if (cardAuth_BackDoorToFloorsQuery == null) {
                QueryBuilder<DoorToFloor> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.DataId.eq(null));
                cardAuth_BackDoorToFloorsQuery = queryBuilder.build();
            }
        }
        Query<DoorToFloor> query = cardAuth_BackDoorToFloorsQuery.forCurrentThread();
        query.setParameter(0, dataId);
        return query.list();
    }

}
