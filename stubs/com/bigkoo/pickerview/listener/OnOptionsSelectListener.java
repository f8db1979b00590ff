// Stand-in for Android-PickerView's listener.OnOptionsSelectListener: called on confirm with the
// chosen position of each wheel and the view that was clicked.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
