/* Plain stand-in for the Baidu location SDK's fix listener (no location service here). */
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
