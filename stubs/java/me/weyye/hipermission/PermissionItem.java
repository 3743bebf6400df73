/*
 * Stand-in for the item of HiPermission, the permission helper, which Maven Central does not serve.
 * Written from the app's calls: one permission with the name and icon the dialog shows.
 */
package me.weyye.hipermission;

public class PermissionItem {
    final String permission;
    final String name;
    final int icon;

    public PermissionItem(String permission, String name, int icon) {
        this.permission = permission;
        this.name = name;
        this.icon = icon;
    }
}
