/*
 * Shows a time-stamped 2D code for one card, chosen by the cardUnquieId extra from
 * HomeAppFragment.userCardInfoList. getLogoContent builds the code text from the card's region
 * number, the current minute and year, and an encrypted user code, then passes it through DESUtil.
 * The first bitmap is built off the main thread while a progress bar shows. The refresh text and
 * image rebuild it on demand, and a Handler rebuilds it every five minutes until onDestroy removes
 * the callback and disposes the first build. The customer text and image open CusListActivity for
 * the same card.
 */
package com.minedex.dmportal.appstore;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.minedex.base.BaseActivity;
import com.minedex.base.BasePresenter;
import com.minedex.dmportal.appstore.bean.CardAuth;
import com.minedex.dmportal.appstore.ui.fragment.HomeAppFragment;
import com.minedex.dmportal.appstore.utils.DESUtil;
import com.minedex.dmportal.appstore.utils.ImageUntil;
import com.minedex.dmportal.commontitlebar.CustomTitleBar;
import com.minedex.dmportal.device.ble.util.HexUtil;
import com.minedex.dmportal.main.ui.MainActivity;
import com.minedex.dmportal.main.util.SharedPreferencesUtil;
import com.jakewharton.rxbinding2.view.RxView;
import com.smec.intelligent.ele.take.R;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

@Route(path = "/dmportal/appstore/TwoCodeActivity")
public class TwoCodeActivity extends BaseActivity {

    @BindView(R.id.two_code_img)
    ImageView twoCodeImg;
    @BindView(R.id.two_code_titlebar)
    CustomTitleBar customTitleBar;
    @BindView(R.id.scoller_view)
    ScrollView scrollView;
    @BindView(R.id.fresh_text)
    TextView freshText;
    @BindView(R.id.fresh_img)
    ImageView freshImg;
    @BindView(R.id.customer_two_code_text)
    TextView customerText;
    @BindView(R.id.customer_two_code_img)
    ImageView customerImg;
    @BindView(R.id.two_code_progressBar)
    ProgressBar progressBar;

    @Autowired(name = "cardUnquieId")
    String cardUnquieId;
    /**
     * Subscription of the first code build; it is disposed in onDestroy so a late result is not
     * delivered to the consumer.
     */
    Disposable disposable;

    String content = "";
    CardAuth userCardInfo;

    /**
     * Runs the five-minute refresh. The runnable reschedules itself, so removeCallbacks in
     * onDestroy is what stops it.
     */
    private Handler handler;
    private Runnable runnable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_two_code);

        // Injection comes first because the card lookup below reads cardUnquieId.
        ARouter.getInstance().inject(this);
        ButterKnife.bind(this);

        // Without the shared card list, the screen is left with no title, code or listeners.
        if (HomeAppFragment.userCardInfoList == null){

            return;
        }
        // The first card whose unique id matches is used. With no match, userCardInfo stays null
        // and initView only shows a toast.
        for (int i = 0; i < HomeAppFragment.userCardInfoList.size() ;i++){

            if (cardUnquieId.equals(HomeAppFragment.userCardInfoList.get(i).getUniqueId())){

                userCardInfo = HomeAppFragment.userCardInfoList.get(i);
                break;
            }
        }

        initView();
    }

   private void initView(){

        // Both checks are needed because getLogoContent dereferences userCardInfo and its region
        // id.
        if (userCardInfo ==null){
            Toast.makeText(this,"当前电梯数据为空",Toast.LENGTH_SHORT).show();
            return;
        }
        if (userCardInfo.getRegionId()==null){

            Toast.makeText(this,"当前电梯ID为空",Toast.LENGTH_SHORT).show();
            return;
        }

       content = "00"+SharedPreferencesUtil.getInstance().getUserCode()+"0"+HexUtil.getFlowNumber(userCardInfo.getRegionId());
        //初始化标题栏
        customTitleBar.setTitle(getString(R.string.my_two_code));
        customTitleBar.setBackgroundDividerEnabled(false);
        //标题行返回键监听
        RxView.clicks(customTitleBar.addLeftBackImageButton()).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object object) throws Exception {

                finish();
            }
        });
        // The code is a square of 75% of MainActivity.screenWith, e.g. 1080 gives 810 pixels, and
        // the image is at least 607 pixels tall (810 × 0.75, truncated).
        final int width = (int) (MainActivity.screenWith*0.75);
        twoCodeImg.setMinimumHeight((int) (width*0.75));

        // A single empty item is emitted only to run the bitmap build on the io scheduler. The
        // result is shown on the main thread, where the progress bar is hidden.
        disposable=Flowable.create(new FlowableOnSubscribe<String>() {
            @Override
            public void subscribe(FlowableEmitter<String> e) throws Exception {
                e.onNext("");
                e.onComplete();
            }
        }, BackpressureStrategy.DROP).map(new Function<String, Bitmap>() {
            @Override
            public Bitmap apply(String s) throws Exception {

                return ImageUntil.Create2DCodeNoLogo(getLogoContent(), width, width,true);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Bitmap>() {
            @Override
            public void accept(Bitmap bitmap) throws Exception {

                progressBar.setVisibility(View.GONE);
                twoCodeImg.setImageBitmap(bitmap);
            }
        });


        // Manual refresh rebuilds the code on the main thread with the current minute; clicks
        // within 600 ms of the last accepted one are dropped.
        RxView.clicks(freshText).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object object) throws Exception {

                twoCodeImg.setImageBitmap(ImageUntil.Create2DCodeNoLogo(getLogoContent(), width, width,true));
            }
        });

        // The icon forwards to the text's click, so both share one listener and its throttle.
        RxView.clicks(freshImg).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object object) throws Exception {

                freshText.performClick();
            }
        });

        // Opens the customer list for the same card through the router.
        RxView.clicks(customerText).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object object) throws Exception {

                ARouter.getInstance().build("/dmportal/appstore/CusListActivity").withString("cardUnquieId",cardUnquieId).navigation();
            }
        });
        // Forwards to customerText so both views share its listener and throttle.
        RxView.clicks(customerImg).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object object) throws Exception {

                customerText.performClick();
            }
        });

        String originString = "06121736";
        String encryContent = DESUtil.encodeCBC(originString, "138000000000".getBytes());

        Log.d("111加密: ", "" +"138000000000".getBytes().length);
        Log.d("111加密: ", encryContent);
        Log.d("111加密: ", "" +encryContent.getBytes().length);
        Log.d("111加密: ", HexUtil.encodeHexStr(encryContent.getBytes()));

        String str1=null;
        try {
            str1 = new String(DESUtil.decodeCBC(originString, HexUtil.decodeHex(encryContent.toCharArray())),"UTF-8");

        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.d("111解密: ", str1);


       // The first automatic refresh comes 300000 ms (five minutes) after setup, and each run
       // schedules the next. A failed build is logged and the loop continues.
       handler = new Handler();
       runnable = new Runnable() {
           @Override
           public void run() {
               try {
                   twoCodeImg.setImageBitmap(ImageUntil.Create2DCodeNoLogo(getLogoContent(), width, width,true));
               } catch (Exception e) {
                   e.printStackTrace();
               }
               handler.postDelayed(this, 1000*60*5);
           }
       };
       handler.postDelayed(runnable, 1000 * 60 * 5);
   }

    /**
     * Eight digits of month, day, hour and minute in the device's default time zone, so the code
     * content changes every minute.
     */
    private String getDateString(){
        //生成日期
        //MMddHHmm
        Date date = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat("MMddHHmm");
        String time= formatter.format(date);
        return time;
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // handler and disposable stay null when initView returned early, hence the checks before
        // stopping both refresh sources.
        super.onDestroy();
        if (disposable != null) {
            disposable.dispose();
        }
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
    }

    @Override
    public BasePresenter getPersenter() {
        // No presenter work; it only forwards to the base subscription.
        return new BasePresenter(this) {
            @Override
            public void subscribe() {

                super.subscribe();
            }
        };
    }

    /**
     * Current year from the default Calendar; getLogoContent appends it after the minute stamp.
     */
    public static int getYear() {
        //获取系统的日期
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        return year;
    }

    /**
     * Builds the plain part from "00", the region's flow number from HexUtil, the minute stamp and
     * the year. It then appends the output of DESUtil.encodeCBCASCII, given the minute stamp and
     * the bytes of the stored user code followed by "0". The joined text is read as a hex string,
     * transformed by DESUtil.cs and hex-encoded again.
     */
    private String getLogoContent() throws Exception {
        // 二维码内容：身份标识 + 大楼号 + 时间(MMddHHmm) + 年份，再拼接以时间为密钥加密的手机号
        String time=getDateString();
        Integer year =getYear();
        String userInfo = "00"+HexUtil.getFlowNumber(userCardInfo.getRegionId())+time+year;
        String encryContent = userInfo+ DESUtil.encodeCBCASCII(time, (SharedPreferencesUtil.getInstance().getUserCode()+
                "0").getBytes());
        Log.e("getLogoContent", MessageFormat.format("业主: {0}, \r\n 大楼号是: {1} \r\n 生成时间: {2}\r\n年份: {3}\r\n 手机号: {4}", "00", HexUtil.getFlowNumber(userCardInfo.getRegionId()), time, year, SharedPreferencesUtil.getInstance().getUserCode()+
                "0"));
        byte[] b=HexUtil.hexStringToBytes(encryContent);

        return HexUtil.encodeHexStr(DESUtil.cs(b));
    }
}
