/*
 * Stand-in for the Umeng share SDK (social sharing service; not served by Maven Central): the
 * share settings, which nothing here reads.
 */
package com.umeng.socialize;

public class UMShareConfig {
    public void isNeedAuthOnGetUserInfo(boolean need) {
    }

    public void isOpenShareEditActivity(boolean open) {
    }

    public void setSinaAuthType(int type) {
    }
}
