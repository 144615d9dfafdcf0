/*
 * Stand-in for the app's backend, which can't be had here: area monitorreportinter of the test/try server (stubs/backend).
 * Health check reports (seed "monitorReports": id, userid, createtime and the data uploaded for the report: "aecg" ECG
 * segments as analysed on upload {measuretime, hr, counters...}, "abpm" BP readings {measuretime, highvalue, lowvalue},
 * "bos" SpO2 readings {collectdate, bosvalue}); each report tab is computed from that data on request, in the shapes of
 * bean/EcgBean, the BpReportFragment keys (PieCharData, BpData, ApbmValid, ApbData) and bean/BosItem + BosData.
 * PDF test reports (seed "pdfReports": userid, createtime, reportpath = a file of stubs/backend/files, served under /files/).
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

final class MonitorReportInter extends Area {
    /** ECG values that are a state of the recording, not a count: the worst segment's value is kept. */
    private static final List<String> ECG_FLAGS = Arrays.asList("xlbq", "tb", "dxxdgh", "dxxl");

    MonitorReportInter(Store store) {
        super(store);
    }

    @Override
    protected Reply handle(String name, Req req) {
        switch (name) {
            case "getMonitorReportList":
                return page(req, "monitorReports", "id", "createtime");
            case "findReportpath":
                return page(req, "pdfReports", "createtime", "reportpath");
            case "getMonitorAECG":
                return aecg(report(req).getJSONArray("aecg"));
            case "getMonitorABPM":
                return abpm(report(req));
            case "getMonitorBOS":
                return bos(report(req).getJSONArray("bos"));
            default:
                return null;
        }
    }

    /** The user's rows of a seed list, newest first, one page of them with the given keys, plus totalRow and totalPage. */
    private Reply page(Req req, String key, String... fields) {
        int userId = req.user().getIntValue("id");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject o : store.objects(key)) {
            if (o.getIntValue("userid") == userId) {
                rows.add(o);
            }
        }
        rows.sort(Comparator.comparing((JSONObject o) -> o.getString("createtime")).reversed());
        int size = Math.max(1, req.para.getIntValue("pageSize"));
        int number = Math.max(1, req.para.getIntValue("pageNumber"));
        JSONArray list = new JSONArray();
        for (int i = (number - 1) * size; i < Math.min(rows.size(), number * size); i++) {
            JSONObject row = new JSONObject();
            for (String f : fields) {
                row.put(f, "reportpath".equals(f) ? "http://" + req.host + "/files/" + rows.get(i).getString(f) : rows.get(i).get(f));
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

    /** The user's report named by monitorid; refuses another user's or an unknown one. */
    private JSONObject report(Req req) {
        JSONObject report = store.find("monitorReports", "id", req.need("monitorid"));
        if (report == null || report.getIntValue("userid") != req.user().getIntValue("id")) {
            throw new Reply.Refused("报告不存在");
        }
        return report;
    }

    /** EcgBean of all segments: lowest/highest heart rate with their time, mean rate and QRS, worst flags, summed counts. */
    private Reply aecg(JSONArray segments) {
        if (segments == null || segments.isEmpty()) {
            return Reply.ok("暂无数据", "");
        }
        JSONObject ecg = new JSONObject();
        double hrSum = 0;
        double qrsSum = 0;
        for (int i = 0; i < segments.size(); i++) {
            JSONObject s = segments.getJSONObject(i);
            int hr = s.getIntValue("hr");
            hrSum += hr;
            qrsSum += s.getIntValue("qrs");
            if (i == 0 || hr < ecg.getIntValue("minhr")) {
                ecg.put("minhr", hr);
                ecg.put("minhrtime", s.getString("measuretime"));
            }
            if (i == 0 || hr > ecg.getIntValue("maxhr")) {
                ecg.put("maxhr", hr);
                ecg.put("maxhrtime", s.getString("measuretime"));
            }
            for (String k : s.keySet()) {
                if (k.equals("lb")) {
                    ecg.put(k, s.getIntValue(k));
                } else if (ECG_FLAGS.contains(k)) {
                    ecg.put(k, Math.max(ecg.getIntValue(k), s.getIntValue(k)));
                } else if (!k.equals("hr") && !k.equals("qrs") && !k.equals("measuretime")) {
                    ecg.put(k, ecg.getIntValue(k) + s.getIntValue(k));
                }
            }
        }
        ecg.put("avghr", (int) Math.round(hrSum / segments.size()));
        ecg.put("qrs", (int) Math.round(qrsSum / segments.size()));
        return Reply.ok("查询成功", ecg);
    }

    /**
     * Ambulatory BP of the readings: a reading is valid with systolic 70-260, diastolic 40-150 and systolic above diastolic;
     * day is 06:00-22:00. Pies count systolic <90 / 90-140 / >140 and diastolic <60 / 60-90 / >90; the trend lists the
     * valid readings; apbmList rows 0-16 (mindex) hold systolic, diastolic and mean arterial max/min/mean, the readings
     * over the limit (day 140/90, night 120/80) and their share (load), the standard deviations and the count.
     */
    private Reply abpm(JSONObject report) {
        JSONObject result = new JSONObject();
        JSONArray readings = report.getJSONArray("abpm");
        if (readings == null || readings.isEmpty()) {
            return Reply.ok("暂无数据", result);
        }
        List<JSONObject> valid = new ArrayList<>();
        for (int i = 0; i < readings.size(); i++) {
            JSONObject r = readings.getJSONObject(i);
            int sbp = r.getIntValue("highvalue");
            int dbp = r.getIntValue("lowvalue");
            if (sbp >= 70 && sbp <= 260 && dbp >= 40 && dbp <= 150 && sbp > dbp) {
                valid.add(r);
            }
        }
        valid.sort(Comparator.comparing((JSONObject r) -> r.getString("measuretime")));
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
            row.put("pid", report.getIntValue("id"));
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
    private Reply bos(JSONArray readings) {
        JSONObject result = new JSONObject();
        if (readings == null || readings.isEmpty()) {
            return Reply.ok("暂无数据", result);
        }
        List<JSONObject> sorted = readings.toJavaList(JSONObject.class);
        sorted.sort(Comparator.comparing((JSONObject r) -> r.getString("collectdate")));
        List<Double> values = new ArrayList<>();
        int low = 0;
        JSONArray list = new JSONArray();
        for (JSONObject r : sorted) {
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
