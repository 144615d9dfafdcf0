// Stand-in for the Hyphenate (Easemob) IM SDK, which can't be had here: callback of the in-memory chat service.
package com.hyphenate;

public interface EMCallBack {

    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
