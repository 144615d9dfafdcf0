/*
 * Stand-in for the app's backend, which can't be had here: area teaminter of the test/try server (stubs/backend).
 * Its endpoints are added here, one case each, in the style of UserInter; until then every path answers status false.
 * Doctor and nurse teams of a city (seed "doctorTeams", bean/TeamList and bean/DocStudio; "nurseTeams"), the community
 * doctors of a street (seed "cdoctors", bean/CDocStudio) and the members of a team (seed "doctors", bean/TeamDetail and
 * bean/Doctor; "nurses", bean/Nurse), one page at a time as {list, totalPage} (pageNumber from 1). A headpic in the seed
 * is a files/ path of this server and goes out as its full address.
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

final class TeamInter extends Area {
    TeamInter(Store store) {
        super(store);
    }

    @Override
    protected Reply handle(String name, Req req) {
        switch (name) {
            case "findDoctorTeamList":
                req.user();
                return Reply.ok("查询成功", page(req, "doctorTeams", "cityid", req.need("cityid")));
            case "findDoctorTeamDetails":
                req.user();
                return Reply.ok("查询成功", page(req, "doctors", "teamid", req.need("teamid")));
            case "findNurseTeamList":
                req.user();
                return Reply.ok("查询成功", page(req, "nurseTeams", "cityid", req.need("cityid")));
            case "findNurseTeamDetails":
                req.user();
                return Reply.ok("查询成功", page(req, "nurses", "teamid", req.need("teamid")));
            case "getCDoctorList":
                req.user();
                // the app names the page fields in lower case here (HttpMethods.getCDoctorList)
                req.para.put("pageNumber", req.para.get("pagenumber"));
                req.para.put("pageSize", req.para.get("pagesize"));
                return Reply.ok("查询成功", page(req, "cdoctors", "streetid", req.need("streetid")));
            default:
                return null;
        }
    }

    /** The page pageNumber (of pageSize rows) of the seed list key, rows whose field equals value. */
    private JSONObject page(Req req, String key, String field, String value) {
        int size = Math.max(1, req.para.getIntValue("pageSize"));
        int from = (Math.max(1, req.para.getIntValue("pageNumber")) - 1) * size;
        JSONArray rows = new JSONArray();
        for (JSONObject o : store.objects(key)) {
            if (value.equals(o.getString(field))) {
                rows.add(addresses(req, o, "headpic"));
            }
        }
        JSONObject page = new JSONObject();
        page.put("list", new JSONArray(rows.subList(Math.min(from, rows.size()), Math.min(from + size, rows.size()))));
        page.put("totalPage", (rows.size() + size - 1) / size);
        return page;
    }
}
