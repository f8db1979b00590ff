/*
 * Ties the six table DAOs to one schema version. It creates or drops all six tables, registers
 * each DAO class into a shared configuration map, and opens sessions over that map. OpenHelper
 * passes SCHEMA_VERSION 3 to the platform open helper, which calls onCreate for a new database and
 * onUpgrade when the stored version is older. DevOpenHelper answers an upgrade by dropping and
 * recreating every table, so all stored rows are lost.
 */
package com.minedex.dmportal.appstore.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of the DAOs, schema version 3.
 */
public class DaoMaster extends AbstractDaoMaster {
    public static final int SCHEMA_VERSION = 3;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        QRCodeInfoDao.createTable(db, ifNotExists);
        CardAuthDao.createTable(db, ifNotExists);
        ConfigInfoDao.createTable(db, ifNotExists);
        DoorToFloorDao.createTable(db, ifNotExists);
        FaceDaoInfoDao.createTable(db, ifNotExists);
        QueryVisitorCardsBeanDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        QRCodeInfoDao.dropTable(db, ifExists);
        CardAuthDao.dropTable(db, ifExists);
        ConfigInfoDao.dropTable(db, ifExists);
        DoorToFloorDao.dropTable(db, ifExists);
        FaceDaoInfoDao.dropTable(db, ifExists);
        QueryVisitorCardsBeanDao.dropTable(db, ifExists);
    }
    
    /** Drops and recreates all tables on upgrade. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // ifExists is true so that a table missing from the old schema does not abort the
            // drop. onCreate then rebuilds every table with the current definitions.
            dropAllTables(db, true);
            onCreate(db);
        }
    }
    
    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)}.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // ifNotExists is false because onCreate runs either for a fresh database or right
            // after dropAllTables, so none of the tables exist yet.
            createAllTables(db, false);
        }
    }
    
    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }
    
    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Each registration builds that DAO's configuration into daoConfigMap, which every session
        // created below receives.
        registerDaoClass(QRCodeInfoDao.class);
        registerDaoClass(CardAuthDao.class);
        registerDaoClass(ConfigInfoDao.class);
        registerDaoClass(DoorToFloorDao.class);
        registerDaoClass(FaceDaoInfoDao.class);
        registerDaoClass(QueryVisitorCardsBeanDao.class);
    }
    
    public DaoSession newSession() {
        // The default session uses IdentityScopeType.Session, so entities loaded through it are
        // cached per session. The overload below lets callers choose another scope.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
}
