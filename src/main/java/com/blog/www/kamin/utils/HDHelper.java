/*
 * A lazily created shared holder for one ShareSDK PlatformDb, so one part of the app can store it
 * and another can read it later. getPlatformDb returns null until setPlatformDb has been called.
 */
package com.blog.www.kamin.utils;

import cn.sharesdk.framework.PlatformDb;

public class HDHelper {

    PlatformDb platformDb;
    public static HDHelper hdHelper;

    public static HDHelper getHdHelper() {
        if (hdHelper == null) hdHelper = new HDHelper();

        return hdHelper;
    }

    public PlatformDb getPlatformDb() {
        return platformDb;
    }

    public void setPlatformDb(PlatformDb platformDb) {
        this.platformDb = platformDb;
    }

}
