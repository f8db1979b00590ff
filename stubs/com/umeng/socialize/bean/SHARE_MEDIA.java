// Stand-in for Umeng share's bean.SHARE_MEDIA (com.umeng.umsdk:share-core, not on Maven Central): the
// share targets, each with the package of the app that receives it.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN("com.tencent.mm");

    private final String mPackageName;

    SHARE_MEDIA(String packageName) {
        mPackageName = packageName;
    }

    public String getPackageName() {
        return mPackageName;
    }
}
