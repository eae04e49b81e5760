package com.raldalin.i8birdies.util.permission;

import android.content.Context;

import androidx.activity.result.ActivityResultCaller;

import app.permission.PermissionRequestDialog;
import com.raldalin.i8birdies.dialog.base.BottomHalfDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The permission request dialog of a request code (see PermissionUtils.getPermissionName); a
 * title of 0 keeps the dialog's own title for that permission.
 */
public class PermissionRequestBuilder {

    private final PermissionRequestDialog dialog;

    public PermissionRequestBuilder(Context context, int requestCode, ActivityResultCaller requester,
            int titleResId, Function1<? super Boolean, Unit> callback) {
        dialog = new PermissionRequestDialog(context, requestCode, requester, callback);
        dialog.setTitleResId(titleResId);
    }

    public BottomHalfDialog build() {
        return dialog.create();
    }
}
