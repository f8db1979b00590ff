// Stand-in for AMap location SDK's AMapLocation (com.amap.api:location, not on Maven Central): a
// position fix, as android.location.Location. The stand-in client never produces one (see
// AMapLocationClient).
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {

    public AMapLocation(String provider) {
        super(provider);
    }
}
