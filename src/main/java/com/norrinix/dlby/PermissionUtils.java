/*
 * Checks and requests external-storage permissions for a UnityPlayerActivity and reports each
 * outcome to it as JSON through SendCallback. InitActivity must run before any other method,
 * because every other path reads the context or the activity it stores. RequestPermission picks
 * one of three NeedPermission-annotated methods by request code; their bodies send
 * permissionresult "0". The cancel handler sends "1" for the cancelled code. The deny handler
 * shows a dialog that can open the app's settings screen and sends no callback.
 */
package com.norrinix.dlby;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.PermissionChecker;

import com.ninetripods.aopermission.permissionlib.annotation.NeedPermission;
import com.ninetripods.aopermission.permissionlib.annotation.PermissionCanceled;
import com.ninetripods.aopermission.permissionlib.annotation.PermissionDenied;
import com.ninetripods.aopermission.permissionlib.bean.CancelBean;
import com.ninetripods.aopermission.permissionlib.bean.DenyBean;
import com.ninetripods.aopermission.permissionlib.util.SettingUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PermissionUtils {

    /**
     * These codes serve as the NeedPermission requestCode, as the switch labels, and as the
     * permissiontype sent back, so the three values must stay distinct.
     */
    public final int REQUEST_PERMISSION_READ_EXTERNAL_STORAGE = 1;
    public final int REQUEST_PERMISSION_WRITE_EXTERNAL_STORAGE = 2;
    public final int REQUEST_PERMISSION_READ_WRITE_EXTERNAL_STORAGE = 3;
    /**
     * Set only by InitActivity; it is null until then, and getContext hands it to every permission
     * check, toast and dialog.
     */
    public Context mainActive = null;

    public PermissionUtils() {
    }

    public Context getContext() {
        return mainActive;
    }

    public void InitActivity(Activity activity) {
        mainActive = activity;
        mMainActivity = (UnityPlayerActivity) activity;
    }
    
    /**
     * Maps a request code to a grant check; code 3 is true only when both read and write are
     * granted, and any code other than 1, 2 or 3 yields false.
     */
    public boolean HasPermission(int permissionType) {
        boolean resultCode = false;
        switch (permissionType) {
            case REQUEST_PERMISSION_READ_EXTERNAL_STORAGE:
                resultCode = HasReadExternalStoragePermission();
                break;
            case REQUEST_PERMISSION_WRITE_EXTERNAL_STORAGE:
                resultCode = HasWriteExternalStoragePermission();
                break;
            case REQUEST_PERMISSION_READ_WRITE_EXTERNAL_STORAGE:
                resultCode = HasReadExternalStoragePermission() && HasWriteExternalStoragePermission();
                break;
        }
        return resultCode;
    }

    /**
     * Only routes the code to its annotated method; an unknown code is logged and nothing else
     * happens.
     */
    public void RequestPermission(int permissionType) {
        Log.d("ckp", "RequestPermission: " + permissionType);
        switch (permissionType) {
            case REQUEST_PERMISSION_READ_EXTERNAL_STORAGE:
                RequestPermissionReadExternalStorage();
                break;
            case REQUEST_PERMISSION_WRITE_EXTERNAL_STORAGE:
                RequestPermissionWriteExternalStorage();
                break;
            case REQUEST_PERMISSION_READ_WRITE_EXTERNAL_STORAGE:
                RequesyPermissionReadWriteExternalStorage();
                break;
        }
    }


    public boolean HasReadExternalStoragePermission() {
        // PermissionChecker can return granted, denied or denied-by-app-op, and only the granted
        // value counts as true.
        int res = PermissionChecker.checkSelfPermission(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE);
        return res == PermissionChecker.PERMISSION_GRANTED;
    }

    // The body runs only once the permission aspect has obtained the permission.
    @NeedPermission(
            requestCode = REQUEST_PERMISSION_READ_EXTERNAL_STORAGE,
            value = {
                    Manifest.permission.READ_EXTERNAL_STORAGE,
            }
    )
    public void RequestPermissionReadExternalStorage() {
        // For code 1 the payload is {"permissiontype":1,"permissionresult":"0"}, where the result
        // is the string "0", not a number.
        Toast.makeText(getContext(), "读取存储权限申请通过", Toast.LENGTH_SHORT).show();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("permissiontype", REQUEST_PERMISSION_READ_EXTERNAL_STORAGE);
            jsonObject.put("permissionresult", "0");
            SendCallback("OnPermissionResult", jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public boolean HasWriteExternalStoragePermission() {
        int res = PermissionChecker.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return res == PermissionChecker.PERMISSION_GRANTED;
    }

    /**
     * Same flow as the read request, with code 2 and WRITE_EXTERNAL_STORAGE; the callback carries
     * permissiontype 2.
     */
    @NeedPermission(
            requestCode = REQUEST_PERMISSION_WRITE_EXTERNAL_STORAGE,
            value = {
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
            }
    )
    public void RequestPermissionWriteExternalStorage() {
        Toast.makeText(getContext(), "读取存储权限申请通过", Toast.LENGTH_SHORT).show();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("permissiontype", REQUEST_PERMISSION_WRITE_EXTERNAL_STORAGE);
            jsonObject.put("permissionresult", "0");
            SendCallback("OnPermissionResult", jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks for both storage permissions in one request under code 3, so Unity gets a single result
     * for the pair.
     */
    @NeedPermission(
            requestCode = REQUEST_PERMISSION_READ_WRITE_EXTERNAL_STORAGE,
            value = {
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
            }
    )
    public void RequesyPermissionReadWriteExternalStorage() {
        Toast.makeText(getContext(), "读写内存权限申请通过", Toast.LENGTH_SHORT).show();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("permissiontype", REQUEST_PERMISSION_READ_WRITE_EXTERNAL_STORAGE);
            jsonObject.put("permissionresult", "0");
            SendCallback("OnPermissionResult", jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Handler for a cancelled request; whatever the code, it toasts it and then sends
     * permissionresult "1" under that code.
     */
    @PermissionCanceled
    public void DealCancelPermission(final CancelBean cancelBean) {
        Toast.makeText(getContext(), "requestCode:" + cancelBean.getRequestCode(), Toast.LENGTH_SHORT).show();
        JSONObject jsonObject = new JSONObject();
        try {
            // Codes 1 and 2 share one toast, and an unknown code gets no second toast but still
            // reaches the callback below.
            switch (cancelBean.getRequestCode()) {
                case REQUEST_PERMISSION_READ_EXTERNAL_STORAGE:
                case REQUEST_PERMISSION_WRITE_EXTERNAL_STORAGE:
                    Toast.makeText(getContext(), "权限申请取消:" + cancelBean.getRequestCode(), Toast.LENGTH_SHORT).show();
                    break;
                case REQUEST_PERMISSION_READ_WRITE_EXTERNAL_STORAGE:
                    Toast.makeText(getContext(), "读写内存权限申请取消", Toast.LENGTH_SHORT).show();
                    break;
            }

            // For a cancelled code 3 the payload is {"permissiontype":3,"permissionresult":"1"}.
            jsonObject.put("permissiontype", cancelBean.getRequestCode());
            jsonObject.put("permissionresult", "1");
            SendCallback("OnPermissionResult", jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Handler for denied permissions; it only builds and shows a dialog and sends nothing to
     * Unity, so the caller hears nothing for a denial.
     */
    @PermissionDenied
    public void dealPermission(final DenyBean denyBean) {
        if (denyBean == null) {
            return;
        }
        List<String> denyList = denyBean.getDenyList();
        // Codes other than 1, 2 and 3 fall through without any dialog.
        switch (denyBean.getRequestCode()) {
            case REQUEST_PERMISSION_READ_EXTERNAL_STORAGE:
            case REQUEST_PERMISSION_WRITE_EXTERNAL_STORAGE:
                // The single-permission codes take their label from GetPermissionName, which has
                // an entry for codes 1 and 2 only.
                String msg = String.format("%s权限被禁止，需要手动打开", GetPermissionName(denyBean.getRequestCode()));
                new AlertDialog.Builder(getContext())
                        .setTitle("提示")
                        .setMessage(msg)
                        .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // The positive button leaves the app for its system settings page,
                                // where the user can grant the permission by hand.
                                SettingUtil.go2Setting(getContext());
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .create()
                        .show();
                break;
            case REQUEST_PERMISSION_READ_WRITE_EXTERNAL_STORAGE:
                StringBuilder msgBuilder = new StringBuilder();
                // Builds the label from the permissions that were actually denied, in list order
                // and with no separator. A list holding only WRITE gives the write label alone,
                // and an empty list leaves only the fixed suffix.
                for (int i = 0; i < denyList.size(); i++) {
                    if (Manifest.permission.READ_EXTERNAL_STORAGE.equals(denyList.get(i))) {
                        msgBuilder.append(GetPermissionName(REQUEST_PERMISSION_READ_EXTERNAL_STORAGE));
                    }
                    else if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(denyList.get(i))) {
                        msgBuilder.append(GetPermissionName(REQUEST_PERMISSION_WRITE_EXTERNAL_STORAGE));
                    }
                }

                msgBuilder.append("权限被禁止，需要手动打开");
                new AlertDialog.Builder(getContext())
                        .setTitle("提示")
                        .setMessage(msgBuilder)
                        .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                SettingUtil.go2Setting(getContext());
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .create()
                        .show();
                break;
        }
    }

    /**
     * Depends on InitActivity having set mMainActivity.
     */
    public void SendCallback(String name, String value) {
        mMainActivity.SendCallback(name, value);
    }

    /**
     * Holds the same object as mainActive, cast so the Unity callback can be reached.
     */
    private UnityPlayerActivity mMainActivity;

    /**
     * Returns an empty string for code 3 and for any unknown code, so the read-write dialog
     * assembles its label per permission.
     */
    private String GetPermissionName(int permissionType) {
        String name = "";
        switch (permissionType) {
            case REQUEST_PERMISSION_READ_EXTERNAL_STORAGE:
                name = "读取内存";
                break;
            case REQUEST_PERMISSION_WRITE_EXTERNAL_STORAGE:
                name = "写入内存";
                break;

        }
        return name;
    }
}
