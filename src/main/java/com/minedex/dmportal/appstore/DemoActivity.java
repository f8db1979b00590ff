/*
 * A debug screen for viewing and clearing TimeFilter.result and for changing the static
 * TimeFilter.connectAgain interval, in milliseconds. onCreate binds the views, shows the stored
 * result and a hint with the current interval, then attaches throttled click handlers. Back closes
 * the screen, confirm validates and stores the typed interval, record clears the result, and start
 * finishes with RESULT_OK. Both values live in TimeFilter's static fields, so changes made here
 * stay after the screen closes.
 */
package com.minedex.dmportal.appstore;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.minedex.base.BaseActivity;
import com.minedex.base.BasePresenter;
import com.minedex.dmportal.commontitlebar.CustomTitleBar;
import com.minedex.dmportal.device.ble.util.TimeFilter;
import com.jakewharton.rxbinding2.view.RxView;
import com.smec.intelligent.ele.take.R;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DemoActivity extends BaseActivity {
    @BindView(R.id.mTitlebar)
    CustomTitleBar mTitlebar;
    @BindView(R.id.connect_edt)
    EditText editText;
    @BindView(R.id.yes_text)
    TextView yesText;
    @BindView(R.id.result_text)
    TextView resultText;
    @BindView(R.id.record_text)
    TextView recordText;
    @BindView(R.id.start_text)
    TextView startText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_demo);
        // Binding must run after setContentView and before any bound field is used below, or those
        // fields would still be null.
        ButterKnife.bind(this);
        mTitlebar.setTitle("调试");
        mTitlebar.setBackgroundDividerEnabled(false);
        mTitlebar.setBackground(null);
        resultText.setText(TimeFilter.result);
        editText.setHint("请输入间隔时间,单位ms(当前为" + TimeFilter.connectAgain+"ms)");
        // throttleFirst(600 ms) passes the first click and drops any further clicks in the next
        // 600 ms, so a double tap runs the handler once.
        RxView.clicks(mTitlebar.addLeftBackImageButton())
                .throttleFirst(600, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        finish();
                    }
                });
        RxView.clicks(yesText)
                .throttleFirst(600, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // An empty field takes the else branch, which only asks for input and
                        // changes nothing.
                        if (editText.getText().toString()!=null&&!"".equals(editText.getText().toString())){
                            // "[0-9]*" with matches() must cover the whole text, so "1500" passes
                            // while "12a" or "-5" is rejected and the field is cleared.
                            Pattern pattern = Pattern.compile("[0-9]*");
                            Matcher isNum = pattern.matcher(editText.getText().toString());
                            if( !isNum.matches() ){
                                editText.setText("");
                                Toast.makeText(DemoActivity.this,"输入有误",Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // Digits alone can still overflow int, as with "9999999999";
                            // Integer.valueOf then throws NumberFormatException, which is handled
                            // like a non-numeric entry.
                            try {
                                TimeFilter.connectAgain=Integer.valueOf(editText.getText().toString());
                            } catch (NumberFormatException e) {
                                editText.setText("");
                                Toast.makeText(DemoActivity.this,"输入有误",Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // On success the field is emptied and the hint rebuilt so it shows the
                            // newly stored interval.
                            editText.setText("");
                            editText.setHint("请输入间隔时间,单位ms(当前为" + TimeFilter.connectAgain+"ms)");
                            Toast.makeText(DemoActivity.this,"修改成功",Toast.LENGTH_SHORT).show();
                        }else{
                            Toast.makeText(DemoActivity.this,"请先输入时间间隔",Toast.LENGTH_SHORT).show();
                            editText.setText("");
                        }
                    }
                });
        RxView.clicks(recordText)
                .throttleFirst(600, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // Clears the shared static text as well as the on-screen copy, so
                        // reopening the screen also shows it empty.
                        TimeFilter.result="";
                        resultText.setText("");
                        Toast.makeText(DemoActivity.this,"清除完成",Toast.LENGTH_SHORT).show();
                    }
                });
        RxView.clicks(startText)
                .throttleFirst(600, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // Only this path sets RESULT_OK; the back button finishes with the default
                        // result.
                        setResult(RESULT_OK);
                        finish();
                    }
                });
    }




    @Override
    public BasePresenter getPersenter() {
        // Supplies a presenter whose subscribe only defers to the base class.
        return new BasePresenter(this) {
            @Override
            public void subscribe() {
                super.subscribe();

            }
        };
    }
}
