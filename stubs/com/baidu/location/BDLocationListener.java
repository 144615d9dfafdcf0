// Stand-in for the Baidu location SDK, which can't be had here: hears the fixes of a LocationClient.
package com.baidu.location;

public interface BDLocationListener {

    void onReceiveLocation(BDLocation location);
}
