/*
 * Robolectric tests that drive the card-setting screens through the app: renaming a card, choosing
 * a built-in or gallery picture for it, renaming a visitor card, the demo screen's reconnect
 * interval, and the picture crop editor. Most tests follow one path. They sign in, navigate with
 * ARouter, and take the started screen with next. Then they edit views and tap back, run the
 * service the screen started, and wait for the screen to finish. Finally returnResult hands its
 * result to the screen that opened it. The card pager held statically in VisitorCodeTest is shared
 * between tests and is unregistered from the bus after each one.
 */
package com.minedex.dmportal;

import static com.minedex.dmportal.VisitorCodeTest.cardPages;
import static com.minedex.dmportal.VisitorCodeTest.loadCards;
import static com.minedex.dmportal.VisitorCodeTest.openCard;
import static com.minedex.dmportal.VisitorCodeTest.returnResult;
import static com.minedex.dmportal.VisitorCodeTest.runStartedService;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.minedex.dmportal.appstore.CardManagerActivity;
import com.minedex.dmportal.appstore.CardNameActivity;
import com.minedex.dmportal.appstore.DemoActivity;
import com.hwangjr.rxbus.SmecRxBus;
import com.minedex.dmportal.appstore.SettingActivity;
import com.minedex.dmportal.appstore.SettingFaceActivity;
import com.minedex.dmportal.appstore.bean.CardAuth;
import com.minedex.dmportal.appstore.bean.FaceDaoInfo;
import com.minedex.dmportal.appstore.dao.DaoSession;
import com.minedex.dmportal.appstore.dao.FaceDaoInfoDao;
import com.minedex.dmportal.appstore.dao.QueryVisitorCardsBeanDao;
import com.minedex.dmportal.appstore.ui.fragment.HomeAppFragment;
import com.minedex.dmportal.appstore.customViews.EditPhoView;
import com.minedex.dmportal.appstore.delete.EditFacePicActivity;
import com.minedex.dmportal.appstore.welcomeActivity.SplashActivity;
import com.minedex.dmportal.device.ble.util.TimeFilter;
import com.minedex.dmportal.main.bean.QueryVisitorCardsBean;
import com.minedex.dmportal.main.ui.MainActivity;
import com.smec.intelligent.ele.take.R;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.util.List;

/** Card settings (name, picture, visitor card name) and the screens nothing opens. */
public class CardSettingsTest extends AppTest {

    /**
     * VisitorCodeTest.cardPager is static and outlives a test, so it is unregistered from
     * SmecRxBus and cleared. Otherwise a later test would start with the old pager still
     * registered for bus events.
     */
    @After
    public void dropCardPager() {
        if (VisitorCodeTest.cardPager != null) SmecRxBus.get().unregister(VisitorCodeTest.cardPager);
        VisitorCodeTest.cardPager = null;
    }

    /**
     * The application's greenDAO session, used to check what the screens actually stored rather
     * than what they display.
     */
    private static DaoSession db() {
        return MainApplication.getInstances().getDaoSession();
    }

    /**
     * Finds the title bar's back control by its text. On these settings screens, tapping back is
     * what commits an edit.
     */
    private static View back(Activity screen) {
        return withText(screen, screen.getString(R.string.title_bar_back_core));
    }

    /**
     * A rename is saved locally as soon as back is tapped, and the card page and database change
     * at once. The screen stays open until the started service has run, and only then does the
     * manager list show the new name.
     */
    @Test
    public void cardRenameIsKeptSentAndShownOnTheCard() throws Exception {
        signIn("13700124101", "set12345");
        CardAuth card = loadCards().get(0);
        ARouter.getInstance().build("/dmportal/appstore/CardManagerActivity").navigation(app);
        CardManagerActivity manager = next(CardManagerActivity.class);
        // Lets the manager's list lay out before its row is searched by card name.
        idle();
        ((View) withText(manager.findViewById(R.id.card_manager_view), "滨江科技大厦").getParent()).performClick();
        SettingActivity settings = next(SettingActivity.class);
        EditText name = settings.findViewById(R.id.card_name_edit);
        assertEquals("滨江科技大厦", name.getText().toString());
        name.setText("我的公司");
        // Saving happens on back. Both the card page and the stored CardAuth already hold the new
        // name before any service has run.
        back(settings).performClick();
        idle();
        assertEquals("我的公司", ((TextView) cardPages.get(0).findViewById(R.id.text_card_unit)).getText().toString());
        assertEquals("我的公司", db().getCardAuthDao().load(card.getDataId()).getCardName());
        // The screen must still be open here; it finishes only after the service it started has
        // run.
        assertFalse(settings.isFinishing());
        runStartedService();
        waitFor("saved", settings::isFinishing);
        // Hands the settings screen's result back to the manager, which then lists the renamed
        // card.
        returnResult(manager, settings);
        withText(manager.findViewById(R.id.card_manager_view), "我的公司");
        assertEquals("我的公司", loadCards().get(0).getCardName());

        // A name the cloud refuses (empty): its word is shown and the screen closes.
        settings = openCard("/dmportal/appstore/SettingActivity", card, SettingActivity.class);
        ((EditText) settings.findViewById(R.id.card_name_edit)).setText("");
        // An empty name is still sent. The cloud refuses it, and the screen closes with
        // service_error_tip as its toast.
        back(settings).performClick();
        runStartedService();
        waitFor("refused", settings::isFinishing);
        assertEquals(settings.getString(R.string.service_error_tip), toast());

        // Offline: the new name is dropped with a word, the screen closes, nothing is sent or kept.
        offline(true);
        // The name stored earlier stays in the database, because the offline rename below must not
        // touch it.
        settings = openCard("/dmportal/appstore/SettingActivity", loadCards().get(0), SettingActivity.class);
        ((EditText) settings.findViewById(R.id.card_name_edit)).setText("别的名字");
        back(settings).performClick();
        assertEquals(settings.getString(R.string.net_tip), toast());
        assertTrue(settings.isFinishing());
        // No service was started, so nothing was sent.
        assertNull(shadowOf(app).getNextStartedService());
        // The stored name is still the one saved online.
        assertEquals("我的公司", db().getCardAuthDao().load(card.getDataId()).getCardName());
    }

    /**
     * Picture rows stored for one card's unique id. The built-in pictures are stored under
     * "SystemCard".
     */
    private static List<FaceDaoInfo> faces(String cardUniqueId) {
        return db().getFaceDaoInfoDao().queryBuilder().where(FaceDaoInfoDao.Properties.CardUniqueId.eq(cardUniqueId)).list();
    }

    /**
     * Taps the card's icon row and waits for the picture screen to settle, so its grid is laid out
     * before a test reads it.
     */
    private static SettingFaceActivity openFaces(SettingActivity settings) {
        settings.findViewById(R.id.card_icon_layout).performClick();
        SettingFaceActivity faces = next(SettingFaceActivity.class);
        idle();
        return faces;
    }

    /**
     * Back on the picture screen starts an upload service. It must run before the wait, or the
     * screen would never finish. The result then goes to the settings screen so it shows the
     * chosen picture.
     */
    private static void leaveFaces(SettingActivity settings, SettingFaceActivity faces) throws Exception {
        back(faces).performClick();
        runStartedService();
        waitFor("uploaded", faces::isFinishing);
        assertEquals(faces.getString(R.string.update_success), toast());
        returnResult(settings, faces);
    }

    /**
     * A built-in pick is stored as its attachment id. A gallery pick is copied to a local file,
     * stored as a picture row, uploaded, and then known to the cloud by that row's id. Offline,
     * nothing is uploaded.
     */
    @Test
    public void cardPictureFromBuiltInsOrGalleryIsKeptAndUploaded() throws Exception {
        signIn("13700124102", "set12345");
        // The built-in pictures: the launcher's DownLoadService puts them in greenDAO.
        Robolectric.buildActivity(SplashActivity.class).setup();
        runStartedService();
        // The built-in rows are written asynchronously, so the test waits until all four are
        // there.
        waitFor("built-in faces", () -> faces("SystemCard").size() == 4);
        CardAuth card = loadCards().get(0);
        SettingActivity settings = openCard("/dmportal/appstore/SettingActivity", card, SettingActivity.class);

        // A built-in picture (cell 0 adds one, then the four built-ins).
        SettingFaceActivity faces = openFaces(settings);
        GridView grid = faces.findViewById(R.id.face_view);
        // Five cells: the add cell at index 0, then the four built-ins.
        assertEquals(5, grid.getChildCount());
        // Cell 3 minus the add cell is built-in 2, stored as "card_background_2" in the assertions
        // below.
        grid.getChildAt(3).findViewById(R.id.face_img).performClick();
        leaveFaces(settings, faces);
        // The CardAuth object passed to the screen is changed in memory, as well as in the
        // database and in the cloud's list.
        assertEquals("card_background_2", card.getAttachmentId());
        assertEquals("card_background_2", db().getCardAuthDao().load(card.getDataId()).getAttachmentId());
        assertEquals("card_background_2", loadCards().get(0).getAttachmentId());

        // A gallery pick, after the storage permission: kept for the card and uploaded as a file.
        card = HomeAppFragment.userCardInfoList.get(0);
        // Opens the card from the home fragment's static list, which holds the card as updated by
        // the first pick.
        settings = openCard("/dmportal/appstore/SettingActivity", card, SettingActivity.class);
        faces = openFaces(settings);
        grid = faces.findViewById(R.id.face_view);
        // Cell 0 does not open the gallery straight away; it first asks for storage permission
        // with request code 1.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        String[] storage = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        assertEquals(1, shadowOf(faces).getLastRequestedPermission().requestCode);
        // Robolectric does not answer permission requests itself. The test grants the permission
        // and then delivers the callback by hand.
        shadowOf(app).grantPermissions(storage);
        faces.onRequestPermissionsResult(1, storage, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent pick = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // Returns a 60×40 picture file as the gallery's choice.
        shadowOf(faces).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture("photo.png", 60, 40))));
        idle();
        List<FaceDaoInfo> own = faces(card.getUniqueId());
        // Exactly one picture row now belongs to this card, and its local copy exists on disk.
        assertEquals(1, own.size());
        assertTrue(new File(own.get(0).getFaceLocalUri()).exists());
        leaveFaces(settings, faces);
        // The upload marks the row "Y".
        assertEquals("Y", db().getFaceDaoInfoDao().load(own.get(0).getFaceId()).getIsUploaded());
        CardAuth fromCloud = loadCards().get(0);
        // After upload, the cloud card points at the picture row's id and downloads from the fake
        // cloud's base URL.
        assertEquals(own.get(0).getFaceId(), fromCloud.getAttachmentId());
        assertTrue(fromCloud.getDownloadUrl().startsWith(cloud.baseUrl()));

        // Offline: a new choice is not uploaded; the screen says so and closes.
        settings = openCard("/dmportal/appstore/SettingActivity", fromCloud, SettingActivity.class);
        faces = openFaces(settings);
        // The network goes off only after the grid is loaded, so only the upload is affected.
        offline(true);
        ((GridView) faces.findViewById(R.id.face_view)).getChildAt(1).findViewById(R.id.face_img).performClick();
        back(faces).performClick();
        // The picture screen reports upload_fail_tip and closes without starting a service.
        assertEquals(faces.getString(R.string.upload_fail_tip), toast());
        assertTrue(faces.isFinishing());
        assertNull(shadowOf(app).getNextStartedService());
    }

    /**
     * Empty names are refused on the screen itself. A valid rename is written to the stored
     * visitor-card row, found by group id and region id, before the screen closes.
     */
    @Test
    public void visitorCardNameMustNotBeEmptyAndIsKeptAndSent() throws Exception {
        signIn("13700124103", "set12345");
        // Seeds the stored visitor card that the rename must find by its region id and group id.
        QueryVisitorCardsBean scanned = new QueryVisitorCardsBean();
        scanned.setRegionId("310101");
        scanned.setGroupId("20001");
        scanned.setCardName("滨江科技大厦 访客");
        db().getQueryVisitorCardsBeanDao().insertOrReplace(scanned);
        ARouter.getInstance().build("/dmportal/appstore/CardNameActivity").withString("name", "滨江科技大厦 访客")
                .withString("regionId", "310101").withString("groupId", "20001").navigation(app);
        CardNameActivity screen = next(CardNameActivity.class);
        EditText name = screen.findViewById(R.id.et_name);
        assertEquals("滨江科技大厦 访客", name.getText().toString());

        // An empty name is refused with a toast, and the screen stays open.
        name.setText("");
        back(screen).performClick();
        assertEquals("卡片名称不能为空", toast());
        assertFalse(screen.isFinishing());
        name.setText("前台访客");
        tapAgain(back(screen));
        // The stored row is renamed by the time of the second tap, before the screen finishes.
        assertEquals("前台访客", db().getQueryVisitorCardsBeanDao().queryBuilder().where(QueryVisitorCardsBeanDao.Properties
                .GroupId.eq("20001"), QueryVisitorCardsBeanDao.Properties.RegionId.eq("310101")).list().get(0).getCardName());
        waitFor("renamed", screen::isFinishing);
    }

    /**
     * The interval must be a whole number that fits an int. Refused input leaves
     * TimeFilter.connectAgain as it was.
     */
    @Test
    public void demoScreenSetsTheReconnectIntervalAndClearsTheLog() throws Exception {
        // The screen shows TimeFilter.result when it starts, so the statics are seeded before the
        // screen is built.
        TimeFilter.result = "scan 120ms\n";
        TimeFilter.connectAgain = 3000;
        DemoActivity demo = Robolectric.buildActivity(DemoActivity.class).setup().get();
        EditText interval = demo.findViewById(R.id.connect_edt);
        assertEquals("scan 120ms\n", text(demo, R.id.result_text));
        View yes = demo.findViewById(R.id.yes_text);
        // With no input, the screen asks for an interval and changes nothing.
        yes.performClick();
        assertEquals("请先输入时间间隔", toast());
        // "5s" is not a number, so it is refused and 3000 stays.
        interval.setText("5s");
        tapAgain(yes);
        assertEquals("输入有误", toast());
        assertEquals(3000, TimeFilter.connectAgain);
        interval.setText("500");
        tapAgain(yes);
        assertEquals("修改成功", toast());
        assertEquals(500, TimeFilter.connectAgain);
        // 3000000000 is above Integer.MAX_VALUE (2147483647). It is refused too, leaving 500.
        interval.setText("3000000000");
        tapAgain(yes);
        assertEquals("输入有误", toast());
        assertEquals(500, TimeFilter.connectAgain);
        // The hint shows the interval now in force.
        assertEquals("请输入间隔时间,单位ms(当前为500ms)", interval.getHint().toString());
        // Clearing empties both the static log and its view.
        demo.findViewById(R.id.record_text).performClick();
        assertEquals("", TimeFilter.result);
        assertEquals("", text(demo, R.id.result_text));
        // Start closes the screen with RESULT_OK.
        demo.findViewById(R.id.start_text).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(demo).getResultCode());
        assertTrue(demo.isFinishing());
    }

    /**
     * Copies the view's 3×3 image matrix into nine floats, read by index with constants such as
     * Matrix.MTRANS_X and Matrix.MSCALE_X.
     */
    private static float[] matrix(EditPhoView photo) {
        float[] values = new float[9];
        photo.getImageMatrix().getValues(values);
        return values;
    }

    /** A touch event with a pointer at each (x, y) given. */
    private static MotionEvent touch(int action, float... xy) {
        // Pairs are read from xy, and an odd last value is ignored. For example, (100, 100, 200,
        // 100) gives pointer 0 at (100, 100) and pointer 1 at (200, 100).
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] pointers = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            pointers[i] = new MotionEvent.PointerProperties();
            pointers[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // Times, meta and button state, device, edge flags, source and flags are all 0. x and y
        // precision are 1.
        return MotionEvent.obtain(0, 0, action, n, pointers, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    /**
     * The editor loads a 400×300 picture into a crop frame sized from MainActivity's picture size.
     * It pans and pinch-zooms, previews the crop, and returns the cropped file's path.
     */
    @Test
    public void editFacePicturePansZoomsPreviewsAndReturnsTheCrop() throws Exception {
        // The crop frame is the card picture's size, which the main screen's card page measures.
        MainActivity.picWidth = 160;
        MainActivity.picHeight = 100;
        ARouter.getInstance().build("/dmportal/appstore/EditFacePicActivity")
                .withString("imagePath", picture("face.png", 400, 300).getPath()).navigation(app);
        EditFacePicActivity edit = next(EditFacePicActivity.class);
        idle();
        EditPhoView photo = edit.findViewById(R.id.edit_pic_img);
        // The picture must be loaded before touches can move it.
        assertTrue(photo.getDrawable() != null);

        // One finger pans the picture; two pinched apart to twice their distance zoom it twice.
        float[] start = matrix(photo);
        // A one-finger drag from (100, 100) to (130, 110) moves the translation by exactly (30,
        // 10).
        photo.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 100));
        photo.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 130, 110));
        photo.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 130, 110));
        float[] moved = matrix(photo);
        assertEquals(30, moved[Matrix.MTRANS_X] - start[Matrix.MTRANS_X], 0.01);
        assertEquals(10, moved[Matrix.MTRANS_Y] - start[Matrix.MTRANS_Y], 0.01);
        photo.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 100));
        // Second pointer down at index 1, 50 apart from the first. The pointer index is encoded
        // into the action above ACTION_POINTER_INDEX_SHIFT.
        photo.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 100, 100, 150, 100));
        // The pointers move to 100 apart, a ratio of 100 / 50 = 2, so the x scale doubles.
        photo.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 100, 100, 200, 100));
        assertEquals(2 * moved[Matrix.MSCALE_X], matrix(photo)[Matrix.MSCALE_X], 0.01);

        // Preview shows the cropped result in place of the editor, and cancel brings the editor
        // back.
        edit.findViewById(R.id.pre_show).performClick();
        idle();
        assertEquals(View.VISIBLE, edit.findViewById(R.id.result_img).getVisibility());
        assertEquals(View.GONE, photo.getVisibility());
        edit.findViewById(R.id.cancel_show).performClick();
        assertEquals(View.VISIBLE, photo.getVisibility());
        idle();

        withText(edit, edit.getString(R.string.complete)).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        Bitmap crop = BitmapFactory.decodeFile(shadowOf(edit).getResultIntent().getStringExtra("imagePath"));
        // With a 160×100 frame, the crop is (160 − 12) / 2 = 74 wide and (100 − 12) / 2 = 44 high.
        assertEquals((160 - 12) / 2, crop.getWidth());
        assertEquals((100 - 12) / 2, crop.getHeight());
    }
}
