package com.jalroro.www.handsetmonitor.constant;

/**
 * Constants in DeviceControl module.
 */

public class DeviceControlConstant {
    /**
     * An enum for start and stop operation.
     */
    public static enum BpControlOperation{START, STOP}
}
