/*
 * Checks the Mine page and logging out. minePage prepares an account in the test cloud with a
 * display name and an avatar, signs it in, opens the main screen into the main field and switches
 * to the Mine tab. The tests then click the page's rows, or log out through settings. main is set
 * only by minePage and is used afterwards, so each test calls minePage first.
 */
package com.minedex.dmportal;

import static com.minedex.dmportal.MainScreenTest.PWD;
import static com.minedex.dmportal.MainScreenTest.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hwangjr.rxbus.RxBus;
import com.minedex.dmportal.main.ui.LoginActivity;
import com.minedex.dmportal.main.ui.MainActivity;
import com.minedex.dmportal.main.ui.fragment.MyFragment;
import com.minedex.dmportal.main.usercenter.UserSettingActivity;
import com.minedex.dmportal.main.util.SharedPreferencesUtil;
import com.minedex.dmportal.main.view.EditDeleteText;
import com.smec.intelligent.ele.take.R;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

/** The Mine page (MyFragment) and logging out. */
public class MineTest extends AppTest {

    /**
     * Controller of the main screen that minePage opened; the logout test drives its lifecycle
     * through it with newIntent and close.
     */
    private ActivityController<MainActivity> main;

    /** The Mine page's views, the user's name and picture having been given to the cloud. */
    private View minePage(String phone) throws Exception {
        signUp(phone, PWD);
        // No cloud-dispatch page: its 2 s poll would keep running with the token logging out clears.
        cloud.withoutCards(phone);
        // Sets the display name through the cloud API before sign-in, so the user-info load after
        // sign-in returns it.
        post("updatePersonInfo", "{\"userCode\":\"" + phone + "\",\"userName\":\"王小明\"}");
        // The avatar goes to the user the cloud saw last.
        byte[] png = Files.readAllBytes(new File("src/main/res/drawable/back.png").toPath());
        // Uploads a PNG from the app's own resources as a multipart form field named file; the
        // response is closed without being read.
        new OkHttpClient().newCall(new Request.Builder().url(cloud.baseUrl() + "updateAvatar").post(new MultipartBody.Builder()
                .setType(MultipartBody.FORM).addFormDataPart("file", "head.png", RequestBody.create(null, png)).build())
                .build()).execute().close();
        signIn(phone, PWD);
        main = openMain(phone);
        // The stored user name changing to the name set above shows that the user-info load has
        // finished.
        waitFor("user information", () -> "王小明".equals(SharedPreferencesUtil.getInstance().getUserName()));
        // Tab 2 shows the Mine page, whose root view is returned.
        tab(main.get(), 2);
        return page(main.get(), MyFragment.class).getView();
    }

    /** A row's click (throttled 600 ms per row) and the screen it opens. */
    private String open(View mine, int row) {
        // getNextStartedActivity takes the started intent off the shadow's record, so each call
        // sees only the screen its own row opened.
        mine.findViewById(row).performClick();
        idle();
        return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void minePageShowsTheUserAndOpensTheUserCentre() throws Exception {
        View mine = minePage("13800000021");
        TextView name = mine.findViewById(R.id.name_fragment_my);
        waitFor("name", () -> "王小明".equals(name.getText().toString()));
        ImageView head = mine.findViewById(R.id.head_fragment_my);
        // The head image counts as loaded once its drawable no longer comes from the default head
        // resource.
        waitFor("picture", () -> shadowOf(head.getDrawable()).getCreatedFromResId() != R.drawable.ic_head);

        // Every click is on a different row, so the 600 ms per-row throttle lets each one through.
        assertEquals("com.minedex.dmportal.main.usercenter.UserInformationActivity", open(mine, R.id.main_fragment_my));
        assertEquals("com.minedex.dmportal.appstore.CardManagerActivity", open(mine, R.id.card_mng_fragment_my));
        assertEquals("com.minedex.dmportal.main.usercenter.GroupManageActivity", open(mine, R.id.group_mng_fragment_my));
        assertEquals("com.minedex.dmportal.main.usercenter.FeedbackActivity", open(mine, R.id.feedback_fragment_my));
        assertEquals(UserSettingActivity.class.getName(), open(mine, R.id.setting_fragment_my));
        assertEquals("com.minedex.dmportal.main.ui.AccountCancellationActivity", open(mine, R.id.setting_cancellation_my));
    }

    @Test
    public void logOutFromSettingsClearsTheUserAndOpensLogin() throws Exception {
        View mine = minePage("13800000022");
        mine.findViewById(R.id.setting_fragment_my).performClick();
        idle();
        UserSettingActivity settings = next(UserSettingActivity.class);
        // Logout asks for confirmation; the positive button of the latest dialog confirms it.
        settings.findViewById(R.id.logout_att_us).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(settings.isFinishing());
        // MainActivity is singleTask: the logout intent reaches the running screen.
        main.newIntent(started(MainActivity.class));
        LoginActivity login = next(LoginActivity.class);
        idle();
        // After the intent, the main screen finishes, the login screen shows the account's phone,
        // and both the token and the user name are empty.
        assertTrue(main.get().isFinishing());
        assertEquals("13800000022", ((EditDeleteText) login.findViewById(R.id.tel_edit_att_login)).getText());
        assertEquals("", SharedPreferencesUtil.getInstance().getToken());
        assertEquals("", SharedPreferencesUtil.getInstance().getUserName());
        // The main screen, once gone, is no longer on the bus it registered on.
        close(main);
        // The bus throws IllegalArgumentException when asked to unregister an object that has no
        // registration, so the throw shows that closing the screen already unregistered it.
        assertThrows(IllegalArgumentException.class, () -> RxBus.get().unregister(main.get()));
    }
}
