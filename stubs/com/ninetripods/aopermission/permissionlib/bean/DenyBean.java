/*
 * Part of the stand-in for the permission library (not served by any registry here): what the
 * @PermissionDenied method receives, with the permissions refused for good.
 */
package com.ninetripods.aopermission.permissionlib.bean;

import java.util.List;

public class DenyBean {
    private final int requestCode;
    private final List<String> denyList;

    public DenyBean(int requestCode, List<String> denyList) {
        this.requestCode = requestCode;
        this.denyList = denyList;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public List<String> getDenyList() {
        return denyList;
    }
}
