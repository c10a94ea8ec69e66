/*
 * Part of the stand-in for the permission library (not served by any registry here): what the
 * @PermissionCanceled method receives.
 */
package com.ninetripods.aopermission.permissionlib.bean;

public class CancelBean {
    private final int requestCode;

    public CancelBean(int requestCode) {
        this.requestCode = requestCode;
    }

    public int getRequestCode() {
        return requestCode;
    }
}
