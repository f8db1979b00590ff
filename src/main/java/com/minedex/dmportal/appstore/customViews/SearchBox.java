/*
 * A search field with a search icon and a clear icon, built by inflating a layout into this
 * LinearLayout and wiring the icons through reactive click and text streams. Tapping search
 * focuses the field, typing shows or hides the clear icon, and tapping clear empties the field,
 * which in turn hides the icon through the text stream.
 */
package com.minedex.dmportal.appstore.customViews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.smec.intelligent.ele.take.R;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class SearchBox extends LinearLayout {

    @BindView(R.id.et_search)
    EditText editText;
    @BindView(R.id.clear_search)
    ImageView clear;
    @BindView(R.id.search_search)
    ImageView search;

    public SearchBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.search_box, this);
        // Binding must come after inflation, because the bound views are looked up among the
        // children the inflate call just added.
        ButterKnife.bind(this);
        //focus edittext
        RxView.clicks(search)
                .throttleFirst(600, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        editText.requestFocus();
                        editText.requestFocusFromTouch();
                    }
                });
        //text changes
        RxTextView.textChanges(editText)
                .subscribe(new Consumer<CharSequence>() {
                    @Override
                    public void accept(CharSequence charSequence) throws Exception {
                        if (editText.getText().toString().equals("")){
                            clear.setVisibility(GONE);
                        }else {
                            clear.setVisibility(VISIBLE);
                        }
                    }
                });
        //clear text
        RxView.clicks(clear)
                .throttleFirst(600,TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        editText.setText("");
                    }
                });
    }
    /**
     * Forwards to the inner field so callers can react to keyboard actions such as a search key.
     */
    public void setOnEditorActionListener(TextView.OnEditorActionListener listener){
        editText.setOnEditorActionListener(listener);
    }
}
