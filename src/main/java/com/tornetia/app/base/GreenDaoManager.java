/*
 * Opens tornetia.db on the first getInstance call and keeps one DaoSession that every caller
 * shares. The constructor reads MyApplication's static context, so the first call must come after
 * Application.onCreate.
 */
package com.tornetia.app.base;

import com.tornetia.app.MyApplication;
import com.tornetia.app.bean.DaoMaster;
import com.tornetia.app.bean.DaoSession;

public class GreenDaoManager {
    private static GreenDaoManager instance;
    private final DaoSession mDaoSession;

    private GreenDaoManager() {
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(MyApplication.getContext(), "tornetia.db");
        mDaoSession = new DaoMaster(helper.getWritableDb()).newSession();
    }

    public static synchronized GreenDaoManager getInstance() {
        if (instance == null) {
            instance = new GreenDaoManager();
        }
        return instance;
    }

    public DaoSession getmDaoSession() {
        return mDaoSession;
    }
}
