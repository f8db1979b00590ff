/*
 * onReceive reads the new adapter state from the broadcast and calls hasOpen or hasClose. The
 * turning-on and turning-off states in between are ignored. Broadcasts that arrive before
 * setMyBleListener are dropped.
 */
package com.minedex.dmportal.main.receiver;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Hears Bluetooth being switched on or off (BluetoothAdapter.ACTION_STATE_CHANGED) and tells its
 * listener.
 */
public class BleReceiver extends BroadcastReceiver {

    private MyBleListener myBleListener;

    public interface MyBleListener {
        void hasOpen();

        void hasClose();
    }

    public void setMyBleListener(MyBleListener myBleListener) {
        this.myBleListener = myBleListener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (myBleListener == null) {
            return;
        }
        // A missing extra falls back to ERROR, which matches no case, so nothing is called.
        switch (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR)) {
            case BluetoothAdapter.STATE_ON:
                myBleListener.hasOpen();
                break;
            case BluetoothAdapter.STATE_OFF:
                myBleListener.hasClose();
                break;
        }
    }
}
