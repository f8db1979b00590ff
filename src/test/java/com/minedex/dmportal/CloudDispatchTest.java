/*
 * Robolectric tests for the cloud-dispatch page of the main screen and its settings screens. They
 * run under GreenChannelTest.Host at 800dp tall, so the lift list lays out all three rows. Each
 * test launches the main screen for a user number and waits for three rows. It then turns the
 * start and destination wheels, picks rows, taps the call button, and polls with until or waitFor
 * while the page updates rows in the background. FastTransportationFragment.cancelCalls,
 * HttpConst.waitingTime and LooperTimer.RUNNING are static and shared, so they are reset before
 * each test. RUNNING shows which timers are left running.
 */
package com.minedex.dmportal;

import static com.minedex.dmportal.GreenChannelTest.launchMain;
import static com.minedex.dmportal.GreenChannelTest.pick;
import static com.minedex.dmportal.GreenChannelTest.turn;
import static com.minedex.dmportal.GreenChannelTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;

import com.minedex.dmportal.GreenChannelTest.LooperTimer;
import com.minedex.dmportal.appstore.bean.QueryEleExpressBean;
import com.minedex.dmportal.appstore.ui.fragment.FastTransportationFragment;
import com.minedex.dmportal.main.adapter.ElevatorSortingAdapter;
import com.minedex.dmportal.main.ui.ElevatorSortingActivity;
import com.minedex.dmportal.main.ui.MainActivity;
import com.minedex.dmportal.main.ui.SpeedElevatorSetupAcitivtt;
import com.minedex.dmportal.main.usercenter.presenter.HttpConst;
import com.smec.intelligent.ele.take.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** Cloud dispatch (page 5 of the main screen) and its settings. A tall screen shows all three lifts. */
@RunWith(GreenChannelTest.Host.class)
@Config(qualifiers = "h800dp")
public class CloudDispatchTest extends AppTest {

    /**
     * The statics survive between tests. Resetting them gives every test the same wait time and an
     * empty timer list, so the timer counts asserted later start from zero.
     */
    @Before
    public void freshStatics() {
        FastTransportationFragment.cancelCalls = "";
        HttpConst.waitingTime = "3";
        LooperTimer.RUNNING.clear();
    }

    /** The cloud-dispatch page, the start page of a user with lifts, once its lifts are listed. */
    private static View dispatch(MainActivity main) throws InterruptedException {
        // Rows are loaded asynchronously, so the page counts as ready only once all three are
        // children of the list.
        View page = page(main, FastTransportationFragment.class).getView();
        waitFor("lifts", () -> ((RecyclerView) page.findViewById(R.id.rv)).getChildCount() == 3);
        return page;
    }

    /** The list row of the lift with this name, in whichever of its three looks it is. */
    private static View row(View page, String name) {
        // Only direct children of the list count, matched by the name field of any of the three
        // looks. get(0) throws if no row has that name.
        return all(page.findViewById(R.id.rv), v -> v.getParent() == page.findViewById(R.id.rv)
                && (name.equals(text(v, R.id.item1_name)) || name.equals(text(v, R.id.item2_name))
                || name.equals(text(v, R.id.item3_name)))).get(0);
    }

    /**
     * Whether the named row currently shows the given look. The tests use item1 for a pickable
     * row, item2 for a call under way, and item3 for a lift that has arrived.
     */
    private static boolean shows(View page, String name, int look) {
        return row(page, name).findViewById(look).getVisibility() == View.VISIBLE;
    }

    /** Lifts picked and floors set; checked, called; the called row follows the lift to arrival; door. */
    @Test
    public void calledLiftIsFollowedToArrivalAndDoor() throws Exception {
        // Floors are checked before any call: no lift picked, the same start and destination, and
        // offline are each refused with a toast. An online call then moves the row through called,
        // moving and arrived, and after the door opens it returns to pickable.
        MainActivity main = launchMain(this, "13900000301").get();
        View page = dispatch(main);
        page.findViewById(R.id.huti).performClick();
        assertEquals("请至少选择一台电梯进行呼梯！", toast());
        turn(page, R.id.wheel_setOut, "3");
        turn(page, R.id.wheel_reach, "3");
        row(page, "2号梯").findViewById(R.id.item1).performClick();
        page.findViewById(R.id.huti).performClick();
        assertEquals("出发层和目的层相同", toast());
        turn(page, R.id.wheel_reach, "8");
        // With the destination at 8, the check box of 3号梯 is disabled.
        assertFalse("3号梯 does not stop at 3", row(page, "3号梯").findViewById(R.id.item1_check).isEnabled());
        offline(true);
        page.findViewById(R.id.huti).performClick();
        assertEquals("请检查网络", toast());
        offline(false);

        page.findViewById(R.id.huti).performClick();
        until("called", () -> shows(page, "2号梯", R.id.item2));
        // The called row shows start floor 3 and destination 8.
        assertEquals("3", text(row(page, "2号梯"), R.id.item2_qslc));
        assertEquals("8", text(row(page, "2号梯"), R.id.item2_ddlc));
        until("lift at 4", () -> text(row(page, "2号梯"), R.id.item2_lc).equals("4"));
        until("arrived", () -> shows(page, "2号梯", R.id.item3));
        assertEquals("03:00", text(row(page, "2号梯"), R.id.item3_ddsj));
        row(page, "2号梯").findViewById(R.id.item3_kaimen).performClick();
        waitFor("door opened", () -> "您的目的楼层将自动登记".equals(toast()));
        // After the ride, only one timer may still be running.
        until("ride over", () -> shows(page, "2号梯", R.id.item1) && LooperTimer.RUNNING.size() == 1);
    }

    /** The lift waits at the floor for the set time (its row refreshed meanwhile), then the row is free again. */
    @Test
    public void waitAtTheFloorRunsOut() throws Exception {
        // After arriving, the row stays in its arrived look for the wait time and then becomes
        // pickable again.
        View page = dispatch(launchMain(this, "13900000303").get());
        turn(page, R.id.wheel_setOut, "3");
        turn(page, R.id.wheel_reach, "8");
        row(page, "2号梯").findViewById(R.id.item1).performClick();
        page.findViewById(R.id.huti).performClick();
        until("arrived", () -> shows(page, "2号梯", R.id.item3));
        until("wait over", () -> shows(page, "2号梯", R.id.item1));
    }

    /** A call with no destination ("无") is cancelled; a call still going comes back on a new main screen. */
    @Test
    public void cancelAndPendingCallRestored() throws Exception {
        // This controller is kept so the first main screen can be closed before a second one is
        // launched.
        ActivityController<MainActivity> first = launchMain(this, "13900000302");
        View page = dispatch(first.get());
        row(page, "1号梯").findViewById(R.id.item1).performClick();
        turn(page, R.id.wheel_setOut, "5");
        // With "无" as the destination, the called row shows an empty destination.
        turn(page, R.id.wheel_reach, "无");
        page.findViewById(R.id.huti).performClick();
        until("called", () -> shows(page, "1号梯", R.id.item2));
        assertEquals("", text(row(page, "1号梯"), R.id.item2_ddlc));
        row(page, "1号梯").findViewById(R.id.item2_quxiao).performClick();
        waitFor("cancelled", () -> "取消呼梯成功".equals(toast()));
        assertTrue(shows(page, "1号梯", R.id.item1));

        row(page, "1号梯").findViewById(R.id.item1).performClick();
        page.findViewById(R.id.huti).performClick();
        until("called again", () -> shows(page, "1号梯", R.id.item2));
        // Closing the main screen must stop all of its timers.
        close(first);
        assertTrue("timers left running: " + LooperTimer.RUNNING, LooperTimer.RUNNING.isEmpty());

        // A fresh main screen for the same user finds the call still under way and shows it again
        // from floor 5.
        View again = dispatch(launchMain(this, "13900000302").get());
        until("call restored", () -> shows(again, "1号梯", R.id.item2)
                && "5".equals(text(row(again, "1号梯"), R.id.item2_qslc)));
    }

    /** Lift order dragged and saved, read back; wait time picked (offline refused) and saved, read back. */
    @Test
    public void liftOrderAndWaitTimeSaved() throws Exception {
        // Kept as a controller so the main screen can be paused and resumed later, which reads the
        // wait time back.
        ActivityController<MainActivity> main = launchMain(this, "13900000311");
        dispatch(main.get()).findViewById(R.id.img_settings).performClick();
        SpeedElevatorSetupAcitivtt settings = next(SpeedElevatorSetupAcitivtt.class);

        settings.findViewById(R.id.elevatorSorting).performClick();
        ElevatorSortingActivity sorting = next(ElevatorSortingActivity.class);
        RecyclerView rv = sorting.findViewById(R.id.rv);
        waitFor("lifts", () -> rv.getChildCount() == 3);
        // Drag moves go straight to the ItemTouchHelper callback instead of using touch events.
        ItemTouchHelper.Callback drag = dragOf(rv);
        // Moving the last row up twice brings it to the top. A list of 1号梯, 2号梯, 3号梯 becomes 3号梯,
        // 1号梯, 2号梯, as asserted below.
        drag.onMove(rv, rv.findViewHolderForAdapterPosition(2), rv.findViewHolderForAdapterPosition(1));
        drag.onMove(rv, rv.findViewHolderForAdapterPosition(1), rv.findViewHolderForAdapterPosition(0));
        // Ending the drag is what saves the order.
        drag.clearView(rv, rv.findViewHolderForAdapterPosition(0));
        waitFor("order saved", () -> "排序已保存".equals(toast()));
        settings.findViewById(R.id.elevatorSorting).performClick();
        ElevatorSortingActivity back = next(ElevatorSortingActivity.class);
        RecyclerView rv2 = back.findViewById(R.id.rv);
        waitFor("order read back", () -> rv2.getAdapter() != null);
        assertEquals("[3号梯, 1号梯, 2号梯]", names(((ElevatorSortingAdapter) rv2.getAdapter()).getDataBeans()));

        // Offline, the picked wait time is refused. The screen still shows 3 and stays open when
        // saved.
        offline(true);
        settings.findViewById(R.id.waitingTime).performClick();
        pick("10");
        assertEquals("请检查网络", toast());
        settings.findViewById(R.id.topbar_right_button).performClick();
        assertEquals("3", text(settings.getWindow().getDecorView(), R.id.tv_time));
        assertFalse(settings.isFinishing());
        offline(false);
        tapAgain(settings.findViewById(R.id.waitingTime));
        pick("10");
        tapAgain(settings.findViewById(R.id.topbar_right_button));
        waitFor("saved", settings::isFinishing);
        // Resetting to "3" shows that the 10 seen after resume was read back, not left over from
        // the pick.
        HttpConst.waitingTime = "3";
        main.pause().resume();
        waitFor("wait time read back", () -> "10".equals(HttpConst.waitingTime));
    }

    /**
     * The list's first item decoration is its ItemTouchHelper. Its private mCallback field is read
     * by reflection.
     */
    private static ItemTouchHelper.Callback dragOf(RecyclerView rv) throws Exception {
        Field callback = ItemTouchHelper.class.getDeclaredField("mCallback");
        callback.setAccessible(true);
        return (ItemTouchHelper.Callback) callback.get(rv.getItemDecorationAt(0));
    }

    /**
     * Lift names in list order, formatted by List.toString, for example "[3号梯, 1号梯, 2号梯]".
     */
    private static String names(List<QueryEleExpressBean.DataBean> lifts) {
        List<String> names = new ArrayList<>();
        for (QueryEleExpressBean.DataBean lift : lifts) {
            names.add(lift.getEleLocalName());
        }
        return names.toString();
    }
}
