/*
 * Stand-in for the app's backend, which can't be had here: area monitorinter of the test/try server (stubs/backend).
 * Its endpoints are added here, one case each, in the style of UserInter; until then every path answers status false.
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

final class MonitorInter extends Area {
    private static final String[] MEDICAL_TEXT = {"name", "begintime", "endtime", "singledose", "frequency", "method"};

    MonitorInter(Store store) {
        super(store);
    }

    @Override
    protected Reply handle(String name, Req req) {
        switch (name) {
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

    /** One page of the user's medication records (bean/DrugInfo), newest first: {list, totalPage}. */
    private Reply findPatientMedical(Req req) {
        JSONArray all = medicals(req.user());
        int size = Math.max(1, req.para.getIntValue("pageSize"));
        int page = Math.max(1, req.para.getIntValue("pageNumber"));
        JSONArray list = new JSONArray();
        for (int i = all.size() - 1 - (page - 1) * size; i >= 0 && list.size() < size; i--) {
            JSONObject item = new JSONObject(all.getJSONObject(i));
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
