package com.jalroro.www.handsetmonitor.bean;

/**
 * The parsed server reply of HandsetUtil.parseHttpResponse; same shape as HttpReslut.
 */
public class HttpResponse extends HttpReslut {
    public HttpResponse(Boolean status, String msg, String result) {
        super(status, msg, result);
    }
}
