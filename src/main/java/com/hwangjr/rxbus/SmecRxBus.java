package com.hwangjr.rxbus;

/**
 * The app's bus accessor. It hands out the same Bus as {@link RxBus#get()}, so an event posted here
 * reaches every subscriber, whichever of the two accessors registered it (MainActivity registers on
 * RxBus.get()).
 */
public class SmecRxBus {

    public static Bus get() {
        return RxBus.get();
    }
}
