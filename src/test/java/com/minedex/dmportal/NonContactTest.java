/*
 * Tests the non-contact call page with simulated Bluetooth lift controllers. Before each test the
 * app's statics are reset, and the phone gets Bluetooth and the camera permission.
 * nonContactScreen opens the card page, answers its location request there, then switches to the
 * non-contact page. A LiftController made in a test is seen by the scan, records the call type and
 * floor it receives, and sends back the reply code given to answer. scanner opens the QR screen
 * from the scan icon. The search screens are started for a result with request code 100, and their
 * results go back to the main screen.
 */
package com.minedex.dmportal;

import static com.minedex.dmportal.MainScreenTest.title;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.minedex.dmportal.appstore.Search1Activity;
import com.minedex.dmportal.appstore.SearchActivity;
import com.minedex.dmportal.appstore.ui.fragment.HomeAppFragment;
import com.minedex.dmportal.appstore.ui.fragment.NonContactLadderFragment;
import com.minedex.dmportal.appstore.wxapi.SweepActivity;
import com.minedex.dmportal.main.ui.MainActivity;
import com.smec.intelligent.ele.take.R;

import cn.bingoogolapple.qrcode.core.QRCodeView;

import liftcloud.LiftController;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The non-contact (visitor) call, the QR scan, and the card and visitor-group searches. */
public class NonContactTest extends AppTest {
    /** A visitor QR of 江湾公寓 (floors 1F and 15F, floorR 1 and 16), the name URL-encoded ("江湾访客"). */
    static final String QR = "code=310102;20002;%E6%B1%9F%E6%B9%BE%E8%AE%BF%E5%AE%A2;"
            + "2201002-002-1,[1:1F,16:15F],2201002-LWN-2,[1:1F]";

    /**
     * Runs before each test, so statics and device state from an earlier test do not carry over.
     */
    @Before
    public void bluetoothPhone() throws Exception {
        CardCallTest.appStaticsReset();
        CardCallTest.phoneWithBluetooth(app);
        // The camera permission lets the scan icon open the QR screen.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
    }

    /** The card page first (it starts the Bluetooth scan), then the non-contact page (title 非接触乘梯). */
    MainActivity nonContactScreen(String phone) throws Exception {
        signIn(phone, "abc12345");
        MainActivity main = CardCallTest.mainWithLocation(phone).get();
        title(main, R.id.title3_view_ti);
        // The location request is answered while the card page is still shown, before moving on to
        // title 4.
        CardCallTest.locationAnswered(main);
        title(main, R.id.title4_view_ti);
        return main;
    }

    /**
     * A view of the non-contact page found by id, with the page fragment itself found by its
     * class.
     */
    static View view(MainActivity main, int id) {
        return page(main, NonContactLadderFragment.class).getView().findViewById(id);
    }

    static String pageText(MainActivity main, int id) {
        return ((TextView) view(main, id)).getText().toString();
    }

    /**
     * Text of the main screen's tip, where each call reply is reported.
     */
    static String tip(MainActivity main) {
        return ((TextView) main.findViewById(R.id.noauth_text_tip)).getText().toString();
    }

    /** The activity the main screen started for a result, created. */
    static <T extends Activity> T started(MainActivity main, Class<T> type, ShadowActivity.IntentForResult[] request) {
        // Keeps the next activity started for a result in request[0], so the test can later feed
        // its result back. That activity must be of the given type and started with request code
        // 100.
        request[0] = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(type.getName(), request[0].intent.getComponent().getClassName());
        assertEquals(100, request[0].requestCode);
        return Robolectric.buildActivity(type, request[0].intent).setup().get();
    }

    /** The scanner from the card page's scan icon (with the camera allowed; one tap per 600 ms counts). */
    static QRCodeView scanner(MainActivity main) {
        // Advancing 700 ms first puts any earlier tap on the scan icon outside its 600 ms window,
        // so this tap counts.
        idleFor(700);
        title(main, R.id.title3_view_ti);
        main.findViewById(R.id.search_icon).performClick();
        idle();
        // zbarview is the scanner view inside the created SweepActivity; tests deliver scanned
        // text to it.
        return started(main, SweepActivity.class, new ShadowActivity.IntentForResult[1]).findViewById(R.id.zbarview);
    }

    /**
     * A left swipe made of four touch events dispatched to the whole activity, with x going from
     * 800 to 400 at y 500 over 150 ms; the search tests expect it to start a search screen.
     */
    static void swipeLeft(MainActivity main) {
        long t = SystemClock.uptimeMillis();
        main.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 800, 500, 0));
        main.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 600, 500, 0));
        main.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 400, 500, 0));
        main.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 400, 500, 0));
        idle();
    }

    /**
     * Clicks the clickId view of the first row whose textId text equals text. Only rows already
     * laid out as children are searched, and if none matches the test fails.
     */
    static void tapRow(RecyclerView list, int textId, int clickId, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (text.equals(((TextView) row.findViewById(textId)).getText().toString())) {
                row.findViewById(clickId).performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    @Test
    public void visitorGroupFoundByTheServerIsCalledUpAndDownAndEachReplyShowsItsMessage() throws Exception {
        MainActivity main = nonContactScreen("13900000021");
        LiftController door = new LiftController(app, "MJ22010020021D1D2D3", "00:11:22:33:45:01");
        assertTrue(door.beSeen());
        // Once the door controller (MJ) is seen, the server's visitor group appears in the item,
        // with 登记楼层 as its label.
        waitFor("visitor group", () -> view(main, R.id.item_layout).getVisibility() == View.VISIBLE);
        assertEquals("江湾公寓 访客", pageText(main, R.id.text_card_unit));
        assertEquals("登记楼层", pageText(main, R.id.tv_dengji));
        assertEquals(View.VISIBLE, view(main, R.id.ll).getVisibility());

        // Up sends call type 02 for floor 1 and shows the Bluetooth cover until a reply arrives.
        // Reply 10 reports success, removes the cover and tags the up button GL_UP.
        view(main, R.id.mj_up).performClick();
        idle();
        assertEquals("02", door.type());
        assertEquals(1, door.floor());
        assertEquals(View.VISIBLE, view(main, R.id.mengban_lanya).getVisibility());
        door.answer("10");
        idle();
        assertEquals("已成功为您选择上行按钮。", tip(main));
        assertEquals(View.GONE, view(main, R.id.mengban_lanya).getVisibility());
        assertEquals("GL_UP", view(main, R.id.mj_up).getTag());

        // Down answered with 90 reports an invalid pass level and leaves the down button's tag
        // empty.
        view(main, R.id.mj_down).performClick();
        idle();
        door.answer("90");
        idle();
        assertEquals("通行等级无效。", tip(main));
        assertEquals("", view(main, R.id.mj_down).getTag());

        // No reply within 5 s: "FF".
        view(main, R.id.mj_down).performClick();
        idleFor(5100);
        assertEquals("呼梯超时, 请重新再试！", tip(main));
    }

    @Test
    public void qrCodeShowsItsGroupAndTheCarLiftFoundIsCalledToAFloor() throws Exception {
        MainActivity main = nonContactScreen("13900000022");
        QRCodeView camera = scanner(main);
        Activity sweep = (Activity) camera.getContext();
        // Text without an equals sign is accepted by the view but leaves the scan screen open. A
        // code with too few fields closes with a toast asking for the right QR.
        assertTrue(camera.deliver("no equals sign"));
        assertFalse(sweep.isFinishing());
        assertTrue(camera.deliver("code=310102;20002;%E6%B1%9F%E6%B9%BE"));
        idle();
        assertTrue(ShadowToast.showedToast("请识别指定二维码”"));

        // A fresh scanner is opened for the full QR; the 700 ms wait inside scanner lets the
        // icon's throttle pass the tap.
        camera = scanner(main);
        assertTrue(camera.deliver(QR));
        idle();
        assertTrue(((Activity) camera.getContext()).isFinishing());
        title(main, R.id.title4_view_ti);
        // The QR's group name is now shown, and exactly one visitor card is stored in the greenDAO
        // table.
        assertEquals("江湾访客", pageText(main, R.id.text_card_unit));
        assertEquals(1, MainApplication.getInstances().getDaoSession().getQueryVisitorCardsBeanDao().count());

        // A car controller (JX) of the group's lift: the group comes from greenDAO, with the floor list.
        LiftController car = new LiftController(app, "JX22010020021C1C2C3", "00:11:22:33:45:02");
        // Seeing the car controller switches the label to 登记方向 and shows the QR's floor list.
        assertTrue(car.beSeen());
        idle();
        assertEquals("登记方向", pageText(main, R.id.tv_dengji));
        RecyclerView floors = (RecyclerView) view(main, R.id.rv_louceng);
        assertEquals(View.VISIBLE, floors.getVisibility());
        // Tapping 15F sends call type 0C with floorR 16, the pair the QR gives as 16:15F. Reply 00
        // then reports that the destination floor does not exist.
        tapRow(floors, R.id.tv_louceng, R.id.ll_louceng, "15F");
        assertEquals("0C", car.type());
        assertEquals(16, car.floor());
        car.answer("00");
        idle();
        assertEquals("目的层不存在！", tip(main));
    }

    @Test
    public void searchPicksACardThatTheCardPageThenShows() throws Exception {
        MainActivity main = nonContactScreen("13900000023");
        HomeAppFragment cards = CardCallTest.cards(main);
        // The card page starts on the 江湾公寓 card.
        assertEquals("江湾公寓", cards.getUserCardInfoList().get(cards.getCurrentPosition()).getGroupName());
        // A left swipe on the non-contact page starts SearchActivity for a result.
        swipeLeft(main);
        ShadowActivity.IntentForResult[] request = new ShadowActivity.IntentForResult[1];
        SearchActivity search = started(main, SearchActivity.class, request);
        EditText words = search.findViewById(R.id.et_search);
        // A word that matches nothing shows the search tip toast without any idling; 滨江 then
        // leaves exactly one card in the list.
        words.setText("没有");
        assertTrue(ShadowToast.showedToast(search.getString(R.string.search_tip)));
        words.setText("滨江");
        idle();
        RecyclerView list = search.findViewById(R.id.all_my_card_list);
        assertEquals(1, list.getAdapter().getItemCount());
        tapRow(list, R.id.text_card_des, R.id.all_my_card_list_item, "滨江科技大厦");
        assertTrue(search.isFinishing());
        // The picked card comes back through receiveResult with the search screen's result code
        // and intent, after which the card page's current item is that card.
        shadowOf(main).receiveResult(request[0].intent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        idle();
        assertEquals("滨江科技大厦", cards.getUserCardInfoList().get(cards.getmViewPager().getCurrentItem()).getGroupName());
    }

    @Test
    public void search1PicksOneOfTheVisitorGroupsFound() throws Exception {
        MainActivity main = nonContactScreen("13900000024");
        // Two visitor groups become known: one through the server from the door controller, and
        // one from a scanned QR, which becomes the shown group.
        assertTrue(new LiftController(app, "MJ22010020021D1D2D3", "00:11:22:33:45:01").beSeen());
        waitFor("visitor group", () -> "江湾公寓 访客".equals(pageText(main, R.id.text_card_unit)));
        scanner(main).deliver("code=310101;20001;%E6%BB%A8%E6%B1%9F;2201001-001-1,[2:1F]");
        idle();
        assertEquals("滨江", pageText(main, R.id.text_card_unit));

        // Search1Activity lists both groups; picking one shows it on the page straight away, with
        // no receiveResult step.
        swipeLeft(main);
        ShadowActivity.IntentForResult[] request = new ShadowActivity.IntentForResult[1];
        Search1Activity search = started(main, Search1Activity.class, request);
        RecyclerView list = search.findViewById(R.id.all_my_card_list);
        idle();
        assertEquals(2, list.getAdapter().getItemCount());
        tapRow(list, R.id.text_card_name, R.id.all_my_card_list_item, "江湾公寓 访客");
        assertTrue(search.isFinishing());
        assertEquals("江湾公寓 访客", pageText(main, R.id.text_card_unit));
    }
}
