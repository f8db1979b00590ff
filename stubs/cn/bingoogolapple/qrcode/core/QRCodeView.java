// Stand-in for BGAQRCode's core.QRCodeView (cn.bingoogolapple:bga-qrcode-core, not on Maven Central).
// There is no camera or decoder here: the view only keeps the spotting state the host sets and
// shows the scan box. It decodes nothing by itself; deliver(String) hands a decoded text to the
// delegate as the camera would, and only while spotting is on.
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

public abstract class QRCodeView extends FrameLayout {

    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onCameraAmbientBrightnessChanged(boolean isDark);

        void onScanQRCodeOpenCameraError();
    }

    private final ScanBoxView mScanBoxView;
    private Delegate mDelegate;
    private boolean mSpotting;

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        int side = (int) (240 * getResources().getDisplayMetrics().density);
        mScanBoxView = new ScanBoxView(context);
        mScanBoxView.setVisibility(View.INVISIBLE);
        addView(mScanBoxView, new LayoutParams(side, side, Gravity.CENTER));
    }

    public void setDelegate(Delegate delegate) {
        mDelegate = delegate;
    }

    public ScanBoxView getScanBoxView() {
        return mScanBoxView;
    }

    /** There is no camera to open. */
    public void startCamera() {
    }

    /** Stops spotting and the camera, and hides the scan box. */
    public void stopCamera() {
        mSpotting = false;
        mScanBoxView.setVisibility(View.INVISIBLE);
    }

    /** Starts the camera if needed and begins looking for a code. */
    public void startSpot() {
        startCamera();
        mSpotting = true;
    }

    public void startSpotAndShowRect() {
        startSpot();
        mScanBoxView.setVisibility(View.VISIBLE);
    }

    public void onDestroy() {
        stopCamera();
        mDelegate = null;
    }

    /**
     * Hands text to the delegate as a successful scan, as the camera would after decoding a code.
     * Returns false (and hands nothing) when spotting is off or there is no delegate.
     */
    public boolean deliver(String text) {
        if (!mSpotting || mDelegate == null) {
            return false;
        }
        mDelegate.onScanQRCodeSuccess(text);
        return true;
    }
}
