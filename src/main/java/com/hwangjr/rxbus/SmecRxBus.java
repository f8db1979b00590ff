package com.hwangjr.rxbus;

/**
 * The app's bus: every class posts on it and BaseActivity/BaseFragment register every screen on it, so an
 * event posted here reaches each subscriber, MainActivity included. It is a Bus of its own: MainActivity also
 * registers itself on {@link RxBus#get()}, and registering one object twice on one Bus throws.
 */
public class SmecRxBus {

    private static final Bus BUS = new Bus("smec");

    public static Bus get() {
        return BUS;
    }
}
