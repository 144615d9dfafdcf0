/*
 * Stand-in for the app's backend, which can't be had here: area addressinter of the test/try server (stubs/backend).
 * The region tree (seed "regions": id, name, pid) one level at a time, as [{id, name}] (bean/Address).
 */
package backend;

final class AddressInter extends Area {
    AddressInter(Store store) {
        super(store);
    }

    @Override
    protected Reply handle(String name, Req req) {
        switch (name) {
            case "getAllProvince":
                return Reply.ok("查询成功", store.children("0"));
            case "getAllCity":
                return Reply.ok("查询成功", store.children(req.need("provinceid")));
            case "getAllCountry":
                return Reply.ok("查询成功", store.children(req.need("cityid")));
            case "getAllStreet":
                return Reply.ok("查询成功", store.children(req.need("countryid")));
            default:
                return null;
        }
    }
}
