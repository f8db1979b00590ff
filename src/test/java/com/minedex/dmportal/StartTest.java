/*
 * Checks the first-run path. The launcher finishes at once and opens the welcome guide; tapping
 * the guide's last page stores first_open and returns to the launcher, which then opens login with
 * a consent dialog. Accepting that dialog stores forFirstTimeToEnter and keeps login open, while
 * refusing it finishes login. The second test presets first_open so the launcher goes straight to
 * login.
 */
package com.minedex.dmportal;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.minedex.dmportal.appstore.utils.SpUtils;
import com.minedex.dmportal.appstore.welcomeActivity.SplashActivity;
import com.minedex.dmportal.appstore.welcomeActivity.WelcomeGuideActivity;
import com.minedex.dmportal.main.ui.LoginActivity;
import com.smec.intelligent.ele.take.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The launcher, the welcome guide, and the login screen's first-run consent dialog. */
public class StartTest extends AppTest {

    @Test
    public void firstOpenShowsGuideThenLoginWithConsent() {
        assertTrue(app instanceof MainApplication);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(splash.isFinishing());
        WelcomeGuideActivity guide = next(WelcomeGuideActivity.class);

        ViewPager pager = guide.findViewById(R.id.viewpager);
        // Jumps to the third page without animation so the pager attaches it. The pager's children
        // are not kept in page order, so the loop below finds the page by its text.
        pager.setCurrentItem(2, false);
        idle();
        View last = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (guide.getString(R.string.splash_des_3)
                    .equals(((TextView) page.findViewById(R.id.splsh_text)).getText().toString())) {
                last = page;
            }
        }
        assertTrue(last.findViewById(R.id.item_layout).performClick());
        idle();
        assertTrue(guide.isFinishing());
        assertTrue(SpUtils.getBoolean(guide, "first_open"));

        // With first_open now true, the launcher opened again leads to login rather than the
        // guide.
        SplashActivity again = next(SplashActivity.class);
        LoginActivity login = next(LoginActivity.class);
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());
        consent.findViewById(R.id.ty).performClick();
        assertFalse(consent.isShowing());
        assertFalse(login.isFinishing());
        assertTrue(SpUtils.getBoolean(login, "forFirstTimeToEnter"));
    }

    @Test
    public void refusingConsentClosesTheApp() {
        SpUtils.putBoolean(app, "first_open", true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        LoginActivity login = next(LoginActivity.class);
        ShadowDialog.getLatestDialog().findViewById(R.id.bty).performClick();
        assertTrue(login.isFinishing());
        assertFalse(SpUtils.getBoolean(login, "forFirstTimeToEnter"));
    }
}
