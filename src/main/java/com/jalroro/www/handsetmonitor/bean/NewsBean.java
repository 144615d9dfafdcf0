package com.jalroro.www.handsetmonitor.bean;

/**
 * One news entry of the health centre: the page address it opens.
 */
public class NewsBean {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
