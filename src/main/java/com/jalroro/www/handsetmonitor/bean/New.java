package com.jalroro.www.handsetmonitor.bean;

/**
 * One news item: title and message (the message may hold HTML).
 */
public class New {
    private String title;
    private String message;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
