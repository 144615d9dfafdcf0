package com.jalroro.www.handsetmonitor.bean;

/**
 * Parsed server reply: status, msg and the result string (JSON text or null). HttpResponse is the
 * same reply under another name; callers of that name read the status with getStatus.
 */
public class HttpReslut {
    private boolean status;
    private String msg;
    private String result;

    /**
     * A missing status (null) counts as false.
     */
    public HttpReslut(Boolean status, String msg, String result) {
        this.status = status != null && status;
        this.msg = msg;
        this.result = result;
    }

    public boolean isStatus() {
        return status;
    }

    public boolean getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public String getResult() {
        return result;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{" +
                "status=" + status +
                ", msg='" + msg + '\'' +
                ", result='" + result + '\'' +
                '}';
    }
}
