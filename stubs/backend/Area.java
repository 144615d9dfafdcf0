/*
 * Stand-in for the app's backend, which can't be had here: base of the per-area handlers of the test/try server
 * (stubs/backend). An area answers the paths /api/<area>/<name>; null means it has no such endpoint.
 */
package backend;

import com.alibaba.fastjson.JSONObject;

public abstract class Area {
    protected final Store store;

    protected Area(Store store) {
        this.store = store;
    }

    protected abstract Reply handle(String name, Req req);

    /** A copy of row whose keys holding a "files/..." path of this server hold its full address as the app reached it. */
    protected static JSONObject addresses(Req req, JSONObject row, String... keys) {
        JSONObject copy = (JSONObject) row.clone();
        for (String key : keys) {
            String value = copy.getString(key);
            if (value != null && value.startsWith("files/")) {
                copy.put(key, req.base + value);
            }
        }
        return copy;
    }
}
