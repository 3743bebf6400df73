/*
 * Stand-in for HiPermission, the permission helper, which Maven Central does not serve. Written
 * from the app's calls: granted items are reported at once, the others are asked for through
 * PermissionActivity (declared in the app manifest).
 */
package me.weyye.hipermission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class HiPermission {
    /** The request PermissionActivity shows; one at a time. */
    static HiPermission pending;

    private final Context context;
    List<PermissionItem> items;
    PermissionCallback callback;
    /** Positions in items of the permissions not granted yet. */
    final List<Integer> missing = new ArrayList<>();

    private HiPermission(Context context) {
        this.context = context;
    }

    public static HiPermission create(Context context) {
        return new HiPermission(context);
    }

    public HiPermission permissions(List<PermissionItem> items) {
        this.items = items;
        return this;
    }

    public void checkMutiPermission(PermissionCallback callback) {
        this.callback = callback;
        missing.clear();
        // Without a permissions(...) call, items is null and this throws NullPointerException,
        // whereas HiPermission then asks for its default camera, location and storage permissions.
        for (int i = 0; i < items.size(); i++) {
            String permission = items.get(i).permission;
            if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED)
                callback.onGuarantee(permission, i);
            else missing.add(i);
        }
        if (missing.isEmpty()) {
            callback.onFinish();
            return;
        }

        pending = this;
        Intent intent = new Intent(context, PermissionActivity.class);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
