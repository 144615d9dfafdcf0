/*
 * Stand-in for the app's backend, which can't be had here: one decoded request of the test/try server (stubs/backend).
 * para is the JSON the app sent (decrypted form/multipart field `para`, or the plain JSON body); files are the multipart file parts.
 */
package backend;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

public final class Req {
    public final JSONObject para;
    public final Map<String, Part> files;
    private final Store store;
    /** The server's address as the app reached it ("http://host:port/"), for the addresses of the files it serves. */
    String base = "";

    Req(JSONObject para, Map<String, Part> files, Store store) {
        this.para = para;
        this.files = files;
        this.store = store;
    }

    /** A parameter that must be present and non-empty. */
    public String need(String key) {
        String value = para.getString(key);
        if (value == null || value.trim().isEmpty()) {
            throw new Reply.Refused("缺少参数" + key);
        }
        return value.trim();
    }

    /** The user the para's token belongs to; refuses the request when the token is missing or unknown. */
    public JSONObject user() {
        JSONObject user = store.tokens.get(para.getString("token"));
        if (user == null) {
            throw new Reply.Refused("登录已失效,请重新登录");
        }
        return user;
    }

    public static final class Part {
        public final String name;
        public final String filename;
        public final byte[] data;

        Part(String name, String filename, byte[] data) {
            this.name = name;
            this.filename = filename;
            this.data = data;
        }
    }
}
