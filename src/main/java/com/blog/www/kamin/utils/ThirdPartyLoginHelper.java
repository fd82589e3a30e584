/*
 * Wraps one ShareSDK platform, looked up by name in the constructor, for third-party login.
 * getPlatformInfo attaches the listener passed to the constructor and asks the platform for user
 * info, so results arrive through that listener's callbacks. getIsValid reports whether the
 * platform's authorization is valid.
 */
package com.blog.www.kamin.utils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

/**
 * 用来简化第三方登录
 */
public class ThirdPartyLoginHelper {

    Platform xPlatform;

    private PlatformActionListener platformActionListener;

    public ThirdPartyLoginHelper(PlatformActionListener platformActionListener, String xPlatformName) {
        this.platformActionListener = platformActionListener;
        xPlatform = ShareSDK.getPlatform(xPlatformName);
    }

    public void getPlatformInfo() {
        // The listener is attached before showUser so the callbacks for this request reach it.
        xPlatform.setPlatformActionListener(platformActionListener);
        xPlatform.showUser(null);
    }

    public boolean getIsValid() {
        return xPlatform.isAuthValid();
    }
}
