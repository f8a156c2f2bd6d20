/* Stand-in for the Baidu location SDK (a device and a server, not rebuilt): what to report, how often. */
package com.baidu.location;

public class LocationClientOption {
    boolean needAddress;
    int scanSpan;

    public void setIsNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }

    /** Milliseconds between reports; below 1000 the client reports once. */
    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }
}
