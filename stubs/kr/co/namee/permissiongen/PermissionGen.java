/*
 * Replacement for PermissionGen (kr.co.namee.permissiongen), written from the app's calls (MainActivity): builds a
 * runtime-permission request and asks through the framework (ActivityCompat.requestPermissions). The answer reaches the
 * activity's own onRequestPermissionsResult; the app declares no result handlers for this library, so none are called here.
 */
package kr.co.namee.permissiongen;

import android.app.Activity;
import android.support.v4.app.ActivityCompat;

public class PermissionGen {
    private final Activity activity;
    private int requestCode;
    private String[] permissions = new String[0];

    private PermissionGen(Activity activity) {
        this.activity = activity;
    }

    public static PermissionGen with(Activity activity) {
        return new PermissionGen(activity);
    }

    public PermissionGen addRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public PermissionGen permissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public void request() {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }
}
