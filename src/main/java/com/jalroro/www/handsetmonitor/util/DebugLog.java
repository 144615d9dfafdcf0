package com.jalroro.www.handsetmonitor.util;

/**
 * 调试日志类
 */
public class DebugLog {
    /**
     * 调试日志
     * @param TAG 基准标签,相当于一个类
     * @param msg 日志内容
     */
    public static void log(String TAG, String msg) {
    }

}
