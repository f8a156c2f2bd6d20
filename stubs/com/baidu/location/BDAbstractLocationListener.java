/* Stand-in for the Baidu location SDK (a device and a server, not rebuilt): receives the reports. */
package com.baidu.location;

public abstract class BDAbstractLocationListener {
    public abstract void onReceiveLocation(BDLocation location);
}
