// Stand-in for XSnow's permission.RxPermissions: the same permission request as the
// com.tbruyelle.rxpermissions2 stand-in, to which it hands the work.
package com.vise.xsnow.permission;

import android.app.Activity;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

public class RxPermissions {
    private final com.tbruyelle.rxpermissions2.RxPermissions delegate;

    public RxPermissions(Activity activity) {
        delegate = new com.tbruyelle.rxpermissions2.RxPermissions(activity);
    }

    /** Emits one Permission per name: the granted ones at once, the others when the user answers. */
    public Observable<Permission> requestEach(String... permissions) {
        return delegate.requestEach(permissions).map(new Function<com.tbruyelle.rxpermissions2.Permission, Permission>() {
            @Override
            public Permission apply(com.tbruyelle.rxpermissions2.Permission p) {
                return new Permission(p.name, p.granted, p.shouldShowRequestPermissionRationale);
            }
        });
    }
}
