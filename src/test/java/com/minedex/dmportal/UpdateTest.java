/*
 * Drives the app's update check against the release the cloud server advertises. The release is
 * set on the shared cloud before the screen opens and is put back to 1.6.1 after each test, so
 * later tests start from a fixed version. Dialogs are found by their text among all shown dialogs.
 * The install path is checked through the started activity and the downloaded file.
 */
package com.minedex.dmportal;

import static com.minedex.dmportal.MainScreenTest.PWD;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.content.FileProvider;
import android.view.View;

import com.minedex.dmportal.main.ui.MainActivity;
import com.minedex.dmportal.main.usercenter.AboutActivity;
import com.smec.intelligent.ele.take.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Map;

/** The update check at the main screen's start and on the About screen. */
public class UpdateTest extends AppTest {

    /** The installer's FileProvider keeps its folders from the first app of the JVM; this test's app has its own. */
    @Before
    public void forgetOtherAppsFolders() throws Exception {
        // FileProvider's private static map holds path settings per authority; clearing it makes
        // the next URI lookup read them again from this app.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    @After
    public void back() {
        // The cloud is shared by every test in the JVM, so its release is reset here rather than
        // left at what a test set.
        cloud.release("1.6.1", false);
    }

    /** The shown dialog with this text (the main screen may show the location dialog too). */
    private static Dialog dialogWith(String text) throws InterruptedException {
        // A one-element array lets the lambda hand back the dialog, since a lambda can capture
        // only effectively final locals; when several shown dialogs match, the last one wins.
        Dialog[] found = new Dialog[1];
        waitFor("dialog " + text, () -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog.isShowing() && hasText(dialog, text)) {
                    found[0] = dialog;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static boolean hasText(Dialog dialog, String text) {
        ArrayList<View> views = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches any view whose text contains the given text, ignoring case;
        // only the first match is checked for visibility.
        dialog.getWindow().getDecorView().findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
        return !views.isEmpty() && views.get(0).isShown();
    }

    @Test
    public void newerVersionAtStartOffersItsDownloadForcedWhenTheServerSaysSo() throws Exception {
        signIn("13800000031", PWD);
        cloud.release("1.7.0", true);
        ActivityController<MainActivity> main = openMain("13800000031");
        Dialog forced = dialogWith("菱菱用梯有可更新版本:V1.7.0");
        // A forced update can't be dismissed with back or an outside touch and offers no 取消
        // button.
        assertFalse(shadowOf(forced).isCancelable());
        assertFalse(hasText(forced, "取消"));
        ((android.app.AlertDialog) forced).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The positive button opens the APK's URL on the cloud with ACTION_VIEW instead of
        // downloading it inside the app.
        Intent download = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals(cloud.baseUrl() + "attachment/app-1.7.0.apk", download.getDataString());
        close(main);

        // The same release, not forced: the reopened main screen's dialog now carries 取消.
        cloud.release("1.7.0", false);
        openMain("13800000031");
        Dialog optional = dialogWith("菱菱用梯有可更新版本:V1.7.0");
        assertTrue(hasText(optional, "取消"));
    }

    @Test
    public void aboutSaysTheAppIsTheLatestOrDownloadsTheNewerVersion() throws Exception {
        signIn("13800000032", PWD);
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        about.findViewById(R.id.check_update_att_about).performClick();
        // With the release the cloud has at this point, the check ends in the latest-version toast
        // instead of a dialog.
        waitFor("latest", () -> about.getString(R.string.msg_now_is_lasted_version).equals(toast()));

        cloud.release("1.7.0", false);
        about.findViewById(R.id.check_update_att_about).performClick();
        Dialog offer = dialogWith("智能用梯 是否升级到1.7.0版本？");
        assertTrue(hasText(offer, "取消"));
        ((android.support.v7.app.AlertDialog) offer).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The About screen downloads the APK itself before starting an activity. The wait ends at
        // that start, and the file's body is the text the cloud serves for that release.
        waitFor("installer", () -> shadowOf(app).getNextStartedActivity() != null);
        File apk = new File(app.getCacheDir(), "update_app/update_1.7.0.apk");
        assertEquals("APK 1.7.0", new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8));
    }
}
