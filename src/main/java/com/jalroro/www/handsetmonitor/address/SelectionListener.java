/*
 * Listener with a no-argument reset() and a select() that takes an int position.
 */
package com.jalroro.www.handsetmonitor.address;

public interface SelectionListener {
    void reset();
    void select(int position);
}
