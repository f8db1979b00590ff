/*
 * Builds the "mine" tab: it inflates the layout, binds its views, and wires each entry row to open
 * a routed screen. Taps on each row are throttled to one per 600 ms. The avatar and user name come
 * from the stored user settings. The same two refresh methods run again each time the tab becomes
 * visible after its view exists, so data saved after the view was built still shows. Binding is
 * made in onCreateView and released in onDestroyView.
 */
package com.minedex.dmportal.main.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.jakewharton.rxbinding2.view.RxView;
import com.minedex.base.BaseFragment;
import com.minedex.base.BasePresenter;
import com.minedex.dmportal.commontitlebar.CustomTitleBar;
import com.minedex.dmportal.main.util.MsgIconIdUtil;
import com.minedex.dmportal.main.util.SharedPreferencesUtil;
import com.smec.intelligent.ele.take.R;

import java.util.concurrent.TimeUnit;

/**
 * 首页的“我的”页：头像和昵称，下面是个人中心的入口。
 */
public class MyFragment extends BaseFragment<BasePresenter> {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    View top;
    View card;
    View group;
    View feedback;
    View setting;
    View cancellation;
    CustomTitleBar customTitleBar;

    private ImageView headImage;
    private TextView userName;
    private Unbinder unbinder;

    /**
     * Puts both strings in the arguments bundle under ARG_PARAM1 and ARG_PARAM2. No views exist
     * yet; they come only with onCreateView.
     */
    public static MyFragment newInstance(String param1, String param2) {
        MyFragment fragment = new MyFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected BasePresenter getPersenter() {
        return new BasePresenter(getActivity());
    }

    @SuppressLint("CheckResult")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my, container, false);
        // This must run before the view fields below are used. The Unbinder it returns is kept so
        // onDestroyView can release the binding.
        unbinder = ButterKnife.bind(this, view);
        customTitleBar.setTitle(getString(R.string.mine));
        customTitleBar.setBackgroundDividerEnabled(false);
        customTitleBar.setBackground(null);
        // The avatar and name views are looked up inside the top row, not the fragment's root, so
        // they depend on that row's layout holding these ids.
        headImage = (ImageView) top.findViewById(R.id.head_fragment_my);
        userName = (TextView) top.findViewById(R.id.name_fragment_my);

        open(top, "/dmportal/usercenter/UserInformationActivity");
        open(card, "/dmportal/appstore/CardManagerActivity");
        open(group, "/dmportal/usercenter/GroupManageActivity");
        open(feedback, "/dmportal/usercenter/FeedbackActivity");
        open(cancellation, "/dmportal/AccountCancellationActivity");
        // The settings screen answers RESULT_OK when a mode changed; MainActivity saves the modes
        // on request 2101.
        RxView.clicks(setting)
                .throttleFirst(600, TimeUnit.MILLISECONDS)
                .subscribe(o -> ARouter.getInstance().build("/dmportal/usercenter/UserSettingActivity")
                        .navigation(getActivity(), 2101));

        // Fills in the avatar and name as soon as the views exist. setUserVisibleHint repeats this
        // later only when getView() is non-null.
        refreshUserImage();
        refreshUserInformation();
        return view;
    }

    @SuppressLint("CheckResult")
    private void open(View view, String path) {
        // throttleFirst passes the first click and drops the rest for 600 ms. Taps at 0 ms and 300
        // ms open the screen once; a further tap at 700 ms opens it again.
        RxView.clicks(view)
                .throttleFirst(600, TimeUnit.MILLISECONDS)
                .subscribe(o -> ARouter.getInstance().build(path).navigation(getActivity()));
    }

    /**
     * 头像：先用上次上传后存的本地图片，没有就用服务器地址，都没有显示默认头像。
     */
    public void refreshUserImage() {
        // Both getters return "" for a missing key, so an absent local path falls back to the
        // avatar address stored with the user.
        String imageUrl = SharedPreferencesUtil.getInstance().getUserLocal();
        if ("".equals(imageUrl)) {
            imageUrl = SharedPreferencesUtil.getInstance().getUser().getUrl();
        }
        // Glide.with(this) ties the load to this fragment's lifecycle, and asBitmap decodes the
        // image as a still bitmap for headImage.
        Glide.with(this)
                .asBitmap()
                .load(imageUrl)
                .apply(MsgIconIdUtil.userImageOption)
                .into(headImage);
    }

    public void refreshUserInformation() {
        userName.setText(SharedPreferencesUtil.getInstance().getUserName());
    }

    /**
     * 登录后的用户信息在这一页建好之后才取回，所以每次翻到这一页时按存下的信息重新显示。
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Before onCreateView has run, headImage and userName are still null, so a refresh then
        // would throw; the getView() check skips that case.
        if (isVisibleToUser && getView() != null) {
            refreshUserImage();
            refreshUserInformation();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound view references once the view is gone, since the fragment object can
        // outlive its view.
        unbinder.unbind();
    }
}
