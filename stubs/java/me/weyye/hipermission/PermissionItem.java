/*
 * Stand-in for the permission helper's item, which no package registry serves under the name the
 * app uses. Written from the app's calls: one permission with the name and icon the dialog shows.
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
