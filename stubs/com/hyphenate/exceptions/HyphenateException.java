// Stand-in for the Hyphenate (Easemob) IM SDK, which can't be had here: error of the in-memory chat service.
package com.hyphenate.exceptions;

public class HyphenateException extends Exception {

    public HyphenateException(String message) {
        super(message);
    }
}
