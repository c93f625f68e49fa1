/*
 * Data-access object holding one AppItem, along with the Activity and JSON mapper it inherits from
 * BaseDao.
 */
package com.ck.hideapps.dao;

import android.app.Activity;

import com.ck.hideapps.entity.AppItem;

public class AppDao extends BaseDao {
    private AppItem app;

    public AppDao(Activity context) {
        super(context);
    }

    public AppItem getApp() {
        return app;
    }

    public void setApp(AppItem app) {
        this.app = app;
    }
}
