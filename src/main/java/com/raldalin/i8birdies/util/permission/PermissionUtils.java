/*
 * Checks and requests Android runtime permissions for activities and fragments, and on Android 13
 * and later turns the legacy storage permissions into media permissions before asking, then maps
 * the results back to the storage names. The main request path runs from requestPermission through
 * requestSinglePermission into requestPermissions, which asks only for the permissions
 * findMissingPermissions reports as not granted. The capture and media flows chain app-drawn
 * PermissionRequestDialog prompts for storage, camera and audio on a BaseActivity, and each of
 * them records a pending action on that activity first. Notification prompts are rate-limited by
 * timestamps kept in shared preferences. One-time request scenarios are stored there as well, and
 * clearPermissionPrefs erases all of these values at once because they share the "permissionUtils"
 * group.
 */
package com.raldalin.i8birdies.util.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultCaller;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import app.lifecycle.ActivityTracker;
import app.permission.PermissionExtKt;
import app.permission.PermissionRequestDialog;
import app.resources.ResourceIds;
import app.util.AppUtils;
import app.util2.CollectionUtils;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.selvoza.framework.util.JkLog;
import com.selvoza.framework.util.SharedPreferencesManager;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.util.AppUtil;
import com.raldalin.i8birdies.util.StatisticsUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Holds only static helpers; the only state that outlives a call is the set of preference keys
 * declared below.
 */
public class PermissionUtils {

    private static final String TAG = "PermissionUtils";

    /**
     * Request codes are passed to PermissionRequestDialog, and getPermissionName turns each one
     * into a manifest permission name; requestSinglePermission also receives one, although the
     * request it builds is made from the permission name.
     */
    private static final int REQUEST_CODE_LOCATION = 100;
    private static final int REQUEST_CODE_CONTACTS = 101;
    private static final int REQUEST_CODE_STORAGE = 102;
    private static final int REQUEST_CODE_CAMERA_SINGLE = 103;
    private static final int REQUEST_CODE_RECORD_AUDIO = 104;
    private static final int REQUEST_CODE_NOTIFICATION = 105;
    private static final int REQUEST_CODE_RW_STORAGE = 106;
    private static final int REQUEST_CODE_BACKGROUND_LOCATION = 107;

    /**
     * Keeps the ordinals of OneTimeRequestScenario values, so reordering or inserting enum
     * constants would change what values already stored refer to.
     */
    private static final SharedPreferencesManager.PrefKey oneTimeScenarioPref = SharedPreferencesManager.PrefKey.ofSet("permissionUtils", "permissionOneTimeScenario", Integer.class);

    /**
     * Epoch-millisecond time of the last notification popup of any scenario;
     * maybeRequestNotification reads it with a default of 0.
     */
    private static final SharedPreferencesManager.PrefKey notificationPopupLastTimePref = SharedPreferencesManager.PrefKey.ofLong("permissionUtils", "notificationPopupLastTime");
    /**
     * Up to five popup times, oldest first; maybeRequestNotification drops index 0 when the list
     * is full before it appends the new time.
     */
    private static final SharedPreferencesManager.PrefKey notificationPopupFiveTimePref = SharedPreferencesManager.PrefKey.listOf("permissionUtils",
            "notificationPopupFiveTime", Long.class);
    /**
     * Maps a NotificationScenario name to the last time a popup was shown for it, so renaming an
     * enum constant restarts its 14-day wait.
     */
    private static final SharedPreferencesManager.PrefKey notificationPopupTypeTimePref = SharedPreferencesManager.PrefKey.ofMap("permissionUtils",
            "notificationPopupTypeTime", String.class, Long.class);

    /**
     * Sends a one-element request through requestPermissions and reduces the result map to a
     * single boolean. On Android 13 and later a storage permission comes back under its legacy
     * name, because requestPermissions maps the media results back, so the lookup by the caller's
     * name still finds it.
     */
    public static void requestSinglePermission(
            @NonNull
            ActivityResultCaller client,
            int requestCode,
            String permission,
            @Nullable
            ActivityResultCallback<Boolean> callback) {
        requestPermissions(client, requestCode, new String[]{permission}, (results -> {
            // Tracking runs even when callback is null; a key missing from the map counts as not
            // granted here and in the callback.
            StatisticsUtil.trackPermissionDialog(StatisticsUtil.PermissionType.fromPermission(permission), Boolean.TRUE.equals(results.get(permission)), true);
            if (callback != null) {
                callback.onActivityResult(Boolean.TRUE.equals(results.get(permission)));
            }
        }));
    }

    /**
     * 单个授权
     *
     * @param callback is nullable
     */
    public static void requestPermission(
            @NonNull
            ActivityResultCaller client,
            String permission,
            @Nullable
            ActivityResultCallback<Boolean> callback) {
        // Only an Activity client is used directly; a Fragment or any other caller falls back to
        // the tracker's current activity, which may be null.
        Activity activity;
        if (client instanceof android.app.Activity) {
            activity = (android.app.Activity) client;
        } else {
            activity = ActivityTracker.getCurrentActivity();
        }
        // An already granted permission answers true at once, with no prompt and no tracking
        // event.
        if (isPermissionGranted(activity, permission)) {
            if (callback != null) {
                callback.onActivityResult(true);
            }
        } else {
            // A true rationale flag means the user has refused before, so the app settings page
            // opens instead of a system prompt; the callback gets true at once, not the state
            // after the user returns.
            if (activity != null && androidx.core.app.ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                // 之前拒绝过授权
                PermissionExtKt.openPermissionSettings(activity);
                if (callback != null) {
                    callback.onActivityResult(true);
                }
            } else {
                //客户端，比如fragment和activity
                requestSinglePermission(client, 0, permission, callback);
            }
        }
    }

    /**
     * 打开app权限设置页
     *
     * @param context context
     */
    public static void openAppSettings(Context context) {
        // A null context does nothing; the resolveActivity check keeps startActivity from being
        // called when no activity can handle the settings intent.
        if (context != null) {
            Intent intent = new Intent();
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
            if (null != intent.resolveActivity(context.getPackageManager())) {
                context.startActivity(intent);
            }
        }
    }

    public static void requestPermissions(
            @NonNull
            ActivityResultCaller client,
            int requestCode,
            String[] permissions,
            @Nullable
            ActivityResultCallback<Map<String, Boolean>> callback) {
        // On Android 13 and later the legacy storage names are swapped for media permissions, and
        // the callback is wrapped so the caller still sees keys under the names it passed. For
        // example, {READ_EXTERNAL_STORAGE, CAMERA} becomes {READ_MEDIA_IMAGES, READ_MEDIA_VIDEO,
        // CAMERA}, plus READ_MEDIA_VISUAL_USER_SELECTED on API 34. A result {IMAGES:false,
        // VIDEO:false, CAMERA:true} is handed back as {CAMERA:true, READ_EXTERNAL_STORAGE: live
        // check}.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Android 13 起存储权限改为媒体权限，结果再映射回 READ_EXTERNAL_STORAGE
            final String[] requestedPermissions = permissions;
            permissions = expandStoragePermissions(permissions);
            // Copies the caller's callback into a final local because callback itself is
            // reassigned, and the lambda may only capture effectively final variables.
            ActivityResultCallback<Map<String, Boolean>> finalCallback = callback;
            callback = result -> {
                JkLog.logInfo(TAG, "requestPermissions result: " + result);
                if (finalCallback != null) {
                    Map<String, Boolean> finalResult = new HashMap<>();
                    // Tests only whether a media key is present in the result, not whether it was
                    // granted; the granted state is worked out separately below.
                    boolean hasReadPermission = result.containsKey(Manifest.permission.READ_MEDIA_IMAGES)
                            || result.containsKey(Manifest.permission.READ_MEDIA_VIDEO)
                            || result.containsKey(Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED);
                    // Media keys are dropped from the mapped result, WRITE_EXTERNAL_STORAGE is
                    // forced to true, and every other key is passed through unchanged.
                    for (String key : result.keySet()) {
                        if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(key)) {
                            finalResult.put(key, true);
                        } else if (!Manifest.permission.READ_MEDIA_IMAGES.equals(key)
                                && !Manifest.permission.READ_MEDIA_VIDEO.equals(key)
                                && !Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED.equals(key)) {
                            finalResult.put(key, result.get(key));
                        }
                    }
                    // A requested WRITE_EXTERNAL_STORAGE is always reported as granted on these
                    // versions, even though it was never asked for after expansion.
                    if (Arrays.asList(requestedPermissions).contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        finalResult.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
                    }
                    if (hasReadPermission) {
                        // READ_EXTERNAL_STORAGE takes its value from a fresh isPermissionGranted
                        // check, which goes through checkReadMediaPermission, rather than from any
                        // single media entry in the result.
                        finalResult.put(Manifest.permission.READ_EXTERNAL_STORAGE, isPermissionGranted(getActivityFrom(client), Manifest.permission.READ_EXTERNAL_STORAGE));
                    }
                    JkLog.logInfo(TAG, "requestPermissions callback: " + finalResult);
                    finalCallback.onActivityResult(finalResult);
                }
            };
        }

        // 找出未授权的权限
        List<String> permissionList = findMissingPermissions(getActivityFrom(client), permissions);
        if (permissionList.size() > 0) {
            // Only the permissions that are still missing are requested; those already granted are
            // not shown to the user again.
            PermissionExtKt.requestPermissions(client, permissionList.toArray(new String[0]), callback);
        } else {
            //没有无权限的情况，直接遍历permissions，返回授权情况
            if (callback != null) {
                Map<String, Boolean> result = new HashMap<>();
                // On Android 13 and later these are the expanded media names, so the wrapping
                // callback maps them back. For example, a granted READ_EXTERNAL_STORAGE request
                // becomes {IMAGES:true, VIDEO:true}, which the wrapper turns into
                // {READ_EXTERNAL_STORAGE: live check}.
                for (String permission : permissions) {
                    result.put(permission, true);
                }
                callback.onActivityResult(result);
            }
        }
    }

    /**
     * Uses Activity.checkSelfPermission directly, so the storage mapping in isPermissionGranted is
     * not applied here; this is why requestPermissions expands the storage names before calling
     * it. A null activity gives an empty list, and duplicate names are kept.
     */
    private static List<String> findMissingPermissions(Activity activity, String... permissions) {
        List<String> missingPermissions = new ArrayList<>();
        for (String permission : permissions) {
            if (activity != null && activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missingPermissions.add(permission);
            }
        }
        return missingPermissions;
    }

    /**
     * A Fragment that is not attached gives null from getActivity, and callers then treat the
     * permission as granted or skip the check.
     */
    private static Activity getActivityFrom(ActivityResultCaller client) {
        Activity activity;
        if (client instanceof android.app.Activity) {
            activity = (android.app.Activity) client;
        } else if (client instanceof Fragment) {
            activity = ((Fragment) client).getActivity();
        } else {
            activity = ActivityTracker.getCurrentActivity();
        }
        return activity;
    }

    /**
     * READ and WRITE map to the same media set, so the HashSet removes the duplicates; the
     * returned array does not keep the caller's order.
     */
    private static String[] expandStoragePermissions(String[] permissions) {
        Set<String> finalPermissions = new HashSet<>();
        for (String permission : permissions) {
            if (Manifest.permission.READ_EXTERNAL_STORAGE.equals(permission) ||
                    Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)) {
                // The partial-access permission exists only from API 34, so it is added only
                // there.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    finalPermissions.add(Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED);
                }
                finalPermissions.add(Manifest.permission.READ_MEDIA_IMAGES);
                finalPermissions.add(Manifest.permission.READ_MEDIA_VIDEO);
            } else {
                finalPermissions.add(permission);
            }
        }
        return finalPermissions.toArray(new String[0]);
    }

    /**
     * NotificationManagerCompat reports false when the user has turned app notifications off, and
     * on Android 13 and later also when POST_NOTIFICATIONS is not granted.
     */
    public static boolean areNotificationsEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }


    public static boolean checkPermission(Context context, String permission) {
        return isPermissionGranted(context, permission);
    }

    public static boolean isNotificationPermissionEnabled(Context context) {
        return areNotificationsEnabled(context);
    }

    public static void openAppDetailsSettings(Context context) {
        openAppSettings(context);
    }

    /**
     * Needs both fine and coarse location, and always checks against the application context
     * rather than an activity.
     */
    public static boolean hasLocationPermission() {
        return hasFineLocation(AppUtil.appContext) && hasCoarseLocation(AppUtil.appContext);
    }

    public static boolean hasFineLocation(Context context) {
        return isPermissionGranted(context, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    public static boolean hasCoarseLocation(Context context) {
        return isPermissionGranted(context, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /** As isPermissionGranted. */
    public static boolean hasPermission(Context context, String permission) {
        return isPermissionGranted(context, permission);
    }

    /**
     * Both storage names go to checkReadMediaPermission on every API level, so a
     * WRITE_EXTERNAL_STORAGE check gives the same answer as a READ check.
     */
    public static boolean isPermissionGranted(Context context, String permission) {
        if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission) || Manifest.permission.READ_EXTERNAL_STORAGE.equals(permission)) {
            return PermissionExtKt.checkReadMediaPermission(context).isGranted();
        }
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }


    /**
     * activity 或 permission 为空时返回 false
     */
    public static boolean shouldShowRequestRationale(android.app.Activity activity, String permission) {
        // Beyond the null cases, the platform's rationale flag is false both before the first
        // request and after a permanent refusal, so false alone does not tell which of the two
        // applies.
        if (activity == null || TextUtils.isEmpty(permission)) {
            return false;
        }
        // On Android 13 and later a storage name is answered from its media permissions, and the
        // result is true if any of them would show a rationale; for example images false and video
        // true gives true.
        if (AppUtils.isAndroid13OrLater()) {
            JkLog.logInfo(TAG, "check shouldShowRequestPermissionRationale above Android 13:" + permission);
            if (Manifest.permission.READ_EXTERNAL_STORAGE.equals(permission) || Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)) {
                boolean s1 = androidx.core.app.ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.READ_MEDIA_IMAGES);
                boolean s2 = androidx.core.app.ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.READ_MEDIA_VIDEO);
                boolean s3 = false;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    s3 = androidx.core.app.ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED);
                }
                JkLog.logInfo(TAG, "READ_MEDIA_IMAGES: " + s1 + ", READ_MEDIA_VIDEO: " + s2 + ", READ_MEDIA_VISUAL_USER_SELECTED: " + s3);
                return s1 || s2 || s3;
            }
        }
        return androidx.core.app.ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
    }

    /**
     * Returns an empty string for unknown codes, for REQUEST_CODE_NOTIFICATION below Android 13,
     * and for background location below API 29. REQUEST_CODE_RW_STORAGE maps to READ on Android 13
     * and later and to WRITE on older versions.
     */
    public static String getPermissionName(int requestCode) {
        String permissionName = "";
        switch (requestCode) {
            case REQUEST_CODE_LOCATION:
                permissionName = Manifest.permission.ACCESS_FINE_LOCATION;
                break;
            case REQUEST_CODE_CONTACTS:
                permissionName = Manifest.permission.READ_CONTACTS;
                break;
            case REQUEST_CODE_STORAGE:
                permissionName = Manifest.permission.READ_EXTERNAL_STORAGE;
                break;
            case REQUEST_CODE_CAMERA_SINGLE:
                permissionName = Manifest.permission.CAMERA;
                break;
            case REQUEST_CODE_RECORD_AUDIO:
                permissionName = Manifest.permission.RECORD_AUDIO;
                break;
            case REQUEST_CODE_NOTIFICATION:
                if (AppUtils.isAndroid13OrLater()) {
                    permissionName = Manifest.permission.POST_NOTIFICATIONS;
                }
                break;
            case REQUEST_CODE_BACKGROUND_LOCATION:
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                    permissionName = Manifest.permission.ACCESS_BACKGROUND_LOCATION;
                }
                break;
            case REQUEST_CODE_RW_STORAGE:
                if (AppUtils.isAndroid13OrLater()) {
                    permissionName = Manifest.permission.READ_EXTERNAL_STORAGE;
                } else {
                    permissionName = Manifest.permission.WRITE_EXTERNAL_STORAGE;
                }
                break;
        }
        return permissionName;
    }

    /**
     * 请求通知权限，无法再弹系统授权框时跳转到通知设置页
     */
    public static void requestNotificationPermission(Context context,
                                                     @NonNull
                                                             ActivityResultCaller client,
                                                     @Nullable
                                                             ActivityResultCallback<Boolean> callback) {
        // With no current activity the method returns without ever calling the callback.
        if (ActivityTracker.getCurrentActivity() == null) {
            return;
        }

        String permissionName = getPermissionName(REQUEST_CODE_NOTIFICATION);
        // The system dialog is used only on Android 13 and later while no rationale is flagged.
        // Below Android 13 the short-circuit means the empty permission name is never checked, and
        // the flow goes straight to the settings page.
        if (AppUtils.isAndroid13OrLater() && !androidx.core.app.ActivityCompat.shouldShowRequestPermissionRationale(ActivityTracker.getCurrentActivity(), permissionName)) {
            // 直接请求系统授权
            PermissionUtils.requestSinglePermission(client, PermissionUtils.REQUEST_CODE_NOTIFICATION, permissionName, callback);
        } else {
            // Opening the notification settings reports true immediately, whatever the user then
            // does on that page.
            openNotificationSettings(context);
            if (callback != null) {
                callback.onActivityResult(true);
            }
        }
    }

    /**
     * 选择照片/视频前检查存储权限，Android 13 及以上直接打开系统媒体选择器
     */
    public static void requestStoragePermission(BaseActivity baseActivity, boolean showFailedToast) {
        // The pending action and toast flag are set on the activity before any prompt or picker
        // starts, so its later result handlers can read them.
        baseActivity.setPendingAction(1);
        baseActivity.setShowFailedToast(showFailedToast);

        // On Android 13 and later no storage permission is checked; the system photo picker is
        // launched for images and video through the activity's registered mediaPicker launcher.
        if (AppUtils.isAndroid13OrLater()) {
            final PickVisualMediaRequest request = new PickVisualMediaRequest.Builder()
                    .setMediaType(ActivityResultContracts.PickVisualMedia.ImageAndVideo.INSTANCE)
                    .build();
            baseActivity.mediaPicker.launch(request);
        } else {
            final Activity activity = baseActivity;
            // check read storage
            if (isPermissionGranted(activity, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                baseActivity.onStoragePermissionGranted();
            } else {
                // The dialog's answer goes to the activity's granted or denied handler; returning
                // null satisfies the Kotlin Function1 return type of Unit.
                new PermissionRequestDialog(activity, REQUEST_CODE_STORAGE, baseActivity, (Boolean allow) -> {
                    if (allow) {
                        baseActivity.onStoragePermissionGranted();
                    } else {
                        baseActivity.onStoragePermissionDenied();
                    }
                    return null;
                }).build().show();
            }
        }
    }

    /**
     * Runs the full storage, camera and audio chain with pending action 2, then resumes the
     * pending capture.
     */
    public static void requestAllPermissions(BaseActivity baseActivity) {
        requestPermissionsThen(baseActivity, 2, () -> baseActivity.resumePendingCapture());
    }

    /**
     * 依次检查存储、相机和录音权限，缺少的权限逐个弹框申请，全部授权后执行 after
     */
    public static void requestPermissionsThen(BaseActivity baseActivity, int pendingAction, Runnable after) {
        final Activity activity = baseActivity;
        baseActivity.setPendingAction(pendingAction);

        // Android 13 and later skip the write check, since isPermissionGranted maps WRITE to the
        // same media check as READ.
        if (AppUtils.isAndroid13OrLater() || isPermissionGranted(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // check read storage
            if (isPermissionGranted(activity, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                // check camera
                if (isPermissionGranted(activity, Manifest.permission.CAMERA)) {
                    // check record audio
                    if (isPermissionGranted(activity, Manifest.permission.RECORD_AUDIO)) {
                        after.run();
                    } else {
                        new PermissionRequestDialog(activity, REQUEST_CODE_RECORD_AUDIO, baseActivity, (Boolean allow) -> {
                            if (allow) {
                                after.run();
                            } else {
                                baseActivity.resetPendingAction();
                            }
                            return null;
                        }).build().show();
                    }
                } else {
                    new PermissionRequestDialog(activity, REQUEST_CODE_CAMERA_SINGLE, baseActivity, (Boolean allow) -> {
                        if (allow) {
                            requestPermissionsThen(baseActivity, pendingAction, after);
                        } else {
                            baseActivity.discardPendingAction();
                        }
                        return null;
                    }).build().show();
                }
            } else {
                new PermissionRequestDialog(activity, REQUEST_CODE_STORAGE, baseActivity, (Boolean allow) -> {
                    if (allow) {
                        requestPermissionsThen(baseActivity, pendingAction, after);
                    } else {
                        baseActivity.onStoragePermissionDenied();
                    }
                    return null;
                }).build().show();
            }
        } else {
            new PermissionRequestDialog(activity, REQUEST_CODE_RW_STORAGE, baseActivity, (Boolean allow) -> {
                if (allow) {
                    requestPermissionsThen(baseActivity, pendingAction, after);
                } else {
                    baseActivity.onStoragePermissionDenied();
                }
                return null;
            }).build().show();
        }
    }

    public static void requestMediaPermissionsDefault(BaseActivity baseActivity) {
        requestMediaPermissions(baseActivity, true);
    }

    /**
     * 照相前依次检查存储和相机权限
     */
    public static void requestMediaPermissions(@NonNull BaseActivity baseActivity, boolean showFailedToast) {
        final Activity activity = baseActivity;
        baseActivity.setPendingAction(0);
        baseActivity.setShowFailedToast(showFailedToast);

        // check write storage
        if (AppUtils.isAndroid13OrLater() || isPermissionGranted(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // check read storage
            if (isPermissionGranted(activity, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                // check camera
                if (isPermissionGranted(activity, Manifest.permission.CAMERA)) {
                    baseActivity.resumePendingCapture();
                } else {
                    new PermissionRequestDialog(activity, REQUEST_CODE_CAMERA_SINGLE, baseActivity, (Boolean allow) -> {
                        if (allow) {
                            baseActivity.resumePendingCapture();
                        } else {
                            baseActivity.discardPendingAction();
                        }
                        return null;
                    }).build().show();
                }
            } else {
                new PermissionRequestDialog(activity, REQUEST_CODE_STORAGE, baseActivity, (Boolean allow) -> {
                    if (allow) {
                        requestMediaPermissions(baseActivity, showFailedToast);
                    } else {
                        baseActivity.discardPendingAction();
                    }
                    return null;
                }).build().show();
            }
        } else {
            new PermissionRequestDialog(activity, REQUEST_CODE_RW_STORAGE, baseActivity, (Boolean allow) -> {
                if (allow) {
                    requestMediaPermissions(baseActivity, showFailedToast);
                } else {
                    baseActivity.discardPendingAction();
                }
                return null;
            }).build().show();
        }
    }

    /**
     * Reads, adds to and writes back the whole set; a null set from preferences is replaced by a
     * new one, and recording the same scenario twice leaves the set unchanged.
     */
    public static void recordOneTimeScenario(OneTimeRequestScenario scenario) {
        Set<Integer> scenarios = SharedPreferencesManager.INSTANCE.get(oneTimeScenarioPref);
        if (scenarios == null) {
            scenarios = Sets.newHashSet();
        }
        scenarios.add(scenario.ordinal());
        SharedPreferencesManager.INSTANCE.put(oneTimeScenarioPref, scenarios);
    }

    /**
     * A missing or empty stored set means no scenario has been recorded yet.
     */
    public static boolean hasShownOneTimeScenario(OneTimeRequestScenario scenario) {
        Set<Integer> scenarios = SharedPreferencesManager.INSTANCE.get(oneTimeScenarioPref);
        if (CollectionUtils.isEmpty(scenarios)) {
            return false;
        } else
            return scenarios.contains(scenario.ordinal());
    }

    /**
     * On API 26 and later the package is passed through Settings.EXTRA_APP_PACKAGE, and on older
     * versions through the app_package and app_uid extras; nothing starts when no activity
     * resolves the intent.
     */
    private static void openNotificationSettings(Context context) {
        if (context != null) {
            Intent intent = new Intent();
            intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");

            //这种方案适用于 API 26, 即8.0（含8.0）以上可以用
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
            } else //这种方案适用于 API 26 以下的版本
            {
                intent.putExtra("app_package", context.getPackageName());
                intent.putExtra("app_uid", context.getApplicationInfo().uid);
            }

            if (intent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(intent);
            }
        }
    }

    /**
     * Each constant's name is a key in the per-type popup times, and each constant maps to its own
     * analytics label in maybeRequestNotification.
     */
    public enum NotificationScenario {
        UserGiveEmail,
        CreateFeed,
        CommentFeed,
        ViewFriendsRound,
        SendFriendRequest,
        AcceptFriendRequest,
        GroupInvitation
    }

    /**
     * 弹出应用自己的通知授权弹框；没有可用的 Activity 时直接回调 true
     */
    public static void showNotificationPermissionDialog(Context context,
                                                        @NonNull
                                                                ActivityResultCaller client,
                                                        Function1<Boolean, Unit> callback) {
        Activity activity;
        if (client instanceof android.app.Activity) {
            activity = (android.app.Activity) client;
        } else {
            activity = ActivityTracker.getCurrentActivity();
        }

        if (activity == null) {
            callback.invoke(true);
        } else {
            PermissionRequestDialog dialog = new PermissionRequestDialog(context, REQUEST_CODE_NOTIFICATION, client, callback);
            dialog.setIconResId(ResourceIds.notificationPermissionIcon);
            dialog.build().show();
        }
    }

    /**
     * Clears all four preference values at once, because every key here shares the
     * "permissionUtils" group.
     */
    public static void clearPermissionPrefs() {
        SharedPreferencesManager.INSTANCE.clearPreferences("permissionUtils");
    }

    /**
     * A popup is shown only if all three limits pass: at least 24 hours (86400000 ms) since any
     * popup, at least 14 days (1209600000 ms) since this scenario's last one, and fewer than five
     * stored times or the oldest of five at least 90 days (7776000000 ms) old. For example, with
     * five stored times, the oldest 100 days ago, the last popup two days ago and this scenario
     * never shown, the popup appears. If that oldest entry were 30 days old, it would not.
     */
    public static void maybeRequestNotification(@Nullable android.app.Activity activity,
                                                NotificationScenario notificationScenario) {
        //已有通知权限不弹窗；RN页面不弹窗
        if (activity == null || areNotificationsEnabled(activity)) {
            return;
        }
        // Only a BaseActivity is used, because the dialog below takes it as its client.
        if (!(activity instanceof BaseActivity)) {
            return;
        }
        BaseActivity baseActivity = (BaseActivity) activity;
        JkLog.logInfo(TAG, "try request notification: " + notificationScenario.name());

        long currentTime = System.currentTimeMillis();
        long lastTime = SharedPreferencesManager.INSTANCE.getLongWithDefault(notificationPopupLastTimePref, 0L);
        List<Long> fiveTime = SharedPreferencesManager.INSTANCE.get(notificationPopupFiveTimePref);
        if (fiveTime == null) {
            fiveTime = Lists.newArrayList();
        }
        HashMap<String, Long> typeMap = SharedPreferencesManager.INSTANCE.get(notificationPopupTypeTimePref);
        if (typeMap == null) {
            typeMap = Maps.newHashMap();
        }
        // A scenario with no stored time counts as time 0, so its 14-day check always passes.
        long lastTypeTime = typeMap.get(notificationScenario.name()) != null ? typeMap.get(notificationScenario.name()) : 0;

        //判断当前popup的间隔是否满足 24h
        if (currentTime - lastTime >= 86400000L
                //判断同type的popup间隔是否满足 14d
                && currentTime - lastTypeTime >= 1209600000L
                //判断数组是否满 5条
                && (fiveTime.size() < 5
                //满5条,判断第一条是否超过90天
                || currentTime - fiveTime.get(0) >= 7776000000L)) {

            //给LastTime赋值
            SharedPreferencesManager.INSTANCE.put(notificationPopupLastTimePref, currentTime);

            //给TypeTime赋值
            typeMap.put(notificationScenario.name(), currentTime);
            // All three times are saved before the dialog is built, so this attempt counts against
            // the limits even if the dialog never shows.
            SharedPreferencesManager.INSTANCE.put(notificationPopupTypeTimePref, typeMap);

            //给FiveTime赋值
            if (fiveTime.size() == 5) {
                //移除掉第一条
                (fiveTime).remove(0);
            }
            //追加新的值
            (fiveTime).add(currentTime);
            // Stores at most five times: when the list is full, index 0 is removed and the new
            // time is appended at the end.
            SharedPreferencesManager.INSTANCE.put(notificationPopupFiveTimePref, fiveTime);

            // Maps each scenario to its analytics label; the empty string stays only for a
            // constant without a case here.
            String scenario = "";
            switch (notificationScenario) {
                case UserGiveEmail:
                    scenario = "onboarding";
                    break;
                case CreateFeed:
                    scenario = "create_feed";
                    break;
                case CommentFeed:
                    scenario = "comment_feed";
                    break;
                case ViewFriendsRound:
                    scenario = "click_round_in_feed";
                    break;
                case SendFriendRequest:
                    scenario = "send_friend_request";
                    break;
                case AcceptFriendRequest:
                    scenario = "accept_friend_request";
                    break;
                case GroupInvitation:
                    scenario = "enter_group_page";
                    break;
            }
            JkLog.logInfo(TAG, "show notification dialog:" + notificationScenario.name());

            StatisticsUtil.trackViewPushEnablement(scenario);
            // A final copy is needed because scenario is reassigned in the switch and the click
            // lambdas must capture an effectively final value.
            final String finalScenario = scenario;

            // This dialog has no result callback; only the positive and negative clicks are
            // tracked, each with the scenario label.
            PermissionRequestDialog permissionRequestDialog = new PermissionRequestDialog(activity, REQUEST_CODE_NOTIFICATION,
                    baseActivity).setOnPositiveClick(() -> {
                StatisticsUtil.trackPushEnablementClick(true, finalScenario);
                return null;
            }).setOnNegativeClick(() -> {
                StatisticsUtil.trackPushEnablementClick(false, finalScenario);
                return null;
            });
            permissionRequestDialog.setIconResId(ResourceIds.notificationPermissionIcon);
            permissionRequestDialog.build().show();
        }
    }

    /**
     * Stored by ordinal in oneTimeScenarioPref, so new constants belong at the end to keep the
     * values already saved valid.
     */
    public enum OneTimeRequestScenario {
        Main_Course_Tab,
        Main_Play_Tab,
        Create_Post,
        View_Nearest_Course,
        Add_Friend_By_Contact,
        Send_Friends_Request,
        Send_Post,
        Ai_Coach,
        Add_Player_By_Contact
    }
}
