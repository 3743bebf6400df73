/*
 * Stand-in for the callback of HiPermission, the permission helper, which Maven Central does not
 * serve. Written from the app's calls.
 */
package me.weyye.hipermission;

public interface PermissionCallback {
    /** The user closed the permission dialog. */
    void onClose();

    /** The permission at this position of the item list was denied. */
    void onDeny(String permission, int position);

    /** Every permission of the item list is granted. */
    void onFinish();

    /** The permission at this position of the item list is granted. */
    void onGuarantee(String permission, int position);
}
