/*
 * Walks the user-centre screens against the cloud server, checking what each screen shows and what
 * the server then holds, read back with getPersonInfo. Robolectric only records activities started
 * for a result, so each test takes the captured request Intent, gives it to open, and feeds that
 * screen's result back with receiveResult. Settings live in the static MyCongfig fields, which
 * tests set before opening a screen and reset to mimic a new process. Each test signs in with its
 * own phone number, so server records don't mix between tests.
 */
package com.minedex.dmportal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import com.luck.picture.lib.tools.PictureFileUtils;
import com.minedex.dmportal.appstore.config.MyCongfig;
import com.minedex.dmportal.appstore.service.DownLoadService;
import com.minedex.dmportal.appstore.service.SubmitQRService;
import com.minedex.dmportal.appstore.welcomeActivity.SplashActivity;
import com.minedex.dmportal.main.ui.MainActivity;
import com.minedex.dmportal.main.ui.fragment.MyFragment;
import com.minedex.dmportal.main.usercenter.AboutActivity;
import com.minedex.dmportal.main.usercenter.AddressActivity;
import com.minedex.dmportal.main.usercenter.ChangeNameActivity;
import com.minedex.dmportal.main.usercenter.ChangePswActivity;
import com.minedex.dmportal.main.usercenter.FeedbackActivity;
import com.minedex.dmportal.main.usercenter.UserInformationActivity;
import com.minedex.dmportal.main.usercenter.UserSettingActivity;
import com.minedex.dmportal.main.util.MD5Util;
import com.minedex.dmportal.main.util.SharedPreferencesUtil;
import com.minedex.dmportal.webview.WebViewActivity;
import com.smec.intelligent.ele.take.R;

import liftcloud.LiftCloudServer;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

/** The user centre's screens, each started by the Intent its row of the Mine page starts (groups: GroupTest). */
public class UserCentreTest extends AppTest {

    /**
     * Every account in this class signs in with this password, and it is also the correct old
     * password in the change-password checks.
     */
    private static final String PASSWORD = "Abcd1234!";

    /** Name, sex, address and avatar edited from the Mine page; leaving sends them and Mine shows them. */
    @Test
    public void userInformationEditedAndSentOnLeaving() throws Exception {
        signIn("13913000001", PASSWORD);
        MainActivity main = openMain("13913000001").get();
        // The Mine page is opened only after the stored user name has been filled in from the
        // server.
        waitFor("person info", () -> !SharedPreferencesUtil.getInstance().getUserName().isEmpty());
        click(mine(main).getView().findViewById(R.id.main_fragment_my));
        UserInformationActivity info = next(UserInformationActivity.class);

        click(info.findViewById(R.id.name_att_ui));
        // The captured Intent carries the request code, so passing the same Intent to
        // receiveResult reaches the matching branch of the info screen's result handling.
        Intent nameRequest = shadowOf(info).getNextStartedActivityForResult().intent;
        ChangeNameActivity name = open(ChangeNameActivity.class, nameRequest);
        idleFor(1000);
        type(name.findViewById(R.id.et_att_name), "张三");
        click(withText(name, "完成"));
        waitFor("name accepted", name::isFinishing);
        // The row is checked only after the result is delivered, because the name screen merely
        // finishes with it.
        shadowOf(info).receiveResult(nameRequest, Activity.RESULT_OK, shadowOf(name).getResultIntent());
        assertEquals("张三", rowText(info, R.id.name_att_ui));

        click(info.findViewById(R.id.sex_att_ui));
        click(withText(dialogView(), "女"));
        assertEquals("女", rowText(info, R.id.sex_att_ui));

        // The region from the 3-level picker (the shipped address file), then the detail text.
        click(info.findViewById(R.id.addr_att_ui));
        Intent addrRequest = shadowOf(info).getNextStartedActivityForResult().intent;
        AddressActivity address = open(AddressActivity.class, addrRequest);
        click(address.findViewById(R.id.address_att_addr));
        // Wheel positions 2, 1 and 2 are stored as the option string 2-1-2 and shown as the region
        // 广东省 深圳市 南山区.
        pick(2, 1, 2);
        type(address.findViewById(R.id.district_att_addr), "科技园1号");
        click(address.findViewById(R.id.topbar_right_button));
        assertEquals("2-1-2", SharedPreferencesUtil.getInstance().getuseeroption());
        shadowOf(info).receiveResult(addrRequest, Activity.RESULT_OK, shadowOf(address).getResultIntent());
        // The row joins the region and the detail text with no separator, while the server keeps
        // them apart as userAddress and userDetailAddress.
        assertEquals("广东省 深圳市 南山区科技园1号", rowText(info, R.id.addr_att_ui));

        // The system picker hands back a picture of the test's.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(info.findViewById(R.id.main_att_ui));
        click(withText(dialogView(), "从相册选择"));
        Intent gallery = shadowOf(info).getNextStartedActivityForResult().intent;
        // The gallery answers with a file Uri of a 64 by 48 picture as the result's data.
        shadowOf(info).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture("face.png", 64, 48))));
        // The upload finishes after this call returns, so the test waits for the stored user's URL
        // before asking the server.
        waitFor("avatar uploaded", () -> !SharedPreferencesUtil.getInstance().getUser().getUrl().isEmpty());
        assertFalse(person().isNull("url"));

        // Leaving the info screen is what sends the edited fields, and the Mine page then shows
        // the new name.
        click(withText(info, "返回"));
        waitFor("info sent", info::isFinishing);
        assertEquals("张三", ((TextView) mine(main).getView().findViewById(R.id.name_fragment_my)).getText().toString());
        JSONObject person = person();
        assertEquals("张三", person.getString("userName"));
        assertEquals("女", person.getString("userSex"));
        assertEquals("广东省 深圳市 南山区", person.getString("userAddress"));
        assertEquals("科技园1号", person.getString("userDetailAddress"));
    }

    /** Name rules: empty refused, unchanged sends nothing, a new name keeps the stored address as it is. */
    @Test
    public void changeNameRefusesEmptySkipsUnchangedKeepsAddress() throws Exception {
        signIn("13913000002", PASSWORD);
        // Puts an address on the server and the same values in local storage, so a rename can be
        // checked to leave the address untouched.
        post("updatePersonInfo", "{\"userCode\":\"13913000002\",\"address\":\"上海市 上海市 徐汇区\","
                + "\"userDetailAddress\":\"漕溪路2号\"}");
        SharedPreferencesUtil.getInstance().setUserName("13913000002");
        SharedPreferencesUtil.getInstance().setUserAddress("上海市 上海市 徐汇区");
        SharedPreferencesUtil.getInstance().setUserDistrict("漕溪路2号");

        // An empty name keeps the screen open and shows the null-input toast.
        assertFalse(changeName("").isFinishing());
        assertEquals(app.getString(R.string.msg_err_input_null), toast());
        // Typing the stored name again closes the screen with RESULT_CANCELED.
        ChangeNameActivity same = changeName("13913000002");
        assertTrue(same.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(same).getResultCode());

        ChangeNameActivity renamed = changeName("李四");
        waitFor("name accepted", renamed::isFinishing);
        assertEquals("李四", SharedPreferencesUtil.getInstance().getUserName());
        JSONObject person = person();
        assertEquals("李四", person.getString("userName"));
        assertEquals("上海市 上海市 徐汇区", person.getString("userAddress"));
        assertEquals("漕溪路2号", person.getString("userDetailAddress"));
    }

    /** Avatar: the permission refused, then the camera's photo uploaded. */
    @Test
    public void avatarRefusedThenFromCamera() throws Exception {
        signIn("13913000003", PASSWORD);
        Intent route = new Intent(app, UserInformationActivity.class);
        UserInformationActivity info = open(UserInformationActivity.class, route);
        click(info.findViewById(R.id.main_att_ui));
        // Without the camera and storage permissions, clicking R.id.byx in the shown dialog ends
        // with the refusal toast and no picker started.
        click(dialogView().findViewById(R.id.byx));
        assertEquals("您拒绝了相机和存储权限，将无法修改头像", toast());
        assertNull(shadowOf(info).getNextStartedActivityForResult());

        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // After the grant, a fresh screen is opened from the same Intent.
        info = open(UserInformationActivity.class, route);
        click(info.findViewById(R.id.main_att_ui));
        click(withText(dialogView(), "拍照"));
        Intent camera = shadowOf(info).getNextStartedActivityForResult().intent;
        // The camera writes its photo where EXTRA_OUTPUT points (the picker stand-in's FileProvider folder).
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The photo is copied, under the Uri's last path segment, into the picture library's cache
        // folder, which is where that Uri points.
        Files.copy(picture("photo.png", 64, 48).toPath(), new File(PictureFileUtils.getCacheDir(app), output.getLastPathSegment()).toPath());
        // The camera returns no data Intent; the screen has to use the file it asked for, and the
        // upload toast confirms it did.
        shadowOf(info).receiveResult(camera, Activity.RESULT_OK, null);
        waitFor("avatar uploaded", () -> app.getString(R.string.msg_success_upload_image).equals(toast()));
        assertFalse(person().isNull("url"));
    }

    /** Password change: strength, required fields, match and the old password checked; success logs out, the new password holds. */
    @Test
    public void changePasswordCheckedThenChangedAndLogsOut() throws Exception {
        signIn("13913000004", PASSWORD);
        UserSettingActivity settings = open(UserSettingActivity.class, new Intent(app, UserSettingActivity.class));
        click(settings.findViewById(R.id.change_psw_att_us));
        ChangePswActivity screen = next(ChangePswActivity.class);
        // Each call breaks one rule: a weak new password (even with the right old one), a missing
        // old password, a mismatched repeat, and finally a wrong old password that only the server
        // refuses, hence the wait.
        passwords(screen, PASSWORD, "abcdefg1", "abcdefg1");
        assertTrue(toast().startsWith("当前账户密码安全强度较低"));
        passwords(screen, "", "Newpass#9", "Newpass#9");
        assertEquals(app.getString(R.string.msg_pls_input_required), toast());
        passwords(screen, PASSWORD, "Newpass#9", "Newpass#8");
        assertEquals(app.getString(R.string.msg_pwd_accordance), toast());
        passwords(screen, "Wrongpass#1", "Newpass#9", "Newpass#9");
        waitFor("old password refused", () -> "原密码错误".equals(toast()));
        assertFalse(screen.isFinishing());

        passwords(screen, PASSWORD, "Newpass#9", "Newpass#9");
        waitFor("password changed", screen::isFinishing);
        // MainActivity logs out on this flag (SignInTest follows it to the login screen).
        Intent logout = started(MainActivity.class);
        // The new password is proven by a login that carries its MD5 hash, the same form the login
        // request uses.
        assertTrue(logout.getBooleanExtra(app.getString(R.string.exit_en), false));
        assertEquals("200", post("userLogin", "{\"userCode\":\"13913000004\",\"loginType\":\"mpl\",\"password\":\""
                + MD5Util.string2MD5("Newpass#9") + "\"}").getString("code"));
    }

    /** Settings: one open mode always on; modes, reminders, non-contact and strength kept, submitted, read back; About. */
    @Test
    public void settingsKeptSubmittedAndReadBack() throws Exception {
        signIn("13913000005", PASSWORD);
        // The static settings start at mode 0, reminder 1 and the non-contact flag on; these
        // values stay in MyCongfig across tests in the same JVM.
        MyCongfig.openMode = 0;
        MyCongfig.remindMode = 1;
        MyCongfig.isfeijiechu = 1;
        Intent route = new Intent(app, UserSettingActivity.class);
        UserSettingActivity settings = open(UserSettingActivity.class, route);
        // With only the manual mode on, switching it off is refused and the switch stays on.
        toggle(settings, R.id.manual_att_us);
        assertEquals(app.getString(R.string.msg_switch_banned), toast());
        assertTrue(switchOf(settings, R.id.manual_att_us).isChecked());
        // Turning another mode on turns manual off, so one open mode stays on.
        toggle(settings, R.id.shake_att_us);
        assertFalse(switchOf(settings, R.id.manual_att_us).isChecked());
        toggle(settings, R.id.vibrate_att_us);
        toggle(settings, R.id.sound_att_us);
        toggle(settings, R.id.feijiechu);
        SeekBar strength = settings.findViewById(R.id.strengthSeekBar);
        strength.setProgress(25);
        // setProgress alone doesn't call onStopTrackingTouch, so the listener is called by hand to
        // report strength 25.
        shadowOf(strength).getOnSeekBarChangeListener().onStopTrackingTouch(strength);

        click(withText(settings, "返回"));
        // Leaving returns RESULT_OK and starts SubmitQRService. Robolectric only records the
        // start, so the service is built and run here with start id 1.
        assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
        Intent submit = shadowOf(app).getNextStartedService();
        SubmitQRService service = Robolectric.buildService(SubmitQRService.class, submit).create().startCommand(0, 1).get();
        // The service stops itself once saveUserConfig has been answered.
        waitFor("saveUserConfig answered", () -> shadowOf(service).isStoppedBySelf());
        // The next start: a new process's defaults; the launcher's DownLoadService reads the stored modes back.
        MyCongfig.openMode = 0;
        MyCongfig.remindMode = 1;
        // The launcher starts DownLoadService, which is run the same way, and the modes it reads
        // back replace the defaults set just above.
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent download = shadowOf(app).getNextStartedService();
        Robolectric.buildService(DownLoadService.class, download).create().startCommand(0, 1);
        // Mode 2 and reminder 2 are the values the toggles above stored.
        waitFor("modes read back", () -> MyCongfig.openMode == 2 && MyCongfig.remindMode == 2);
        UserSettingActivity again = open(UserSettingActivity.class, route);
        assertTrue(switchOf(again, R.id.shake_att_us).isChecked());
        assertFalse(switchOf(again, R.id.vibrate_att_us).isChecked());
        assertTrue(switchOf(again, R.id.sound_att_us).isChecked());
        assertFalse(switchOf(again, R.id.feijiechu).isChecked());
        // The strength set to 25 comes back unchanged.
        assertEquals(25, ((SeekBar) again.findViewById(R.id.strengthSeekBar)).getProgress());

        click(again.findViewById(R.id.about_att_us));
        AboutActivity about = next(AboutActivity.class);
        String version = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
        // The version row is 菱菱用梯V followed by the package's versionName.
        assertEquals("菱菱用梯V" + version, ((TextView) about.findViewById(R.id.version_att_about)).getText().toString());
        int[] rows = {R.id.use_intrudure_att_about, R.id.user_protocol, R.id.user_privacy};
        String[] names = {"使用指南", "用户协议", "隐私政策"};
        // Each About row starts WebViewActivity, and the name extra tells which page it opens.
        for (int i = 0; i < rows.length; i++) {
            click(about.findViewById(rows[i]));
            assertEquals(names[i], started(WebViewActivity.class).getStringExtra("name"));
        }
    }

    /** Settings recreated by the system (e.g. on rotation) show the stored modes and no refusal toast. */
    @Test
    public void settingsRecreatedShowTheStoredModes() throws Exception {
        signIn("13913000007", PASSWORD);
        MyCongfig.openMode = 1;
        MyCongfig.remindMode = 2;
        ActivityController<UserSettingActivity> screen = Robolectric.buildActivity(UserSettingActivity.class,
                new Intent(app, UserSettingActivity.class)).setup();
        // recreate destroys the screen and builds it again, as the system does after a rotation.
        UserSettingActivity settings = screen.recreate().get();
        idle();
        // No toast here shows that the restored switches didn't trip the one-mode rule.
        assertNull(toast());
        // Mode 1 shows as the auto switch on; reminder 2 shows as sound on and vibrate off.
        assertTrue(switchOf(settings, R.id.auto_att_us).isChecked());
        assertFalse(switchOf(settings, R.id.vibrate_att_us).isChecked());
        assertTrue(switchOf(settings, R.id.sound_att_us).isChecked());
    }

    /** Feedback: refused permission closes it; empty text refused; text and up to three pictures sent, counts follow. */
    @Test
    public void feedbackWithPicturesSentAndRefusalsClose() throws Exception {
        signIn("13913000006", PASSWORD);
        Intent route = new Intent(app, FeedbackActivity.class);
        FeedbackActivity refused = open(FeedbackActivity.class, route);
        click(dialogView().findViewById(R.id.byx));
        // Refusing the permission dialog finishes the feedback screen straight away.
        assertTrue(refused.isFinishing());
        assertEquals("你拒绝了该权限,将无法使用该功能", toast());

        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        FeedbackActivity screen = open(FeedbackActivity.class, route);
        View send = screen.findViewById(R.id.topbar_right_button);
        click(send);
        assertEquals(app.getString(R.string.feedback_word_hint), toast());
        type(screen.findViewById(R.id.et_att_feedback), "按钮反应慢");
        // The counter shows the typed length against a limit of 200: five characters give 5/200.
        assertEquals("5/200", ((TextView) screen.findViewById(R.id.count_word_att_feedback)).getText().toString());

        RecyclerView pictures = screen.findViewById(R.id.recycle_view_att_feedback);
        // The tile at position 0 opens the gallery, and the result handed back carries four
        // pictures as ClipData.
        click(tile(pictures, 0).findViewById(R.id.img_view_feedback_img));
        Intent gallery = shadowOf(screen).getNextStartedActivityForResult().intent;
        ClipData clip = ClipData.newRawUri("", Uri.fromFile(picture("p1.png", 64, 48)));
        for (String name : new String[]{"p2.png", "p3.png", "p4.png"}) {
            clip.addItem(new ClipData.Item(Uri.fromFile(picture(name, 64, 48))));
        }
        Intent picked = new Intent();
        picked.setClipData(clip);
        shadowOf(screen).receiveResult(gallery, Activity.RESULT_OK, picked);
        TextView count = screen.findViewById(R.id.count_img_att_feedback);
        // Of the four picked pictures only three are kept, so the counter reads 3/3.
        assertEquals("3/3", count.getText().toString());
        // Deleting the tile at position 3 leaves two pictures, and the server later records two.
        click(tile(pictures, 3).findViewById(R.id.delete_view_feedback_img));
        assertEquals("2/3", count.getText().toString());

        click(send);
        waitFor("feedback sent", () -> app.getString(R.string.msg_successful_feedback).equals(toast()));
        assertEquals(2, lastFeedbackPictures());
        // The screen finishes after a delay once the success toast shows, so the looper is run
        // past that delay.
        idleFor(1500);
        assertTrue(screen.isFinishing());
    }

    // ------------------------------------------------------------------ helpers (GroupTest uses them too)

    /** The main screen's Mine page, once built. */
    private static MyFragment mine(MainActivity main) throws Exception {
        // The fragment's view exists only after the page is attached, so callers wait for it
        // before looking up views.
        MyFragment mine = page(main, MyFragment.class);
        waitFor("Mine page", () -> mine.getView() != null);
        return mine;
    }

    /**
     * The assertion fails if the latest dialog was already dismissed, so no lookup runs on a
     * closed window.
     */
    static View dialogView() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog.getWindow().getDecorView();
    }

    static View tile(RecyclerView list, int position) {
        // RecyclerView makes view holders only when laid out, so it is measured 1080 wide and up
        // to 1920 high and then laid out. A position outside what fits gives a null holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String rowText(Activity a, int rowId) {
        // Each row of these screens keeps its value in a content_son_item_ui child.
        return ((TextView) a.findViewById(rowId).findViewById(R.id.content_son_item_ui)).getText().toString();
    }

    /** ChangeNameActivity as the name row starts it for the stored name, the name typed and 完成 tapped. */
    private ChangeNameActivity changeName(String typed) {
        // The stored user name goes in as the userName extra, the way the name row starts the
        // screen, which lets the screen tell an unchanged name.
        ChangeNameActivity screen = open(ChangeNameActivity.class, new Intent(app, ChangeNameActivity.class)
                .putExtra("userName", SharedPreferencesUtil.getInstance().getUserName()));
        idleFor(1000);
        type(screen.findViewById(R.id.et_att_name), typed);
        click(withText(screen, "完成"));
        return screen;
    }

    private static void passwords(ChangePswActivity screen, String old, String fresh, String repeat) {
        type(screen.findViewById(R.id.origin_att_cp), old);
        type(screen.findViewById(R.id.new_att_cp), fresh);
        type(screen.findViewById(R.id.repeat_att_cp), repeat);
        // The topbar's right button submits all three fields at once.
        click(screen.findViewById(R.id.topbar_right_button));
    }

    private static Switch switchOf(Activity a, int rowId) {
        return a.findViewById(rowId).findViewById(R.id.switch_item_its);
    }

    private static void toggle(Activity a, int rowId) {
        switchOf(a, rowId).performClick();
        // Idling runs the work the switch's listener posted, before the test reads state.
        idle();
    }

    /** Turns the open picker's wheels as a finger would (each turn reported) and confirms. */
    private static void pick(int... positions) throws Exception {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        List<View> wheels = all(dialog.getWindow().getDecorView(), NumberPicker.class::isInstance);
        // The private setValueInternal, with notify set to true, calls the wheel's value-change
        // listener the way a scroll does; the public setValue does not.
        Method turn = NumberPicker.class.getDeclaredMethod("setValueInternal", int.class, boolean.class);
        turn.setAccessible(true);
        for (int i = 0; i < positions.length; i++) {
            // Wheels are taken in tree order, so the first position goes to the first wheel found.
            turn.invoke(wheels.get(i), positions[i], true);
        }
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** How many pictures came with the last feedback the cloud took. */
    @SuppressWarnings("unchecked")
    private static int lastFeedbackPictures() throws Exception {
        Field field = LiftCloudServer.class.getDeclaredField("feedbacks");
        field.setAccessible(true);
        // The list is read while holding the server object's monitor. The last entry is the newest
        // feedback, and an empty list throws.
        synchronized (cloud) {
            List<Map<String, Object>> feedbacks = (List<Map<String, Object>>) field.get(cloud);
            return (Integer) feedbacks.get(feedbacks.size() - 1).get("pictures");
        }
    }

    private JSONObject person() throws Exception {
        // The stored token names the account, and the reply's data object is the server's record
        // of that person.
        return post("getPersonInfo", "{\"token\":\"" + SharedPreferencesUtil.getInstance().getToken() + "\"}")
                .getJSONObject("data");
    }
}
