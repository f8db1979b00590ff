/*
 * Keeps four title views and an indicator line under them. A click on a title reports its index
 * 0-3 to the listener. setFocus and setSelectItem restyle the titles. setIndicatorFeatures stores
 * a fractional position, and moveIndicator turns it into a horizontal shift of the line. The third
 * and fourth titles show only when they have text and two-title mode is off. The line is placed
 * again after every layout, since title positions are known only then.
 */
package com.minedex.dmportal.main.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.smec.intelligent.ele.take.R;

/**
 * 标题栏中间的标题指示器：最多四个标题，下面一条随页面滑动的指示线。
 * 消息页用前两个标题（消息/动态），乘梯页用三到四个。
 */
public class CustomTitleIndicator extends LinearLayout {

    TextView title1;
    TextView title2;
    TextView title3;
    TextView title4;
    LinearLayout layout;
    View indicator;

    private TextView[] titles;
    private OnTitleClickListener onTitleClickListener;
    /*指示线所在的位置，小数部分是滑向下一个标题的比例*/
    private float indicatorPosition = 0;
    /*只显示前两个标题*/
    private boolean onlyTwoTitles = false;

    public interface OnTitleClickListener {
        void onTitleClick(int position);
    }

    public CustomTitleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_title_indicator, this, true);
        ButterKnife.bind(this, this);
        // The array order fixes the index each title reports on click and the index it is styled
        // by.
        titles = new TextView[]{title1, title2, title3, title4};
        for (int i = 0; i < titles.length; i++) {
            final int position = i;
            // Each title reports its own position 0-3; with no listener set, a click does nothing.
            titles[i].setOnClickListener(v -> {
                if (onTitleClickListener != null) {
                    onTitleClickListener.onTitleClick(position);
                }
            });
        }
        // Titles 3 and 4 start hidden while their text is empty, and the first title starts
        // selected.
        updateTitleVisibility();
        setSelectItem(0);
    }

    public void setOnTitleClickListener(OnTitleClickListener onTitleClickListener) {
        this.onTitleClickListener = onTitleClickListener;
    }

    public void setTitle1Text(String text) {
        title1.setText(text);
    }

    public void setTitle2Text(String text) {
        title2.setText(text);
    }

    public void setTitle3Text(String text) {
        title3.setText(text);
        // New text on title 3 or 4 can show or hide it, so visibility is worked out again; titles
        // 1 and 2 are never hidden here.
        updateTitleVisibility();
    }

    public void setTitle4Text(String text) {
        title4.setText(text);
        updateTitleVisibility();
    }

    /**
     * true：只显示前两个标题（消息页）；false：第三、四个标题有文字时显示（乘梯页）。
     */
    public void title3Visibility(boolean onlyTwoTitles) {
        this.onlyTwoTitles = onlyTwoTitles;
        updateTitleVisibility();
    }

    private void updateTitleVisibility() {
        title3.setVisibility(onlyTwoTitles || TextUtils.isEmpty(title3.getText()) ? GONE : VISIBLE);
        title4.setVisibility(onlyTwoTitles || TextUtils.isEmpty(title4.getText()) ? GONE : VISIBLE);
    }

    /**
     * 选中标题并把指示线移到它下面。没有云调度时，调用方传入的 3（非接触乘梯）和 4（绿色通道）
     * 是页面代号，对应的标题是第 3 个和第 1 个。
     */
    public void setFocus(int position, boolean isFast) {
        // With isFast true the position is used as given. Otherwise setFocus(4, false), for
        // example, selects index 0 and moves the line under the first title.
        if (!isFast) {
            if (position == 3) {
                position = 2;
            } else if (position == 4) {
                position = 0;
            }
        }
        setSelectItem(position);
        // The int widens to a float with no fraction, so the line settles right under the chosen
        // title.
        setIndicatorFeatures(position);
    }

    /**
     * 选中的标题白色加粗，其余半透明。
     */
    public void setSelectItem(int position) {
        for (int i = 0; i < titles.length; i++) {
            // Exactly one title is selected when position is 0-3; any other value leaves all four
            // in the normal style.
            boolean selected = i == position;
            titles[i].setTextColor(ContextCompat.getColor(getContext(),
                    selected ? R.color.indicator_selected_mainui : R.color.indicator_normal_mainui));
            titles[i].getPaint().setFakeBoldText(selected);
            // setFakeBoldText changes only the Paint, so invalidate forces a redraw with the new
            // weight.
            titles[i].invalidate();
        }
    }

    /**
     * 指示线跟随页面滑动，position 为页面位置加上滑动比例，例如 0.5 停在第一、二个标题中间。
     */
    public void setIndicatorFeatures(float position) {
        indicatorPosition = position;
        moveIndicator();
    }

    private void moveIndicator() {
        // Casting truncates toward zero, so 1.75 gives index 1 with offset 0.75. A value of -0.5
        // gives index 0 and a negative offset, which leaves the line under the first title.
        int index = (int) indicatorPosition;
        // A position of 4 or more leaves the line where it was.
        if (index < 0 || index >= titles.length) {
            return;
        }
        float x = titleCenter(index);
        float offset = indicatorPosition - index;
        // The line slides toward the next title only when that title is visible. If title 3 is
        // gone, a position of 1.5 keeps the line under title 2.
        if (offset > 0 && index + 1 < titles.length && titles[index + 1].getVisibility() == VISIBLE) {
            // Linear interpolation: centers at 100 and 300 with offset 0.25 give x = 150.
            x += (titleCenter(index + 1) - x) * offset;
        }
        // The translation is counted from the line's laid-out left edge, so subtracting getLeft
        // and half its width centers the line on x.
        indicator.setTranslationX(x - indicator.getLeft() - indicator.getWidth() / 2f);
    }

    private float titleCenter(int index) {
        TextView title = titles[index];
        // A title's left is relative to layout, so layout's own left is added to get the center in
        // this view's coordinates.
        return layout.getLeft() + title.getLeft() + title.getWidth() / 2f;
    }

    /**
     * 标题宽度在布局后才知道，所以每次布局后重新摆放指示线。
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        moveIndicator();
    }
}
