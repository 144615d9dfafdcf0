/*
 * Stand-in for the app's backend, which can't be had here: area monitorreportinter of the test/try server (stubs/backend).
 * Service packages: the offer (seed "packages", bean/PackageItem; typeid 6 is sold by the use) and the users' package
 * orders (seed/state "packageOrders": userid, packageid, number, packagenumber uses left, paid, createtime, duedate).
 * An order answers a Ping++-shaped charge and stays unpaid (see OrderInter.charge); "my packages" lists paid ones only.
 */
package backend;

import com.alibaba.fastjson.JSONObject;

import com.alibaba.fastjson.JSONArray;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

final class MonitorReportInter extends Area {
    MonitorReportInter(Store store) {
        super(store);
    }

    @Override
    protected Reply handle(String name, Req req) {
        switch (name) {
            case "getNearAECG":
                return getNearAECG(req);
            case "getPackageList":
                req.user();
                return Reply.ok("查询成功", store.list("packages"));
            case "getPatientPackage":
                return patientPackages(req);
            case "orderPackage":
                return orderPackage(req, false);
            case "orderSinglePackage":
                return orderPackage(req, true);
            default:
                return null;
        }
    }

    /** The user's newest ECG analysis (seed "ecgAnalyses", per userid) in the shape of bean/NearestECG; "" when none. */
    private Reply getNearAECG(Req req) {
        int userId = req.user().getIntValue("id");
        JSONObject newest = null;
        for (JSONObject a : store.objects("ecgAnalyses")) {
            if (a.getIntValue("userid") == userId
                    && (newest == null || a.getString("measuretime").compareTo(newest.getString("measuretime")) > 0)) {
                newest = a;
            }
        }
        if (newest == null) {
            return Reply.ok("暂无数据", "");
        }
        JSONObject result = (JSONObject) newest.clone();
        result.remove("userid");
        return Reply.ok("查询成功", result);
    }

    /** The user's paid packages in the shape of bean/PackageInfo. */
    private Reply patientPackages(Req req) {
        JSONObject user = req.user();
        JSONArray list = new JSONArray();
        for (JSONObject order : store.objects("packageOrders")) {
            JSONObject pack = store.find("packages", "id", order.getString("packageid"));
            if (order.getIntValue("userid") == user.getIntValue("id") && order.getBooleanValue("paid") && pack != null) {
                JSONObject info = new JSONObject();
                info.put("name", pack.getString("name"));
                info.put("content", pack.getString("content"));
                info.put("type", pack.getString("type"));
                info.put("cost", pack.getIntValue("cost") * order.getIntValue("number"));
                info.put("number", order.getIntValue("number") * pack.getIntValue("frequency"));
                info.put("packagenumber", order.getIntValue("packagenumber"));
                info.put("createtime", order.getString("createtime"));
                info.put("duedate", order.getString("duedate"));
                list.add(info);
            }
        }
        return Reply.ok("查询成功", list);
    }

    /** orderPackage (one package) or orderSinglePackage (a typeid-6 package, `number` uses): an unpaid order and its charge. */
    private Reply orderPackage(Req req, boolean single) {
        JSONObject user = req.user();
        JSONObject pack = store.find("packages", "id", req.need("packageid"));
        if (pack == null) {
            return Reply.fail("套餐不存在");
        }
        if (single != (pack.getIntValue("typeid") == 6)) {
            return Reply.fail(single ? "该套餐不能按次购买" : "该套餐需按次购买");
        }
        int number = single ? req.para.getIntValue("number") : 1;
        if (number < 1) {
            return Reply.fail("购买次数有误");
        }
        if (!Arrays.asList("alipay", "wx", "upacp").contains(req.para.getString("channel"))) {
            return Reply.fail("请选择支付方式");
        }
        int cost = pack.getIntValue("cost") * number;
        if (Math.round(req.para.getDoubleValue("amount") * 100) != cost * 100L) {
            return Reply.fail("支付金额有误");
        }
        JSONObject order = new JSONObject();
        order.put("id", store.nextId());
        order.put("userid", user.getIntValue("id"));
        order.put("packageid", pack.getIntValue("id"));
        order.put("number", number);
        order.put("packagenumber", number * pack.getIntValue("frequency"));
        order.put("paid", false);
        order.put("createtime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        order.put("duedate", "");
        store.list("packageOrders").add(order);
        return Reply.ok("下单成功", OrderInter.charge(store, req.para.getString("channel"), "P" + order.getIntValue("id"), cost, req));
    }
}
