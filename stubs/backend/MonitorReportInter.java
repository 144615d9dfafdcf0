/*
 * Stand-in for the app's backend, which can't be had here: area monitorreportinter of the test/try server (stubs/backend).
 * getNearAECG: the user's newest ECG analysis (seed "ecgAnalyses", per userid).
 * Service packages: the offer (seed "packages", bean/PackageItem; typeid 6 is sold by the use) and the users' package
 * orders (seed/state "packageOrders": userid, packageid, number, packagenumber uses left, paid, createtime, duedate).
 * An order answers a Ping++-shaped charge and stays unpaid (see OrderInter.charge); "my packages" lists paid ones only.
 * Health check reports: a report covers a monitoring period {id, createtime, begintime, endtime} (seed "monitorReports",
 * per userid, and the user's "abpmReports" that stopAbpmByHand makes, dated by their end); each report tab is computed on
 * request from the data uploaded in its period: the ECG analyses ("ecgAnalyses"), the user's BP readings ("bpRecords")
 * and SpO2 readings ("bosRecords", see MonitorInter), in the shapes of bean/EcgBean, the BpReportFragment keys
 * (PieCharData, BpData, ApbmValid, ApbData) and bean/BosItem + BosData.
 * PDF test reports (seed "pdfReports": userid, createtime, reportpath = a file of stubs/backend/files, served under /files/).
 */
package backend;

import com.alibaba.fastjson.JSONObject;

import com.alibaba.fastjson.JSONArray;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

final class MonitorReportInter extends Area {
    /** ECG values that are a state of the recording, not a count: the worst analysis' value is kept. */
    private static final List<String> ECG_FLAGS = Arrays.asList("xlbq", "tb", "dxxdgh", "dxxl");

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
            case "getMonitorReportList":
                return page(req, reports(req.user()), "id", "createtime");
            case "findReportpath":
                return page(req, own(req.user(), store.objects("pdfReports")), "createtime", "reportpath");
            case "getMonitorAECG":
                return aecg(within(report(req), own(req.user(), store.objects("ecgAnalyses")), "measuretime"));
            case "getMonitorABPM":
                JSONObject report = report(req);
                return abpm(report.getIntValue("id"), within(report, records(req.user(), "bpRecords"), "measuretime"));
            case "getMonitorBOS":
                return bos(within(report(req), records(req.user(), "bosRecords"), "collectdate"));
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

    /** The rows newest first, one page of them with the given keys, plus totalRow and totalPage. */
    private Reply page(Req req, List<JSONObject> rows, String... fields) {
        rows.sort(Comparator.comparing((JSONObject o) -> o.getString("createtime")).reversed());
        int size = Math.max(1, req.para.getIntValue("pageSize"));
        int number = Math.max(1, req.para.getIntValue("pageNumber"));
        JSONArray list = new JSONArray();
        for (int i = (number - 1) * size; i < Math.min(rows.size(), number * size); i++) {
            JSONObject row = new JSONObject();
            for (String f : fields) {
                row.put(f, "reportpath".equals(f) ? req.base + "files/" + rows.get(i).getString(f) : rows.get(i).get(f));
            }
            list.add(row);
        }
        JSONObject result = new JSONObject();
        result.put("list", list);
        result.put("pageNumber", number);
        result.put("pageSize", size);
        result.put("totalRow", rows.size());
        result.put("totalPage", (rows.size() + size - 1) / size);
        return Reply.ok("查询成功", result);
    }

    /** The rows of a seed list that belong to the user. */
    private static List<JSONObject> own(JSONObject user, List<JSONObject> rows) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject o : rows) {
            if (o.getIntValue("userid") == user.getIntValue("id")) {
                out.add(o);
            }
        }
        return out;
    }

    /** The user's reports: the seeded ones and the ambulatory BP recordings stopped into a report. */
    private List<JSONObject> reports(JSONObject user) {
        List<JSONObject> reports = own(user, store.objects("monitorReports"));
        for (JSONObject abpm : records(user, "abpmReports")) {
            JSONObject report = (JSONObject) abpm.clone();
            report.put("createtime", abpm.getString("endtime"));
            reports.add(report);
        }
        return reports;
    }

    /** The user's report named by monitorid; refuses another user's or an unknown one. */
    private JSONObject report(Req req) {
        for (JSONObject report : reports(req.user())) {
            if (report.getString("id").equals(req.need("monitorid"))) {
                return report;
            }
        }
        throw new Reply.Refused("报告不存在");
    }

    private static List<JSONObject> records(JSONObject user, String key) {
        JSONArray list = user.getJSONArray(key);
        return list == null ? new ArrayList<>() : list.toJavaList(JSONObject.class);
    }

    /** The rows whose time (key) lies in the report's period, oldest first. */
    private static List<JSONObject> within(JSONObject report, List<JSONObject> rows, String key) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject o : rows) {
            String time = o.getString(key);
            if (time.compareTo(report.getString("begintime")) >= 0 && time.compareTo(report.getString("endtime")) <= 0) {
                out.add(o);
            }
        }
        out.sort(Comparator.comparing((JSONObject o) -> o.getString(key)));
        return out;
    }

    /** EcgBean of the analyses: lowest/highest rate with their time, mean rate and QRS, worst flags, summed counts. */
    private Reply aecg(List<JSONObject> analyses) {
        if (analyses.isEmpty()) {
            return Reply.ok("暂无数据", "");
        }
        JSONObject ecg = new JSONObject();
        double hrSum = 0;
        double qrsSum = 0;
        for (int i = 0; i < analyses.size(); i++) {
            JSONObject a = analyses.get(i);
            hrSum += a.getIntValue("avghr");
            qrsSum += a.getIntValue("qrs");
            if (i == 0 || a.getIntValue("minhr") < ecg.getIntValue("minhr")) {
                ecg.put("minhr", a.getIntValue("minhr"));
                ecg.put("minhrtime", a.getString("measuretime"));
            }
            if (i == 0 || a.getIntValue("maxhr") > ecg.getIntValue("maxhr")) {
                ecg.put("maxhr", a.getIntValue("maxhr"));
                ecg.put("maxhrtime", a.getString("measuretime"));
            }
            for (String k : a.keySet()) {
                if (k.equals("lb")) {
                    ecg.put(k, a.getIntValue(k));
                } else if (ECG_FLAGS.contains(k)) {
                    ecg.put(k, Math.max(ecg.getIntValue(k), a.getIntValue(k)));
                } else if (!Arrays.asList("userid", "measuretime", "minhr", "maxhr", "avghr", "qrs").contains(k)) {
                    ecg.put(k, ecg.getIntValue(k) + a.getIntValue(k));
                }
            }
        }
        ecg.put("avghr", (int) Math.round(hrSum / analyses.size()));
        ecg.put("qrs", (int) Math.round(qrsSum / analyses.size()));
        return Reply.ok("查询成功", ecg);
    }

    /**
     * Ambulatory BP of the readings: a reading is valid with systolic 70-260, diastolic 40-150 and systolic above diastolic;
     * day is 06:00-22:00. Pies count systolic <90 / 90-140 / >140 and diastolic <60 / 60-90 / >90; the trend lists the
     * valid readings; apbmList rows 0-16 (mindex) hold systolic, diastolic and mean arterial max/min/mean, the readings
     * over the limit (day 140/90, night 120/80) and their share (load), the standard deviations and the count.
     */
    private Reply abpm(int reportId, List<JSONObject> readings) {
        JSONObject result = new JSONObject();
        if (readings.isEmpty()) {
            return Reply.ok("暂无数据", result);
        }
        List<JSONObject> valid = new ArrayList<>();
        for (JSONObject r : readings) {
            int sbp = r.getIntValue("highvalue");
            int dbp = r.getIntValue("lowvalue");
            if (sbp >= 70 && sbp <= 260 && dbp >= 40 && dbp <= 150 && sbp > dbp) {
                valid.add(r);
            }
        }
        int[] sbpPie = new int[3];
        int[] dbpPie = new int[3];
        JSONArray trend = new JSONArray();
        // [period: all, day, night][systolic, diastolic, mean arterial][reading]
        List<List<List<Double>>> values = new ArrayList<>();
        int[][] over = new int[3][2];
        for (int p = 0; p < 3; p++) {
            values.add(new ArrayList<>());
            for (int v = 0; v < 3; v++) {
                values.get(p).add(new ArrayList<>());
            }
        }
        for (JSONObject r : valid) {
            int sbp = r.getIntValue("highvalue");
            int dbp = r.getIntValue("lowvalue");
            sbpPie[sbp < 90 ? 0 : sbp <= 140 ? 1 : 2]++;
            dbpPie[dbp < 60 ? 0 : dbp <= 90 ? 1 : 2]++;
            JSONObject point = new JSONObject();
            point.put("measuretime", r.getString("measuretime"));
            point.put("nShouSuoYa", sbp);
            point.put("nShuZhuangYa", dbp);
            trend.add(point);
            int hour = Integer.parseInt(r.getString("measuretime").substring(11, 13));
            boolean day = hour >= 6 && hour < 22;
            for (int p : new int[]{0, day ? 1 : 2}) {
                values.get(p).get(0).add((double) sbp);
                values.get(p).get(1).add((double) dbp);
                values.get(p).get(2).add(dbp + (sbp - dbp) / 3.0);
                over[p][0] += sbp >= (day ? 140 : 120) ? 1 : 0;
                over[p][1] += dbp >= (day ? 90 : 80) ? 1 : 0;
            }
        }
        result.put("abpmsbp", pie(sbpPie));
        result.put("abpmdbp", pie(dbpPie));
        result.put("abpmtrend", trend);
        result.put("apbmsum", readings.size());
        JSONObject validSum = new JSONObject();
        validSum.put("sumdaynumber", valid.size());
        validSum.put("daynumber", values.get(1).get(0).size());
        validSum.put("nightnumber", values.get(2).get(0).size());
        result.put("apbmvalidsum", validSum);
        JSONArray rows = new JSONArray();
        for (int mindex = 0; mindex <= 16; mindex++) {
            JSONObject row = new JSONObject();
            row.put("mindex", mindex);
            row.put("pid", reportId);
            String[] periods = {"alltime", "day", "night"};
            for (int p = 0; p < 3; p++) {
                List<List<Double>> v = values.get(p);
                int n = v.get(0).size();
                double value;
                if (mindex < 9) {
                    List<Double> list = v.get(mindex / 3);
                    value = n == 0 ? 0 : mindex % 3 == 0 ? max(list) : mindex % 3 == 1 ? min(list) : mean(list);
                } else if (mindex <= 12) {
                    int count = over[p][mindex < 11 ? 0 : 1];
                    value = mindex % 2 == 1 ? count : n == 0 ? 0 : round(count / (double) n, 2);
                } else if (mindex <= 15) {
                    value = sd(v.get(mindex - 13));
                } else {
                    value = n;
                }
                row.put(periods[p], value);
            }
            rows.add(row);
        }
        result.put("apbmList", rows);
        return Reply.ok("查询成功", result);
    }

    /** BosItem of the SpO2 readings (below 90% counts as low) and the readings in time order as BosData. */
    private Reply bos(List<JSONObject> readings) {
        JSONObject result = new JSONObject();
        if (readings.isEmpty()) {
            return Reply.ok("暂无数据", result);
        }
        List<Double> values = new ArrayList<>();
        int low = 0;
        JSONArray list = new JSONArray();
        for (JSONObject r : readings) {
            int value = r.getIntValue("bosvalue");
            values.add((double) value);
            low += value < 90 ? 1 : 0;
            JSONObject point = new JSONObject();
            point.put("measuretime", r.getString("collectdate"));
            point.put("value", value);
            list.add(point);
        }
        JSONObject item = new JSONObject();
        item.put("sumbos", values.size());
        item.put("avgbos", mean(values));
        item.put("maxbos", (int) max(values));
        item.put("minbos", (int) min(values));
        item.put("lessbos", low);
        result.put("bos", item);
        result.put("list", list);
        return Reply.ok("查询成功", result);
    }

    private static JSONObject pie(int[] counts) {
        JSONObject pie = new JSONObject();
        pie.put("mindata", counts[0]);
        pie.put("centerdata", counts[1]);
        pie.put("maxdata", counts[2]);
        return pie;
    }

    private static double max(List<Double> list) {
        return round(list.stream().mapToDouble(Double::doubleValue).max().orElse(0), 1);
    }

    private static double min(List<Double> list) {
        return round(list.stream().mapToDouble(Double::doubleValue).min().orElse(0), 1);
    }

    private static double mean(List<Double> list) {
        return round(list.stream().mapToDouble(Double::doubleValue).average().orElse(0), 1);
    }

    private static double sd(List<Double> list) {
        double m = list.stream().mapToDouble(Double::doubleValue).average().orElse(0);
        return round(Math.sqrt(list.stream().mapToDouble(x -> (x - m) * (x - m)).average().orElse(0)), 1);
    }

    private static double round(double value, int digits) {
        double scale = Math.pow(10, digits);
        return Math.round(value * scale) / scale;
    }
}
