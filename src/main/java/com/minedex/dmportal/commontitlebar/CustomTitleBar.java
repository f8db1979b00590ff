package com.minedex.dmportal.commontitlebar;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.minedex.dmportal.commontitlebar.utils.UIDrawableHelper;
import com.smec.intelligent.ele.take.R;

/**
 * The title bar at the top of every screen: a centred title (or a view put in its place), buttons
 * added from the left and from the right, and an optional divider line along the bottom. Its
 * child views are built in code.
 */
public class CustomTitleBar extends RelativeLayout {
    private TextView mTitleView;
    private View mCenterView;
    private int mLeftLastViewId = 0;
    private int mRightLastViewId = 0;
    private final int mBarHeight;
    private final int mBgColor;

    public CustomTitleBar(Context context) {
        this(context, null);
    }

    public CustomTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBarHeight = getResources().getDimensionPixelSize(R.dimen.title_bar_height_core);
        mBgColor = ContextCompat.getColor(context, R.color.title_bar_bg_core);
        mTitleView = new TextView(context);
        mTitleView.setSingleLine(true);
        mTitleView.setEllipsize(TextUtils.TruncateAt.END);
        mTitleView.setGravity(Gravity.CENTER);
        mTitleView.setTextColor(ContextCompat.getColor(context, R.color.title_bar_text_core));
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.title_bar_title_size_core));
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(CENTER_IN_PARENT);
        addView(mTitleView, lp);
        setBackgroundDividerEnabled(false);
    }

    /** The bar keeps its own height unless the layout gives an exact one. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(mBarHeight, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public TextView setTitle(String title) {
        mTitleView.setText(title);
        return mTitleView;
    }

    public TextView setTitle(int resId) {
        return setTitle(getResources().getString(resId));
    }

    public void showTitleView(boolean show) {
        mTitleView.setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * Puts the view in the middle of the bar, in place of the one set before.
     */
    public void setCenterView(View view) {
        if (mCenterView == view) {
            return;
        }
        if (mCenterView != null) {
            removeView(mCenterView);
        }
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.addRule(CENTER_IN_PARENT);
        addView(view, lp);
        mCenterView = view;
    }

    /**
     * With the divider, the background gets a line in the divider colour along its bottom.
     */
    public void setBackgroundDividerEnabled(boolean enabled) {
        if (enabled) {
            setBackground(UIDrawableHelper.createItemSeparatorBg(
                    ContextCompat.getColor(getContext(), R.color.title_bar_divider_core), mBgColor,
                    getResources().getDimensionPixelSize(R.dimen.title_bar_divider_height_core), false));
        } else {
            setBackgroundColor(mBgColor);
        }
    }

    /** Adds the back button at the left; the caller sets what a click does. */
    public View addLeftBackImageButton() {
        Button back = createTextButton(getResources().getString(R.string.title_bar_back_core));
        back.setId(View.generateViewId());
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (mLeftLastViewId == 0) {
            lp.addRule(ALIGN_PARENT_LEFT);
        } else {
            lp.addRule(RIGHT_OF, mLeftLastViewId);
        }
        addView(back, lp);
        mLeftLastViewId = back.getId();
        return back;
    }

    public Button addRightTextButton(int stringResId, int viewId) {
        return addRightTextButton(getResources().getString(stringResId), viewId);
    }

    public Button addRightTextButton(String text, int viewId) {
        Button button = createTextButton(text);
        addRightView(button, viewId);
        return button;
    }

    public View addRightImageButton(int drawableResId, int viewId) {
        ImageButton button = new ImageButton(getContext());
        button.setBackground(null);
        button.setImageResource(drawableResId);
        int padding = getResources().getDimensionPixelSize(R.dimen.title_bar_button_padding_core);
        button.setPadding(padding, 0, padding, 0);
        addRightView(button, viewId);
        return button;
    }

    private Button createTextButton(String text) {
        Button button = new Button(getContext());
        button.setBackground(null);
        button.setMinWidth(0);
        button.setMinimumWidth(0);
        button.setAllCaps(false);
        button.setText(text);
        button.setTextColor(ContextCompat.getColor(getContext(), R.color.title_bar_text_core));
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.title_bar_button_text_size_core));
        int padding = getResources().getDimensionPixelSize(R.dimen.title_bar_button_padding_core);
        button.setPadding(padding, 0, padding, 0);
        return button;
    }

    private void addRightView(View view, int viewId) {
        view.setId(viewId);
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (mRightLastViewId == 0) {
            lp.addRule(ALIGN_PARENT_RIGHT);
        } else {
            lp.addRule(LEFT_OF, mRightLastViewId);
        }
        addView(view, lp);
        mRightLastViewId = viewId;
    }
}
