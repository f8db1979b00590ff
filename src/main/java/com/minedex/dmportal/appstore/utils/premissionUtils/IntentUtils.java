/*
 * Builds intents that open the system Settings screen or one app's details page, and starts them
 * from the context that ContextUtils supplies.
 */
package com.minedex.dmportal.appstore.utils.premissionUtils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * IntentUtils
 */
public class IntentUtils{

  private static Context getContext() {
    return ContextUtils.get();
  }

  public static Intent getSettingIntent() {
    // FLAG_ACTIVITY_NEW_TASK lets startActivity launch from a non-Activity context such as an
    // application context.
    return new Intent(Settings.ACTION_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
  }

  public static Intent getAppDetailsSettingsIntent(String pkgName) {
    return new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        .setData(Uri.parse("package:" + pkgName))
        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
  }

  public static void gotoSetting() {
    getContext().startActivity(getSettingIntent());
  }

  public static void gotoAppDetailSetting(String pkgName) {
    getContext().startActivity(getAppDetailsSettingsIntent(pkgName));
  }
}
