/*
 * Stand-in for the app's backend, which can't be had here: area versioninter of the test/try server (stubs/backend).
 * getHWVersion lists the newest device firmware (seed "hwVersions": datatype 1 HRM, 2 BP, 3 watch, 4 new watch,
 * versionname, file), each with the address the app downloads the package from (GET /files/<file> of this server).
 * getNewVersion (no token: the app sends para=null) answers the newest app version, seed "version" in the shape of
 * bean/UpdateInfo (versioncode, versionname, path = the APK's address, illustrate).
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;

final class VersionInter extends Area {
    VersionInter(Store store) {
        super(store);
    }

    @Override
    protected Reply handle(String name, Req req) {
        switch (name) {
            case "getHWVersion":
                return getHWVersion(req);
            case "getNewVersion":
                return Reply.ok("查询成功", addresses(req, store.data.getJSONObject("version"), "path"));
            default:
                return null;
        }
    }

    /** Only versions whose package the server holds; path is a full URL on the host the app reached. */
    private Reply getHWVersion(Req req) {
        JSONArray list = new JSONArray();
        for (JSONObject v : store.objects("hwVersions")) {
            String file = v.getString("file");
            if (file != null && new File(store.fileDir, file).isFile()) {
                JSONObject item = new JSONObject();
                item.put("datatype", v.getIntValue("datatype"));
                item.put("versionname", v.getString("versionname"));
                item.put("path", req.base + "files/" + file);
                list.add(item);
            }
        }
        return Reply.ok("查询成功", list);
    }
}
