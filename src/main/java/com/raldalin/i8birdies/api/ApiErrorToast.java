package com.raldalin.i8birdies.api;

import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.util.ToastUtil;

/**
 * A toast for an error code a response carries in its data (no dialog): the request failed, with
 * the code's own name.
 */
public final class ApiErrorToast {

    private ApiErrorToast() {
    }

    public static void show(Enum<?> errorCode) {
        ToastUtil.show(com.raldalin.i8birdies.util.AppUtil.getString(R.string.api_error_toast,
                errorCode != null ? errorCode.name() : ""));
    }
}
