/*
 * Stand-in for the app's backend, which can't be had here: base of the per-area handlers of the test/try server
 * (stubs/backend). An area answers the paths /api/<area>/<name>; null means it has no such endpoint.
 */
package backend;

public abstract class Area {
    protected final Store store;

    protected Area(Store store) {
        this.store = store;
    }

    protected abstract Reply handle(String name, Req req);
}
