/*
 * Part of the stand-in for the permission library (not served by any registry here): the
 * annotated method runs only once all of its permissions are granted (see PermissionAspect).
 */
package com.ninetripods.aopermission.permissionlib.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface NeedPermission {
    String[] value();

    int requestCode();
}
