/*
 * Part of the stand-in for the permission library (not served by any registry here): marks the
 * method that PermissionAspect calls when a request is refused but may be asked again.
 */
package com.ninetripods.aopermission.permissionlib.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface PermissionCanceled {
}
