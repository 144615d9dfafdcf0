package com.jalroro.www.handsetmonitor.bean;

/**
 * 心电实体
 */

public class EcgBean {
    /**
     * All fields are public and have no accessors. An unfilled field stays 0, which the notes
     * below treat as normal or none. Many counts are always 0 for three-lead data.
     */
    public int lb;//类别，0：多导，1：三导    3,5导联
    public int xlbq;//是否是心率不齐，0：正常    1，频脉0,    3,5/4,2不齐'
    public int tb;//是否是窦性心动过缓，0：正常     1：过缓     3，5过缓
    public int dxxdgh; //基础心电过缓，0：正常

    public int ssxzbell;//实时心拍心率（平均心率）    3,5当前心率
    public int dxxl;//多项心律，????????0:房颤，1:房扑，2:房性心率        3,5没有，对比多导联
    public int minhr;//一段时间内的（一个小时最小心率）      多导联用上次心率页面概况数据。3.5没有
    public String minhrtime;//最小心率的时间  3,5没有
    public int maxhr;//一段时间内的最大心率  3,5没有
    public String maxhrtime;//最大心率的时间  3,5.没有，没有时间，只有次数，判断和查询历史数据取平均，自己判断
    public int avghr;//平均心率（平均心率）感觉临床就是采样时的平均心率  3,5启动定时器采集，10秒
    /**
     * The three counters on this line share the one note.
     */
    public int sxxdgs, jjxxlgs, dxxdgs;//心脏杂音个数
    public int jjxxl;//窘界心律（连发心律）早搏    3,5，分析数据，为区分原始数据分析，永远0，不报给客户端，分析结果写入库
    public int sxzbell;//早搏心率（非连发心动过速）    3,5分析数据，为区分原始数据分析，永远0，不报给客户端，分析结果写入库
    public int sxzbelf;// RonT早搏 分析数据，为区分原始数据分析，永远0，不报给客户端，分析结果写入库
    public int sxzbsll;//室性早搏心律（性质？） 分析数据，为区分原始数据分析，永远0，不报给客户端，分析结果写入库
    public int sxzbdf;//室性早搏对分  多导联，三导永远为0
    public int sxzbdlf;//室性早搏带律（性质未知） 多导联，三导永远为0
    public int sxzbslf;//室性早搏三联律（性质未知） 多导联，三导永远为0
    public int ssxzbof, ssxzbsll, ssxzbpf; //室上性早搏  多导联，三导永远为0
    public int qrs;//窄QRS/宽QRS?  多导联，三导永远为0

}
