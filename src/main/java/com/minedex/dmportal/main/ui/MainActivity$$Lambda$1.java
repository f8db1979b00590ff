/*
 * Adapts SophixStubApplication's message listener to MainActivity, forwarding each message string
 * given to handle to one of the activity's methods.
 */
package com.minedex.dmportal.main.ui;

import com.minedex.dmportal.SophixStubApplication;

final /* synthetic */ class MainActivity$$Lambda$1 implements SophixStubApplication.MsgDisplayListener {
  private final MainActivity activity;

  MainActivity$$Lambda$1(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void handle(String str) {
    this.activity.lambda$showSophixStatus$25$MainActivity(str);
  }
}
