// Stand-in for AndroidPicker's wheelpicker.contract.OnOptionPickedListener (JitPack, not on Maven Central).
package com.github.gzuliyujiang.wheelpicker.contract;

public interface OnOptionPickedListener {
    void onOptionPicked(int position, Object item);
}
