/*
 * Stand-in for the app's backend, which can't be had here: area userinter of the test/try server (stubs/backend).
 * Accounts and tokens, the basic profile (read back in the shape of bean/HealthInfo) and the delivery addresses
 * (read back in the shape of bean/AddrModel, the default one first), and the MACs of the user's devices (bean/MacAddress);
 * the bound doctor, nurse team and community doctor are kept in the profile (doctorid/teamid, nurseteamid, cdoctorid).
 * A user (seed "users") holds id, telphone, password (SHA-256), hxpwd, pushclientid, profile {...}, addresses [...].
 * (read back in the shape of bean/AddrModel, the default one first).
 * A user (seed "users") holds id, telphone, password (SHA-256), hxpwd, pushclientid, profile {...}, addresses [...],
 * position {x, y, time} (savePatientPosition).
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.UUID;

final class UserInter extends Area {
    private static final String[] PROFILE_TEXT = {"certificatecode", "relativetelphone", "sex", "birthdate", "stature",
        "weight", "realname", "hip", "waistline", "abo_bloodtype", "rh_bloodtype"};
    private static final String[] MONITORS = {"hrmmonitor", "bpmonitor", "spo2monitor"};

    UserInter(Store store) {
        super(store);
    }

    @Override
    protected Reply handle(String name, Req req) {
        switch (name) {
            case "register":
                return register(req);
            case "loginIn":
                return loginIn(req);
            case "loginOut":
                req.user().remove("pushclientid");
                store.tokens.remove(req.para.getString("token"));
                return Reply.ok("退出成功", "");
            case "editPassword":
                return editPassword(req);
            case "resetPassword":
                return resetPassword(req);
            case "addBasicinfo":
                return addBasicinfo(req);
            case "getBasicinfo":
                JSONObject profile = req.user().getJSONObject("profile");
                return profile == null ? Reply.fail("尚未填写基本信息") : Reply.ok("查询成功", profile);
            case "getUserAddress":
                return getUserAddress(req);
            case "addNewUserAddress":
                return saveAddress(req, new JSONObject());
            case "editUserAddress":
                return saveAddress(req, address(req));
            case "deleteUserAddress":
                return deleteUserAddress(req);
            case "bindDoctorTeam":
                return bindDoctorTeam(req);
            case "bindNurseTeam":
                return bind(req, "nurseTeams", "teamid", "nurseteamid", "护理团队不存在");
            case "bindCDoctor":
                return bind(req, "cdoctors", "userid", "cdoctorid", "社区医生不存在");
            case "findMonitor":
                return Reply.ok("查询成功", monitor(req.user()));
            case "addMonitor":
                return addMonitor(req);
            case "savePatientPosition":
                return savePatientPosition(req);
            default:
                return null;
        }
    }

    private Reply register(Req req) {
        String phone = req.need("telphone");
        String password = req.need("password");
        if (store.find("users", "telphone", phone) != null) {
            return Reply.fail("该手机号已注册");
        }
        if (!SmsInter.useCode(store, phone, req.para.getString("checkcode"))) {
            return Reply.fail("验证码错误");
        }
        JSONObject user = new JSONObject();
        user.put("id", store.nextId());
        user.put("telphone", phone);
        user.put("password", Store.hash(password));
        user.put("hxpwd", UUID.randomUUID().toString().substring(0, 8));
        user.put("addresses", new JSONArray());
        store.list("users").add(user);
        return Reply.ok("注册成功", "");
    }

    private Reply loginIn(Req req) {
        JSONObject user = store.find("users", "telphone", req.need("username"));
        if (user == null || !Store.hash(req.need("password")).equals(user.getString("password"))) {
            return Reply.fail("用户名或密码错误");
        }
        user.put("pushclientid", req.para.getString("pushclientid"));
        String token = UUID.randomUUID().toString().replace("-", "");
        store.tokens.put(token, user);
        JSONObject profile = user.getJSONObject("profile");
        int doctorId = profile == null ? 0 : profile.getIntValue("doctorid");
        JSONObject doctor = store.find("doctors", "doctorid", doctorId);
        JSONObject result = new JSONObject();
        result.put("token", token);
        // usertype 2 is the app's guard mode (监护模式), which it knows by hxid "0": no chat account then
        boolean guard = req.para.getIntValue("usertype") == 2;
        result.put("hxid", guard ? "0" : "hx" + user.getString("telphone"));
        result.put("hxpwd", guard ? "" : user.getString("hxpwd"));
        result.put("doctorid", String.valueOf(doctorId));
        result.put("doctorname", doctor == null ? "" : doctor.getString("realname"));
        return Reply.ok("登录成功", result);
    }

    private Reply editPassword(Req req) {
        JSONObject user = req.user();
        if (!Store.hash(req.need("oldPassword")).equals(user.getString("password"))) {
            return Reply.fail("原密码错误");
        }
        user.put("password", Store.hash(req.need("newPassword")));
        return Reply.ok("密码修改成功", "");
    }

    private Reply resetPassword(Req req) {
        String phone = req.need("telphone");
        String password = req.need("password");
        JSONObject user = store.find("users", "telphone", phone);
        if (user == null) {
            return Reply.fail("该手机号未注册");
        }
        if (!SmsInter.useCode(store, phone, req.para.getString("checkcode"))) {
            return Reply.fail("验证码错误");
        }
        user.put("password", Store.hash(password));
        return Reply.ok("密码重置成功", "");
    }

    /** Merges the keys sent (submitPatientProfile / submitHealthProfile) into the profile. */
    private Reply addBasicinfo(Req req) {
        JSONObject user = req.user();
        JSONObject profile = user.getJSONObject("profile");
        if (profile == null) {
            profile = new JSONObject();
            for (String key : PROFILE_TEXT) {
                profile.put(key, "");
            }
            profile.put("certificatecode", "0");
            profile.put("stature", "0");
            profile.put("weight", "0");
            profile.put("hip", "0");
            profile.put("waistline", "0");
            profile.put("address", "");
            profile.put("detail", "");
            profile.put("doctorid", 0);
            profile.put("teamid", 0);
            profile.put("nurseteamid", 0);
            profile.put("prevalence", new JSONArray());
            profile.put("allergichistory", new JSONArray());
        }
        JSONObject address = req.para.getJSONObject("address");
        if (address != null) {
            String path = store.regionPath(address.getString("streetid"));
            if (path == null) {
                return Reply.fail("地址信息有误");
            }
            profile.put("address", path);
            profile.put("detail", address.getString("detail") == null ? "" : address.getString("detail"));
        }
        for (String key : PROFILE_TEXT) {
            if (req.para.getString(key) != null) {
                profile.put(key, req.para.getString(key));
            }
        }
        for (String key : new String[]{"teamid", "doctorid"}) {
            if (req.para.containsKey(key)) {
                profile.put(key, req.para.getIntValue(key));
            }
        }
        for (String key : new String[]{"prevalence", "allergichistory"}) {
            if (req.para.getJSONArray(key) != null) {
                profile.put(key, req.para.getJSONArray(key));
            }
        }
        user.put("profile", profile);
        return Reply.ok("保存成功", "");
    }

    /** The doctor (of the team sent) becomes the user's doctor, and so the chat partner loginIn names. */
    private Reply bindDoctorTeam(Req req) {
        JSONObject profile = boundProfile(req);
        JSONObject doctor = store.find("doctors", "doctorid", req.need("doctorid"));
        if (doctor == null || !doctor.getString("teamid").equals(req.need("teamid"))) {
            return Reply.fail("该团队没有这位医生");
        }
        profile.put("teamid", doctor.getIntValue("teamid"));
        profile.put("doctorid", doctor.getIntValue("doctorid"));
        return Reply.ok("绑定成功", "");
    }

    /** Keeps in the profile under para the id of the element of list key whose field is the para's value. */
    private Reply bind(Req req, String key, String field, String para, String missing) {
        JSONObject profile = boundProfile(req);
        JSONObject found = store.find(key, field, req.need(para));
        if (found == null) {
            return Reply.fail(missing);
        }
        profile.put(para, found.getIntValue(field));
        return Reply.ok("绑定成功", "");
    }

    /** The profile, which holds the bindings; refuses while the user has none. */
    private JSONObject boundProfile(Req req) {
        JSONObject profile = req.user().getJSONObject("profile");
        if (profile == null) {
            throw new Reply.Refused("请先填写基本信息");
        }
        return profile;
    }

    /** The patient's last known position (x = longitude, y = latitude), kept with the time it arrived. */
    private Reply savePatientPosition(Req req) {
        JSONObject user = req.user();
        double x = Double.parseDouble(req.need("x"));
        double y = Double.parseDouble(req.need("y"));
        if (Math.abs(x) > 180 || Math.abs(y) > 90) {
            return Reply.fail("位置信息有误");
        }
        JSONObject position = new JSONObject();
        position.put("x", x);
        position.put("y", y);
        position.put("time", System.currentTimeMillis());
        user.put("position", position);
        return Reply.ok("位置已保存", "");
    }

    private Reply getUserAddress(Req req) {
        JSONArray list = new JSONArray();
        for (Object o : addresses(req.user())) {
            JSONObject a = (JSONObject) o;
            list.add(a.getIntValue("isdefault") == 1 ? 0 : list.size(), a);
        }
        return Reply.ok("查询成功", list);
    }

    /** Adds (a new, empty `target`) or edits an address; isdefault 1 makes it the default, 0 leaves the default as it is. */
    private Reply saveAddress(Req req, JSONObject target) {
        JSONArray list = addresses(req.user());
        String streetId = req.need("streetid");
        String path = store.regionPath(streetId);
        if (path == null) {
            return Reply.fail("请选择正确的地址");
        }
        if (!target.containsKey("id")) {
            target.put("id", store.nextId());
            target.put("isdefault", list.isEmpty() ? 1 : 0);
            list.add(target);
        }
        target.put("streetid", streetId);
        target.put("address", path);
        target.put("detail", req.para.getString("detail") == null ? "" : req.para.getString("detail"));
        if (req.para.getIntValue("isdefault") == 1) {
            for (Object o : list) {
                ((JSONObject) o).put("isdefault", o == target ? 1 : 0);
            }
        }
        return Reply.ok("保存成功", target);
    }

    private Reply deleteUserAddress(Req req) {
        JSONObject target = address(req);
        if (target.getIntValue("isdefault") == 1) {
            return Reply.fail("默认地址不能删除");
        }
        addresses(req.user()).remove(target);
        return Reply.ok("删除成功", "");
    }

    /** The user's address with the para's id; refuses when there is none. */
    private JSONObject address(Req req) {
        int id = req.para.getIntValue("id");
        for (Object o : addresses(req.user())) {
            if (((JSONObject) o).getIntValue("id") == id) {
                return (JSONObject) o;
            }
        }
        throw new Reply.Refused("地址不存在");
    }

    /** Replaces the user's device MACs (hrmmonitor, bpmonitor, spo2monitor; each a MAC address or empty). */
    private Reply addMonitor(Req req) {
        JSONObject monitor = monitor(req.user());
        for (String key : MONITORS) {
            String mac = req.para.getString(key) == null ? "" : req.para.getString(key).trim();
            if (!mac.isEmpty() && !mac.matches("([0-9A-Fa-f]{2}:){5}[0-9A-Fa-f]{2}")) {
                return Reply.fail("设备地址有误");
            }
        }
        for (String key : MONITORS) {
            monitor.put(key, req.para.getString(key) == null ? "" : req.para.getString(key).trim());
        }
        return Reply.ok("保存成功", "");
    }

    /** The user's device MACs as bean/MacAddress reads them, all three keys present ("" when none). */
    private static JSONObject monitor(JSONObject user) {
        JSONObject monitor = user.getJSONObject("monitor");
        if (monitor == null) {
            monitor = new JSONObject();
            for (String key : MONITORS) {
                monitor.put(key, "");
            }
            user.put("monitor", monitor);
        }
        return monitor;
    }

    private static JSONArray addresses(JSONObject user) {
        JSONArray list = user.getJSONArray("addresses");
        if (list == null) {
            list = new JSONArray();
            user.put("addresses", list);
        }
        return list;
    }
}
