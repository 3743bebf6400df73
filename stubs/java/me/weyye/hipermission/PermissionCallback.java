/*
 * Stand-in for the permission helper's callback, which no package registry serves under the name
 * the app uses. Written from the app's calls.
 */
package me.weyye.hipermission;

public interface PermissionCallback {
    /** The user closed the permission dialog. */
    void a();

    /** The permission at this position of the item list was denied. */
    void a(String permission, int position);

    /** Every permission of the item list is granted. */
    void b();

    /** The permission at this position of the item list is granted. */
    void b(String permission, int position);
}
