/*
 * Builds and holds the greenDAO data-access object for SaveTestScoreData on top of one database.
 * The constructor copies the shared config, sets its identity-scope mode, creates the DAO and
 * registers it for the entity class. clear empties the identity scope of that copy.
 */
package com.tornetia.app.bean;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Master of DAO: Knows all DAOs.
*/
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig saveTestScoreDataDaoConfig;

    private final SaveTestScoreDataDao saveTestScoreDataDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning gives this session its own config and identity scope. If the map has no entry
        // for this DAO class, get returns null and the clone call throws.
        saveTestScoreDataDaoConfig = daoConfigMap.get(SaveTestScoreDataDao.class).clone();
        saveTestScoreDataDaoConfig.initIdentityScope(type);

        saveTestScoreDataDao = new SaveTestScoreDataDao(saveTestScoreDataDaoConfig, this);

        // Registering lets the session's generic entity methods find this DAO from the entity
        // class.
        registerDao(SaveTestScoreData.class, saveTestScoreDataDao);
    }
    
    public void clear() {
        saveTestScoreDataDaoConfig.clearIdentityScope();
    }

    public SaveTestScoreDataDao getSaveTestScoreDataDao() {
        return saveTestScoreDataDao;
    }

}
