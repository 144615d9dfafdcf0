// Replacement for LoggingInterceptor (com.ihsanbal.logging), written from the app's calls: how much of each call is logged.
package com.ihsanbal.logging;

public enum Level {
    /** Method, URL, response code and time taken. */
    BASIC
}
