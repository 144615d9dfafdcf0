package com.jalroro.www.handsetmonitor.db;

import android.webkit.WebChromeClient;

/**
 * WebChromeClient of the in-app web pages; each page overrides the callbacks it handles.
 */
public class CustomWebChromeClient extends WebChromeClient {
}
