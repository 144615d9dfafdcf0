/*
 * Stand-in for the app's backend, which can't be had here: area teaminter of the test/try server (stubs/backend).
 * Care teams to bind (seed "doctorTeams", "nurseTeams" by cityid; "cdoctors", community doctors, by streetid) and the
 * members of a team (seed "doctors", "nurses" by teamid), a page at a time as {list, totalPage, pageNumber} in the
 * shapes of bean/DocStudio, bean/CDocStudio, bean/Doctor, bean/Nurse. A headpic in the seed is a path on this server
 * (files/...) and goes out as a full URL of it.
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

final class TeamInter extends Area {
    TeamInter(Store store) {
        super(store);
    }

    @Override
    protected Reply handle(String name, Req req) {
        switch (name) {
            case "findDoctorTeamList":
                return page(req, "doctorTeams", "cityid", "pageNumber", "pageSize");
            case "findNurseTeamList":
                return page(req, "nurseTeams", "cityid", "pageNumber", "pageSize");
            case "getCDoctorList":
                return page(req, "cdoctors", "streetid", "pagenumber", "pagesize");
            case "findDoctorTeamDetails":
                return page(req, "doctors", "teamid", "pageNumber", "pageSize");
            case "findNurseTeamDetails":
                return page(req, "nurses", "teamid", "pageNumber", "pageSize");
            default:
                return null;
        }
    }

    /** The page (numbers from 1, default size 10) of list key whose field equals the para's field. */
    private Reply page(Req req, String key, String field, String numberKey, String sizeKey) {
        req.user();
        String value = req.need(field);
        int number = Math.max(1, req.para.getIntValue(numberKey));
        int size = req.para.getIntValue(sizeKey) > 0 ? req.para.getIntValue(sizeKey) : 10;
        JSONArray matches = new JSONArray();
        for (JSONObject o : store.objects(key)) {
            if (value.equals(o.getString(field))) {
                matches.add(o);
            }
        }
        List<Object> rows = matches.subList(Math.min(matches.size(), (number - 1) * size), Math.min(matches.size(), number * size));
        JSONArray list = new JSONArray();
        for (Object row : rows) {
            JSONObject item = (JSONObject) ((JSONObject) row).clone();
            String pic = item.getString("headpic");
            item.put("headpic", pic == null || pic.isEmpty() ? "" : store.base + pic);
            list.add(item);
        }
        JSONObject result = new JSONObject();
        result.put("list", list);
        result.put("pageNumber", number);
        result.put("totalPage", (matches.size() + size - 1) / size);
        return Reply.ok("查询成功", result);
    }
}
