/*
 * Stand-in for the app's backend, which can't be had here: the in-memory state of the test/try server (stubs/backend),
 * seeded from ONE plain data file, stubs/backend/seed.json (relative to the working directory) or the file named by the
 * system property handsetmonitor.seed. Every list of the seed is a fastjson JSONArray in `data`, changed in place;
 * handlers run one at a time (the core locks the store), so nothing here needs its own locking.
 */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class Store {
    public final JSONObject data;
    final Map<String, JSONObject> tokens = new HashMap<>();
    /** phone → last SMS code; "captcha" → last captcha code. */
    final Map<String, String> codes = new HashMap<>();
    /** captcha codes handed out and not used yet (a GET carries no session to tie one to a phone). */
    final Set<String> captchas = new LinkedHashSet<>();
    /** uploaded files (name → bytes), served back under /files/. */
    final Map<String, byte[]> files = new HashMap<>();
    private int lastId = 1000;
    /** Folder "files" beside the seed file: what GET /files/<name> hands out (firmware packages). */
    File fileDir;

    Store(JSONObject seed) {
        data = seed;
        for (JSONObject user : objects("users")) {
            user.put("password", hash(user.getString("password")));
            lastId = Math.max(lastId, user.getIntValue("id"));
        }
    }

    static Store load() throws IOException {
        File file = new File(System.getProperty("handsetmonitor.seed", "stubs/backend/seed.json"));
        if (!file.isFile()) {
            throw new IOException("seed file not found: " + file.getAbsolutePath() + " (set -Dhandsetmonitor.seed)");
        }
        Store store = new Store(JSON.parseObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)));
        store.fileDir = new File(file.getAbsoluteFile().getParentFile(), "files");
        return store;
    }

    /** The seed list under key (created empty when absent). */
    public JSONArray list(String key) {
        JSONArray list = data.getJSONArray(key);
        if (list == null) {
            list = new JSONArray();
            data.put(key, list);
        }
        return list;
    }

    public List<JSONObject> objects(String key) {
        return list(key).toJavaList(JSONObject.class);
    }

    /** The first element of list key whose field has this value (compared as text), or null. */
    public JSONObject find(String key, String field, Object value) {
        for (JSONObject o : objects(key)) {
            if (String.valueOf(value).equals(o.getString(field))) {
                return o;
            }
        }
        return null;
    }

    public int nextId() {
        return ++lastId;
    }

    static String hash(String password) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(password.getBytes(StandardCharsets.UTF_8));
            return String.format("%064x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Regions (seed "regions": id, name, pid; provinces have pid "0") under the region pid, as {id, name}. */
    JSONArray children(String pid) {
        JSONArray out = new JSONArray();
        for (JSONObject r : objects("regions")) {
            if (pid.equals(r.getString("pid"))) {
                JSONObject item = new JSONObject();
                item.put("id", r.getString("id"));
                item.put("name", r.getString("name"));
                out.add(item);
            }
        }
        return out;
    }

    /** "id:name,id:name,id:name,id:name" from province down to the street, or null when id is not a street. */
    String regionPath(String streetId) {
        List<String> parts = new ArrayList<>();
        JSONObject r = find("regions", "id", streetId);
        while (r != null) {
            parts.add(0, r.getString("id") + ":" + r.getString("name"));
            r = "0".equals(r.getString("pid")) ? null : find("regions", "id", r.getString("pid"));
        }
        return parts.size() == 4 ? String.join(",", parts) : null;
    }
}
