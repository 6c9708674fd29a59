/*
 * Maps SaveTestScoreData to the SAVE_TEST_SCORE_DATA SQLite table through greenDAO's AbstractDao,
 * which calls these overrides. Column order is fixed as _id, ISRIGHT, SHITIID, OPTIONVAL.
 * Properties numbers them 0 to 3, the bind methods use 1 to 4, and the read methods use offset
 * plus 0 to 3, so all three must change together. Writes bind each non-null field, reads either
 * build a new entity or refill an existing one, and an insert writes the new row id back into the
 * entity.
 */
package com.tornetia.app.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class SaveTestScoreDataDao extends AbstractDao<SaveTestScoreData, Long> {

    public static final String TABLENAME = "SAVE_TEST_SCORE_DATA";

    /**
     * Properties of entity SaveTestScoreData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The true flag marks this as the primary key, and "_id" is the column name used in SQL,
         * unlike the field name "id".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Isright = new Property(1, String.class, "isright", false, "ISRIGHT");
        public final static Property Shitiid = new Property(2, String.class, "shitiid", false, "SHITIID");
        public final static Property Optionval = new Property(3, String.class, "optionval", false, "OPTIONVAL");
    }


    public SaveTestScoreDataDao(DaoConfig config) {
        super(config);
    }
    
    public SaveTestScoreDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // In SQLite an INTEGER PRIMARY KEY column is the rowid, so inserting with a null id lets
        // the database choose it, and updateKeyAfterInsert then stores that value back.
        db.execSQL("CREATE TABLE " + constraint + "\"SAVE_TEST_SCORE_DATA\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"ISRIGHT\" TEXT," + // 1: isright
                "\"SHITIID\" TEXT," + // 2: shitiid
                "\"OPTIONVAL\" TEXT);"); // 3: optionval
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SAVE_TEST_SCORE_DATA\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SaveTestScoreData entity) {
        // Null fields are skipped below, which leaves their slots unbound so they are written as
        // NULL; clearing first keeps a reused statement from carrying the previous entity's value
        // into such a slot.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String isright = entity.getIsright();
        if (isright != null) {
            stmt.bindString(2, isright);
        }
 
        String shitiid = entity.getShitiid();
        if (shitiid != null) {
            stmt.bindString(3, shitiid);
        }
 
        String optionval = entity.getOptionval();
        if (optionval != null) {
            stmt.bindString(4, optionval);
        }
    }

    /**
     * Repeats the binding above for Android's SQLiteStatement, so the two overloads must stay
     * identical.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SaveTestScoreData entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String isright = entity.getIsright();
        if (isright != null) {
            stmt.bindString(2, isright);
        }
 
        String shitiid = entity.getShitiid();
        if (shitiid != null) {
            stmt.bindString(3, shitiid);
        }
 
        String optionval = entity.getOptionval();
        if (optionval != null) {
            stmt.bindString(4, optionval);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row, so the key stays at
        // offset + 0 even when other columns come first.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public SaveTestScoreData readEntity(Cursor cursor, int offset) {
        SaveTestScoreData entity = new SaveTestScoreData( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // isright
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // shitiid
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // optionval
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, SaveTestScoreData entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setIsright(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setShitiid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setOptionval(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(SaveTestScoreData entity, long rowId) {
        // For example, an insert that receives row id 7 sets the entity's id to 7L, so a later
        // hasKey call returns true.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(SaveTestScoreData entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SaveTestScoreData entity) {
        // Calls a method on entity directly, so unlike getKey it requires a non-null argument.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Tells AbstractDao that these entities may be updated in place as well as inserted.
        return true;
    }
    
}
