package com.minedex.dmportal.appstore.welcomeActivity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.minedex.dmportal.appstore.service.DownLoadService;
import com.minedex.dmportal.appstore.utils.SpUtils;
import com.minedex.dmportal.main.util.SharedPreferencesUtil;

/**
 * The launcher. On the first open it shows the welcome guide (which comes back here when done);
 * after that a signed-in user goes straight to the main screen and anyone else to the login
 * screen.
 */
@Route(path = "/dmportal/appstore/welcomeActivity/SplashActivity")
public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The built-in card faces (and the settings row) go into the database on the first open;
        // later opens fill DownLoadService.paths from them.
        startService(new Intent(this, DownLoadService.class));
        if (!SpUtils.getBoolean(this, "first_open")) {
            ARouter.getInstance()
                    .build("/dmportal/appstore/welcomeActivity/WelcomeGuideActivity")
                    .navigation(this);
        } else if (!TextUtils.isEmpty(SharedPreferencesUtil.getInstance().getToken())) {
            ARouter.getInstance()
                    .build("/dmportal/MainActivity")
                    .withString("phone", SharedPreferencesUtil.getInstance().getUserCode())
                    .navigation(this);
        } else {
            ARouter.getInstance()
                    .build("/dmportal/LoginActivity")
                    .navigation(this);
        }
        finish();
    }
}
