package com.jpeng.jptabbar;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom tab bar. Set the titles and the normal and selected icons, then call generate() to build
 * one tab per title. The selected tab shows its selected icon and a title in the selected colour;
 * the others show their normal icon and a grey title. A tap asks the listener's
 * onInterruptSelect first; unless it returns true the tab is selected and onTabSelect follows.
 */
public class DmTabBar extends LinearLayout {
    private static final int NORMAL_COLOR = 0xFF999999;
    private static final int BADGE_COLOR = 0xFFFF3B30;

    private String[] titles = new String[0];
    private int[] normalIcons = new int[0];
    private int[] selectedIcons = new int[0];
    private int selectedColor = 0xFF2196F3;
    // Gap between a tab's icon and its title, in px.
    private int tabMargin = dp(2);
    private int selectedTab;
    private OnTabSelectListener listener;
    private final List<TabItem> tabs = new ArrayList<>();

    public DmTabBar(Context context) {
        this(context, null);
    }

    public DmTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * Gap between icon and title in dp; takes effect in generate().
     */
    public void setTabMargin(int margin) {
        tabMargin = dp(margin);
    }

    public DmTabBar setTitles(String... titles) {
        this.titles = titles;
        return this;
    }

    public DmTabBar setNormalIcons(int... icons) {
        this.normalIcons = icons;
        return this;
    }

    public DmTabBar setSelectedIcons(int... icons) {
        this.selectedIcons = icons;
        return this;
    }

    /**
     * Builds the tabs, one per title, each taking an equal share of the width.
     */
    public void generate() {
        removeAllViews();
        tabs.clear();
        for (int i = 0; i < titles.length; i++) {
            TabItem tab = new TabItem(getContext(), i);
            tabs.add(tab);
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        refresh();
    }

    /**
     * Selects a tab without calling the listener.
     */
    public void setSelectTab(int index) {
        selectedTab = index;
        refresh();
    }

    public void setSelectedColor(int color) {
        selectedColor = color;
        refresh();
    }

    public void setTabListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    public TabItem getTabAtPosition(int position) {
        return tabs.get(position);
    }

    private void onTabClick(int index) {
        if (listener != null && listener.onInterruptSelect(index)) {
            return;
        }
        setSelectTab(index);
        if (listener != null) {
            listener.onTabSelect(index);
        }
    }

    private void refresh() {
        for (int i = 0; i < tabs.size(); i++) {
            tabs.get(i).setChecked(i == selectedTab);
        }
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    /**
     * One tab: icon with a badge dot at its top right corner, title below.
     */
    public class TabItem extends LinearLayout {
        private final int index;
        private final ImageView icon;
        private final View badge;
        private final TextView title;

        TabItem(Context context, int index) {
            super(context);
            this.index = index;
            setOrientation(VERTICAL);
            setGravity(Gravity.CENTER);

            FrameLayout iconFrame = new FrameLayout(context);
            icon = new ImageView(context);
            icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
            iconFrame.addView(icon, new FrameLayout.LayoutParams(dp(24), dp(24)));
            badge = new View(context);
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(BADGE_COLOR);
            badge.setBackground(dot);
            badge.setVisibility(GONE);
            iconFrame.addView(badge, new FrameLayout.LayoutParams(dp(8), dp(8), Gravity.TOP | Gravity.END));
            addView(iconFrame, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

            title = new TextView(context);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            title.setText(titles[index]);
            LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            titleParams.topMargin = tabMargin;
            addView(title, titleParams);

            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTabClick(TabItem.this.index);
                }
            });
        }

        void setChecked(boolean checked) {
            int[] icons = checked ? selectedIcons : normalIcons;
            icon.setImageResource(icons[index]);
            title.setTextColor(checked ? selectedColor : NORMAL_COLOR);
        }

        public void showCirclePointBadge() {
            badge.setVisibility(VISIBLE);
        }

        public void hiddenBadge() {
            badge.setVisibility(GONE);
        }
    }
}
