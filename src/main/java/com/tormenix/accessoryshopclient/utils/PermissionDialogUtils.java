package com.tormenix.accessoryshopclient.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;

import com.growingio.android.sdk.agent.VdsAgent;

/**
 * 缺少权限时的提示框
 */
public class PermissionDialogUtils {

    /**
     * Explains that the storage permission is missing; 设置 opens this app's details page in the
     * system settings, where it can be granted by hand.
     */
    public static void storagePermissionSetDialog(final Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("提醒");
        builder.setMessage("当前应用缺少必要的权限比如存储权限");
        builder.setPositiveButton("设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                activity.startActivity(intent);
            }
        });
        builder.setNegativeButton("取消", null);
        VdsAgent.showDialog((Dialog) builder.create());
    }
}
