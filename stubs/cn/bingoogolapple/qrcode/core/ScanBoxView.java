// Stand-in for BGAQRCode's core.ScanBoxView (cn.bingoogolapple:bga-qrcode-core, not on Maven Central):
// the scan frame over the camera preview, here a bordered box showing the tip text.
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.AppCompatTextView;
import android.view.Gravity;

public class ScanBoxView extends AppCompatTextView {

    public ScanBoxView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        GradientDrawable frame = new GradientDrawable();
        frame.setStroke((int) (2 * getResources().getDisplayMetrics().density), Color.GREEN);
        setBackground(frame);
    }

    /** Whether only the part of the picture inside the box is decoded; nothing is decoded here. */
    public void setOnlyDecodeScanBoxArea(boolean onlyDecodeScanBoxArea) {
    }

    public String getTipText() {
        return getText().toString();
    }

    public void setTipText(String tipText) {
        setText(tipText);
    }
}
