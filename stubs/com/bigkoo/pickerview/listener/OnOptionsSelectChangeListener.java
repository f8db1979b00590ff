// Stand-in for Android-PickerView's listener.OnOptionsSelectChangeListener: called whenever a wheel
// moves, with the positions of all wheels.
package com.bigkoo.pickerview.listener;

public interface OnOptionsSelectChangeListener {
    void onOptionsSelectChanged(int options1, int options2, int options3);
}
