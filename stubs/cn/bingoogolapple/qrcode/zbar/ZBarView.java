// Stand-in for BGAQRCode's zbar.ZBarView (cn.bingoogolapple:bga-qrcode-zbar, not on Maven Central): the
// ZBar flavour of the scan view, usable in XML by full class name. No camera or ZBar decoder here; see
// QRCodeView for what it does and for deliver(String).
package cn.bingoogolapple.qrcode.zbar;

import android.content.Context;
import android.util.AttributeSet;

import cn.bingoogolapple.qrcode.core.QRCodeView;

public class ZBarView extends QRCodeView {

    public ZBarView(Context context) {
        this(context, null);
    }

    public ZBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
