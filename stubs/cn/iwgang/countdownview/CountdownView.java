// Stand-in for CountdownView (com.github.iwgang:countdownview), which Maven Central does not serve:
// a TextView showing the time left as mm:ss (HH:mm:ss from one hour up), counted down on a Handler.
package cn.iwgang.countdownview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import java.util.Locale;

public class CountdownView extends AppCompatTextView {

    public interface OnCountdownEndListener {
        void onEnd(CountdownView cv);
    }

    public interface OnCountdownIntervalListener {
        void onInterval(CountdownView cv, long remainTime);
    }

    private static final long SECOND = 1000;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mTick = this::tick;
    private long mEndTime;
    private OnCountdownEndListener mEndListener;
    private OnCountdownIntervalListener mIntervalListener;
    private long mInterval;
    /** Time left when the interval listener was last called (or the countdown started). */
    private long mLastIntervalRemain;

    public CountdownView(Context context) {
        this(context, null);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Starts counting down from millis, replacing any countdown under way. */
    public void start(long millis) {
        mHandler.removeCallbacks(mTick);
        mEndTime = SystemClock.elapsedRealtime() + millis;
        mLastIntervalRemain = millis;
        tick();
    }

    /** Stops the countdown where it is; the end listener is not called. */
    public void stop() {
        mHandler.removeCallbacks(mTick);
    }

    public void setOnCountdownEndListener(OnCountdownEndListener listener) {
        mEndListener = listener;
    }

    /** The listener is called each time another interval ms of the countdown have passed. */
    public void setOnCountdownIntervalListener(long interval, OnCountdownIntervalListener listener) {
        mInterval = interval;
        mIntervalListener = listener;
        mLastIntervalRemain = Math.max(0, mEndTime - SystemClock.elapsedRealtime());
    }

    private void tick() {
        long remain = mEndTime - SystemClock.elapsedRealtime();
        if (remain <= 0) {
            show(0);
            if (mEndListener != null) {
                mEndListener.onEnd(this);
            }
            return;
        }
        show(remain);
        if (mIntervalListener != null && mInterval > 0 && mLastIntervalRemain - remain >= mInterval) {
            mLastIntervalRemain = remain;
            mIntervalListener.onInterval(this, remain);
        }
        long step = mIntervalListener != null && mInterval > 0 ? Math.min(mInterval, SECOND) : SECOND;
        long delay = remain % step;
        mHandler.postDelayed(mTick, delay == 0 ? step : delay);
    }

    /** Whole seconds rounded up, so the display reaches 00:00 only when the time is up. */
    private void show(long remain) {
        long seconds = (remain + SECOND - 1) / SECOND;
        long hours = seconds / 3600;
        if (hours > 0) {
            setText(String.format(Locale.US, "%02d:%02d:%02d", hours, seconds / 60 % 60, seconds % 60));
        } else {
            setText(String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60));
        }
    }
}
