/*
 * Fields have package-private access and no accessors, so only classes in this bean package can
 * read or set them.
 */
package com.jalroro.www.handsetmonitor.bean;

import java.util.Map;

public class UserInformation {
    String userName;
    String userId;
    String birth;
    int weight;
    int height;
    int sex ;
    int location ;
    String bondSpo2 ;
     String bondHrm ;
     String bondBp ;
    int nurse ;
    int doc ;
     Map<Integer, String> allergic;
     Map<Integer, String> chronic ;
    int communityDoc ;
}
