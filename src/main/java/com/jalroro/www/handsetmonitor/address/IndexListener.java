/*
 * Single-method listener that receives an int index through onIndexChanged.
 */
package com.jalroro.www.handsetmonitor.address;

public interface IndexListener {
    void onIndexChanged(int index);
}
