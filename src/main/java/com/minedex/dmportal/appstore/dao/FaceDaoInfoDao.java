/*
 * Maps FaceDaoInfo entities to the FACE_DAO_INFO table for greenDAO, keyed by a text FACE_ID that
 * the caller supplies rather than by SQLite's row id. It creates and drops the table, binds the
 * five string fields to statements by position and reads them back from cursor rows in the same
 * order. No relations hang off this entity, so no session is attached beyond what the superclass
 * does.
 */
package com.minedex.dmportal.appstore.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.minedex.dmportal.appstore.bean.FaceDaoInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "FACE_DAO_INFO".
*/
public class FaceDaoInfoDao extends AbstractDao<FaceDaoInfo, String> {

    /**
     * greenDAO's DaoConfig reads this static field by reflection to name the table in its
     * generated SQL.
     */
    public static final String TABLENAME = "FACE_DAO_INFO";

    /**
     * Properties of entity FaceDaoInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 4 fix the CREATE column order, the bind index (ordinal plus one) and the
         * cursor offset; FaceId is the primary key.
         */
        public final static Property FaceId = new Property(0, String.class, "faceId", true, "FACE_ID");
        public final static Property CardUniqueId = new Property(1, String.class, "cardUniqueId", false, "CARD_UNIQUE_ID");
        public final static Property FaceLocalUri = new Property(2, String.class, "faceLocalUri", false, "FACE_LOCAL_URI");
        public final static Property FaceOder = new Property(3, String.class, "faceOder", false, "FACE_ODER");
        public final static Property IsUploaded = new Property(4, String.class, "isUploaded", false, "IS_UPLOADED");
    }


    /**
     * No session field is kept, since no relation query or entity attachment here needs one.
     */
    public FaceDaoInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS is added only when asked, so a caller can rerun creation on an existing
        // database without an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"FACE_DAO_INFO\" (" + //
                "\"FACE_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: faceId
                "\"CARD_UNIQUE_ID\" TEXT," + // 1: cardUniqueId
                "\"FACE_LOCAL_URI\" TEXT," + // 2: faceLocalUri
                "\"FACE_ODER\" TEXT," + // 3: faceOder
                "\"IS_UPLOADED\" TEXT);"); // 4: isUploaded
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FACE_DAO_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FaceDaoInfo entity) {
        // Clearing stops a value bound for a previous entity from surviving in the reused
        // statement when a field of this entity is null.
        stmt.clearBindings();
 
        String faceId = entity.getFaceId();
        if (faceId != null) {
            // Positions are 1-based: faceId at 1 through isUploaded at 5.
            stmt.bindString(1, faceId);
        }
 
        String cardUniqueId = entity.getCardUniqueId();
        if (cardUniqueId != null) {
            stmt.bindString(2, cardUniqueId);
        }
 
        String faceLocalUri = entity.getFaceLocalUri();
        if (faceLocalUri != null) {
            stmt.bindString(3, faceLocalUri);
        }
 
        String faceOder = entity.getFaceOder();
        if (faceOder != null) {
            stmt.bindString(4, faceOder);
        }
 
        String isUploaded = entity.getIsUploaded();
        if (isUploaded != null) {
            stmt.bindString(5, isUploaded);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, FaceDaoInfo entity) {
        stmt.clearBindings();
 
        String faceId = entity.getFaceId();
        if (faceId != null) {
            stmt.bindString(1, faceId);
        }
 
        String cardUniqueId = entity.getCardUniqueId();
        if (cardUniqueId != null) {
            stmt.bindString(2, cardUniqueId);
        }
 
        String faceLocalUri = entity.getFaceLocalUri();
        if (faceLocalUri != null) {
            stmt.bindString(3, faceLocalUri);
        }
 
        String faceOder = entity.getFaceOder();
        if (faceOder != null) {
            stmt.bindString(4, faceOder);
        }
 
        String isUploaded = entity.getIsUploaded();
        if (isUploaded != null) {
            stmt.bindString(5, isUploaded);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns in the row, read as text.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public FaceDaoInfo readEntity(Cursor cursor, int offset) {
        // Each column is read null-aware, so a NULL IS_UPLOADED gives a null field rather than an
        // empty string.
        FaceDaoInfo entity = new FaceDaoInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // faceId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // cardUniqueId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // faceLocalUri
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // faceOder
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // isUploaded
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, FaceDaoInfo entity, int offset) {
        // Refills an existing instance in place, using the same column offsets as the constructing
        // overload.
        entity.setFaceId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setCardUniqueId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFaceLocalUri(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFaceOder(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setIsUploaded(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    @Override
    protected final String updateKeyAfterInsert(FaceDaoInfo entity, long rowId) {
        // The SQLite row id is ignored because the key is the faceId text the caller set, so the
        // key after insert is the value that was bound.
        return entity.getFaceId();
    }
    
    @Override
    public String getKey(FaceDaoInfo entity) {
        if(entity != null) {
            return entity.getFaceId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(FaceDaoInfo entity) {
        // True once faceId is set, which has to happen before insert because the key column is NOT
        // NULL.
        return entity.getFaceId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
