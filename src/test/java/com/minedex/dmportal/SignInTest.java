/*
 * Exercises the login, register, forgotten-password and agreement screens against the test cloud.
 * Most buttons here are debounced or throttled, so the helpers click and then advance the clock.
 * tap waits 700 ms. debounced also clears old toasts and returns the next one. throttled waits 600
 * ms and then clicks through AppTest's toast. Error messages are asserted in the order each screen
 * checks its fields: every step fixes one field and expects the next complaint.
 */
package com.minedex.dmportal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.minedex.dmportal.appstore.utils.SpUtils;
import com.minedex.dmportal.main.ui.LoginActivity;
import com.minedex.dmportal.main.ui.MainActivity;
import com.minedex.dmportal.main.ui.RegisterActivity;
import com.minedex.dmportal.main.usercenter.ChangePswActivity;
import com.minedex.dmportal.main.usercenter.ForgetPswActivity;
import com.minedex.dmportal.main.util.SharedPreferencesUtil;
import com.minedex.dmportal.main.view.EditSendText;
import com.minedex.dmportal.webview.WebViewActivity;
import com.smec.intelligent.ele.take.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Logging in by password and by SMS code, registering, a forgotten password, the agreement links. */
public class SignInTest extends AppTest {

    /**
     * This class's own password, with upper case, lower case and digits; it differs from
     * MainScreenTest.PWD.
     */
    static final String PWD = "Abcdef12";
    /**
     * Toast text shown while the agreement checkbox is not ticked.
     */
    static final String AGREE = "请仔细阅读用户协议和隐私政策，并勾选“我已阅读并同意用户协议和隐私政策”";
    /**
     * Example of the strength rule: abcdefg1 has lower case and digits only, two kinds, so it gets
     * this message; PWD adds upper case, three kinds, and passes.
     */
    static final String WEAK = "当前账户密码安全强度较低，请重新设置密码。要求密码长度大于或等于8位，至少包含三种不同的字符，如数字，标点，大小写字母。";

    @Test
    public void passwordLoginChecksFieldsThenReachesMain() throws Exception {
        String phone = "13800000201";
        signUp(phone, PWD);
        LoginActivity login = openLogin();
        login.findViewById(R.id.text_log_att_log).performClick();
        View tel = login.findViewById(R.id.tel_edit_att_login);
        View pwd = login.findViewById(R.id.pwd_edit_att_login);
        View btn = login.findViewById(R.id.login_btn_att_log);

        // With the checkbox still unticked, the agreement toast comes before any field check.
        assertEquals(AGREE, debounced(btn));
        login.findViewById(R.id.checkbox).performClick();
        // After ticking, the checks are an empty phone, then a ten-digit phone, then a missing
        // password, each fixed in turn.
        assertEquals(login.getString(R.string.msg_pls_input_phone), debounced(btn));
        type(tel, "1380000020");
        assertEquals(login.getString(R.string.msg_err_phone), debounced(btn));
        type(tel, phone);
        assertEquals(login.getString(R.string.msg_pls_input_psw), debounced(btn));
        type(pwd, "Abcdef13");
        ShadowToast.reset();
        // A plain click followed 100 ms later by tap still gives exactly one toast, as the
        // debounce takes only the last click.
        btn.performClick();
        idleFor(100);
        tap(btn);
        drain();
        assertEquals("a double tap logs in once", 1, ShadowToast.shownToastCount());
        assertEquals("密码错误", toast());
        // A failed login stores no token.
        assertEquals("", SharedPreferencesUtil.getInstance().getToken());

        // With the right password, login finishes and starts MainActivity with the phone, and
        // stores the user code and a non-empty token.
        type(pwd, PWD);
        tap(btn);
        waitFor("login", login::isFinishing);
        assertEquals(phone, started(MainActivity.class).getStringExtra("phone"));
        assertEquals(phone, SharedPreferencesUtil.getInstance().getUserCode());
        assertFalse(SharedPreferencesUtil.getInstance().getToken().isEmpty());
    }

    @Test
    public void codeLoginSendsCodeCountsDownAndLogsIn() throws Exception {
        String phone = "13800000301";
        signUp(phone, PWD);
        LoginActivity login = openLogin();
        login.findViewById(R.id.checkbox).performClick();
        View tel = login.findViewById(R.id.tel_edit_att_login);
        EditSendText code = login.findViewById(R.id.pwd_edit_att_login);
        TextView send = (TextView) code.getSendVerifyCodeButton();
        View btn = login.findViewById(R.id.login_btn_att_log);

        type(tel, "12800000301");
        // A number starting with 12 is refused as malformed; the next number is well formed but
        // not registered, and the button keeps its send-again text.
        assertEquals(login.getString(R.string.msg_err_phone), debounced(send));
        type(tel, "13800000399");
        assertEquals("该手机号未注册", debounced(send));
        assertEquals(login.getString(R.string.send_code_again_mainui), send.getText().toString());

        type(tel, phone);
        tap(send);
        // A sent code disables the button and starts a count at 60; one second later it shows 59.
        waitFor("code sent", () -> !send.isEnabled());
        String sent = cloud.lastCode(phone);
        assertEquals(login.getString(R.string.send_code_count_mainui, 60), send.getText().toString());
        idleFor(1000);
        assertEquals(login.getString(R.string.send_code_count_mainui, 59), send.getText().toString());

        assertEquals(login.getString(R.string.msg_pls_input_code), debounced(btn));
        // The wrong code is chosen so that it always differs from the one sent: 000001 when the
        // sent code is 000000, otherwise 000000.
        type(code, sent.equals("000000") ? "000001" : "000000");
        assertEquals("验证码错误", debounced(btn));
        type(code, sent);
        tap(btn);
        waitFor("login", login::isFinishing);
        assertEquals(phone, started(MainActivity.class).getStringExtra("phone"));

        // After 60 more seconds the count has run out and the button is enabled again.
        idleFor(60000);
        assertTrue(send.isEnabled());
    }

    @Test
    public void registerFromLoginThenLogInByPassword() throws Exception {
        String phone = "13800000401";
        RegisterActivity reg = openRegister();
        EditSendText code = field(reg, R.id.code_att_reg);
        type(field(reg, R.id.phone_att_reg), phone);
        tap(code.getSendVerifyCodeButton());
        waitFor("code sent", () -> !code.getSendVerifyCodeButton().isEnabled());
        assertEquals("验证码已发送", toast());

        // The name is typed with a space on each side.
        type(field(reg, R.id.name_att_reg), " 张三 ");
        type(code, cloud.lastCode(phone));
        type(field(reg, R.id.pwd_att_reg), PWD);
        type(field(reg, R.id.pwd2_att_reg), PWD);
        toast(reg.findViewById(R.id.topbar_right_button));
        waitFor("registered", reg::isFinishing);
        assertEquals(reg.getString(R.string.RegisterSuccess), toast());
        // A successful registration starts MainActivity with the new phone.
        assertEquals(phone, started(MainActivity.class).getStringExtra("phone"));

        // The token is cleared so that the password login starts from a signed-out state.
        SharedPreferencesUtil.getInstance().setToken("");
        signIn(phone, PWD);
    }

    @Test
    public void registerChecksInTheCodesOrder() throws Exception {
        RegisterActivity reg = openRegister();
        EditSendText code = field(reg, R.id.code_att_reg);
        View done = reg.findViewById(R.id.topbar_right_button);

        type(field(reg, R.id.phone_att_reg), "1380000040");
        // The send button checks the phone format first, and then whether the number is already
        // registered.
        assertEquals(reg.getString(R.string.msg_err_phone), debounced(code.getSendVerifyCodeButton()));
        signUp("13800000402", PWD);
        type(field(reg, R.id.phone_att_reg), "13800000402");
        assertEquals("该手机号已注册", debounced(code.getSendVerifyCodeButton()));

        // The done button checks password strength first: empty passwords and abcdefg1 both give
        // WEAK. After that come required fields, phone format and password match, and last whether
        // a code was ever requested.
        assertEquals(WEAK, toast(done));
        type(field(reg, R.id.pwd_att_reg), "abcdefg1");
        type(field(reg, R.id.pwd2_att_reg), "abcdefg1");
        // throttled waits 600 ms, so each click on done is taken.
        assertEquals(WEAK, throttled(done));
        type(field(reg, R.id.pwd_att_reg), PWD);
        type(field(reg, R.id.pwd2_att_reg), PWD);
        assertEquals(reg.getString(R.string.msg_pls_input_required), throttled(done));
        type(field(reg, R.id.name_att_reg), "张三");
        type(code, "123456");
        type(field(reg, R.id.phone_att_reg), "1380000040");
        assertEquals(reg.getString(R.string.msg_err_phone), throttled(done));
        type(field(reg, R.id.phone_att_reg), "13800000403");
        type(field(reg, R.id.pwd2_att_reg), PWD + "x");
        assertEquals(reg.getString(R.string.msg_pwd_accordance), throttled(done));
        type(field(reg, R.id.pwd2_att_reg), PWD);
        // With every field valid but no code ever sent, the screen asks for a code and stays open.
        assertEquals("请先获取验证码", throttled(done));
        assertFalse(reg.isFinishing());
    }

    @Test
    public void forgottenPasswordIsResetByCodeThenLogoutLeadsToLogin() throws Exception {
        String phone = "13800000501";
        signIn(phone, PWD);
        ChangePswActivity change = Robolectric.buildActivity(ChangePswActivity.class).setup().get();
        change.findViewById(R.id.forget_att_cp).performClick();
        ForgetPswActivity forget = next(ForgetPswActivity.class);
        EditSendText code = forget.findViewById(R.id.code_att_forget);
        View done = forget.findViewById(R.id.topbar_right_button);
        // The forgotten-password screen, reached from ChangePswActivity, arrives with the
        // signed-in phone already filled in.
        assertEquals(phone, editText((forget.findViewById(R.id.phone_att_forget))).getText().toString());

        tap(code.getSendVerifyCodeButton());
        waitFor("code sent", () -> !code.getSendVerifyCodeButton().isEnabled());
        String newPwd = "Xyz#1234";
        type(forget.findViewById(R.id.pwd_att_forget), newPwd);
        type(forget.findViewById(R.id.pwd2_att_forget), newPwd);
        // Without a code the required-fields message shows; with a code, a mismatched confirmation
        // gives the mismatch message.
        assertEquals(forget.getString(R.string.msg_pls_input_required), toast(done));
        type(code, cloud.lastCode(phone));
        type(forget.findViewById(R.id.pwd2_att_forget), "Xyz#12345");
        assertEquals(forget.getString(R.string.msg_pwd_accordance), toast(done));
        type(forget.findViewById(R.id.pwd2_att_forget), newPwd);
        assertEquals("密码修改成功", toast(done));
        assertTrue(forget.isFinishing());
        Intent exit = started(MainActivity.class);
        // Success finishes the screen and starts MainActivity with the exit_en extra set to true.
        assertTrue(exit.getBooleanExtra(forget.getString(R.string.exit_en), false));

        // MainActivity created with that extra finishes itself, clears the token and starts login.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, exit).create().get();
        idle();
        assertTrue(main.isFinishing());
        assertEquals("", SharedPreferencesUtil.getInstance().getToken());
        // The first-run flag is set before the login screen is built, the same way openLogin does
        // it.
        SpUtils.putBoolean(app, "forFirstTimeToEnter", true);
        LoginActivity login = next(LoginActivity.class);
        login.findViewById(R.id.checkbox).performClick();
        login.findViewById(R.id.text_log_att_log).performClick();
        assertEquals(phone, editText((login.findViewById(R.id.tel_edit_att_login))).getText().toString());
        View btn = login.findViewById(R.id.login_btn_att_log);
        type(login.findViewById(R.id.pwd_edit_att_login), PWD);
        // The old password is now refused, and the new one logs in.
        assertEquals("密码错误", debounced(btn));
        type(login.findViewById(R.id.pwd_edit_att_login), newPwd);
        tap(btn);
        waitFor("login", login::isFinishing);
        assertEquals(phone, started(MainActivity.class).getStringExtra("phone"));
    }

    @Test
    public void agreementAndPrivacyLinksOpenTheirPages() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The latest dialog after login is built is the consent dialog; it is kept for the span
        // checks below.
        Dialog consent = ShadowDialog.getLatestDialog();
        tap(login.findViewById(R.id.yhxy));
        assertPage("https://docs.example/public/user-agreement.html", "用户协议");
        tap(login.findViewById(R.id.yszc));
        assertPage("https://docs.example/public/privacy-policy.html", "隐私政策");

        TextView content = consent.findViewById(R.id.content);
        Spanned text = (Spanned) content.getText();
        ClickableSpan[] spans = text.getSpans(0, text.length(), ClickableSpan.class);
        // The consent text holds exactly two clickable spans; each is clicked and checked against
        // the page that its linked text names.
        assertEquals(2, spans.length);
        for (ClickableSpan span : spans) {
            String linked = text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString();
            span.onClick(content);
            assertPage(linked.equals("用户协议") ? "https://docs.example/public/user-agreement.html"
                    : "https://docs.example/public/privacy-policy.html", linked);
        }
        // Opening the links leaves the consent dialog showing.
        assertTrue(consent.isShowing());
    }

    // ------------------------------------------------------------------ helpers

    /** The login screen after the first-run consent was given. */
    private LoginActivity openLogin() {
        SpUtils.putBoolean(app, "forFirstTimeToEnter", true);
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /**
     * Goes through login's register link: the agreement toast comes first, then the checkbox is
     * ticked, then the tap starts RegisterActivity.
     */
    private RegisterActivity openRegister() throws Exception {
        LoginActivity login = openLogin();
        View reg = login.findViewById(R.id.text_reg_att_log);
        assertEquals(AGREE, debounced(reg));
        login.findViewById(R.id.checkbox).performClick();
        tap(reg);
        waitFor("register screen", () -> shadowOf(app).peekNextStartedActivity() != null);
        return next(RegisterActivity.class);
    }

    /**
     * Each register field is an included layout whose edit text has the same id,
     * input_text_item_edit, so the include id selects the field.
     */
    private static EditSendText field(RegisterActivity reg, int include) {
        return reg.findViewById(include).findViewById(R.id.input_text_item_edit);
    }

    /**
     * Checks the url extra of the next started activity without taking it, then builds the
     * WebViewActivity and checks that its WebView loaded the same url and that its title bar shows
     * title.
     */
    private void assertPage(String url, String title) throws Exception {
        waitFor("web page", () -> shadowOf(app).peekNextStartedActivity() != null);
        Intent intent = shadowOf(app).peekNextStartedActivity();
        assertEquals(url, intent.getStringExtra("url"));
        WebViewActivity page = next(WebViewActivity.class);
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
        withText(page.findViewById(R.id.web_view_title_bar), title);
    }

    /** As toast(), for a button whose clicks are throttled to one in 600 ms. */
    private static String throttled(View view) throws Exception {
        // Waiting 600 ms first takes the click out of the previous click's throttle window.
        idleFor(600);
        return toast(view);
    }

    /** A click on a view whose clicks are debounced: it is taken once 700 ms pass without another. */
    private static void tap(View view) {
        // performClick returns true only when the view has a click listener, so a view with no
        // listener fails here.
        assertTrue(view.performClick());
        idleFor(700);
    }

    /** As toast(), for a view whose clicks are debounced. */
    private static String debounced(View view) throws Exception {
        // Old toasts are cleared, so the wait can only succeed on a toast caused by this click.
        ShadowToast.reset();
        tap(view);
        waitFor("toast", () -> toast() != null);
        return toast();
    }
}
