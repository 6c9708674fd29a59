/*
 * Registers SaveTestScoreDataDao for schema version 1 and opens sessions that share its DAO
 * settings. DevOpenHelper creates the table for a new database; on an upgrade it drops the table
 * first, so rows stored before the upgrade are lost.
 */
package com.tornetia.app.bean;

import android.content.Context;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Creates the tables and hands out DaoSessions for the app's one DAO.
 */
public class DaoMaster extends AbstractDaoMaster {
    public static final int SCHEMA_VERSION = 1;

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(SaveTestScoreDataDao.class);
    }

    public DaoSession newSession() {
        // A Session identity scope caches the entities loaded by a session, so reading the same
        // row twice in one session gives the same object.
        return newSession(IdentityScopeType.Session);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /** Drops and recreates the tables when the schema version changes. */
    public static class DevOpenHelper extends DatabaseOpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // false asks for a plain CREATE TABLE, with no "if not exists" check.
            SaveTestScoreDataDao.createTable(db, false);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // true lets the drop go through even when the table is missing.
            SaveTestScoreDataDao.dropTable(db, true);
            onCreate(db);
        }
    }
}
