/*
 * Part of the stand-in for the permission library (not served by any registry here): the
 * aspect, woven at build time, that runs a @NeedPermission method only once its permissions are
 * granted, asking for them first; otherwise it calls the object's @PermissionCanceled method
 * (refused, but Android may ask again) or its @PermissionDenied method (refused for good).
 */
package com.ninetripods.aopermission.permissionlib.aspect;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.ninetripods.aopermission.permissionlib.PermissionRequestActivity;
import com.ninetripods.aopermission.permissionlib.annotation.NeedPermission;
import com.ninetripods.aopermission.permissionlib.annotation.PermissionCanceled;
import com.ninetripods.aopermission.permissionlib.annotation.PermissionDenied;
import com.ninetripods.aopermission.permissionlib.bean.CancelBean;
import com.ninetripods.aopermission.permissionlib.bean.DenyBean;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@Aspect
public class PermissionAspect {

    @Around(value = "execution(@com.ninetripods.aopermission.permissionlib.annotation.NeedPermission * *(..))"
            + " && @annotation(needPermission)", argNames = "joinPoint,needPermission")
    public Object aroundNeedPermission(final ProceedingJoinPoint joinPoint, NeedPermission needPermission)
            throws Throwable {
        final Object target = joinPoint.getThis();
        Context context = target instanceof Context
                ? (Context) target : (Context) target.getClass().getMethod("getContext").invoke(target);
        final List<String> missing = new ArrayList<>();
        for (String permission : needPermission.value()) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            return joinPoint.proceed();
        }
        final int requestCode = needPermission.requestCode();
        PermissionRequestActivity.request(context, missing.toArray(new String[0]), requestCode,
                new PermissionRequestActivity.Listener() {
                    @Override
                    public void onResult(Activity activity, String[] permissions, int[] grantResults) {
                        // An interrupted request answers with no results: what it lacks is refused.
                        List<String> answered = Arrays.asList(permissions);
                        List<String> refused = new ArrayList<>();
                        boolean mayAskAgain = false;
                        for (String permission : missing) {
                            int i = answered.indexOf(permission);
                            if (i < 0 || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                                refused.add(permission);
                                mayAskAgain |= activity.shouldShowRequestPermissionRationale(permission);
                            }
                        }
                        try {
                            if (refused.isEmpty()) {
                                joinPoint.proceed();
                            } else if (mayAskAgain) {
                                callAnnotated(target, PermissionCanceled.class, new CancelBean(requestCode));
                            } else {
                                callAnnotated(target, PermissionDenied.class, new DenyBean(requestCode, refused));
                            }
                        } catch (Throwable e) {
                            throw new RuntimeException(e);
                        }
                    }
                });
        return null;
    }

    private static void callAnnotated(Object target, Class<? extends Annotation> annotation, Object bean)
            throws Exception {
        for (Method method : target.getClass().getDeclaredMethods()) {
            if (method.isAnnotationPresent(annotation)) {
                method.setAccessible(true);
                method.invoke(target, bean);
                return;
            }
        }
    }
}
