/*
 * Stand-in for the app's backend, which can't be had here: area monitorinter of the test/try server (stubs/backend).
 * Steps: saveStep keeps the highest count the watch reported for a day (its counter only grows during the day) in the
 * user's "steps" ({time: yyyy-MM-dd, step}); findHistoryStep answers one bean/Step per day of the range, oldest first
 * (0 for a day without a count); findTodayStep answers the user's daily target as {step} (the user's "steptarget",
 * else the seed's "stepTarget").
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.time.format.DateTimeParseException;

final class MonitorInter extends Area {
    MonitorInter(Store store) {
        super(store);
    }

    @Override
    protected Reply handle(String name, Req req) {
        switch (name) {
            case "saveStep":
                return saveStep(req);
            case "findHistoryStep":
                return findHistoryStep(req);
            case "findTodayStep":
                JSONObject target = new JSONObject();
                JSONObject user = req.user();
                target.put("step", user.containsKey("steptarget") ? user.getIntValue("steptarget") : store.data.getIntValue("stepTarget"));
                return Reply.ok("查询成功", target);
            default:
                return null;
        }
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
}
