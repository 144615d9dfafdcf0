/*
 * Stand-in for the app's backend, which can't be had here: area monitorinter of the test/try server (stubs/backend).
 * Its endpoints are added here, one case each, in the style of UserInter; until then every path answers status false.
 * The allergy and chronic-disease choices (seed "allergies", "prevalences": id, name) as [{id, name}] (bean/Item).
 */
package backend;

final class MonitorInter extends Area {
    MonitorInter(Store store) {
        super(store);
    }

    @Override
    protected Reply handle(String name, Req req) {
        switch (name) {
            case "findAllergicHistry":
                req.user();
                return Reply.ok("查询成功", store.list("allergies"));
            case "findPrevalence":
                req.user();
                return Reply.ok("查询成功", store.list("prevalences"));
            default:
                return null;
        }
    }
}
