/*
 * Turns numeric order status codes into Chinese display text, and strips commas, colons and digits
 * from strings.
 */
package com.jalroro.www.handsetmonitor.util;

public class StatusUtil {


    public static String getOrderStatusText(int order_status) {
        StringBuilder statusText = new StringBuilder();
        // Some codes share a text: 2021 and 2031, 1011 and 2071, 1041 and 1051. Any code not
        // listed gives an empty string.
        switch (order_status) {

            case 2011:
                statusText.append("等待付款");
                break;

            case 2021:
            case 2031:
                statusText.append("等待抢单");
                break;

            case 2041:
                statusText.append("等待服务");
                break;


            case 2051:
                statusText.append("等待评价");
                break;

            case 2061:
                statusText.append("已经评价");
                break;

            case 1011:
            case 2071:
                statusText.append("订单超时");
                break;

            case 1021:
                statusText.append("客服介入");
                break;

            case 1031:
                statusText.append("联系用户");
                break;

            case 1041:
            case 1051:
                statusText.append("订单取消");
                break;

            case 2072:
                statusText.append("订单抢单");
                break;

            case 1081:
                statusText.append("订单失效");
                break;

            case 1061:
                statusText.append("退款成功");
                break;

            case 1071:
                statusText.append("退款失败");
                break;
        }
        return statusText.toString();
    }

    /**
     * 移除逗号、冒号和数字
     */
    public static String removeDigits(String input) {
        // The pattern \d* also matches empty runs, but replacing those with nothing leaves other
        // characters intact; for example, "a1,b:2" becomes "ab".
        return input.replaceAll(",", "")
                .replaceAll(":", "")
                .replaceAll("\\d*", "");

    }

}
