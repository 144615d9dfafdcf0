/*
 * Stand-in for the app's backend, which can't be had here: area informationinter of the test/try server (stubs/backend).
 * Its endpoints are added here, one case each, in the style of UserInter; until then every path answers status false.
 */
package backend;

final class InformationInter extends Area {
    InformationInter(Store store) {
        super(store);
    }

    @Override
    protected Reply handle(String name, Req req) {
        switch (name) {
            default:
                return null;
        }
    }
}
