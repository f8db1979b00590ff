package com.minedex.dmportal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;

import com.github.gzuliyujiang.wheelview.widget.WheelView;

import com.minedex.dmportal.appstore.bean.VIPCardBean;
import com.minedex.dmportal.appstore.ui.fragment.GreenChannelFragment;
import com.minedex.dmportal.main.ui.MainActivity;
import com.minedex.dmportal.main.ui.VipSetCoverPageActivity;
import com.minedex.dmportal.main.ui.VipSettingCardActivity;
import com.minedex.dmportal.main.usercenter.presenter.HttpConst;
import com.smec.intelligent.ele.take.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.internal.bytecode.ClassInstrumentor;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.internal.bytecode.MutableClass;
import org.robolectric.util.inject.Injector;
import org.objectweb.asm.commons.ClassRemapper;
import org.objectweb.asm.commons.SimpleRemapper;
import org.objectweb.asm.tree.ClassNode;

import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;
import java.util.function.BooleanSupplier;

/** The green channel page (VIP cards) and its card settings. */
@RunWith(GreenChannelTest.Host.class)
public class GreenChannelTest extends AppTest {

    /**
     * The host's part for java.util.Timer, which the green-channel and cloud-dispatch screens poll with: in
     * their classes (and only there) the Timer type is a {@link LooperTimer}, so their polls run on the main
     * looper by Robolectric's clock. Those classes are otherwise loaded as they are.
     */
    public static class Host extends RobolectricTestRunner {
        private static final String[] TIMER_USERS = {
                "com.minedex.dmportal.appstore.adapter.netadapter.GreenChannelAdapter",
                "com.minedex.dmportal.appstore.ui.fragment.FastTransportationFragment"};
        private static final Injector INJECTOR = defaultInjector()
                .bind(ClassInstrumentor.class, new TimerSwap()).build();

        public Host(Class<?> testClass) throws InitializationError {
            super(testClass, INJECTOR);
        }

        @Override
        protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
            InstrumentationConfiguration.Builder builder =
                    new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method));
            for (String name : TIMER_USERS) {
                builder.addInstrumentedPackage(name);
            }
            return builder.build();
        }

        static final class TimerSwap extends ClassInstrumentor {
            @Override
            public void instrument(MutableClass mutableClass) {
                ClassNode node = mutableClass.classNode;
                String name = node.name.replace('/', '.');
                boolean timerUser = false;
                for (String user : TIMER_USERS) {
                    timerUser |= name.startsWith(user);
                }
                if (!timerUser) {
                    super.instrument(mutableClass);
                    return;
                }
                ClassNode swapped = new ClassNode();
                node.accept(new ClassRemapper(swapped, new SimpleRemapper("java/util/Timer",
                        LooperTimer.class.getName().replace('.', '/'))));
                node.fields.clear();
                node.fields.addAll(swapped.fields);
                node.methods.clear();
                node.methods.addAll(swapped.methods);
            }
        }
    }

    /** java.util.Timer's schedule(task, delay, period) and cancel() on the main looper. */
    public static final class LooperTimer {
        static final List<LooperTimer> RUNNING = new ArrayList<>();
        private final Handler handler = new Handler(Looper.getMainLooper());
        private boolean cancelled;
        private String task;

        @Override
        public String toString() {
            return task;
        }

        public void schedule(TimerTask task, long delay, long period) {
            if (cancelled) throw new IllegalStateException("Timer already cancelled.");
            RUNNING.add(this);
            this.task = task.getClass().getName();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    task.run();
                    if (!cancelled) handler.postDelayed(this, period);
                }
            }, delay);
        }

        public void cancel() {
            cancelled = true;
            RUNNING.remove(this);
            handler.removeCallbacksAndMessages(null);
        }
    }

    protected static final String PASSWORD = "abc12345";
    /** DataSources of the sounds the app has played (MediaPlayer under Robolectric). */
    protected final List<Object> sounds = new ArrayList<>();

    @Before
    public void hearSounds() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            sounds.add(source);
            return new ShadowMediaPlayer.MediaInfo();
        });
    }

    /** Signs in and opens the main screen as the login screen does, until its pages are built. */
    static ActivityController<MainActivity> launchMain(AppTest test, String phone) throws Exception {
        test.signIn(phone, PASSWORD);
        return openMain(phone);
    }

    /**
     * Runs Robolectric's clock on, half a second at a time, until the condition holds (polls tick, answers come).
     * The clock stands still while a request is on its way, so a slow machine does not run the app's timers ahead
     * of the cloud's answers.
     */
    protected static void until(String what, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 600; i++) {
            if (noCallOnItsWay()) {
                idleFor(500);
            } else {
                idle();
            }
            if (condition.getAsBoolean()) return;
            Thread.sleep(20);
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    /** Turns a floor wheel to an item as a finger would (the wheel reports the change); the next frame is drawn. */
    protected static void turn(View root, int id, String item) {
        WheelView wheel = root.findViewById(id);
        int old = wheel.getValue();
        wheel.setValue(wheel.getData().indexOf(item));
        shadowOf(wheel).getOnValueChangeListener().onValueChange(wheel, old, wheel.getValue());
        idleFor(100);
    }

    /**
     * The green channel from the main screen's title, with its card pages once both loads it makes (the title's
     * "isupdateCard" and the page's own) have built them.
     */
    protected ViewPager openGreenChannel(MainActivity main) throws InterruptedException {
        ViewPager cards = page(main, GreenChannelFragment.class).getmViewPager();
        withText(main, "绿色通道").performClick();
        awaitReloads(cards, 2);
        return cards;
    }

    /** Waits until the card pages have been built anew this many times. */
    protected static void awaitReloads(ViewPager cards, int times) throws InterruptedException {
        int[] built = {0};
        ViewPager.OnAdapterChangeListener count = (pager, old, now) -> built[0] += now != null ? 1 : 0;
        cards.addOnAdapterChangeListener(count);
        waitFor("card pages", () -> built[0] >= times);
        cards.removeOnAdapterChangeListener(count);
    }

    /** The page of the card with this name. */
    protected static View page(ViewPager cards, String groupName) {
        List<View> found = all(cards, v -> v.getId() == R.id.viewpager_item_layout
                && groupName.equals(text(v, R.id.text_card_unit)));
        return found.get(found.size() - 1);
    }

    /** Picks an item in the option picker that is showing and confirms it. */
    protected static void pick(String item) {
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        WheelView wheel = (WheelView) all(picker.getWindow().getDecorView(), v -> v instanceof WheelView).get(0);
        wheel.setValue(wheel.getData().indexOf(item));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Before
    public void freshStatics() {
        HttpConst.elevatorId = "0";
        LooperTimer.RUNNING.clear();
    }

    /** A VIP card's call; the lift's floor and direction while it comes; arrival, countdown, sounds; door. */
    @Test
    public void callComesArrivesAndTheDoorOpens() throws Exception {
        MainActivity main = launchMain(this, "13900000281").get();
        ViewPager cards = openGreenChannel(main);
        View page = page(cards, "江湾公寓 贵宾梯");
        page.findViewById(R.id.huti).performClick();
        waitFor("call placed", () -> text(page, R.id.huti).equals("取  消"));
        assertEquals("1", text(page, R.id.tv_chufa));
        assertEquals("15", text(page, R.id.tv_daoda));
        until("coming down", () -> page.findViewById(R.id.imgLouceng).getVisibility() == View.VISIBLE);
        until("lift at 2", () -> text(page, R.id.tvLouCeng).equals("2"));
        int heard = sounds.size();
        until("arrival", () -> page.findViewById(R.id.kaimen).isShown());
        assertEquals(heard + 1, sounds.size());
        assertEquals("02:00", text(page, R.id.countdown));
        idleFor(61000);
        assertEquals("one-minute warning", heard + 2, sounds.size());
        assertFalse(page.findViewById(R.id.but_kaimen).performLongClick());
        page.findViewById(R.id.but_kaimen).performClick();
        waitFor("door open", () -> "您的目的楼层将自动登记".equals(toast()));
        until("page idle", () -> page.findViewById(R.id.huti).isShown() && text(page, R.id.huti).equals("呼  梯"));
    }

    /** The door tapped open is kept open and then closed; a call is cancelled while the lift comes. */
    @Test
    public void doorKeptOpenThenClosedAndCallCancelled() throws Exception {
        MainActivity main = launchMain(this, "13900000282").get();
        View page = page(openGreenChannel(main), "滨江科技大厦 VIP专梯");
        page.findViewById(R.id.huti).performClick();
        until("arrival", () -> page.findViewById(R.id.kaimen).isShown());
        page.findViewById(R.id.but_kaimen).performClick();
        waitFor("door open", () -> text(page, R.id.guanmen).equals("手动关门"));
        page.findViewById(R.id.guanmen).performClick();
        waitFor("kept open", () -> text(page, R.id.guanmen).equals("关  门"));
        idleFor(5000);
        assertTrue(page.findViewById(R.id.guanmen).isShown());
        page.findViewById(R.id.guanmen).performClick();
        waitFor("closed", () -> "关门成功".equals(toast()));
        assertEquals("呼  梯", text(page, R.id.huti));

        page.findViewById(R.id.huti).performClick();
        waitFor("call placed", () -> text(page, R.id.huti).equals("取  消"));
        page.findViewById(R.id.huti).performClick();
        waitFor("cancelled", () -> "取消呼梯成功".equals(toast()));
        assertEquals("呼  梯", text(page, R.id.huti));
        page.findViewById(R.id.huti).performClick();
        waitFor("a new call is taken", () -> text(page, R.id.huti).equals("取  消"));
    }

    /** Same floors and offline are refused before any request; a pending call comes back on a new main screen. */
    @Test
    public void refusalsAndAPendingCallRestored() throws Exception {
        ActivityController<MainActivity> first = launchMain(this, "13900000283");
        View page = page(openGreenChannel(first.get()), "滨江科技大厦 VIP专梯");
        turn(page, R.id.wheel_view, "8");
        page.findViewById(R.id.huti).performClick();
        assertEquals("出发层和目的层相同", toast());
        turn(page, R.id.wheel_view, "B1");
        offline(true);
        page.findViewById(R.id.huti).performClick();
        assertEquals("请检查网络", toast());
        offline(false);
        page.findViewById(R.id.huti).performClick();
        waitFor("call placed", () -> text(page, R.id.huti).equals("取  消"));
        assertEquals("B1", text(page, R.id.tv_chufa));

        close(first);
        assertTrue("timers left running: " + LooperTimer.RUNNING, LooperTimer.RUNNING.isEmpty());
        MainActivity again = launchMain(this, "13900000283").get();
        View restored = page(openGreenChannel(again), "滨江科技大厦 VIP专梯");
        until("call restored", () -> text(restored, R.id.huti).equals("取  消"));
        assertEquals("B1", text(restored, R.id.tv_chufa));
        assertEquals("8", text(restored, R.id.tv_daoda));
    }

    /** A pending call on the second card comes back on that card's page; the first card's page stays free. */
    @Test
    public void aPendingCallOnTheSecondCardIsRestoredOnItsOwnPage() throws Exception {
        ActivityController<MainActivity> first = launchMain(this, "13900000285");
        View page = page(openGreenChannel(first.get()), "江湾公寓 贵宾梯");
        page.findViewById(R.id.huti).performClick();
        waitFor("call placed", () -> text(page, R.id.huti).equals("取  消"));

        close(first);
        ViewPager cards = openGreenChannel(launchMain(this, "13900000285").get());
        View restored = page(cards, "江湾公寓 贵宾梯");
        until("call restored", () -> text(restored, R.id.huti).equals("取  消"));
        assertEquals("15", text(restored, R.id.tv_daoda));
        assertEquals("呼  梯", text(page(cards, "滨江科技大厦 VIP专梯"), R.id.huti));
    }

    /** A user with no VIP card sees the no-card layout. */
    @Test
    public void userWithoutVipCardsSeesNoCardLayout() throws Exception {
        signUp("13900000284", PASSWORD);
        cloud.withoutCards("13900000284");
        MainActivity main = launchMain(this, "13900000284").get();
        GreenChannelFragment green = page(main, GreenChannelFragment.class);
        withText(main, "绿色通道").performClick();
        waitFor("no cards", () -> green.getView().findViewById(R.id.no_card_layout).isShown());
        assertEquals(View.GONE, green.getmViewPager().getVisibility());
    }

    /** The card's settings, brought back by the system after the app was restarted (no card loaded), close. */
    @Test
    public void cardSettingsWithoutTheirCardClose() {
        GreenChannelFragment.userCardInfoList = new ArrayList<>();
        Intent restored = new Intent(app, VipSettingCardActivity.class).putExtra("cardUnquieId", "G1");
        assertTrue(Robolectric.buildActivity(VipSettingCardActivity.class, restored).create().get().isFinishing());
    }

    /** The card's settings save the common floors and the wait time, and the green channel reloads. */
    @Test
    public void cardSettingsSavedAndGreenChannelReloads() throws Exception {
        MainActivity main = launchMain(this, "13900000291").get();
        ViewPager cards = openGreenChannel(main);
        page(cards, "滨江科技大厦 VIP专梯").findViewById(R.id.img_settings).performClick();
        VipSettingCardActivity settings = next(VipSettingCardActivity.class);
        assertEquals("3", text(settings.getWindow().getDecorView(), R.id.tv_time));
        View save = settings.findViewById(R.id.topbar_right_button);

        offline(true);
        save.performClick();
        assertEquals("请检查网络", toast());
        settings.findViewById(R.id.waitingTime).performClick();
        pick("5");
        assertEquals("请检查网络", toast());
        assertEquals("3", text(settings.getWindow().getDecorView(), R.id.tv_time));
        offline(false);

        tapAgain(settings.findViewById(R.id.waitingTime));
        pick("5");
        waitFor("wait time saved", () -> "保存成功".equals(toast()));
        settings.findViewById(R.id.commonFloorSettings).performClick();
        settings.findViewById(R.id.departureFloor).performClick();
        pick("2");
        settings.findViewById(R.id.arrivalLayer).performClick();
        pick("10");
        ShadowToast.reset();
        tapAgain(save);
        waitFor("floors saved", () -> "保存成功".equals(toast()));
        settings.finish();
        awaitReloads(cards, 1);
        assertEquals("2", GreenChannelFragment.userCardInfoList.get(0).getStartFloor());
        View page = page(cards, "滨江科技大厦 VIP专梯");
        assertEquals("10", ((WheelView) page.findViewById(R.id.wheel_view1)).getItem(
                ((WheelView) page.findViewById(R.id.wheel_view1)).getValue()));
        assertEquals("5", GreenChannelFragment.userCardInfoList.get(0).getWaitTime());
    }

    /**
     * The cover page: nothing picked on a card never given a cover keeps its cover; a built-in and a gallery
     * picture uploaded with the save; nothing picked sends no file.
     */
    @Test
    public void coverPictureChosenAndUploaded() throws Exception {
        builtInPictures();
        ViewPager cards = openGreenChannel(launchMain(this, "13900000292").get());
        VipSetCoverPageActivity cover = openCover(cards);
        cover.findViewById(R.id.topbar_right_button).performClick();
        awaitReloads(cards, 1);
        assertEquals("卡面设置成功", toast());
        VIPCardBean.DataBean card = GreenChannelFragment.userCardInfoList.get(0);
        assertEquals("card_background_1", card.getAttachmentId());
        assertEquals("no file sent", null, card.getUrl());

        GridView grid = cover.findViewById(R.id.face_view);
        assertEquals("add + 4 built-in", 5, grid.getChildCount());
        grid.getChildAt(3).findViewById(R.id.face_img).performClick();
        tapAgain(cover.findViewById(R.id.topbar_right_button));
        awaitReloads(cards, 1);
        card = GreenChannelFragment.userCardInfoList.get(0);
        assertEquals("card_background_2", card.getAttachmentId());
        assertTrue("picture stored", card.getUrl() != null);

        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Intent gallery = shadowOf(cover).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        shadowOf(cover).receiveResult(gallery, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picture("gallery.png", 40, 60))));
        idle();
        assertEquals(6, grid.getAdapter().getCount());
        tapAgain(cover.findViewById(R.id.topbar_right_button));
        awaitReloads(cards, 1);
        card = GreenChannelFragment.userCardInfoList.get(0);
        assertTrue(card.getUrl() != null && !"card_background_2".equals(card.getAttachmentId()));

        String chosen = card.getAttachmentId();
        openCover(cards).findViewById(R.id.topbar_right_button).performClick();
        awaitReloads(cards, 1);
        card = GreenChannelFragment.userCardInfoList.get(0);
        assertEquals(chosen, card.getAttachmentId());
        assertEquals("no file sent", null, card.getUrl());
    }

    /** The cover page of the first card, from its settings icon and the settings' cover row. */
    private VipSetCoverPageActivity openCover(ViewPager cards) {
        page(cards, "滨江科技大厦 VIP专梯").findViewById(R.id.img_settings).performClick();
        next(VipSettingCardActivity.class).findViewById(R.id.card_icon_layout).performClick();
        return next(VipSetCoverPageActivity.class);
    }
}
