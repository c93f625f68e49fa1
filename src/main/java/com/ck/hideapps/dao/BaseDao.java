/*
 * Base for data-access objects, holding the host Activity and a Jackson ObjectMapper for
 * subclasses.
 */
package com.ck.hideapps.dao;

import android.app.Activity;

import org.codehaus.jackson.map.ObjectMapper;

public class BaseDao {
    ObjectMapper mObjectMapper = new ObjectMapper();
    protected Activity mActivity;

    public BaseDao() {
    }

    public BaseDao(Activity context) {
        mActivity = context;
    }
}
