/*
 * Drives the signed-in main screen through Robolectric against the test cloud. Each test signs a
 * phone in, opens MainActivity and checks which fragment the pager holds at each index, and which
 * page the tabs, titles and Back lead to. Further tests cover messages, news, the badge and the
 * push popup. The static helpers pager, page, tab and title are also used by the other screen
 * tests. tab and title click a view and then idle the looper, so the page switch has settled
 * before the next assertion. Each test uses its own phone number, so its account starts fresh in
 * the cloud.
 */
package com.minedex.dmportal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hwangjr.rxbus.SmecRxBus;
import com.minedex.dmportal.appstore.ui.fragment.HomeAppFragment;
import com.minedex.dmportal.appstore.ui.fragment.NonContactLadderFragment;
import com.minedex.dmportal.main.ui.MainActivity;
import com.minedex.dmportal.main.ui.ThirdPushPopupActivity;
import com.minedex.dmportal.main.ui.fragment.ContactFragment;
import com.minedex.dmportal.main.util.MD5Util;
import com.minedex.dmportal.main.util.SharedPreferencesUtil;
import com.smec.intelligent.ele.take.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/** The main screen after sign-in: pages, tab bar, title indicator, Back; messages and news. */
public class MainScreenTest extends AppTest {

    /**
     * Password every account in this class is made with; MineTest imports it, so a change here
     * changes its sign-ins too.
     */
    static final String PWD = "abc12345";

    /**
     * The activity's ViewPager of main pages; every page index asserted below is a position in its
     * adapter.
     */
    static ViewPager pager(MainActivity main) {
        return main.findViewById(R.id.mViewPager);
    }

    /**
     * The fragment the pager's adapter gives for position i, used both to check which page type
     * sits at an index and to reach that page's views.
     */
    static Fragment page(MainActivity main, int i) {
        return ((FragmentPagerAdapter) pager(main).getAdapter()).getItem(i);
    }

    /**
     * Clicks the i-th child of the tab bar, then idles so the pager has moved before the caller
     * reads getCurrentItem.
     */
    static void tab(MainActivity main, int i) {
        ((LinearLayout) main.findViewById(R.id.mTabbar)).getChildAt(i).performClick();
        idle();
    }

    /**
     * Clicks a title view by id and idles, the same way tab does.
     */
    static void title(MainActivity main, int id) {
        main.findViewById(id).performClick();
        idle();
    }

    /**
     * Resource id the search icon's drawable was created from, read through its Robolectric
     * shadow; this tells the scan drawable from the search drawable.
     */
    private static int icon(MainActivity main) {
        return shadowOf(((ImageView) main.findViewById(R.id.search_icon)).getDrawable()).getCreatedFromResId();
    }

    // ---------------------------------------------------------------- pages

    @Test
    public void userWithCardsGetsCardPagesAndCloudDispatchAndSwitchesByTabsAndTitles() throws Exception {
        // A user with cards gets six pages: contact at 0, apps at 1, non-contact at 3, and the
        // screen opens on index 5.
        signIn("13800000001", PWD);
        MainActivity activity = openMain("13800000001").get();
        ViewPager pager = pager(activity);
        assertEquals(6, pager.getAdapter().getCount());
        assertTrue(page(activity, 0) instanceof ContactFragment);
        assertTrue(page(activity, 1) instanceof HomeAppFragment);
        assertTrue(page(activity, 3) instanceof NonContactLadderFragment);
        assertEquals(5, pager.getCurrentItem());

        // Tab order is not page order: tab 2 gives index 2 and tab 0 gives index 0, but tab 1
        // gives index 5.
        tab(activity, 2);
        assertEquals(2, pager.getCurrentItem());
        tab(activity, 0);
        assertEquals(0, pager.getCurrentItem());
        tab(activity, 1);
        assertEquals(5, pager.getCurrentItem());

        // Cloud-dispatch titles: 云调度/绿色通道/专享乘梯/非接触乘梯.
        title(activity, R.id.title3_view_ti);
        // Title 3 shows page 1 with the search icon visible in its scan form. Title 4 shows page 3
        // with the search form. Title 2 shows page 4 and hides the icon.
        assertEquals(1, pager.getCurrentItem());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.search_icon).getVisibility());
        assertEquals(R.drawable.saoyisao, icon(activity));
        title(activity, R.id.title4_view_ti);
        assertEquals(3, pager.getCurrentItem());
        assertEquals(R.drawable.search_icon, icon(activity));
        title(activity, R.id.title2_view_ti);
        assertEquals(4, pager.getCurrentItem());
        assertEquals(View.GONE, activity.findViewById(R.id.search_icon).getVisibility());
        // The middle tab comes back to the card page last chosen by title.
        tab(activity, 2);
        tab(activity, 1);
        assertEquals(4, pager.getCurrentItem());
    }

    @Test
    public void userWithoutCardsGetsNonContactPageFirstAndBackWarns() throws Exception {
        // withoutCards is set before sign-in, so the account has no cards. The pager then has five
        // pages in a different order: non-contact at 1, apps at 3, and start at 4.
        signUp("13800000002", PWD);
        cloud.withoutCards("13800000002");
        signIn("13800000002", PWD);
        MainActivity activity = openMain("13800000002").get();
        ViewPager pager = pager(activity);
        assertEquals(5, pager.getAdapter().getCount());
        assertTrue(page(activity, 1) instanceof NonContactLadderFragment);
        assertTrue(page(activity, 3) instanceof HomeAppFragment);
        assertEquals(4, pager.getCurrentItem());

        // Titles 绿色通道/非接触乘梯.
        title(activity, R.id.title2_view_ti);
        // Title 2 now leads to the non-contact page at index 1 with the scan icon; title 1 goes
        // back to index 4, which is also where tab 0 and then tab 1 land.
        assertEquals(1, pager.getCurrentItem());
        assertEquals(R.drawable.saoyisao, icon(activity));
        title(activity, R.id.title1_view_ti);
        assertEquals(4, pager.getCurrentItem());
        tab(activity, 0);
        tab(activity, 1);
        assertEquals(4, pager.getCurrentItem());

        // Back warns; the warning lasts 2 s (a second press within them calls System.exit(0), not pressed here).
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        // onKeyDown returns true, so the activity took the Back key, and the toast warns that a
        // second press exits.
        assertEquals(activity.getString(R.string.exit_2s), toast());
        // Advancing 2100 ms puts the next press past the 2 s window, so it warns again instead of
        // exiting. The toast record is reset first so the assertion reads the new toast.
        idleFor(2100);
        ShadowToast.reset();
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(activity.getString(R.string.exit_2s), toast());
        // After two Back presses spaced beyond the window, the activity is still running.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void expiredSignInKeepsTheCardPagesWithoutCloudDispatchAndTellsOfFailures() throws Exception {
        signIn("13800000003", PWD);
        // The stored token is replaced after sign-in, so the cloud refuses it. The pager keeps
        // five pages with apps at index 1 and no cloud-dispatch page, and a user-info failure
        // toast follows.
        SharedPreferencesUtil.getInstance().setToken("expired");
        MainActivity activity = openMain("13800000003").get();
        ViewPager pager = pager(activity);
        assertEquals(5, pager.getAdapter().getCount());
        assertTrue(page(activity, 1) instanceof HomeAppFragment);
        assertEquals(4, pager.getCurrentItem());
        // The failure comes back asynchronously, so the test waits for the toast text instead of
        // asserting at once.
        waitFor("user information failure", () -> activity.getString(R.string.get_user_info_fail).equals(toast()));
        // Titles 绿色通道/专享乘梯/非接触乘梯.
        title(activity, R.id.title3_view_ti);
        assertEquals(3, pager.getCurrentItem());
        title(activity, R.id.title2_view_ti);
        assertEquals(1, pager.getCurrentItem());

        // With the refused token, the contact page's message area shows the no-network tip instead
        // of the empty-list text.
        tab(activity, 0);
        TextView noMessage = page(activity, 0).getView().findViewById(R.id.tv_nomessage);
        waitFor("network tip", () -> noMessage.getVisibility() == View.VISIBLE);
        assertEquals(activity.getString(R.string.no_net_tip), noMessage.getText().toString());
    }

    // ---------------------------------------------------------------- messages and news

    /** Another user gives the member a floor of his first card: the cloud leaves the member a message. */
    static void ownerAdds(String owner, String member) throws Exception {
        // Logs the owner in directly through the cloud API, with loginType mpl and the MD5 of the
        // password, to get the owner's own token.
        signUp(owner, PWD);
        String token = post("userLogin", "{\"userCode\":\"" + owner + "\",\"loginType\":\"mpl\",\"password\":\""
                + MD5Util.string2MD5(PWD) + "\"}").getJSONObject("data").getString("token");
        // The owner's first card, and the floorR of its first front-door floor; together they fix
        // the region, group and floor granted to the member.
        JSONObject card = post("getICCardAuth", token, "").getJSONArray("data").getJSONObject(0);
        String floor = card.getJSONArray("frontDoorToFloors").getJSONObject(0).getString("floorR");
        JSONObject added = post("addMember", token, "{\"userCode\":\"" + owner + "\",\"memberNumber\":\"" + member
                + "\",\"memberName\":\"小明\",\"memberType\":\"家人\",\"memberAuthLists\":[{\"regionId\":\""
                + card.getString("regionId") + "\",\"groupId\":\"" + card.getString("groupId")
                + "\",\"frontAuthFloor\":\"" + floor + "\"}]}");
        // Fails with the whole reply as its message unless the cloud answers code 200.
        assertEquals(added.toString(), "200", added.getString("code"));
    }

    /** A pull-down released past the trigger point. */
    private static void pull(SwipeRefreshLayout layout) throws Exception {
        // Reads SwipeRefreshLayout's private mListener by reflection and calls its onRefresh, the
        // callback a completed pull-down fires, so no touches are needed; a renamed field or a
        // layout with no listener makes this throw.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    @Test
    public void pullToRefreshLoadsMessagesAndNewsAndSwipingMovesTheTitle() throws Exception {
        signIn("13800000011", PWD);
        MainActivity activity = openMain("13800000011").get();
        // Tab 0 shows the contact page, whose message and news lists load by themselves.
        tab(activity, 0);
        assertEquals(0, pager(activity).getCurrentItem());
        View contact = page(activity, 0).getView();
        RecyclerView messages = contact.findViewById(R.id.recycle_view_fragment_msg);
        TextView noMessage = contact.findViewById(R.id.tv_nomessage);
        // A new account has no messages, so the empty text shows and the list is gone; news loads
        // three items and its own empty text stays hidden.
        waitFor("empty messages", () -> noMessage.getVisibility() == View.VISIBLE);
        assertEquals(activity.getString(R.string.no_message_mainui), noMessage.getText().toString());
        assertEquals(View.GONE, messages.getVisibility());
        RecyclerView news = contact.findViewById(R.id.recycle_view_fragment_news);
        waitFor("news", () -> news.getAdapter().getItemCount() == 3);
        assertEquals(View.GONE, contact.findViewById(R.id.tv_nodynamic).getVisibility());

        // Once another user adds this one as a member, a refresh loads one message, which brings
        // the list back and hides the empty text.
        ownerAdds("13800000012", "13800000011");
        pull(contact.findViewById(R.id.smart_refresh_fragment_msg));
        waitFor("message", () -> messages.getAdapter().getItemCount() == 1);
        assertEquals(View.VISIBLE, messages.getVisibility());
        assertEquals(View.GONE, noMessage.getVisibility());

        // A swipe to 动态 moves the title indicator ("scrolling", "selected").
        TextView newsTitle = activity.findViewById(R.id.title2_view_ti);
        View indicator = activity.findViewById(R.id.indicator_view_ti);
        // The indicator's position is taken before the inner pager moves to item 1, and the
        // title's colour is checked to differ from the selected colour; the later assertions need
        // both to change after the swipe.
        float before = indicator.getTranslationX();
        int selected = activity.getResources().getColor(R.color.indicator_selected_mainui);
        assertFalse(selected == newsTitle.getCurrentTextColor());
        ((ContactFragment) page(activity, 0)).getmViewpager().setCurrentItem(1);
        idle();
        assertEquals(selected, newsTitle.getCurrentTextColor());
        assertTrue(indicator.getTranslationX() > before);
    }

    /**
     * True when the first tab's badge view is visible; that view is the second child of the first
     * child of tab 0, so a change to the tab item layout breaks this lookup.
     */
    private static boolean badge(MainActivity main) {
        ViewGroup tab = (ViewGroup) ((ViewGroup) main.findViewById(R.id.mTabbar)).getChildAt(0);
        return ((ViewGroup) tab.getChildAt(0)).getChildAt(1).getVisibility() == View.VISIBLE;
    }

    @Test
    public void aPushedMessageShowsTheBadgeUntilTheMessageListIsSeen() throws Exception {
        signIn("13800000013", PWD);
        MainActivity activity = openMain("13800000013").get();
        View contact = page(activity, 0).getView();
        RecyclerView messages = contact.findViewById(R.id.recycle_view_fragment_msg);
        // The first message load has to finish before the push, so its empty text is awaited here.
        waitFor("first load", () -> contact.findViewById(R.id.tv_nomessage).getVisibility() == View.VISIBLE);

        // Read on the news sub-page: the badge stays.
        tab(activity, 0);
        // Title 2 moves the contact page's inner pager to its news item, index 1.
        title(activity, R.id.title2_view_ti);
        assertEquals(1, ((ContactFragment) page(activity, 0)).getmViewpager().getCurrentItem());
        // The screen is on tab 2 when the notice arrives; after the post and an idle, the pager is
        // back on page 0 with the badge showing.
        tab(activity, 2);
        ownerAdds("13800000014", "13800000013");
        // The push notice of a new message, as the push's message receiver posts it.
        SmecRxBus.get().post("hasNotify", "");
        idle();
        assertEquals(0, pager(activity).getCurrentItem());
        assertTrue(badge(activity));
        waitFor("message", () -> messages.getAdapter().getItemCount() == 1);
        assertTrue(badge(activity));
        // The application-wide new-message flag stays set together with the badge.
        assertTrue(MainApplication.getInstances().isHasNewMessage());

        // On the message list a refresh marks it read.
        title(activity, R.id.title1_view_ti);
        // Title 1 puts the inner pager on the message list, and the refresh there clears both the
        // badge and the flag.
        pull(contact.findViewById(R.id.smart_refresh_fragment_msg));
        waitFor("badge off", () -> !badge(activity));
        assertFalse(MainApplication.getInstances().isHasNewMessage());
    }

    // ---------------------------------------------------------------- push popup

    @Test
    public void tappedPushOpensTheMainScreenForTheUserAndCloses() throws Exception {
        // The popup is given a title and summary extra, finishes at once, and starts MainActivity.
        signIn("13800000016", PWD);
        ThirdPushPopupActivity popup = Robolectric.buildActivity(ThirdPushPopupActivity.class,
                new Intent(app, ThirdPushPopupActivity.class).putExtra("title", "成员审批").putExtra("summary", "您有一条新消息"))
                .setup().get();
        assertTrue(popup.isFinishing());
        Intent started = started(MainActivity.class);
        // MainActivity's call frames carry the phone of this extra.
        assertEquals("13800000016", started.getStringExtra("phone"));
        // MainActivity built from that started intent must still get its pager adapter.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, started).setup().get();
        waitFor("pages", () -> pager(main).getAdapter() != null);

        // A popup built with no extras also finishes, but starts no activity at all.
        popup = Robolectric.buildActivity(ThirdPushPopupActivity.class).setup().get();
        assertTrue(popup.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
