/*
 * Stand-in for the app's backend, which can't be had here: area monitorinter of the test/try server (stubs/backend).
 * Device readings of the signed-in user, kept on the user: "aecgs" (uploaded ECG files: measuretime, size),
 * "bosRecords" (bosvalue, collectdate), "bpRecords" (highvalue, lowvalue, measuretime, byhand), the running ambulatory
 * BP recording "abpm" {begintime} and the HRM wear state "hrmworn"; a stopped recording with enough readings becomes
 * an entry of "abpmReports" {id, begintime, endtime, readings}.
 * Steps: saveStep keeps the highest count the watch reported for a day (its counter only grows during the day) in the
 * user's "steps" ({time: yyyy-MM-dd, step}); findHistoryStep answers one bean/Step per day of the range, oldest first
 * (0 for a day without a count); findTodayStep answers the user's daily target as {step} (the user's "steptarget",
 * else the seed's "stepTarget").
 * The allergy and chronic-disease choices (seed "allergies", "prevalences": id, name) as [{id, name}] (bean/Item).
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.time.LocalDate;
import java.time.format.DateTimeParseException;

final class MonitorInter extends Area {
    /** Readings an ambulatory recording needs before it can become a report. */
    private static final int MIN_ABPM_READINGS = 3;
    private static final String[] MEDICAL_TEXT = {"name", "begintime", "endtime", "singledose", "frequency", "method"};

    MonitorInter(Store store) {
        super(store);
    }

    @Override
    protected Reply handle(String name, Req req) {
        switch (name) {
            case "saveAecg":
                return saveAecg(req);
            case "saveBos":
                return saveBos(req);
            case "saveAbpmByHand":
                return saveBp(req, true);
            case "saveAbmp":
                return saveBp(req, false);
            case "startAbpmByHand":
                return startAbpm(req);
            case "stopAbpmByHand":
                return stopAbpm(req);
            case "uploadhrmstatus":
                req.user().put("hrmworn", req.para.getBooleanValue("sta"));
                return Reply.ok("保存成功", "");
            case "saveStep":
                return saveStep(req);
            case "findHistoryStep":
                return findHistoryStep(req);
            case "findTodayStep":
                JSONObject target = new JSONObject();
                JSONObject user = req.user();
                target.put("step", user.containsKey("steptarget") ? user.getIntValue("steptarget") : store.data.getIntValue("stepTarget"));
                return Reply.ok("查询成功", target);
            case "findAllergicHistry":
                req.user();
                return Reply.ok("查询成功", store.list("allergies"));
            case "findPrevalence":
                req.user();
                return Reply.ok("查询成功", store.list("prevalences"));
            case "findPatientMedical":
                return findPatientMedical(req);
            case "savePatientMedical":
                return saveMedical(req, new JSONObject());
            case "updatePatientMedica":
                return saveMedical(req, medical(req));
            case "delPatientMedica":
                JSONObject medical = medical(req);
                medicals(req.user()).remove(medical);
                store.files.remove(medical.getString("file"));
                return Reply.ok("删除成功", "");
            default:
                return null;
        }
    }

    private Reply saveAecg(Req req) {
        JSONObject user = req.user();
        String measuretime = time(req, "measuretime");
        Req.Part file = req.files.get("aecg");
        if (file == null || file.data.length == 0) {
            return Reply.fail("心电文件为空");
        }
        JSONObject record = new JSONObject();
        record.put("id", store.nextId());
        record.put("measuretime", measuretime);
        record.put("filename", file.filename);
        record.put("size", file.data.length);
        list(user, "aecgs").add(record);
        return Reply.ok("上传成功", "");
    }

    private Reply saveBos(Req req) {
        JSONObject user = req.user();
        int value = req.para.getIntValue("bosvalue");
        String collectdate = time(req, "collectdate");
        if (value <= 0 || value > 100) {
            return Reply.fail("血氧数据有误");
        }
        JSONObject record = new JSONObject();
        record.put("bosvalue", value);
        record.put("collectdate", collectdate);
        list(user, "bosRecords").add(record);
        return Reply.ok("上传成功", "");
    }

    private Reply saveBp(Req req, boolean byHand) {
        JSONObject user = req.user();
        int high = req.para.getIntValue("highvalue");
        int low = req.para.getIntValue("lowvalue");
        String measuretime = time(req, "measuretime");
        if (high <= 0 || low <= 0) {
            return Reply.fail("血压数据有误");
        }
        JSONObject record = new JSONObject();
        record.put("highvalue", high);
        record.put("lowvalue", low);
        record.put("measuretime", measuretime);
        record.put("byhand", byHand);
        list(user, "bpRecords").add(record);
        return Reply.ok("上传成功", "");
    }

    /** Starts (or starts over) the ambulatory recording: readings from now on count for its report. */
    private Reply startAbpm(Req req) {
        JSONObject abpm = new JSONObject();
        abpm.put("begintime", now());
        req.user().put("abpm", abpm);
        return Reply.ok("开始记录", "");
    }

    /** Ends the recording into a report when it holds enough readings; otherwise it goes on. */
    private Reply stopAbpm(Req req) {
        JSONObject user = req.user();
        JSONObject abpm = user.getJSONObject("abpm");
        if (abpm == null) {
            // no recording, so no valid readings
            return Reply.fail("血压有效数据量不够");
        }
        String begin = abpm.getString("begintime");
        int readings = 0;
        for (Object o : list(user, "bpRecords")) {
            if (((JSONObject) o).getString("measuretime").compareTo(begin) >= 0) {
                readings++;
            }
        }
        if (readings < MIN_ABPM_READINGS) {
            return Reply.fail("血压有效数据量不够");
        }
        JSONObject report = new JSONObject();
        report.put("id", store.nextId());
        report.put("begintime", begin);
        report.put("endtime", now());
        report.put("readings", readings);
        list(user, "abpmReports").add(report);
        user.remove("abpm");
        return Reply.ok("生成报告成功", "");
    }

    /** A "yyyy-MM-dd HH:mm:ss" parameter; refuses anything else. */
    private static String time(Req req, String key) {
        String value = req.need(key);
        if (!value.matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}")) {
            throw new Reply.Refused("时间格式有误");
        }
        return value;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static JSONArray list(JSONObject user, String key) {
        JSONArray list = user.getJSONArray(key);
        if (list == null) {
            list = new JSONArray();
            user.put(key, list);
        }
        return list;
    }

    private Reply saveStep(Req req) {
        JSONObject user = req.user();
        int step = Integer.parseInt(req.need("step"));
        if (step < 0) {
            return Reply.fail("步数有误");
        }
        String day = day(req.need("time")).toString();
        JSONObject record = dayRecord(user, day);
        if (record == null) {
            record = new JSONObject();
            record.put("time", day);
            steps(user).add(record);
        }
        record.put("step", Math.max(step, record.getIntValue("step")));
        return Reply.ok("保存成功", "");
    }

    private Reply findHistoryStep(Req req) {
        JSONObject user = req.user();
        LocalDate begin = day(req.need("begintime"));
        LocalDate end = day(req.need("endtime"));
        if (begin.isAfter(end)) {
            return Reply.fail("起止日期有误");
        }
        JSONArray list = new JSONArray();
        for (LocalDate d = begin; !d.isAfter(end); d = d.plusDays(1)) {
            JSONObject record = dayRecord(user, d.toString());
            JSONObject item = new JSONObject();
            item.put("time", d.toString());
            item.put("step", record == null ? 0 : record.getIntValue("step"));
            list.add(item);
        }
        return Reply.ok("查询成功", list);
    }

    /** The day of "yyyy-MM-dd" or "yyyy-MM-dd HH:mm:ss"; refuses anything else. */
    private static LocalDate day(String time) {
        try {
            return LocalDate.parse(time.length() > 10 ? time.substring(0, 10) : time);
        } catch (DateTimeParseException e) {
            throw new Reply.Refused("日期格式有误");
        }
    }

    private static JSONObject dayRecord(JSONObject user, String day) {
        for (Object o : steps(user)) {
            if (day.equals(((JSONObject) o).getString("time"))) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    private static JSONArray steps(JSONObject user) {
        JSONArray list = user.getJSONArray("steps");
        if (list == null) {
            list = new JSONArray();
            user.put("steps", list);
        }
        return list;
    }

    /** One page of the user's medication records (bean/DrugInfo), newest first: {list, totalPage}. */
    private Reply findPatientMedical(Req req) {
        JSONArray all = medicals(req.user());
        int size = Math.max(1, req.para.getIntValue("pageSize"));
        int page = Math.max(1, req.para.getIntValue("pageNumber"));
        JSONArray list = new JSONArray();
        for (int i = all.size() - 1 - (page - 1) * size; i >= 0 && list.size() < size; i--) {
            JSONObject item = (JSONObject) all.getJSONObject(i).clone();
            item.remove("file");
            list.add(item);
        }
        JSONObject result = new JSONObject();
        result.put("list", list);
        result.put("totalPage", (all.size() + size - 1) / size);
        return Reply.ok("查询成功", result);
    }

    /**
     * Adds (a new, empty `target`) or edits a record from the para and the multipart photo `patientMedical`, which is
     * kept and served back under /files/ (path); an empty photo on an edit keeps the one before.
     */
    private Reply saveMedical(Req req, JSONObject target) {
        JSONArray list = medicals(req.user());
        req.need("name");
        Req.Part photo = req.files.get("patientMedical");
        for (String key : MEDICAL_TEXT) {
            target.put(key, req.para.getString(key) == null ? "" : req.para.getString(key).trim());
        }
        if (!target.containsKey("id")) {
            target.put("id", store.nextId());
            list.add(target);
        }
        if (photo != null && (photo.data.length > 0 || !target.containsKey("file"))) {
            store.files.remove(target.getString("file"));
            String file = "medical" + target.getIntValue("id") + "_" + store.nextId() + ".jpg";
            store.files.put(file, photo.data);
            target.put("file", file);
            target.put("path", req.base + "files/" + file);
        } else if (!target.containsKey("path")) {
            target.put("path", "");
        }
        return Reply.ok("保存成功", "");
    }

    /** The user's record with the para's id; refuses when there is none. */
    private JSONObject medical(Req req) {
        int id = req.para.getIntValue("id");
        for (Object o : medicals(req.user())) {
            if (((JSONObject) o).getIntValue("id") == id) {
                return (JSONObject) o;
            }
        }
        throw new Reply.Refused("用药记录不存在");
    }

    private static JSONArray medicals(JSONObject user) {
        JSONArray list = user.getJSONArray("medicals");
        if (list == null) {
            list = new JSONArray();
            user.put("medicals", list);
        }
        return list;
    }
}
