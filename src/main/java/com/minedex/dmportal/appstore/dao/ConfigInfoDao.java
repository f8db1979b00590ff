/*
 * Maps ConfigInfo objects to the three-column CONFIG_INFO table for greenDAO, keyed by a
 * caller-supplied String id rather than a database-generated row id. createTable and dropTable
 * manage the table, and the bindValues overloads write id, openMode and remindMode as parameters 1
 * to 3. The readEntity methods read the same three values back from cursor columns offset to
 * offset + 2.
 */
package com.minedex.dmportal.appstore.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.minedex.dmportal.appstore.bean.ConfigInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CONFIG_INFO".
*/
public class ConfigInfoDao extends AbstractDao<ConfigInfo, String> {

    public static final String TABLENAME = "CONFIG_INFO";

    /**
     * Properties of entity ConfigInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The key is text held in the ID column, so unlike the _id column of CARD_AUTH it is not
         * an alias for the SQLite rowid and is never generated.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property OpenMode = new Property(1, int.class, "openMode", false, "OPEN_MODE");
        public final static Property RemindMode = new Property(2, int.class, "remindMode", false, "REMIND_MODE");
    }

    public ConfigInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ID is NOT NULL as well as the primary key. Both mode columns are NOT NULL to match their
        // int properties.
        db.execSQL("CREATE TABLE " + constraint + "\"CONFIG_INFO\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"OPEN_MODE\" INTEGER NOT NULL ," + // 1: openMode
                "\"REMIND_MODE\" INTEGER NOT NULL );"); // 2: remindMode
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CONFIG_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ConfigInfo entity) {
        stmt.clearBindings();
 
        String id = entity.getId();
        // If id is null, parameter 1 stays NULL and an insert fails on the NOT NULL constraint, so
        // callers must set the id before inserting.
        if (id != null) {
            stmt.bindString(1, id);
        }
        // Both modes are primitive ints and are always bound as longs, so neither column is ever
        // left NULL.
        stmt.bindLong(2, entity.getOpenMode());
        stmt.bindLong(3, entity.getRemindMode());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ConfigInfo entity) {
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
        stmt.bindLong(2, entity.getOpenMode());
        stmt.bindLong(3, entity.getRemindMode());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public ConfigInfo readEntity(Cursor cursor, int offset) {
        ConfigInfo entity = new ConfigInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.getInt(offset + 1), // openMode
            cursor.getInt(offset + 2) // remindMode
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ConfigInfo entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setOpenMode(cursor.getInt(offset + 1));
        entity.setRemindMode(cursor.getInt(offset + 2));
     }
    
    /**
     * The rowId that SQLite returns is ignored because the key is the id the entity already
     * carried. An entity saved with id "a" keeps key "a" whatever its rowid is.
     */
    @Override
    protected final String updateKeyAfterInsert(ConfigInfo entity, long rowId) {
        return entity.getId();
    }
    
    @Override
    public String getKey(ConfigInfo entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ConfigInfo entity) {
        // Requires a non-null entity, unlike getKey. Returns true once an id has been assigned.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
