/*
 * Shows an about screen: a title bar with a back button, four reusable row views each filled with
 * its own label and icon, and the installed version name. One row starts an update check through
 * the presenter and shows the progress indicator. The result arrives on the bus as a string under
 * a success or an error tag, and both handlers hide the indicator and show that string in a toast.
 * The other three rows route to the web view screen with a url and a page title.
 */
package com.minedex.dmportal.main.usercenter;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.minedex.base.BaseActivity;
import com.minedex.dmportal.commontitlebar.CustomTitleBar;
import com.minedex.dmportal.main.usercenter.presenter.CheckupdataPresenter;
import com.minedex.dmportal.main.usercenter.presenter.HttpConst;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.makeramen.roundedimageview.RoundedImageView;
import com.smec.intelligent.ele.take.R;

@Route(path = "/dmportal/usercenter/AboutActivity")
public class AboutActivity extends BaseActivity<CheckupdataPresenter> {

    @BindView(R.id.title_bar_att_about)
    CustomTitleBar titleBar;
    @BindView(R.id.head_att_about)
    RoundedImageView head;
    @BindView(R.id.version_att_about)
    TextView version;
    @BindView(R.id.check_update_att_about)
    View check_update;
    @BindView(R.id.use_intrudure_att_about)
    View use_introduce;
    @BindView(R.id.user_protocol)
    View use_protocol;
    @BindView(R.id.user_privacy)
    View user_privacy;

    /**
     * Version name read from the package manager in initView, or the fallback text when the
     * package lookup fails.
     */
    private String appVersionName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // Binding must run after setContentView so the annotated views can be found, and before
        // initView, which uses them.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        titleBar.setTitle(getResources().getString(R.string.us_aboutus));
        titleBar.addLeftBackImageButton().setOnClickListener(v -> {
            finish();
        });
        titleBar.setBackgroundColor(getResources().getColor(R.color.view_black));

        ((TextView) check_update.findViewById(R.id.title_item_itr)).setText(
                getResources().getString(R.string.about_check));
        ((ImageView) check_update.findViewById(R.id.img_item_itr)).setImageResource(
                R.mipmap.ic_check_update);

        ((TextView) use_introduce.findViewById(R.id.title_item_itr)).setText(
                getResources().getString(R.string.about_introduce));
        ((ImageView) use_introduce.findViewById(R.id.img_item_itr)).setImageResource(
                R.mipmap.ic_intrucduce);

        ((TextView) use_protocol.findViewById(R.id.title_item_itr)).setText(
                getResources().getString(R.string.use_protocol));
        ((ImageView) use_protocol.findViewById(R.id.img_item_itr)).setImageResource(
                R.mipmap.user_protocol);

        ((TextView) user_privacy.findViewById(R.id.title_item_itr)).setText(
                getResources().getString(R.string.user_privacy));
        ((ImageView) user_privacy.findViewById(R.id.img_item_itr)).setImageResource(
                R.mipmap.yinsixieyi);

        // Each row is an included item whose own title and image children were filled above. The
        // update row hands this activity to a presenter and shows the progress indicator, which
        // only the two bus handlers below dismiss.
        check_update.setOnClickListener(v -> {
            getPersenter().Checkupdata(this);
            progressHUD.show();
        });
        use_introduce.setOnClickListener(v -> {
            // Each web row passes the page address under key url and the screen title under key
            // name to the web view route.
            ARouter.getInstance().build("/dmportal/webview/WebViewActivity")
                    .withString("url", HttpConst.downloadFileAction)
                    .withString("name","使用指南")
                    .navigation();
        });
        use_protocol.setOnClickListener(v -> {
            ARouter.getInstance().build("/dmportal/webview/WebViewActivity")
                    .withString("url", "https://docs.example/public/%E8%8F%B1%E8%8F%B1%E7%94%A8%E6%A2%AF-%E7%94%A8%E6%88%B7%E5%8D%8F%E8%AE%AE.html")
                    .withString("name","用户协议")
                    .navigation();
        });
        user_privacy.setOnClickListener(v -> {
            ARouter.getInstance().build("/dmportal/webview/WebViewActivity")
                    .withString("url", "https://docs.example/public/%E8%8F%B1%E8%8F%B1%E7%94%A8%E6%A2%AF-%E9%9A%90%E7%A7%81%E6%94%BF%E7%AD%96.html")
                    .withString("name","隐私政策")
                    .navigation();
        });
        // Flag 0 asks for no extra package details; only versionName is read.
        try {
            appVersionName =
                    getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            appVersionName = "unknown";
        }
        version.setText("菱菱用梯V"+appVersionName);
    }

    @Override
    public CheckupdataPresenter getPersenter() {
        // Builds a new presenter on every call, so each update click works with its own presenter
        // instance.
        return new CheckupdataPresenter(this);
    }

    /**
     * Runs on the main thread because it touches the indicator and a toast; it receives only
     * events posted under this exact tag.
     */
    @Subscribe(tags = {
            @Tag("ERROR_Checkupdata")
    },thread = EventThread.MAIN_THREAD)
    public void errorCheckUpdate(String errorinfo){
        progressHUD.dismiss();
        Toast.makeText(this,errorinfo,Toast.LENGTH_LONG).show();
    }

    @Subscribe(tags = {
            @Tag("SUCCESSFUL_Checkupdata")
    },thread = EventThread.MAIN_THREAD)
    public void successfulCheckUpdate(String is_success){
        progressHUD.dismiss();
        Toast.makeText(this,is_success,Toast.LENGTH_LONG).show();
    }

}
