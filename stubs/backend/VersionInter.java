/*
 * Stand-in for the app's backend, which can't be had here: area versioninter of the test/try server (stubs/backend).
 * getNewVersion (no token: the app sends para=null) answers the newest app version, seed "version" in the shape of
 * bean/UpdateInfo (versioncode, versionname, path = the APK's address, illustrate).
 */
package backend;

final class VersionInter extends Area {
    VersionInter(Store store) {
        super(store);
    }

    @Override
    protected Reply handle(String name, Req req) {
        switch (name) {
            case "getNewVersion":
                return Reply.ok("查询成功", store.data.getJSONObject("version"));
            default:
                return null;
        }
    }
}
