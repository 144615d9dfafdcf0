/*
 * Stand-in for the app's backend, which can't be had here: area monitorreportinter of the test/try server (stubs/backend).
 * Its endpoints are added here, one case each, in the style of UserInter; until then every path answers status false.
 */
package backend;

import com.alibaba.fastjson.JSONObject;

final class MonitorReportInter extends Area {
    MonitorReportInter(Store store) {
        super(store);
    }

    @Override
    protected Reply handle(String name, Req req) {
        switch (name) {
            case "getNearAECG":
                return getNearAECG(req);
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
}
