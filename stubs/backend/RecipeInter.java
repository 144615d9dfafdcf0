/*
 * Stand-in for the app's backend, which can't be had here: area recipeinter of the test/try server (stubs/backend).
 * The nursing and check item trees (seed "rpNurse", "rpCheck": id, name, money, level 1-3, pid; a level-1 row has
 * pid 0, priced rows are the ones that can be ordered), read level by level in the shape of bean/PrespItem, and the
 * patients' prescriptions (seed "patientRps", read back in the shape OrderPresenterImpl parses).
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

final class RecipeInter extends Area {
    RecipeInter(Store store) {
        super(store);
    }

    @Override
    protected Reply handle(String name, Req req) {
        switch (name) {
            case "getRpNurseByLevel":
                return byLevel(req, "rpNurse", "nursePid");
            case "getRpCheckByLevel":
                return byLevel(req, "rpCheck", "checkPid");
            case "findHistoryPatientRp":
                req.user();
                JSONObject rp = store.find("patientRps", "id", req.need("id"));
                return rp == null ? Reply.fail("处方不存在") : Reply.ok("查询成功", rp);
            default:
                return null;
        }
    }

    /** The rows of tree `key` on the para's level under the para's pid. */
    private Reply byLevel(Req req, String key, String pidField) {
        req.user();
        String level = req.need("level");
        String pid = req.need("pid");
        JSONArray list = new JSONArray();
        for (JSONObject row : store.objects(key)) {
            if (level.equals(row.getString("level")) && pid.equals(row.getString("pid"))) {
                JSONObject item = new JSONObject();
                item.put("id", row.getIntValue("id"));
                item.put("name", row.getString("name"));
                item.put("money", row.getIntValue("money"));
                item.put("type", row.getIntValue("level"));
                item.put(pidField, row.getIntValue("pid"));
                list.add(item);
            }
        }
        return Reply.ok("查询成功", list);
    }
}
