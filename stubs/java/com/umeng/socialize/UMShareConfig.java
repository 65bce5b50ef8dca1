/*
 * Stand-in for the Umeng share SDK (social sharing service; not served by Maven Central): the
 * share settings, kept as given.
 */
package com.umeng.socialize;

public class UMShareConfig {
    boolean needAuthOnGetUserInfo = true;
    boolean openShareEditActivity = false;
    int sinaAuthType;

    public void isNeedAuthOnGetUserInfo(boolean need) {
        needAuthOnGetUserInfo = need;
    }

    public void isOpenShareEditActivity(boolean open) {
        openShareEditActivity = open;
    }

    public void setSinaAuthType(int type) {
        sinaAuthType = type;
    }
}
