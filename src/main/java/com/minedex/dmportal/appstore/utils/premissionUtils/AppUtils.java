/*
 * Returns the running app's package name, read from the context that ContextUtils.get supplies.
 */
package com.minedex.dmportal.appstore.utils.premissionUtils;

import android.content.Context;

/**
 * AppUtils
 */
public class AppUtils{

  private static Context getContext() {
    return ContextUtils.get();
  }

  public static String getPackageName() {
    return getContext().getPackageName();
  }
}
