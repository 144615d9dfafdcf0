/*
 * Pairs a link string with a url string, and toString prints both inside quotes.
 */
package com.jalroro.www.handsetmonitor.bean;

public class BigPic {
    public String link;
    public String url;

    @Override
    public String toString() {
        return "BigPic{" +
                "link='" + link + '\'' +
                ", url='" + url + '\'' +
                '}';
    }
}
