/*
 * Stand-in for the app's backend, which can't be had here: area orderinter of the test/try server (stubs/backend).
 * Service orders (seed "orders"): nurse orders (nursing/check items from the item trees or from a prescription) and
 * doctor orders (a door-visit task type, seed "doctorTaskTypes"), each with a copy of the user's address, the service
 * time, money (+ freight by seed "orderLimits") and a status (util/StatusUtil): 2011 unpaid, 2021 paid and waiting to
 * be taken, 2041 taken, 2051 served (to evaluate), 2061 evaluated, 1011 timed out (nobody took it before its service
 * time), 1041 cancelled. A new order is unpaid; it answers a Ping++-shaped charge (seed/state "charges") that the app
 * hands to Ping++. Only Ping++'s own notice to the server could mark a charge paid, and there is none here, so orders
 * placed here stay unpaid. Nurses and doctors (other apps) move orders on; seeded orders stand for that.
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.UUID;

final class OrderInter extends Area {
    private static final List<String> CHANNELS = Arrays.asList("alipay", "wx", "upacp");

    OrderInter(Store store) {
        super(store);
    }

    @Override
    protected Reply handle(String name, Req req) {
        switch (name) {
            case "findCDoctorTaskType":
                req.user();
                return Reply.ok("查询成功", store.list("doctorTaskTypes"));
            case "getOrderLimit":
                req.user();
                return Reply.ok("查询成功", store.list("orderLimits"));
            case "addOrder":
                return nurseOrder(req, null);
            case "saveNurseOrder":
                JSONObject rp = store.find("patientRps", "id", req.need("patient_rp_id"));
                if (rp == null) {
                    return Reply.fail("处方不存在");
                }
                return nurseOrder(req, rp);
            case "saveDoctorOrder":
                return doctorOrder(req);
            case "createCharge":
                JSONObject unpaid = order(req, req.need("id"), null);
                if (unpaid.getIntValue("status") != 2011) {
                    return Reply.fail("该订单无需支付");
                }
                return Reply.ok("下单成功", charge(store, unpaid.getString("channel"), "O" + unpaid.getIntValue("id"),
                        unpaid.getDoubleValue("money") + unpaid.getDoubleValue("freight"), req));
            case "findHistoryNurseOrder":
                return history(req, "nurse");
            case "findHistoryDoctorOrder":
                return history(req, "doctor");
            case "findNurseOrderDetail":
                return Reply.ok("查询成功", detail(order(req, req.need("orderid"), "nurse")));
            case "findDoctorOrderDetail":
                return Reply.ok("查询成功", detail(order(req, req.need("orderid"), "doctor")));
            case "evaluateOrder":
                return evaluateOrder(req);
            case "cancelOrder":
                JSONObject cancelled = order(req, req.need("orderid"), null);
                if (cancelled.getIntValue("status") != 1011 && cancelled.getIntValue("status") != 2011) {
                    return Reply.fail("当前订单状态不能取消");
                }
                cancelled.put("status", 1041);
                return Reply.ok("订单已取消", "");
            case "updateOrderService":
                JSONObject late = order(req, req.need("orderid"), null);
                if (late.getIntValue("status") != 1011) {
                    return Reply.fail("当前订单状态不能修改服务时间");
                }
                if (time(req.need("servicetime")) < System.currentTimeMillis() + 5 * 60 * 1000) {
                    return Reply.fail("请选择5分钟之后的时间");
                }
                late.put("servicetime", req.need("servicetime"));
                late.put("status", 2021);
                return Reply.ok("服务时间修改成功", "");
            default:
                return null;
        }
    }

    /** addOrder (items from the trees, rp null) or saveNurseOrder (items from the prescription rp). */
    private Reply nurseOrder(Req req, JSONObject rp) {
        JSONArray nurse = items(req.para.getJSONArray("nurse_rp"), rp == null ? store.list("rpNurse") : rp.getJSONArray("nurse_rp"));
        JSONArray check = items(req.para.getJSONArray("check_rp"), rp == null ? store.list("rpCheck") : rp.getJSONArray("check_rp"));
        if (nurse.isEmpty() && check.isEmpty()) {
            return Reply.fail("请选择项目");
        }
        double money = sum(nurse) + sum(check);
        int freightType = nurse.isEmpty() ? 2 : check.isEmpty() ? 1 : 3;
        double freight = 0;
        JSONObject limit = store.find("orderLimits", "id", freightType);
        if (limit != null && limit.getDoubleValue("lowmoney") > money) {
            freight = limit.getDoubleValue("freight");
        }
        JSONObject order = newOrder(req, "nurse", money + freight);
        int tasktype = rp == null ? req.para.getIntValue("tasktype") : freightType;
        order.put("tasktype", tasktype);
        order.put("tasktypename", tasktype == 1 ? "护理服务" : tasktype == 2 ? "检测服务" : "护理检测服务");
        order.put("nurse_rp", nurse);
        order.put("check_rp", check);
        order.put("money", money);
        order.put("freight", freight);
        order.put("patient_rp_id", rp == null ? 0 : rp.getIntValue("id"));
        return Reply.ok("下单成功", charge(store, order.getString("channel"), "O" + order.getIntValue("id"), money + freight, req));
    }

    private Reply doctorOrder(Req req) {
        JSONObject rp = store.find("patientRps", "id", req.need("patient_rp_id"));
        if (rp == null || rp.getIntValue("doorid") == -1) {
            return Reply.fail("该处方不含上门服务");
        }
        JSONObject type = store.find("doctorTaskTypes", "id", req.need("tasktype"));
        if (type == null) {
            return Reply.fail("服务类型不存在");
        }
        double money = type.getDoubleValue("taskmoney");
        JSONObject order = newOrder(req, "doctor", money);
        order.put("tasktype", type.getIntValue("id"));
        order.put("tasktypename", type.getString("type"));
        order.put("content", req.para.getString("content") == null ? "" : req.para.getString("content"));
        order.put("money", money);
        order.put("freight", 0);
        order.put("patient_rp_id", rp.getIntValue("id"));
        return Reply.ok("下单成功", charge(store, order.getString("channel"), "O" + order.getIntValue("id"), money, req));
    }

    /** Checks what every new order needs (address of the user, channel, service time, amount) and stores it unpaid. */
    private JSONObject newOrder(Req req, String kind, double total) {
        JSONObject user = req.user();
        JSONObject address = null;
        JSONArray addresses = user.getJSONArray("addresses");
        for (int i = 0; addresses != null && i < addresses.size(); i++) {
            if (addresses.getJSONObject(i).getIntValue("id") == req.para.getIntValue("useraddressid")) {
                address = addresses.getJSONObject(i);
            }
        }
        if (address == null) {
            throw new Reply.Refused("请选择服务地址");
        }
        if (!CHANNELS.contains(req.para.getString("channel"))) {
            throw new Reply.Refused("请选择支付方式");
        }
        String servicetime = req.need("servicetime");
        if (time(servicetime) < System.currentTimeMillis() + 60 * 60 * 1000) {
            throw new Reply.Refused("请选择一个小时之后的服务时间");
        }
        if (Math.round(req.para.getDoubleValue("amount") * 100) != Math.round(total * 100)) {
            throw new Reply.Refused("支付金额有误");
        }
        JSONObject order = new JSONObject();
        order.put("id", store.nextId());
        order.put("userid", user.getIntValue("id"));
        order.put("kind", kind);
        order.put("status", 2011);
        order.put("channel", req.para.getString("channel"));
        order.put("address", address.getString("address"));
        order.put("detail", address.getString("detail"));
        order.put("servicetime", servicetime);
        order.put("ordertime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        order.put("arrivaltime", "");
        order.put("completetime", "");
        order.put("pickusername", "");
        order.put("evaluation", "");
        order.put("star", "");
        order.put("x", req.para.getDoubleValue("x"));
        order.put("y", req.para.getDoubleValue("y"));
        store.list("orders").add(order);
        return order;
    }

    /** The catalogue rows (id, name, money) of the ordered items; refuses an item that is not in the catalogue or not priced. */
    private static JSONArray items(JSONArray ordered, JSONArray catalogue) {
        JSONArray out = new JSONArray();
        for (int i = 0; ordered != null && i < ordered.size(); i++) {
            JSONObject row = null;
            for (int j = 0; catalogue != null && j < catalogue.size(); j++) {
                if (catalogue.getJSONObject(j).getIntValue("id") == ordered.getJSONObject(i).getIntValue("id")) {
                    row = catalogue.getJSONObject(j);
                }
            }
            if (row == null || row.getIntValue("money") <= 0) {
                throw new Reply.Refused("项目不存在");
            }
            JSONObject item = new JSONObject();
            item.put("id", row.getIntValue("id"));
            item.put("name", row.getString("name"));
            item.put("money", row.getIntValue("money"));
            out.add(item);
        }
        return out;
    }

    private static double sum(JSONArray items) {
        double sum = 0;
        for (int i = 0; i < items.size(); i++) {
            sum += items.getJSONObject(i).getIntValue("money");
        }
        return sum;
    }

    /**
     * A Ping++-shaped charge (amount in fen) for order number orderNo, kept in "charges". It stays unpaid: only
     * Ping++ itself could tell the server otherwise. Shared with monitorreportinter's package orders.
     */
    static JSONObject charge(Store store, String channel, String orderNo, double yuan, Req req) {
        JSONObject charge = new JSONObject();
        charge.put("id", "ch_" + UUID.randomUUID().toString().replace("-", "").substring(0, 24));
        charge.put("object", "charge");
        charge.put("created", System.currentTimeMillis() / 1000);
        charge.put("livemode", false);
        charge.put("paid", false);
        charge.put("channel", channel);
        charge.put("order_no", orderNo);
        charge.put("client_ip", req.para.getString("ip"));
        charge.put("amount", Math.round(yuan * 100));
        charge.put("currency", "cny");
        charge.put("subject", req.para.getString("subject"));
        charge.put("body", req.para.getString("body"));
        charge.put("time_expire", System.currentTimeMillis() / 1000 + 2 * 60 * 60);
        JSONObject credential = new JSONObject();
        credential.put("object", "credential");
        charge.put("credential", credential);
        store.list("charges").add(charge);
        return charge;
    }

    /** One page of the user's orders of this kind (newest first), sta "" = any status, service date in [begintime, endtime]. */
    private Reply history(Req req, String kind) {
        JSONObject user = req.user();
        int size = Math.max(1, req.para.getIntValue("pageSize"));
        int page = Math.max(1, req.para.getIntValue("pageNumber"));
        String sta = req.para.getString("sta") == null ? "" : req.para.getString("sta");
        String begin = req.need("begintime");
        String end = req.need("endtime");
        JSONArray all = new JSONArray();
        for (JSONObject order : store.objects("orders")) {
            String day = order.getString("servicetime").substring(0, 10);
            if (order.getIntValue("userid") == user.getIntValue("id") && kind.equals(order.getString("kind"))
                    && (sta.isEmpty() || sta.equals(String.valueOf(status(order))))
                    && day.compareTo(begin) >= 0 && day.compareTo(end) <= 0) {
                JSONObject row = new JSONObject();
                row.put("id", order.getIntValue("id"));
                row.put("tasktypename", order.getString("tasktypename"));
                row.put("pickusername", order.getString("pickusername"));
                row.put("servicetime", order.getString("servicetime"));
                row.put("status", status(order));
                all.add(0, row);
            }
        }
        JSONObject result = new JSONObject();
        result.put("totalRow", all.size());
        result.put("totalPage", (all.size() + size - 1) / size);
        result.put("pageNumber", page);
        result.put("list", new JSONArray(all.subList(Math.min(all.size(), (page - 1) * size), Math.min(all.size(), page * size))));
        return Reply.ok("查询成功", result);
    }

    /** The user's order with this id (and kind, unless null); refuses when there is none. */
    private JSONObject order(Req req, String id, String kind) {
        JSONObject user = req.user();
        JSONObject order = store.find("orders", "id", id);
        if (order == null || order.getIntValue("userid") != user.getIntValue("id")
                || (kind != null && !kind.equals(order.getString("kind")))) {
            throw new Reply.Refused("订单不存在");
        }
        status(order);
        return order;
    }

    /** The order's status; a paid order nobody took before its service time has timed out (1011). */
    private static int status(JSONObject order) {
        if (order.getIntValue("status") == 2021 && time(order.getString("servicetime")) < System.currentTimeMillis()) {
            order.put("status", 1011);
        }
        return order.getIntValue("status");
    }

    /** The detail in the shape of bean/NurseOrderDescBean or bean/DoctorOrderDescBean. */
    private static JSONObject detail(JSONObject order) {
        JSONObject out = new JSONObject();
        for (String key : new String[]{"address", "detail", "servicetime", "ordertime", "arrivaltime", "completetime",
                "pickusername", "evaluation", "star", "status"}) {
            out.put(key, order.get(key));
        }
        if ("nurse".equals(order.getString("kind"))) {
            out.put("money", order.getDoubleValue("money"));
            out.put("freight", order.getDoubleValue("freight"));
            out.put("nurse_rp", order.getJSONArray("nurse_rp"));
            out.put("check_rp", order.getJSONArray("check_rp"));
        } else {
            out.put("money", String.valueOf(order.getDoubleValue("money")));
            out.put("content", order.getString("content"));
        }
        return out;
    }

    private Reply evaluateOrder(Req req) {
        JSONObject order = order(req, req.need("orderid"), null);
        if (order.getIntValue("status") != 2051) {
            return Reply.fail("当前订单不能评价");
        }
        float star = Float.parseFloat(req.need("star"));
        if (star <= 0 || star > 5) {
            return Reply.fail("请先评分");
        }
        order.put("status", 2061);
        order.put("star", req.need("star"));
        order.put("evaluation", req.para.getString("evaluation") == null ? "" : req.para.getString("evaluation"));
        return Reply.ok("评价成功", "");
    }

    static long time(String text) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(text).getTime();
        } catch (ParseException e) {
            throw new Reply.Refused("时间格式有误");
        }
    }
}
