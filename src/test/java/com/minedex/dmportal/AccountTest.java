/*
 * Runs account cancellation end to end against the lift-cloud server. A signed-in user opens the
 * page from MyFragment, passes a phone and password dialog, then a verification code dialog, waits
 * out the cancel button's countdown and cancels. Each missing or wrong entry is checked by the
 * toast its confirm click raises before the right value goes in. The end state is checked in
 * SharedPreferencesUtil and through the started LoginActivity.
 */
package com.minedex.dmportal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v4.app.FragmentActivity;
import android.widget.Button;
import android.widget.EditText;

import com.minedex.dmportal.main.ui.AccountCancellationActivity;
import com.minedex.dmportal.main.ui.LoginActivity;
import com.minedex.dmportal.main.ui.fragment.MyFragment;
import com.minedex.dmportal.main.util.SharedPreferencesUtil;
import com.smec.intelligent.ele.take.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Account cancellation from the Mine page. */
public class AccountTest extends AppTest {

    @Test
    public void cancellationChecksPasswordAndCodeThenLogsOut() throws Exception {
        String phone = "13800000701";
        signIn(phone, SignInTest.PWD);
        SharedPreferencesUtil.getInstance().setUserName("张三");
        // MyFragment is hosted in a bare FragmentActivity, so the cancellation page can only be
        // started by the fragment's own click.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, MyFragment.newInstance("", "")).commitNow();
        host.findViewById(R.id.setting_cancellation_my).performClick();
        AccountCancellationActivity page = next(AccountCancellationActivity.class);
        Button but = page.findViewById(R.id.but);
        assertFalse(but.isEnabled());

        Dialog info = ShadowDialog.getLatestDialog();
        assertEquals("请输入手机号", toast(info.findViewById(R.id.qr)));
        ((EditText) info.findViewById(R.id.user)).setText(phone);
        assertEquals("请输入密码", toast(info.findViewById(R.id.qr)));
        ((EditText) info.findViewById(R.id.pwd)).setText("Abcdef13");
        // Abcdef13 differs from SignInTest.PWD, so the dialog must reject it.
        assertEquals("密码错误", toast(info.findViewById(R.id.qr)));
        ((EditText) info.findViewById(R.id.pwd)).setText(SignInTest.PWD);
        info.findViewById(R.id.qr).performClick();
        // The code dialog is a new Dialog, so a change in the latest dialog marks its arrival.
        waitFor("code dialog", () -> ShadowDialog.getLatestDialog() != info);
        assertFalse(info.isShowing());

        Dialog codeDialog = ShadowDialog.getLatestDialog();
        waitFor("code sent", () -> String.valueOf(toast()).startsWith("验证码已发送"));
        assertEquals("请输入验证码", toast(codeDialog.findViewById(R.id.qr)));
        // The wrong entry below is whichever of 000000 and 000001 differs from the code the cloud
        // sent.
        String code = cloud.lastCode(phone);
        ((EditText) codeDialog.findViewById(R.id.verificationCode)).setText(code.equals("000000") ? "000001" : "000000");
        assertEquals("验证码错误", toast(codeDialog.findViewById(R.id.qr)));
        ((EditText) codeDialog.findViewById(R.id.verificationCode)).setText(code);
        codeDialog.findViewById(R.id.qr).performClick();
        waitFor("countdown", () -> but.getText().toString().startsWith("注销("));
        assertFalse(codeDialog.isShowing());
        assertFalse(but.isEnabled());
        // Five seconds of Robolectric's clock let the button's countdown run to its end.
        idleFor(5000);
        assertTrue(but.isEnabled());
        assertEquals("注销", but.getText().toString());

        assertEquals("账号已注销", toast(but));
        waitFor("login screen", page::isFinishing);
        started(LoginActivity.class);
        assertEquals("", SharedPreferencesUtil.getInstance().getToken());
        assertEquals("", SharedPreferencesUtil.getInstance().getUserName());
        // Cancelling clears the token and the user name but keeps the phone as the user code.
        assertEquals(phone, SharedPreferencesUtil.getInstance().getUserCode());
    }
}
