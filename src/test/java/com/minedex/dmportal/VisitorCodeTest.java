/*
 * Robolectric tests that walk the user's own card QR screen and the visitor-code flow from sign-in
 * through the screens, then read the QR bitmaps back with ZXing to check their bytes field by
 * field. loadCards fills the static cardPager and cardPages and registers the pager on SmecRxBus,
 * and dropCardPager unregisters it after every test, so each test begins with no pager on the bus.
 * Reading a code is a fixed chain: qrBytes decodes the image, checked verifies and drops the
 * checksum, bcd reads the time fields, and decrypt opens the DES tail using a time field as key.
 * runStartedService and returnResult hand over started services and activity results, which the
 * flow tests call each time a screen asks for one.
 */
package com.minedex.dmportal;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.app.AlertDialog;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TimePicker;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.minedex.dmportal.appstore.CusListActivity;
import com.minedex.dmportal.appstore.CustomerCodeActivity;
import com.minedex.dmportal.appstore.SelectFlowActivity;
import com.minedex.dmportal.appstore.SettingCusActivity;
import com.minedex.dmportal.appstore.TwoCodeActivity;
import com.minedex.dmportal.appstore.bean.QRCodeInfo;
import com.minedex.dmportal.appstore.bean.CardAuth;
import com.minedex.dmportal.appstore.ui.fragment.HomeAppFragment;
import com.minedex.dmportal.appstore.utils.DESUtil;
import com.hwangjr.rxbus.SmecRxBus;
import com.minedex.dmportal.appstore.adapter.netadapter.MyPagerNetAdapter;
import com.minedex.dmportal.main.ui.MainActivity;
import com.minedex.dmportal.device.ble.util.HexUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.smec.intelligent.ele.take.R;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/** The own card's QR code and the visitor codes. */
public class VisitorCodeTest extends AppTest {

    /**
     * Shared by every test in the class; loadCards replaces it and dropCardPager clears it, so at
     * most one pager from this class stays registered on the bus.
     */
    static MyPagerNetAdapter cardPager;
    /**
     * One page view per card, in card order, as returned by instantiateItem; kept here so tests
     * can look into the shown pages.
     */
    static List<View> cardPages;

    /**
     * The user's cards as the main screen's card page loads and shows them: HomeAppFragment.httpPost (cloud,
     * greenDAO, the shared list), then the card pager as imgInit builds it, on the bus, a page per card.
     */
    static List<CardAuth> loadCards() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // No MainActivity is created here, so its static screen width is filled in by hand from
        // the display metrics before the fragment and the pager run.
        MainActivity.screenWith = app.getResources().getDisplayMetrics().widthPixels;
        // A fresh empty list is set first, so the wait below ends only on this sign-in's cards; a
        // list left over from an earlier test would end it at once.
        HomeAppFragment.userCardInfoList = new ArrayList<>();
        new HomeAppFragment().httpPost(KProgressHUD.create(app));
        // Waits until httpPost has put at least one card into the shared list; later calls such as
        // get(0) depend on that.
        waitFor("cards", () -> !HomeAppFragment.userCardInfoList.isEmpty());
        List<CardAuth> cards = HomeAppFragment.userCardInfoList;
        // The previous pager leaves the bus before a new one is built, so bus events do not reach
        // two adapters.
        if (cardPager != null) SmecRxBus.get().unregister(cardPager);
        // Starting page: with 3 cards it is 1, with a single card it is 0.
        cardPager = new MyPagerNetAdapter(cards, app, cards.size() > 1 ? 1 : 0, new Handler(Looper.getMainLooper()));
        SmecRxBus.get().register(cardPager);
        cardPages = new ArrayList<>();
        for (int i = 0; i < cards.size(); i++) {
            // Each page is built the way a ViewPager would ask for it, into a throwaway container.
            cardPages.add((View) cardPager.instantiateItem(new FrameLayout(app), i));
        }
        // Lets the main looper run the work the bus registration and page building posted, before
        // the cards are returned.
        idle();
        return cards;
    }

    /** The card pager leaves the bus, as HomeAppFragment's old one does; a test's pager must not outlive it. */
    @After
    public void dropCardPager() {
        if (cardPager != null) SmecRxBus.get().unregister(cardPager);
        cardPager = null;
    }

    /** Opens a card screen by its route, as the card's button does, and returns it created. */
    static <T extends Activity> T openCard(String route, CardAuth card, Class<T> screen) {
        // A null card sends the id "none", so the screen gets an id that no loaded card has; the
        // toast tests rely on this.
        ARouter.getInstance().build(route).withString("cardUnquieId", card == null ? "none" : card.getUniqueId())
                .navigation(RuntimeEnvironment.getApplication());
        return next(screen);
    }

    /** The bytes a QR code image carries. */
    static byte[] qrBytes(ImageView view) throws Exception {
        Bitmap bitmap = bitmap(view);
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        // The pixel array is ARGB, row by row; PURE_BARCODE tells the reader the image holds only
        // the code, which suits an image the app drew itself.
        Result result = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels))),
                Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE));
        // The raw bytes of the first byte-mode segment are used rather than the result text, so
        // binary bytes such as the BCD fields are not changed by a charset; a code with no byte
        // segment makes this throw.
        return ((List<byte[]>) result.getResultMetadata().get(ResultMetadataType.BYTE_SEGMENTS)).get(0);
    }

    static Bitmap bitmap(ImageView view) {
        // Any drawable other than a BitmapDrawable fails the cast, and a view with no image fails
        // with a null pointer.
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    /** The last byte is the sum of the bytes from the third on (DESUtil.cs); the rest is returned. */
    static byte[] checked(byte[] code) {
        int sum = 0;
        // Bytes are masked to 0 to 255 before adding. Example: for {0, x, 3, 250, 5, c} the sum is
        // 3 + 250 + 5 = 258, and (byte) 258 is 2, so c must be 2.
        for (int i = 2; i < code.length - 1; i++) sum += code[i] & 0xFF;
        assertEquals((byte) sum, code[code.length - 1]);
        // The checksum is dropped so that decrypt can read from its offset to the end without
        // hitting it.
        return Arrays.copyOf(code, code.length - 1);
    }

    static String bcd(byte[] code, int from, int to) {
        // Each byte becomes two hex digits, and in BCD those digits are the decimal digits; bytes
        // 0x20 0x30 give "2030". from counts in, to does not.
        return HexUtil.encodeHexStr(Arrays.copyOfRange(code, from, to));
    }

    /** The DES part: ASCII hex of the cipher text, key and IV the given time text. */
    static String decrypt(byte[] code, int from, String key) throws Exception {
        // The tail from the offset to the end is ASCII hex text; it is turned back into cipher
        // bytes before DES.
        String hex = new String(code, from, code.length - from, "US-ASCII");
        return new String(DESUtil.decodeCBC(key, HexUtil.decodeHex(hex.toCharArray())), "US-ASCII");
    }

    /** Runs the service a screen started, as Android does: with its own copy of the Intent. */
    static void runStartedService() throws Exception {
        // Takes the next Intent that a screen passed to startService.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Parcel parcel = Parcel.obtain();
        started.writeToParcel(parcel, 0);
        // Reading has to start from the beginning of the parcel, or createFromParcel would read
        // past the written data.
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        // The service class comes from the copied Intent's component name; startCommand is given
        // flags 0 and start id 1.
        Robolectric.buildService(Class.forName(copy.getComponent().getClassName()).asSubclass(Service.class), copy)
                .create().startCommand(0, 1);
    }

    /** Hands a finished screen's result to the screen that started it for one. */
    static void returnResult(Activity caller, Activity finished) {
        // Lets the finished screen's work run first; the assertion below requires that it called
        // finish.
        idle();
        assertTrue(finished.isFinishing());
        // The result code and result Intent set by the finished screen are delivered to the caller
        // as the answer to its request.
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
                shadowOf(finished).getResultIntent());
        idle();
    }

    @Test
    public void ownCardQrShowsAndIsMadeAnew() throws Exception {
        signIn("13700124001", "qr123456");
        CardAuth card = loadCards().get(0);
        TwoCodeActivity screen = openCard("/dmportal/appstore/TwoCodeActivity", card, TwoCodeActivity.class);
        ImageView qr = screen.findViewById(R.id.two_code_img);
        // The progress bar going away is taken to mean the QR image has been set.
        waitFor("QR", () -> screen.findViewById(R.id.two_code_progressBar).getVisibility() == View.GONE);

        // "00", the building (regionId), MMddHHmm and the year as BCD, then the phone + "0" DES-encrypted
        // with the time as key, and the checksum.
        byte[] code = checked(qrBytes(qr));
        // Offsets: 0 is the type byte, 1 to 6 the region id as ASCII, 7 to 10 the time in BCD, 11
        // and 12 the year in BCD, and the DES part runs from 13 to the end.
        assertEquals(0, code[0]);
        assertEquals(card.getRegionId(), new String(code, 1, 6, "US-ASCII"));
        String time = bcd(code, 7, 11);
        assertEquals(String.valueOf(TwoCodeActivity.getYear()), bcd(code, 11, 13));
        // The time digits read out above are the DES key and IV.
        assertEquals("137001240010", decrypt(code, 13, time));

        Bitmap first = bitmap(qr);
        screen.findViewById(R.id.fresh_img).performClick();
        Bitmap refreshed = bitmap(qr);
        // assertNotSame only checks that a new Bitmap object was set, not that its pixels differ.
        assertNotSame(first, refreshed);
        // Moves the clock on five minutes; the assertion expects the screen to have replaced the
        // image on its own in that time.
        idleFor(5 * 60 * 1000);
        assertNotSame(refreshed, bitmap(qr));
        // The code made on its own still has to pass the checksum.
        checked(qrBytes(qr));
    }

    @Test
    public void ownCardQrNamesAMissingCardOrRegion() throws Exception {
        signIn("13700124002", "qr123456");
        CardAuth card = loadCards().get(0);
        openCard("/dmportal/appstore/TwoCodeActivity", null, TwoCodeActivity.class);
        assertEquals("当前电梯数据为空", toast());
        // Only the loaded card object in memory loses its region id; nothing is changed in the
        // cloud.
        card.setRegionId(null);
        TwoCodeActivity screen = openCard("/dmportal/appstore/TwoCodeActivity", card, TwoCodeActivity.class);
        assertEquals("当前电梯ID为空", toast());
        // When the region id is missing, no QR image is set.
        assertNull(((ImageView) screen.findViewById(R.id.two_code_img)).getDrawable());
    }

    @Test
    public void newVisitorCodeIsMadeShownListedAndOpenedAgain() throws Exception {
        signIn("13700124003", "qr123456");
        CardAuth card = loadCards().get(0);
        TwoCodeActivity own = openCard("/dmportal/appstore/TwoCodeActivity", card, TwoCodeActivity.class);
        own.findViewById(R.id.customer_two_code_text).performClick();
        CusListActivity list = next(CusListActivity.class);
        // With no codes yet, the empty-state layout is shown.
        waitFor("empty list", () -> list.findViewById(R.id.no_cus_layout).getVisibility() == View.VISIBLE);
        assertEquals(list.getString(R.string.no_cus), text(list, R.id.no_des));

        list.findViewById(R.layout.activity_cus_list).performClick();
        SettingCusActivity form = next(SettingCusActivity.class);
        ((EditText) form.findViewById(R.id.customer_name_edit)).setText("王访客");
        ((Switch) form.findViewById(R.id.limit_count_switch)).setChecked(true);

        // A day: the 1st of next month, on the calendar's next page.
        Calendar day = Calendar.getInstance();
        // Next month, wrapping over the year: in December (m = 12) y2 is y + 1 and m2 is 12 % 12 +
        // 1 = 1; in May it is 6 in the same year.
        int y = day.get(Calendar.YEAR), m = day.get(Calendar.MONTH) + 1, y2 = m == 12 ? y + 1 : y, m2 = m % 12 + 1;
        form.findViewById(R.id.year_layout).performClick();
        idle();
        // The picker is inside the latest dialog; the parent of the current month's title holds
        // the right arrow that turns to the next page.
        ViewGroup pager = ShadowDialog.getLatestDialog().findViewById(R.id.date_picker_pager);
        ((View) withText(pager, y + "年" + m + "月").getParent()).findViewById(R.id.date_picker_right_arrow).performClick();
        idle();
        // The next month's title sits two levels below the page that holds its day cells, and the
        // cell reading "1" is the 1st.
        withText((View) withText(pager, y2 + "年" + m2 + "月").getParent().getParent(), "1").performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.date_picker_confirm).performClick();
        // The month is padded to two digits, so January 2031 reads 2031年01月01日.
        String date = String.format("%d年%02d月01日", y2, m2);
        assertEquals(date, text(form, R.id.start_time_text));

        // Hours: an end not after the start is refused; then 00:00 to HH:30.
        form.findViewById(R.id.hour_layout).performClick();
        Dialog hours = ShadowDialog.getLatestDialog();
        TimePicker start = hours.findViewById(R.id.start_picker), end = hours.findViewById(R.id.end_picker);
        // Start and end get the same hour and minute, so the end is not after the start and the
        // choice has to be refused.
        start.setHour(end.getHour());
        start.setMinute(6);
        end.setMinute(6);
        hours.findViewById(R.id.yes).performClick();
        assertEquals(form.getString(R.string.fail_tip_1), toast());
        tapAgain(form.findViewById(R.id.hour_layout));
        start.setHour(0);
        start.setMinute(0);
        tapAgain(hours.findViewById(R.id.yes));
        // The end hour is read back from the picker rather than fixed, because it depends on the
        // picker's starting value.
        String range = String.format("00:00-%02d:30", end.getHour());
        assertEquals(range, text(form, R.id.end_time_text));

        // Floors: picking none asks first and is then refused on submit; floor 6 is taken.
        form.findViewById(R.id.select_layout).performClick();
        SelectFlowActivity floors = next(SelectFlowActivity.class);
        // Confirming with no floor chosen opens the question dialog first.
        floors.findViewById(R.layout.activity_setting_cus).performClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(floors.getString(R.string.no_select_tip), shadowOf(ask).getMessage().toString());
        // Confirming with no floor chosen, which the form then refuses on submit.
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The floor screen's answer reaches the form the way it would after the screen closes.
        returnResult(form, floors);
        Button submit = form.findViewById(R.layout.activity_setting_cus);
        submit.performClick();
        assertEquals(form.getString(R.string.fail_tip_2), toast());
        tapAgain(form.findViewById(R.id.select_layout));
        floors = next(SelectFlowActivity.class);
        ((View) withText(floors.findViewById(R.id.flow_view), "06").getParent()).performClick();
        // Confirms with floor "06" chosen.
        floors.findViewById(R.layout.activity_setting_cus).performClick();
        returnResult(form, floors);
        tapAgain(submit);
        // Submitting starts a service that makes the code; the form finishes only after that
        // service has run.
        runStartedService();
        waitFor("code made", form::isFinishing);

        // Stored, and shown: name, time, and the QR (one use, floor 6 = floorR 7, phone + creation time).
        QRCodeInfo stored = MainApplication.getInstances().getDaoSession().getQRCodeInfoDao().loadAll().get(0);
        assertEquals("王访客", stored.getVisitorName());
        // Stored times use the yyyy-MM-dd HH:mm:ss form, unlike the Chinese date shown on the
        // form.
        assertEquals(String.format("%d-%02d-01 00:00:00", y2, m2), stored.getValidTimeStart());
        CustomerCodeActivity shown = next(CustomerCodeActivity.class);
        assertEquals(shown.getString(R.string.customer_name) + "王访客", text(shown, R.id.customer_ac_name));
        assertEquals(date + " " + range, text(shown, R.id.customer_ac_time));
        // The encrypted owner text is the phone followed by the stored creation time.
        assertVisitorCode(shown, "13700124003" + stored.getCreateTime(), card);

        // Back on the list: the new code is a row; it opens the code again, also after a refresh from the cloud.
        returnResult(list, form);
        ((View) withText(list.findViewById(R.id.cus_list_view), "王访客").getParent()).performClick();
        assertVisitorCode(next(CustomerCodeActivity.class), "13700124003" + stored.getCreateTime(), card);
        ((SmartRefreshLayout) list.findViewById(R.id.smart_refresh)).autoRefresh();
        // Waits until the cloud refresh has finished.
        waitFor("refreshed", () -> !((SmartRefreshLayout) list.findViewById(R.id.smart_refresh)).isRefreshing());
        List<QRCodeInfo> kept = MainApplication.getInstances().getDaoSession().getQRCodeInfoDao().loadAll();
        // After the refresh there is still one stored code, with the card's data id, so the
        // refresh did not add a second copy.
        assertEquals(1, kept.size());
        assertEquals(card.getDataId(), kept.get(0).getDataId());
        idle();
        ((View) withText(list.findViewById(R.id.cus_list_view), "王访客").getParent()).performClick();
        assertVisitorCode(next(CustomerCodeActivity.class), "13700124003" + stored.getCreateTime(), card);
    }

    /** The visitor QR: "01", start and end MMddHHmm, uses left, 10 floor bytes, building, DES part, checksum. */
    static void assertVisitorCode(CustomerCodeActivity shown, String owner, CardAuth card) throws Exception {
        // Offsets: 0 type, 1 to 4 start time, 5 to 8 end time, 9 uses left, 10 to 19 floor bytes,
        // 20 to 25 region id, then the DES part.
        byte[] code = checked(qrBytes(shown.findViewById(R.id.customer_code_img)));
        assertEquals(1, code[0]);
        assertEquals(1, code[9]);
        assertArrayEquals(new byte[]{7, 0, 0, 0, 0, 0, 0, 0, 0, 0}, Arrays.copyOfRange(code, 10, 20));
        assertEquals(card.getRegionId(), new String(code, 20, 6, "US-ASCII"));
        // The DES key is the start time's BCD digits, bytes 1 to 4.
        assertEquals(owner, decrypt(code, 26, bcd(code, 1, 5)));
    }

    @Test
    public void visitorCodesOfflineAreRefused() throws Exception {
        signIn("13700124004", "qr123456");
        CardAuth card = loadCards().get(0);
        // The network is switched off before the list screen opens, so its first load has to fail.
        offline(true);
        CusListActivity list = openCard("/dmportal/appstore/CusListActivity", card, CusListActivity.class);
        assertEquals(list.getString(R.string.nework_tip), toast());
        assertEquals(View.VISIBLE, list.findViewById(R.id.no_cus_layout).getVisibility());
        assertEquals(list.getString(R.string.no_net), text(list, R.id.no_des));

        list.findViewById(R.layout.activity_cus_list).performClick();
        SettingCusActivity form = next(SettingCusActivity.class);
        form.findViewById(R.layout.activity_setting_cus).performClick();
        assertEquals(form.getString(R.string.nework_tip), toast());
        // Submitting offline must not start the service that makes codes.
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the gallery (MediaStore.insertImage) decodes the saved file
    public void visitorCodeIsSavedOrSharedOnceStorageIsAllowed() throws Exception {
        signIn("13700124005", "qr123456");
        // Built directly rather than through the form, with no visitor name set, so the screen
        // shows the no-name text.
        QRCodeInfo code = new QRCodeInfo(null, 1L, "13700124005", null, "20001", "310101", "", "2030-01-02 08:00:00",
                "2030-01-02 09:30:00", "1700000000000", "N", 0);
        // The screen takes the code as an object extra, along with the shown date and the floor
        // text.
        ARouter.getInstance().build("/dmportal/appstore/CustomerCodeActivity").withObject("customer_info", code)
                .withString("date", "2030年01月02日 08:00-09:30").withString("ableflows", "0709").navigation(app);
        CustomerCodeActivity shown = next(CustomerCodeActivity.class);
        assertEquals(shown.getString(R.string.customer_name) + shown.getString(R.string.no_name), text(shown, R.id.customer_ac_name));

        // Refused storage: both say so; allowed: the code goes to the gallery, and to the share chooser.
        String[] storage = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        int[] refused = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};
        shown.findViewById(R.id.share_layout).performClick();
        // Share asks for storage with request code 0 and save with code 1; the answers below are
        // sent with those codes.
        assertEquals(0, shadowOf(shown).getLastRequestedPermission().requestCode);
        // The permission answer is passed straight to the screen, as the system would after a
        // refusal.
        shown.onRequestPermissionsResult(0, storage, refused);
        assertEquals(shown.getString(R.string.share_fail), toast());
        shown.findViewById(R.id.save_layout).performClick();
        assertArrayEquals(storage, shadowOf(shown).getLastRequestedPermission().requestedPermissions);
        shown.onRequestPermissionsResult(1, storage, refused);
        assertEquals(shown.getString(R.string.save_fail), toast());

        // The DCIM folder is made first so that the image has somewhere to go when it is saved.
        new File(Environment.getExternalStorageDirectory(), "DCIM").mkdirs();
        shadowOf(app).grantPermissions(storage);
        shown.onRequestPermissionsResult(1, storage, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // The toast is the success text followed by the saved file's path, so the prefix is cut
        // off to get the path.
        String saved = toast().substring(shown.getString(R.string.save_success).length());
        assertTrue(new File(saved).length() > 0);
        tapAgain(shown.findViewById(R.id.share_layout));
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Sharing goes through a chooser that wraps an ACTION_SEND Intent.
        assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
    }
}
