/*
 * Holds one record entry's time, its text and pipe-joined lists of image and voice paths, and
 * splits those lists on demand.
 */
package com.jalroro.www.handsetmonitor.bean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 健康档案列表项目详情
 */

public class HealthRecordDesc {
    public long time;
    public String text;
    public String imgs;//以|分割
    public String voices;//以|分割

    public HealthRecordDesc() {

    }

    public HealthRecordDesc(long time, String text, String imgs, String voices) {
        this.time = time;
        this.text = text;
        this.imgs = imgs;
        this.voices = voices;
    }

    /**
     * Returns null when imgs is null; otherwise splits on a literal pipe, escaped because split
     * takes a regex. "a|b" gives [a, b], and an empty imgs gives one empty element.
     */
    public List<String> getImgList() {
        if (imgs == null)
            return null;
        List<String> d = new ArrayList<>();
        if (Collections.addAll(d, imgs.split("\\|"))) {
        }
        return d;
    }

    /**
     * Same rules as getImgList, applied to voices.
     */
    public List<String> getVoiceList() {
        if (voices == null)
            return null;
        List<String> d = new ArrayList<>();
        if (Collections.addAll(d, voices.split("\\|"))) {
        }
        return d;
    }
}
