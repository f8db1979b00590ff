// Stand-in for Umeng share's ShareAction (com.umeng.umsdk:share-core, not on Maven Central). Umeng's
// service and the WeChat SDK are not rebuilt here: share() puts the image in the media store and opens
// Android's ACTION_SEND chooser with it, limited to the platform's app when that app is installed.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class ShareAction {

    private final Activity mActivity;
    private UMImage mImage;
    private SHARE_MEDIA mPlatform;

    public ShareAction(Activity activity) {
        mActivity = activity;
    }

    public ShareAction withMedia(UMImage image) {
        mImage = image;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        mPlatform = platform;
        return this;
    }

    public void share() {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("image/*");
        if (mImage != null) {
            String uri = MediaStore.Images.Media.insertImage(mActivity.getContentResolver(),
                    mImage.asBitmap(), "share", null);
            if (uri != null) {
                send.putExtra(Intent.EXTRA_STREAM, Uri.parse(uri));
                send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
        }
        if (mPlatform != null) {
            send.setPackage(mPlatform.getPackageName());
            if (send.resolveActivity(mActivity.getPackageManager()) == null) {
                send.setPackage(null);
            }
        }
        mActivity.startActivity(Intent.createChooser(send, null));
    }
}
