/*
 * Runs the group-management flow against the test cloud: one test adds a registered member step by
 * step through the add screen and floor chooser, then checks and trims the member's floors and
 * deletes the member; the other checks the screens' no-network behaviour. Each screen is opened
 * from the intent the previous one started, and results are handed back by hand. Server state is
 * read with post() so the list is checked against the cloud, not only the UI. The helpers at the
 * end tap a dialog's yes-button and assert a refusal toast.
 */
package com.minedex.dmportal;

import static com.minedex.dmportal.UserCentreTest.dialogView;
import static com.minedex.dmportal.UserCentreTest.tile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.minedex.dmportal.main.usercenter.AddVisitorActivity;
import com.minedex.dmportal.main.usercenter.FChooseActivity;
import com.minedex.dmportal.main.usercenter.GroupManageActivity;
import com.minedex.dmportal.main.usercenter.VisitorInformationActivity;
import com.smec.intelligent.ele.take.R;
import com.vise.xsnow.http.ViseHttp;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Group management from the Mine page's row. */
public class GroupTest extends AppTest {

    /**
     * OWNER manages the group and MEMBER is the phone that gets added; both tests sign in with the
     * same password.
     */
    private static final String OWNER = "13913000011";
    private static final String MEMBER = "13913000012";

    /** Empty list, a member added with two floors (each missing field refused), its floors, one floor and the member deleted. */
    @Test
    public void memberAddedDetailedAndDeleted() throws Exception {
        // MEMBER must already be registered and named; the add screen fills in "王五" once the phone
        // is typed, which the wait below depends on.
        signUp(MEMBER, "Abcd1234!");
        post("updatePersonInfo", "{\"userCode\":\"" + MEMBER + "\",\"userName\":\"王五\"}");
        signIn(OWNER, "Abcd1234!");
        GroupManageActivity group = open(GroupManageActivity.class, new Intent(app, GroupManageActivity.class));
        TextView state = group.findViewById(R.id.tv_nomember);
        waitFor("empty group", () -> state.getVisibility() == View.VISIBLE);
        assertEquals(app.getString(R.string.no_number_tip), state.getText().toString());

        click(group.findViewById(R.id.topbar_right_button));
        // The group screen starts the add screen for a result; keeping this intent lets the result
        // below be delivered against the same request.
        Intent addRequest = shadowOf(group).getNextStartedActivityForResult().intent;
        AddVisitorActivity add = open(AddVisitorActivity.class, addRequest);
        View done = add.findViewById(R.id.topbar_right_button);
        EditText phone = add.findViewById(R.id.phone_et_att_addv);
        EditText name = add.findViewById(R.id.name_et_att_addv);
        refused(done, R.string.phone_error);
        // Typing the owner's own number gives its toast from the text change alone, before done is
        // tapped.
        phone.setText(OWNER);
        assertEquals(app.getString(R.string.no_addourself), toast());
        // Each refused() asserts the message for the form as it stands, so the fields are filled
        // one at a time in this order.
        refused(done, R.string.no_register);
        phone.setText(MEMBER);
        waitFor("member's name", () -> "王五".equals(name.getText().toString()));
        refused(done, R.string.no_type);
        click(add.findViewById(R.id.type_view_att_addv));
        click(withText(dialogView(), "家属"));
        refused(done, R.string.no_flow);

        // Floors from getAssignAuth: B1 and 6 of the first building.
        click(add.findViewById(R.id.authority_view_att_addv));
        FChooseActivity choose = next(FChooseActivity.class);
        RecyclerView buildings = choose.findViewById(R.id.recycle_view_att_fchoose);
        waitFor("buildings", () -> buildings.getAdapter() != null);
        RecyclerView floors = tile(buildings, 0).findViewById(R.id.floors_item_building);
        // Floor tiles 0 and 2 are picked and tile 1 is skipped, so two authority rows appear and
        // the second one reads "6".
        click(tile(floors, 0).findViewById(R.id.item_layout));
        click(tile(floors, 2).findViewById(R.id.item_layout));
        click(choose.findViewById(R.id.topbar_right_button));
        ViewGroup auths = add.findViewById(R.id.authoritys_att_addv);
        assertEquals(2, auths.getChildCount());
        assertEquals("6", ((TextView) auths.getChildAt(1).findViewById(R.id.floor_name_item_floor_auth)).getText().toString());

        click(done);
        confirm();
        waitFor("member added", add::isFinishing);
        // The add screen's result intent is handed to the group screen directly, matched to
        // addRequest, which is what the list waits on next.
        shadowOf(group).receiveResult(addRequest, Activity.RESULT_OK, shadowOf(add).getResultIntent());
        RecyclerView members = group.findViewById(R.id.recycle_view_att_mng);
        waitFor("list shows the member", () -> members.getAdapter().getItemCount() == 1);
        assertEquals(View.GONE, state.getVisibility());
        assertEquals("王五", ((TextView) tile(members, 0).findViewById(R.id.text_swipe_item_its)).getText().toString());

        // Details: the member's floors, one of them deleted.
        click(tile(members, 0).findViewById(R.id.surface_swipe_item_its));
        VisitorInformationActivity detail = open(VisitorInformationActivity.class,
                shadowOf(group).getNextStartedActivityForResult().intent);
        RecyclerView rows = detail.findViewById(R.id.recycle_view_att_vsi);
        waitFor("member's floors", () -> rows.getAdapter() != null);
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals("滨江科技大厦 B1层", ((TextView) tile(rows, 0).findViewById(R.id.first_text_item_tt)).getText().toString());
        click(tile(rows, 0).findViewById(R.id.bottom_swipe_item_its));
        confirm();
        waitFor("floor deleted", () -> rows.getAdapter().getItemCount() == 1);
        // After B1 is deleted, the member's floors are read back from the cloud: the first entry
        // of the first floorSet must be "6".
        JSONObject left = post("getMemberAuthDetail", "{\"cardId\":\"" + MEMBER + "\",\"parentCardId\":\"" + OWNER + "\"}");
        assertEquals("6", left.getJSONArray("data").getJSONObject(0).getJSONArray("floorSet").getJSONObject(0).getString("floorV"));

        // The member deleted from the list.
        click(tile(members, 0).findViewById(R.id.bottom_swipe_item_its));
        confirm();
        waitFor("member deleted", () -> members.getAdapter().getItemCount() == 0);
        // An owner whose only member was deleted gets an empty data array from getMemberInfo.
        assertEquals(0, post("getMemberInfo", "{\"userCode\":\"" + OWNER + "\"}").getJSONArray("data").length());
    }

    /** Without network: the list shows its no-network state; the floor chooser and member details say so and close their HUD. */
    @Test
    public void noNetworkStates() throws Exception {
        signIn("13913000013", "Abcd1234!");
        // The base URL is switched only after signing in, so sign-in succeeds and every later
        // request fails, giving the no-net tip instead of the empty-group tip.
        ViseHttp.CONFIG().baseUrl(deadServer());
        GroupManageActivity group = open(GroupManageActivity.class, new Intent(app, GroupManageActivity.class));
        TextView state = group.findViewById(R.id.tv_nomember);
        waitFor("no-network state", () -> state.getVisibility() == View.VISIBLE);
        assertEquals(app.getString(R.string.no_net_tip), state.getText().toString());

        String offline = app.getString(R.string.msg_no_network);
        open(FChooseActivity.class, new Intent(app, FChooseActivity.class));
        waitFor("chooser told", () -> offline.equals(toast()));
        // The chooser must close its HUD after the failure; the latest dialog shown is taken to be
        // that HUD.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The toast is cleared so the next wait cannot pass on the chooser's identical message.
        ShadowToast.reset();
        open(VisitorInformationActivity.class, new Intent(app, VisitorInformationActivity.class)
                .putExtra("visitor", "{\"userCode\":\"" + MEMBER + "\",\"userName\":\"王五\"}"));
        waitFor("details told", () -> offline.equals(toast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** The yes-button of the dialog on show (framework or support AlertDialog). */
    private static void confirm() {
        // Dialogs here may be framework or support AlertDialogs; any other dialog type fails the
        // cast.
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog instanceof AlertDialog ? ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE)
                : ((android.support.v7.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /**
     * Taps done and requires the given string resource to be the latest toast.
     */
    private void refused(View done, int message) {
        click(done);
        assertEquals(app.getString(message), toast());
    }
}
