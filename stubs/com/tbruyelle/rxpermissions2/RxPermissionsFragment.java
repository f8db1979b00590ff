// Stand-in for RxPermissions 2's headless fragment: asks the system for permissions and hands
// each answer to the subject of its request. A framework Fragment gets its permission results
// straight from the Activity, so they arrive even where the activity overrides
// onRequestPermissionsResult without calling super (MainActivity does).
package com.tbruyelle.rxpermissions2;

import android.annotation.TargetApi;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.SparseArray;

import io.reactivex.subjects.ReplaySubject;

@TargetApi(Build.VERSION_CODES.M)
public class RxPermissionsFragment extends Fragment {
    private final SparseArray<ReplaySubject<Permission>> pending = new SparseArray<>();
    private int nextRequestCode = 1;

    /** Starts the system request; the subject emits one Permission per name, then completes. */
    ReplaySubject<Permission> request(String[] permissions) {
        ReplaySubject<Permission> subject = ReplaySubject.create();
        int requestCode = nextRequestCode;
        nextRequestCode = nextRequestCode % 0xff + 1;
        pending.put(requestCode, subject);
        requestPermissions(permissions, requestCode);
        return subject;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        ReplaySubject<Permission> subject = pending.get(requestCode);
        if (subject == null) {
            return;
        }
        pending.remove(requestCode);
        for (int i = 0; i < permissions.length; i++) {
            boolean granted = i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED;
            subject.onNext(new Permission(permissions[i], granted,
                    !granted && shouldShowRequestPermissionRationale(permissions[i])));
        }
        subject.onComplete();
    }
}
