/*
 * Stand-in for the own screen of HiPermission, the permission helper, which Maven Central does not
 * serve. It shows a dialog listing the missing permissions (icon and name) with a close and a next
 * button; next makes the system permission request and reports each result.
 */
package me.weyye.hipermission;

import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class PermissionActivity extends AppCompatActivity {
    private static final int REQUEST_CODE = 1;

    private HiPermission request;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        request = HiPermission.pending;
        if (request == null) {
            finish();
            return;
        }

        int padding = Math.round(16 * getResources().getDisplayMetrics().density);
        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setPadding(padding, padding, padding, 0);
        final String[] permissions = new String[request.missing.size()];
        for (int i = 0; i < permissions.length; i++) {
            PermissionItem item = request.items.get(request.missing.get(i));
            permissions[i] = item.permission;

            LinearLayout row = new LinearLayout(this);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            ImageView icon = new ImageView(this);
            icon.setImageResource(item.icon);
            row.addView(icon);
            TextView name = new TextView(this);
            name.setText(item.name);
            name.setPadding(padding, 0, 0, 0);
            row.addView(name);
            list.addView(row);
        }

        new AlertDialog.Builder(this)
                .setTitle("需要开启以下权限")
                .setView(list)
                .setCancelable(false)
                .setNegativeButton("关闭", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        HiPermission.pending = null;
                        request.callback.onClose();
                        finish();
                    }
                })
                .setPositiveButton("下一步", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ActivityCompat.requestPermissions(PermissionActivity.this, permissions, REQUEST_CODE);
                    }
                })
                .show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_CODE) return;

        // Empty results mean the request was interrupted: nothing is granted then.
        boolean allGranted = grantResults.length > 0;
        for (int i = 0; i < permissions.length; i++) {
            int position = positionOf(permissions[i]);
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                request.callback.onGuarantee(permissions[i], position);
            } else {
                allGranted = false;
                request.callback.onDeny(permissions[i], position);
            }
        }
        HiPermission.pending = null;
        if (allGranted) request.callback.onFinish();
        finish();
    }

    private int positionOf(String permission) {
        for (int position : request.missing) {
            if (request.items.get(position).permission.equals(permission)) return position;
        }
        return -1;
    }
}
