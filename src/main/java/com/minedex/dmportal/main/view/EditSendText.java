/*
 * An icon input row whose send button appears only in verification-code mode. startCount disables
 * the button and relabels it every second from a 60 s CountDownTimer. When that timer ends it
 * calls setFlag(false), which re-enables the button with the resend label. setFlag can also stop a
 * running countdown early. Both methods cancel any timer held in countDownTimer first, so only one
 * countdown writes the label at a time.
 */
package com.minedex.dmportal.main.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.minedex.dmportal.main.util.HddInterface;
import com.smec.intelligent.ele.take.R;

/**
 * 带图标的输入框，验证码方式（VERIFY_CODE）时右边有“获取验证码”按钮，发送成功后倒计时 60 秒；
 * 密码方式（PASSWORD）时不显示按钮。
 */
public class EditSendText extends IconEditLayout {

    public static final int VERIFY_CODE = 1;
    public static final int PASSWORD = 2;

    /*倒计时总长，毫秒*/
    private static final long COUNT_TIME = 60 * 1000;

    private TextView sendButton;
    /**
     * Defaults to PASSWORD, and the constructor applies it again through setLoginType so the send
     * button starts hidden.
     */
    private int loginType = PASSWORD;
    private CountDownTimer countDownTimer;

    public EditSendText(Context context, AttributeSet attrs) {
        // The parent inflates view_edit_send_text and binds the icon, edit box and line from it;
        // sendButton can only be found after that call.
        super(context, attrs, R.layout.view_edit_send_text, R.id.icon_view_est, R.id.edit_view_est, R.id.line_view_est);
        sendButton = (TextView) findViewById(R.id.send_view_est);
        setLoginType(PASSWORD);
    }

    /**
     * VERIFY_CODE 显示获取验证码按钮，PASSWORD 隐藏
     */
    public void setLoginType(int loginType) {
        this.loginType = loginType;
        sendButton.setVisibility(loginType == VERIFY_CODE ? VISIBLE : GONE);
    }

    public int getLoginType() {
        return loginType;
    }

    public View getSendVerifyCodeButton() {
        return sendButton;
    }

    /**
     * 手机号格式校验，规则是 R.string.phone_regex
     */
    public boolean checkPhoneNum(String phone, Context context) {
        // String.matches needs the whole number to fit the pattern, not just a part of it; a null
        // phone throws NullPointerException.
        return phone.matches(context.getString(R.string.phone_regex));
    }

    /**
     * 开始 60 秒倒计时，期间按钮不可点，结束后可重新获取
     */
    public void startCount() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        sendButton.setEnabled(false);
        countDownTimer = new CountDownTimer(COUNT_TIME, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up so the label shows whole seconds left: a tick at 59990 ms gives (59990
                // + 999) / 1000 = 60, and one at 400 ms still shows 1 rather than 0.
                sendButton.setText(getContext().getString(R.string.send_code_count_mainui, (int) ((millisUntilFinished + 999) / 1000)));
            }

            @Override
            public void onFinish() {
                setFlag(false);
            }
        };
        countDownTimer.start();
    }

    /**
     * 停止倒计时并恢复按钮。true 为第一次获取（“获取验证码”），false 为再次获取（“重新获取”）。
     */
    public void setFlag(boolean first) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            // Cleared so that a later startCount or setFlag finds no timer to cancel.
            countDownTimer = null;
        }
        sendButton.setEnabled(true);
        sendButton.setText(first ? R.string.send_code_mainui : R.string.send_code_again_mainui);
    }

    public ImageView getimage() {
        return icon;
    }

    /**
     * @param size 单位 sp
     */
    public void setEditTextSize(int size) {
        editText.setTextSize(size);
    }

    /**
     * 获取验证码按钮（含倒计时）的字号，单位 sp
     */
    public void setToastTextSize(int size) {
        sendButton.setTextSize(size);
    }

    /**
     * 获取验证码按钮（含倒计时）的颜色
     *
     * @param colorRes 颜色资源 id
     */
    public void setToastTextColor(int colorRes) {
        sendButton.setTextColor(ContextCompat.getColor(getContext(), colorRes));
    }

    /**
     * 输入框获得焦点时回调，调用方据此让这一栏留在键盘上方
     */
    public void setHddInterface(HddInterface hddInterface) {
        // Replaces any earlier focus listener on the edit box; onFinish runs each time focus is
        // gained, not on loss, and a null interface throws on the first focus.
        editText.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                hddInterface.onFinish();
            }
        });
    }
}
