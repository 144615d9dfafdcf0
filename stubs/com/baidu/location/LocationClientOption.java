// Stand-in for the Baidu location SDK, which can't be had here. Only the scan interval and the GPS switch change
// what the stand-in does; it reports Android's own coordinates (no Baidu coordinate type) and gives no address,
// description, POI list or simulated-GPS check, so the other settings change nothing.
package com.baidu.location;

public class LocationClientOption {

    public enum LocationMode {
        Hight_Accuracy
    }

    int scanSpan;
    boolean openGps;

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setLocationMode(LocationMode mode) {
    }

    public void setCoorType(String coorType) {
    }

    public void setIsNeedAddress(boolean isNeedAddress) {
    }

    public void setLocationNotify(boolean locationNotify) {
    }

    public void setIsNeedLocationDescribe(boolean isNeedLocationDescribe) {
    }

    public void setIsNeedLocationPoiList(boolean isNeedLocationPoiList) {
    }

    public void setIgnoreKillProcess(boolean ignoreKillProcess) {
    }

    public void SetIgnoreCacheException(boolean ignoreCacheException) {
    }

    public void setEnableSimulateGps(boolean enableSimulateGps) {
    }
}
