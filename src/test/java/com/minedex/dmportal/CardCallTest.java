/*
 * Tests the card page of MainActivity against the lift-cloud server and LiftController lifts. It
 * covers the card list and its greenDAO cache with the server up and down, and Bluetooth calls by
 * button, floor buttons and shake. It also covers the call timeout, the service binding as
 * Bluetooth goes on and off, and the BLE log. Before each test appStaticsReset clears statics an
 * earlier test set, and phoneWithBluetooth makes MainActivity's bind of EISBleService reach a
 * service created here. callScreen chains sign-in, the main screen, the card tab and the location
 * answer. Each test then makes a lift be seen, reads the type and floor it was called with, and
 * sends its answer.
 */
package com.minedex.dmportal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.os.Vibrator;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.caltanix.bluetooth_manager_lib.scan.BluetoothScanManager;
import com.minedex.dmportal.appstore.config.MyCongfig;
import com.minedex.dmportal.appstore.dao.CardAuthDao;
import com.minedex.dmportal.appstore.service.DownLoadService;
import com.minedex.dmportal.appstore.service.EISBleService;
import com.minedex.dmportal.appstore.ui.fragment.HomeAppFragment;
import com.minedex.dmportal.main.ui.BleLogActivity;
import com.minedex.dmportal.main.ui.MainActivity;
import com.minedex.dmportal.main.util.SharedPreferencesUtil;
import com.smec.intelligent.ele.take.R;
import com.vise.xsnow.http.ViseHttp;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.plugins.RxJavaPlugins;

import liftcloud.LiftController;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** The IC card list, the Bluetooth card calls (button, floor buttons, shake) and the BLE log. */
public class CardCallTest extends AppTest {
    /** The card of 江湾公寓 has floors 1, 15 (front) and 2 (back); its lifts are 2201002-002-1 and 2201002-LWN-2. */
    static final String JIANGWAN = "江湾公寓";
    /**
     * Names under which LiftController presents the two lifts of the 江湾公寓 card.
     */
    static final String JX_002 = "JX22010020021A1B2C3";
    static final String JX_LWN = "JX2201002LWN20A0B0C";

    @Before
    public void bluetoothPhone() throws Exception {
        // Runs before phoneWithBluetooth and before any screen opens, so values an earlier test
        // left, such as openMode 1 or 2 set by the tests below, are back to their defaults when
        // MainActivity starts.
        appStaticsReset();
        phoneWithBluetooth(app);
    }

    /**
     * Statics that outlive a test in this sandbox, where a phone has a new process; RxJava's io work is put on
     * the main looper too.
     */
    static void appStaticsReset() throws Exception {
        // Open mode 0 is the one in which a shake starts nothing; the tests that need modes 1 or 2
        // set them after this reset.
        MyCongfig.openMode = 0;
        MyCongfig.remindMode = 1;
        MyCongfig.isfeijiechu = 1;
        MainActivity.yaoyiyao = 0;
        MainActivity.CALL_TYPE = "";
        // Dropping the BluetoothScanManager singleton makes its next user build a new one instead
        // of reusing the one an earlier test made.
        Field scanManager = BluetoothScanManager.class.getDeclaredField("instance");
        scanManager.setAccessible(true);
        scanManager.set(null, null);
        // With io work on the main looper, idle and idleFor run it by Robolectric's clock;
        // AppTest's closeScreens resets RxJavaPlugins after each test, so this is set again every
        // time.
        RxJavaPlugins.setIoSchedulerHandler(s -> AndroidSchedulers.mainThread());
    }

    /** A phone with Bluetooth LE on, whose system starts EISBleService when MainActivity binds it. */
    static void phoneWithBluetooth(Application app) {
        // The app sees Bluetooth LE present and the adapter on; the test of turning Bluetooth on
        // and off switches the adapter off again before opening the screen.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        Intent bind = new Intent(app, EISBleService.class);
        EISBleService service = Robolectric.buildService(EISBleService.class, bind).create().get();
        // Robolectric hands this binder, under EISBleService's component name, to a bindService
        // with this Intent, so the service reached is the one created above.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(app, EISBleService.class), service.onBind(bind));
    }

    /** The main screen as the login screen opens it, for a user who allowed location earlier. */
    static ActivityController<MainActivity> mainWithLocation(String phone) throws Exception {
        // The launcher (SplashActivity) starts DownLoadService, which stores the built-in card backgrounds.
        builtInPictures();
        // Granted before the screen opens, so the page's location request is one the system would
        // grant; locationAnswered then answers it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        return openMain(phone);
    }

    /** The call page's location request (code 2), answered as the system does for a granted permission. */
    static void locationAnswered(MainActivity main) {
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertEquals(2, request.requestCode);
        // new int[n] is all zeros, and 0 is PackageManager.PERMISSION_GRANTED, so each permission
        // asked for counts as granted.
        main.onRequestPermissionsResult(2, request.requestedPermissions, new int[request.requestedPermissions.length]);
        // 700 ms of the clock let work that the answer posts with a delay run before the caller
        // goes on.
        idleFor(700);
    }

    /** Signs in, opens the main screen and goes to the card page (title 专享乘梯, with cloud dispatch). */
    MainActivity callScreen(String phone) throws Exception {
        signIn(phone, "abc12345");
        MainActivity main = mainWithLocation(phone).get();
        main.findViewById(R.id.title3_view_ti).performClick();
        idle();
        locationAnswered(main);
        // The adapter is set once the cards have loaded, so this waits for the cloud's answer; the
        // idle after it runs what the new pages post.
        waitFor("cards", () -> cards(main).getmPagerAdapter() != null);
        idle();
        return main;
    }

    static HomeAppFragment cards(MainActivity main) {
        return page(main, HomeAppFragment.class);
    }

    static View cardPage(MainActivity main, String groupName) {
        ViewPager pager = cards(main).getmViewPager();
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            // Only the pages the ViewPager holds as children are searched, and a page is matched
            // by the group name in its text_card_unit.
            if (groupName.equals(((TextView) page.findViewById(R.id.text_card_unit)).getText().toString())) return page;
        }
        throw new AssertionError("no card " + groupName);
    }

    static String tip(MainActivity main) {
        return ((TextView) main.findViewById(R.id.text_tip)).getText().toString();
    }

    /** Taps the card's Bluetooth button (its clicks are debounced 200 ms). */
    static void bluetoothButton(MainActivity main, String groupName) {
        cardPage(main, groupName).findViewById(R.id.IC_card_layout).performClick();
        // 400 ms cover the 200 ms debounce, so the click's action has run when this returns.
        idleFor(400);
    }

    @Test
    public void cardsFillThePagerAndTheCacheWhichShowsWithTheServerDown() throws Exception {
        signIn("13900000001", "abc12345");
        ActivityController<MainActivity> first = mainWithLocation("13900000001");
        waitFor("cards", () -> cards(first.get()).getmPagerAdapter() != null);
        // This user has two cards, and the first load stores both in CardAuthDao under the phone
        // and 7 rows in the door-to-floor table.
        assertEquals(2, cards(first.get()).getmPagerAdapter().getCount());
        CardAuthDao dao = MainApplication.getInstances().getDaoSession().getCardAuthDao();
        assertEquals(2, dao.queryBuilder().where(CardAuthDao.Properties.CardId.eq("13900000001")).list().size());
        assertEquals(7, MainApplication.getInstances().getDaoSession().getDoorToFloorDao().count());
        // close waits until no answer is on its way, so the cache is written before the second
        // screen reads it.
        close(first);

        // With the base URL on a port where nothing listens, every request fails, so the second
        // screen shows the no_data toast and the two cached cards.
        ViseHttp.CONFIG().baseUrl(deadServer());
        MainActivity offline = mainWithLocation("13900000001").get();
        waitFor("cached cards", () -> cards(offline).getmPagerAdapter() != null);
        assertTrue(ShadowToast.showedToast(app.getString(R.string.no_data)));
        assertEquals(2, cards(offline).getmPagerAdapter().getCount());
        // The floors show in numeric order, 1F,2F,15F, although the card lists 1 and 15 at the
        // front and 2 at the back.
        assertEquals("可用楼层: 1F,2F,15F",
                ((TextView) cardPage(offline, JIANGWAN).findViewById(R.id.text_able_flow)).getText().toString());
    }

    @Test
    public void userWithoutCardsSeesTheNoCardLayoutAlsoOfflineBesideAnotherUsersCache() throws Exception {
        signIn("13900000002", "abc12345");
        // The cards of 13900000002 are loaded and cached first, so the offline part shows that one
        // user's cache is not shown to 13900000003.
        close(mainWithLocation("13900000002"));
        signUp("13900000003", "abc12345");
        // From here on the cloud has no card for this phone; the no-card layout is then checked
        // online and offline.
        cloud.withoutCards("13900000003");
        signIn("13900000003", "abc12345");
        ActivityController<MainActivity> online = mainWithLocation("13900000003");
        View noCard = cards(online.get()).getView().findViewById(R.id.no_card_layout);
        waitFor("no-card layout", () -> noCard.getVisibility() == View.VISIBLE);
        close(online);

        ViseHttp.CONFIG().baseUrl(deadServer());
        MainActivity offline = mainWithLocation("13900000003").get();
        View noCardOffline = cards(offline).getView().findViewById(R.id.no_card_layout);
        waitFor("no-card layout", () -> noCardOffline.getVisibility() == View.VISIBLE);
        assertTrue(ShadowToast.showedToast(app.getString(R.string.no_data)));
        // The empty list offline, beside the cards cached for 13900000002, shows the cache is read
        // per phone.
        assertEquals(0, cards(offline).getUserCardInfoList().size());
    }

    @Test
    public void bluetoothButtonCallsTheShownCardsLiftAndShowsItsReplyInTheTipAndTheLog() throws Exception {
        MainActivity main = callScreen("13900000011");
        // The name of other is not on the shown card, so it is seen but must not be called; lift
        // is the card's lift JX_002.
        LiftController other = new LiftController(app, "JX22010010011D4E5F6", "00:11:22:33:44:01");
        LiftController lift = new LiftController(app, JX_002, "00:11:22:33:44:02");
        bluetoothButton(main, JIANGWAN);
        assertTrue(tip(main).startsWith(main.getString(R.string.connect_tip)));

        // Only a lift of the card shown is called: the frame names it, the phone and a call of all floors (05).
        assertTrue(other.beSeen());
        idle();
        assertFalse(other.called());
        assertTrue(lift.beSeen());
        idle();
        assertTrue(lift.called());
        // The phone goes out without its leading digit: 13900000011 is sent as 3900000011.
        assertEquals("3900000011", lift.phone());
        assertEquals("05", lift.type());
        assertEquals(0, lift.floor());
        assertEquals("正在呼梯...", tip(main));

        // After this reply the tip reports the registration with no floor number, and the lift no
        // longer counts as called.
        lift.answer("10");
        idle();
        assertEquals("已成功为您登记层", tip(main));
        assertFalse(lift.called());

        // The BLE log shows the frame sent and the reply; clear empties it.
        BleLogActivity log = Robolectric.buildActivity(BleLogActivity.class).setup().get();
        ListView lines = log.findViewById(R.id.list);
        assertEquals(2, lines.getAdapter().getCount());
        // The frame sent is the first line, and its text contains 3900000011, the phone digits
        // checked above; the reply follows as the second line.
        assertTrue(lines.getAdapter().getItem(0).toString().startsWith("ASK1 13EEA1B2C33900000011050105"));
        assertTrue(lines.getAdapter().getItem(1).toString().startsWith("RET5 13EF"));
        // search_icon is the log screen's clear button; it empties both the adapter and
        // MainApplication's bleLog list.
        log.findViewById(R.id.search_icon).performClick();
        assertEquals(0, lines.getAdapter().getCount());
        assertTrue(MainApplication.getInstances().bleLog.isEmpty());
    }

    /** Two lifts of the shown card seen in turn: the one called first is not called again while it is blocked. */
    @Test
    public void aLiftJustCalledIsNotCalledAgainWhenSeenAgain() throws Exception {
        MainActivity main = callScreen("13900000016");
        LiftController first = new LiftController(app, JX_002, "00:11:22:33:44:06");
        LiftController second = new LiftController(app, JX_LWN, "00:11:22:33:44:07");
        bluetoothButton(main, JIANGWAN);
        assertTrue(first.beSeen());
        idle();
        assertTrue(first.called());
        assertTrue(second.beSeen());
        idle();
        assertTrue(second.called());

        assertTrue(first.beSeen());
        idle();
        // first, seen again while blocked, gets no new call; second still shows its earlier call
        // because no answer cleared it.
        assertFalse(first.called());
        assertTrue(second.called());
    }

    @Test
    public void replyAskingForAFloorShowsTheFloorButtonsAndATapSendsThatFloor() throws Exception {
        // Set after the @Before reset and before the screen opens; in this mode the first call is
        // type 0C with floor 0 instead of 05.
        MyCongfig.openMode = 1;
        MainActivity main = callScreen("13900000012");
        LiftController lift = new LiftController(app, JX_LWN, "00:11:22:33:44:03");
        bluetoothButton(main, JIANGWAN);
        assertTrue(lift.beSeen());
        idle();
        assertEquals("0C", lift.type());
        assertEquals(0, lift.floor());

        // This reply, unlike 10, makes the card show its floor buttons; 300 ms of the clock let
        // the panel appear.
        lift.answer("30");
        idleFor(300);
        View card = cardPage(main, JIANGWAN);
        assertEquals(View.VISIBLE, card.findViewById(R.id.parent_layout).getVisibility());
        ViewGroup buttons = card.findViewById(R.id.button_layout);
        List<String> floors = new ArrayList<>();
        for (int i = 0; i < buttons.getChildCount(); i++) {
            floors.add(((TextView) buttons.getChildAt(i).findViewById(R.id.text_flow)).getText().toString());
        }
        // The buttons keep the card's order, front floors 1 and 15 then back floor 2, unlike the
        // sorted list of usable floors.
        assertEquals("[1, 15, 2]", floors.toString());

        // Child 1 is floor 15, so the call goes out as type 06 with floor 15 and the panel hides
        // again.
        buttons.getChildAt(1).findViewById(R.id.button_item).performClick();
        idleFor(300);
        assertEquals("06", lift.type());
        assertEquals(15, lift.floor());
        assertEquals(View.INVISIBLE, card.findViewById(R.id.parent_layout).getVisibility());
        lift.answer("10");
        idle();
        // The tip now names the floor sent, 15, where the tip after the all-floor call names none.
        assertEquals("已成功为您登记15层", tip(main));
    }

    @Test
    public void noLiftStrongEnoughTimesOutAfterSevenSeconds() throws Exception {
        // Set before the screen opens: the lift at -80 is below the -70 limit, so it is seen but
        // not called.
        SharedPreferencesUtil.getInstance().setBLEScanStrength(-70);
        MainActivity main = callScreen("13900000013");
        LiftController far = new LiftController(app, JX_002, "00:11:22:33:44:04").rssi(-80);
        bluetoothButton(main, JIANGWAN);
        assertTrue(far.beSeen());
        idle();
        assertFalse(far.called());
        // Counting the 400 ms in bluetoothButton, the tip still shows the connect text 6.9 s after
        // the tap and the timeout text by 7.9 s.
        idleFor(6500);
        assertTrue(tip(main).startsWith(main.getString(R.string.connect_tip)));
        idleFor(1000);
        assertEquals("呼梯超时，请点击蓝牙按钮重试!", tip(main));
    }

    /** Bluetooth off on the card page, then turned on and off again: the lift service is bound, then let go once. */
    @Test
    public void bluetoothTurnedOnThenOffBindsTheLiftServiceAndLetsItGoOnce() throws Exception {
        // With the adapter off when the card tab opens, the page first starts the system's enable
        // request, which is checked below.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        signIn("13900000015", "abc12345");
        ActivityController<MainActivity> screen = mainWithLocation("13900000015");
        MainActivity main = screen.get();
        main.findViewById(R.id.title3_view_ti).performClick();
        idle();
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, shadowOf(main).getNextStartedActivity().getAction());
        bluetoothTurned(true);
        locationAnswered(main);
        assertEquals(1, shadowOf(app).getBoundServiceConnections().size());
        bluetoothTurned(false);
        close(screen);
        // Both the off broadcast and the screen's destroy come after the bind, and exactly one
        // unbound connection is recorded.
        assertEquals(1, shadowOf(app).getUnboundServiceConnections().size());
    }

    /** The system's broadcast when Bluetooth is switched on or off. */
    void bluetoothTurned(boolean on) {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(on);
        // Receivers registered on the app get the state change; idle runs them before the test
        // checks the binding.
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                .putExtra(BluetoothAdapter.EXTRA_STATE, on ? BluetoothAdapter.STATE_ON : BluetoothAdapter.STATE_OFF));
        idle();
    }

    @Test
    public void shakeCallsInShakeModeWithSoundAndVibrationAndIsIgnoredOtherwise() throws Exception {
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(accelerometer);
        List<MediaPlayer> sounds = new ArrayList<>();
        // ShadowMediaPlayer needs media info for any source the app plays, and the create listener
        // collects every player made, so the sounds can be counted.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        ShadowMediaPlayer.setCreateListener((player, shadow) -> sounds.add(player));
        Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
        MainActivity main = callScreen("13900000014");
        LiftController lift = new LiftController(app, JX_002, "00:11:22:33:44:05");
        // The first shake has 45 on x, above the 40 limit, so it is the open mode and not the
        // strength that keeps it from calling.
        String before = tip(main);

        // Open mode 0: a shake (over 40 m/s² on an axis) starts nothing.
        shadowOf(sensors).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(new float[]{45f, 9.8f, 0f}).build());
        idleFor(100);
        assertEquals(before, tip(main));
        assertFalse(shadowOf(vibrator).isVibrating());
        assertTrue(sounds.isEmpty());
        // With no scan started, a lift seen now is not called either.
        lift.beSeen();
        idle();
        assertFalse(lift.called());

        // Shake mode, 5 s later (one shake counts per 5 s): sound, vibration, a scan and the call.
        idleFor(5000);
        // Set after the 5 s wait; the second shake has 42 on y, also above the limit.
        MyCongfig.openMode = 2;
        shadowOf(sensors).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(new float[]{3f, 42f, 9.8f}).build());
        // Vibration and sound start within the sensor callback, before any clock runs; the tip and
        // the scan follow after 100 ms.
        assertTrue(shadowOf(vibrator).isVibrating());
        assertEquals(1, sounds.size());
        assertTrue(sounds.get(0).isPlaying());
        idleFor(100);
        assertEquals("呼梯中，搜索电梯...", tip(main));
        assertTrue(lift.beSeen());
        idle();
        assertEquals("05", lift.type());
        lift.answer("10");
        idle();
        // A shake call is type 05 like the button's, but its tip names floor 1.
        assertEquals("已成功为您登记1层", tip(main));
    }
}
