/*
 * Base class for the app's screens. On creation it sets the window edge to edge, restores the
 * camera and crop state, reads the animation type from the starting intent and then calls the
 * subclass hooks in a fixed order. setContentView wraps each content view in the title bar, the
 * immersive helper and the content wrapper, depending on which of them exist by then, and applies
 * window insets to the whole view or to chosen views. Photo and video capture, picking and
 * cropping run through request codes 0 to 4 and the pendingAction field, and end by notifying
 * MediaPickListener views and registered listeners. Invitations become email or SMS intents,
 * events from EventActivity reach onEvent and EVENT_FINISH closes the screen, and many public
 * methods are further names that forward to a few core ones.
 */
package com.raldalin.i8birdies.activity;

import android.app.Activity;
import android.app.SharedElementCallback;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.provider.Telephony;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.FileProvider;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.moengage.inapp.MoEInAppHelper;
import com.selvoza.framework.ExtensionsKt;
import com.selvoza.framework.activity.EventActivity;
import com.selvoza.framework.activity.EventRunnable;
import com.selvoza.framework.api.ApiRequest;
import com.selvoza.framework.api.ApiRequestClient;
import com.selvoza.framework.api.ApiResponse;
import com.selvoza.framework.util.BitmapUtil;
import com.selvoza.framework.util.JkLog;
import com.selvoza.framework.util.MIME;
import com.selvoza.framework.view.ViewHelperProvider;
import com.selvoza.golf.common.bean.domain.golfschool.golfarena.GolfArenaGroup;
import com.selvoza.golf.common.bean.domain.misc.MediaType;
import com.selvoza.golf.common.bean.domain.user.Group;
import com.selvoza.golf.common.bean.domain.user.GroupId;
import com.selvoza.golf.common.bean.domain.user.LocalPlayerId;
import com.selvoza.golf.common.bean.request.user.GetGroupsRequestData;
import com.selvoza.golf.common.bean.request.user.GetGroupsResponseData;
import com.raldalin.i8birdies.MyApplication;
import com.raldalin.i8birdies.api.ActivityApiCallback;
import com.raldalin.i8birdies.api.ApiManager;
import com.raldalin.i8birdies.debug.HttpCacheActivity;
import com.raldalin.i8birdies.dialog.base.BaseDialog;
import com.raldalin.i8birdies.feed.activity.CameraActivity;
import com.raldalin.i8birdies.feed.selector.LocalMedia;
import com.raldalin.i8birdies.login.vendor.VendorCallback;
import com.raldalin.i8birdies.manager.UserManager;
import com.raldalin.i8birdies.util.AppUtil;
import com.raldalin.i8birdies.util.AppsFlyerUtil;
import com.raldalin.i8birdies.util.MediaPathUtil;
import com.raldalin.i8birdies.util.ScreenUtil;
import com.raldalin.i8birdies.util.ShakeDetector;
import com.raldalin.i8birdies.util.ToastUtil;
import com.raldalin.i8birdies.view.ToastView;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.util.permission.PermissionUtils;
import com.raldalin.i8birdies.view.MyListView;
import com.raldalin.i8birdies.view.PopupView;
import com.raldalin.i8birdies.view.titlebar.TitleBarView;

import java.io.File;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import app.util2.CollectionUtils;
import app.view.StringExtKt;
import app.view.ViewExtensions;
import feed.util.FeedExtensions;
import app.lifecycle.ActivityResultFragment;
import app.lifecycle.ActivityTracker;
import app.golf.localization.AppLocale;
import pullrefresh.ContentWrapper;
import app.resources.AnimRes;
import app.resources.AttrRes;
import app.resources.DimenRes;
import app.resources.ResourceIds;
import app.resources.ResourceIds4;
import com.annimon.stream.Stream;
import titlebar.TitlebarItem;
import com.raldalin.i8birdies.view.titlebar.TitleBarButton;
import app.util.FileUtil;
import util.MediaStoreUtil;
import app.util.ThreadUtils;
import app.util.ToastUtils;
import app.util.ViewUtils;
import app.video.VideoPlayerManager;

/**
 * Every screen built on it is the title bar's listener and a dialog dismiss listener. The fields
 * below hold helpers made on first use (title bar, presenters, toast view, immersive helper) and
 * the media flow state that onSaveInstanceState keeps.
 */
public abstract class BaseActivity extends EventActivity implements
    TitleBarView.OnTitleBarListener, DialogInterface.OnDismissListener, ViewHelperProvider, ContainerHost {

    private static final String TAG = "BaseActivity";

    /**
     * Registered while the activity is being constructed, as the Activity Result API requires
     * registration before the screen is started. A null Uri is a cancelled pick and notifies
     * cancellation; otherwise the Uri is resolved to a file path, and pendingAction picks the
     * route: 1 crops or compresses, 3 goes to onPickedMedia. An empty path or any other
     * pendingAction value drops the result without telling anyone.
     */
    public ActivityResultLauncher<PickVisualMediaRequest> mediaPicker = registerForActivityResult(
        new ActivityResultContracts.PickVisualMedia(),
        new ActivityResultCallback<Uri>() {

            @Override
            public void onActivityResult(Uri result) {
                if(result != null) {
                    JkLog.logInfo(TAG, "Picked media: " + result);
                    String path = MediaPathUtil.getPath(result, BaseActivity.this);
                    JkLog.logInfo(TAG, "Picked media path: " + path);
                    if (!Strings.isNullOrEmpty(path)) {
                        if(pendingAction == 1) {
                            // withOutCrop true sends the compressed copy's path straight to the
                            // listeners; false starts the crop screen, whose output comes back as
                            // request 2 in onActivityResult.
                            if(withOutCrop) {
                                notifyMediaPicked(getCompressedPath(path));
                            } else {
                                // The file path is turned into a FileProvider content Uri so the
                                // crop app can be granted access to it.
                                cropPhoto(getFileUri(BaseActivity.this, new File(path)));
                            }
                        } else if(pendingAction == 3) {
                            onPickedMedia(path);
                        }
                    }
                } else {
                    JkLog.logInfo(TAG, "No media picked");
                    notifyMediaCancelled();
                }
            }
        });

    /**
     * Receives the outcome of a media flow. Receivers are the views in this screen that implement
     * it plus those given to addListener; onCancel has an empty default, so a receiver only needs
     * onMediaPicked.
     */
    public interface MediaPickListener {
        void onMediaPicked(String path);
        default void onCancel() {}
    }

    /**
     * Chooses the email and SMS wording in sendInviteMessage. sendInviteViaAppsFlyer yields only
     * FRIEND, GROUP_LOCAL_PLAYER or GROUP_CONTACT; the arena and connect types come from callers
     * that name them.
     */
    public enum InvitationType {
        FRIEND,
        GROUP_LOCAL_PLAYER,
        GROUP_CONTACT,
        ARENA_GROUP_CONTACT,
        CONNECT_STUDENT,
        CONNECT_ASSISTANT_COACH
    }

    /**
     * Registered in onInit2 and put in finishEvents; when it arrives, onActivityEvent2 finishes
     * the screen, unless registerEvent(key, runnable) was given this key, which takes it out of
     * finishEvents.
     */
    private static final String EVENT_FINISH = "EVENT_FINISH";

    /**
     * Keys under which onSaveInstanceState stores the camera file path, the crop output Uri and
     * the crop choice, so a screen recreated while the camera or crop app is in front can still
     * finish the flow in onActivityResult.
     */
    private static final String CAMERA_PATH = "CAMERA_PATH";
    private static final String CROP_TMP_URI = "CROP_TMP_URI";

    private static final String WITH_OUT_CROP = "WITH_OUT_CROP";

    /**
     * Static, so shared by every screen. handleDebugStartup sets the shake listener only if this
     * flag or ApiRequestClient.interceptEnabled is on, and the listener rereads both at shake
     * time.
     */
    public static boolean debugMode;

    /**
     * Nothing in this class sets it to false, so each onStart makes the status bar transparent.
     */
    private boolean fullScreenEnabled = true;

    /**
     * Events whose arrival finishes this screen. It starts with EVENT_FINISH, and a key given to
     * registerEvent(key, runnable) leaves it.
     */
    private final Set<String> finishEvents = Sets.newHashSet();

    /**
     * Resource id to field name for the fields of ResourceIds, shared by all screens and built on
     * the first debug capture. When two fields share a value, the one read later keeps the entry.
     */
    private static Map<Integer, String> resIdNames;

    /**
     * Enter and exit animation type read from EXTRA_ANIMATION_TYPE in onInit2; finish replays it
     * through overrideExitTransition. Zero means none and also makes onInit2 create viewWrapper.
     */
    private int animationType;
    private TitleBarHelper titlebarHelper;
    /**
     * Id of a TitleBarView inside the content; with View.NO_ID the lookup after setContentView
     * finds nothing.
     */
    private int contentTitlebarId = View.NO_ID;
    private FacebookLoginHelper loginHelper;
    private CharSequence titlebarHint;
    private ComponentManager presenters;
    /**
     * Created in onInit2 and again on demand by getItemHelper or setContentView. It immerses each
     * content view and keeps the ids given to setToolbarItems and addToolbarItem.
     */
    private ImmersiveHelper mediaViewHelper;
    /**
     * Present only when the screen was opened without an animation type; setContentView then wraps
     * the content in it last, outside the title bar wrapping.
     */
    private ContentWrapper viewWrapper;
    /**
     * The debug overlay that captureViewLocations adds to the content root; each capture removes
     * the previous one first.
     */
    private PopupView overlayView;
    private SharedElementCallback exitCallback;
    private ToastView dialogHelper;
    /**
     * One-shot action: onDismiss runs it and then clears it.
     */
    private Runnable dismissAction;
    /**
     * uptimeMillis at onInit2; with transitionGuardMs it sets the window in which
     * dispatchTouchEvent drops touches.
     */
    private long startTimeMillis;
    private long transitionGuardMs;
    /**
     * Gets the next onActivityResult call, whatever its request code, and is cleared right after;
     * onDestroy clears it too.
     */
    protected VendorCallback vendorCallback;
    /**
     * Extra media receivers from addListener, made on the first add; a HashSet, so adding the same
     * one twice keeps one entry.
     */
    private HashSet<MediaPickListener> listeners;
    /**
     * Absolute path of the file the camera writes to, set by takePhoto and recordVideo and read by
     * onActivityResult for requests 0 and 3.
     */
    private String cameraPath;

    /**
     * True stops setContentView(View) from immersing the content; setContentView(View, params)
     * ignores it.
     */
    private boolean skipWrap;
    // 0 take photo, 1 pick photo, 2 record video, 3 pick video, -1 none
    private int pendingAction = -1;
    /**
     * False by default, so a refused storage permission stays silent unless a screen turns this
     * on.
     */
    private boolean showFailedToast;
    /**
     * Null means setContentView applies the window insets to the whole content view; a list, even
     * an empty one, means only the views with these ids get them.
     */
    private List<Integer> excludedViewIds = null;
    /**
     * Set when the search bar is tapped; the next back press then leaves search mode through
     * onCancelClick instead of leaving the screen.
     */
    private boolean pendingBack;
    /**
     * FileProvider Uri of cropTmp.jpg in the cache directory, made by the first crop and reused,
     * and kept across recreation under CROP_TMP_URI.
     */
    private Uri cropTmpUri;
    /**
     * Copied from the boolean given to pickImage and takePhoto: true there skips the crop step and
     * delivers the file as it is (a compressed copy for picked photos).
     */
    private boolean withOutCrop;

    /**
     * Hands the permission result to the fragment and then, depth first, to each of its child
     * fragments and their children, so a nested fragment that asked for the permission also hears
     * the answer.
     */
    private void dispatchPermissionResult(Fragment fragment, int requestCode, String[] permissions, int[] grantResults) {
        fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (fragment.getChildFragmentManager() != null) {
            List<Fragment> childFragments = fragment.getChildFragmentManager().getFragments();
            if (childFragments != null) {
                for (Fragment childFragment : childFragments) {
                    if (childFragment != null) {
                        dispatchPermissionResult(childFragment, requestCode, permissions, grantResults);
                    }
                }
            }
        }
    }

    /**
     * The common body of the serializable extra getters below: it reads the starting intent's
     * extras through AppUtil.getSerializable, and the caller's assignment decides T.
     */
    public <T extends Serializable> T getSerializableExtra2(String fieldName) {
        return AppUtil
            .getSerializable(getIntent().getExtras(), fieldName);
    }

    /** The starting intent's serializable extra under the name, or null; the caller names its type. */
    public <T extends Serializable> T getSerializableExtra(String fieldName) {
        return getSerializableExtra2(fieldName);
    }

    /**
     * getIntentExtra and getExtra are further names for getSerializableExtra2.
     */
    public <T extends Serializable> T getIntentExtra(String fieldName) {
        return getSerializableExtra2(fieldName);
    }

    public <T extends Serializable> T getExtra(String fieldName) {
        return getSerializableExtra2(fieldName);
    }

    /**
     * Makes the title bar helper on first use and registers this screen as its listener. Any title
     * bar call before setContentView therefore creates it, and setContentView wraps the content in
     * a title bar only when it exists by then; isTitlebarShown also depends on it.
     */
    private TitleBarHelper getTitlebarHelper() {
        if(titlebarHelper == null) {
            titlebarHelper = new TitleBarHelper(this);
            titlebarHelper.setTitleBarListener(this);
        }

        return titlebarHelper;
    }

    /**
     * Made on first use; onDestroy dispatches and drops it, so a later call makes a new one.
     */
    private ComponentManager getPresenters() {
        if(presenters == null) {
            presenters = new ComponentManager(this);
        }

        return presenters;
    }

    /**
     * Reads each declared field of ResourceIds by reflection and maps its int value to its name. A
     * field whose value can't be accessed is printed and skipped.
     */
    private static void cacheResourceNames() {
        resIdNames = Maps.newHashMap();
        for (Field field : ResourceIds.class.getDeclaredFields()) {
            try {
                resIdNames.put(field.getInt(ResourceIds.class), field.getName());
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The authority is the package name plus ".provider", which has to match a FileProvider the
     * app declares; FileProvider throws IllegalArgumentException for a file outside its configured
     * paths.
     */
    public static Uri getFileUri(Context context, File file) {
        return FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
    }

    /**
     * Path of the image after StringExtKt.compressImage; photos delivered without cropping go
     * through it.
     */
    private String getCompressedPath(String path) {
        return StringExtKt.compressImage(path);
    }

    /**
     * Zero when the intent had no EXTRA_ANIMATION_TYPE or carried 0, as launchWithCallback does.
     */
    protected boolean hasAnimationType() {
        return animationType != 0;
    }

    /**
     * Generates a share link, then sends the invitation with it. The type follows the ids: a group
     * id with a local player id gives GROUP_LOCAL_PLAYER, a group id alone GROUP_CONTACT, and no
     * group id FRIEND whatever the player id. The main loading dialog stays up until the link or
     * an error comes back; either callback dismisses it on the main thread and sends, the error
     * one with default_share_url.
     */
    private void sendInviteViaAppsFlyer(final boolean useEmail, final String contact, LocalPlayerId localPlayerId,
        GroupId groupId, String groupName, String userName) {
        // A null or empty contact becomes an empty string before it reaches the email or SMS
        // intent.
        String contact2 = TextUtils.isEmpty(contact) ? "" : contact;
        InvitationType type = groupId != null
            ? localPlayerId != null ? InvitationType.GROUP_LOCAL_PLAYER
                : InvitationType.GROUP_CONTACT
            : InvitationType.FRIEND;
        getMainPresenter().show();
        final String strUserName = userName;
        final String strGroupName = groupName;
        final InvitationType strType = type;
        new AppsFlyerUtil.ShareLinkBuilder(this, (link, ignored1, ignored2) -> {
            ThreadUtils.runOnMainThread(() -> {
                getMainPresenter().dismiss();
                sendInviteMessage(useEmail, contact2, link, strType, strGroupName, strUserName);
            });
            return null;
        }).setOnErrorCallback((exception) -> {
            ThreadUtils.runOnMainThread(() -> {
                getMainPresenter().dismiss();
                sendInviteMessage(useEmail, contact2, AppUtil.getString(ResourceIds4.default_share_url), strType,
                    strGroupName, strUserName);
            });
            return null;
        }).setCampaign(AppsFlyerUtil.Campain.INVITE_FRIENDS).setFeature(AppsFlyerUtil.Feature.INVITE_CONTACT).generateLink();
    }

    private void applyStatusBarState() {
        // With the flag on, the content drawn edge to edge shows through a transparent status bar.
        if (fullScreenEnabled) {
            ScreenUtil.setStatusBarColor(this, Color.TRANSPARENT);
        }
    }

    /**
     * Starts the system crop action for a square 1000 by 1000 JPEG. With return-data false the
     * crop app writes its result to cropTmpUri instead of putting a bitmap in the result intent,
     * and request 2 in onActivityResult reads it back from the same cache path. A null Uri does
     * nothing.
     */
    private void cropPhoto(Uri imageUri) {
        if (imageUri != null) {
            String path = imageUri.getPath();
            JkLog.logInfo(TAG, "cropPhoto: " + path);
            getCompressedPath(path);
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(imageUri, "image/jpg");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent.putExtra("crop", "true");
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            intent.putExtra("outputX", 1000);
            intent.putExtra("outputY", 1000);
            intent.putExtra("return-data", false);
            intent.putExtra("scale", true);
            intent.putExtra("scaleUpIfNeeded", true);
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            // The output Uri is made once and reused, and is restored after recreation. If it
            // can't be made, the method returns without starting the crop and without telling any
            // listener.
            if (cropTmpUri == null) {
                try {
                    // Cache directory and file name are joined as plain strings, the same way
                    // onActivityResult builds the crop result path, so both name one file.
                    File tmp = new File(FileUtil.getCacheDir2() + "cropTmp.jpg");
                    cropTmpUri = FileProvider.getUriForFile(this, "com.raldalin.i8birdies.provider", tmp);
                } catch (Throwable t) {
                    return;
                }
            }
            intent.putExtra("output", cropTmpUri);
            // Each app that can handle the crop intent is granted read and write on the output
            // Uri, since any of them may take the request and the Uri belongs to this app's
            // FileProvider.
            final List<ResolveInfo> resInfoList = this.getPackageManager().queryIntentActivities(intent,
                PackageManager.MATCH_DEFAULT_ONLY);
            if (!CollectionUtils.isEmpty(resInfoList)) {
                for (final ResolveInfo resInfoItem : resInfoList) {
                    final String packageName = resInfoItem.activityInfo.packageName;
                    JkLog.logInfo(TAG, "packageName: " + packageName);
                    grantUriPermission(packageName, cropTmpUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }
            } else {
                JkLog.logInfo(TAG, "resInfoList for CROP is empty");
            }
            // Request code 2. If the launch throws, the overridden startActivityForResult reports
            // a cancelled result, which tells the listeners the pick was cancelled.
            startActivityForResult(intent, 2);
        }
    }

    /**
     * Debug shake action that labels the drawables on screen by name. While a capture runs (the
     * content spinner showing) another shake returns at once. The window used is that of the last
     * DialogFragment in the fragment manager's list, or the activity's own when there is none; the
     * spinner shown here is dismissed once the overlay is in place.
     */
    private void captureScreen(FragmentActivity activity) {
        if(getSecondaryPresenter().isShowing()) {
            return;
        }

        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        DialogFragment fragment = null;
        if(fragments != null) {
            for(Fragment item : fragments) {
                if(item instanceof DialogFragment) {
                    fragment = (DialogFragment)item;
                }
            }
        }

        Window window;
        if(fragment == null) {
            window = activity.getWindow();
        } else {
            window = fragment.getDialog().getWindow();
        }

        captureViewLocations(activity, window.getDecorView());
        startSecondaryPresenter();
    }

    // Overlays the names of the drawables shown on screen at their positions.
    private void captureViewLocations(final FragmentActivity activity, final View decorView) {
        final BaseActivity activity2 = this;
        // Collection runs on the main thread, where the view hierarchy may be read safely. It is
        // posted, so it runs after captureScreen has shown the presenter that it dismisses.
        decorView.post(() -> {
            // The content root of the chosen window; the overlay is added to it and removed from
            // it.
            FrameLayout rootView = (FrameLayout)decorView.findViewById(android.R.id.content);
            // The name table is built on the first capture and reused by every screen afterwards.
            if(CollectionUtils.isEmptyMap(resIdNames)) {
                cacheResourceNames();
            }

            Map<String, Point> locations = Maps.newHashMap();
            List<View> children = ViewUtils.getSiblingViews(rootView);
            // Visible ImageViews among the views ViewUtils.getSiblingViews returns for the content
            // root.
            List<ImageView> imageViews = Stream
                .of(children)
                .filter((child) -> child.getVisibility() == View.VISIBLE && child instanceof ImageView)
                .map((child) -> (ImageView)child)
                .toList();
            for(ImageView imageView : imageViews) {
                // Only an ImageView whose resource id ViewUtils can tell (above zero) is labelled;
                // its window position becomes the label's point.
                int resId = ViewUtils.getResourceId(imageView);
                if(resId > 0) {
                    JkLog.logInfo("DrawableResName", resIdNames.get(resId));
                    int[] position = new int[2];
                    imageView.getLocationInWindow(position);
                    locations.put(resIdNames.get(resId), new Point(position[0], position[1]));
                }
            }

            // Text views carry their icon as a compound drawable, which has no resource id here,
            // so it is matched against the drawables by image instead.
            List<TextView> labelViews = Stream
                .of(children)
                .filter((child) -> child.getVisibility() == View.VISIBLE && child instanceof TextView)
                .map((child) -> (TextView)child)
                .toList();
            for(TextView labelView : labelViews) {
                // The loop keeps the last non-null of the four compound drawables (left, top,
                // right, bottom), so a view with both a left and a right icon is matched by the
                // right one.
                Drawable drawable = null;
                Drawable[] drawables = labelView.getCompoundDrawables();
                for(Drawable item : drawables) {
                    if(item != null) {
                        drawable = item;
                    }
                }
                if(drawable != null) {
                    // Each ResourceIds entry is tried in map order: both drawables need a valid
                    // size and a similar aspect ratio before the costlier bitmap comparison, and
                    // the first similar one names the view and ends the search.
                    for (Map.Entry<Integer, String> resEntry : resIdNames.entrySet()) {
                        Drawable drawable2 = AppUtil.getDrawableSafely(resEntry.getKey());
                        if (BitmapUtil.hasValidSize(drawable) && BitmapUtil.hasValidSize(drawable2)) {
                            if(BitmapUtil.hasSimilarAspectRatio(drawable, drawable2)) {
                                Bitmap bmp1 = BitmapUtil.drawableToBitmap(drawable);
                                Bitmap bmp2 = BitmapUtil.drawableToBitmap(drawable2);
                                if(BitmapUtil.isSimilar(bmp1, bmp2)) {
                                    JkLog.logInfo("DrawableResName", resEntry.getValue());
                                    int[] position = new int[2];
                                    labelView.getLocationInWindow(position);
                                    locations.put(resEntry.getValue(), new Point(position[0], position[1]));
                                    break;
                                }
                            }
                        }
                    }
                }
            }

            // Any earlier overlay is removed first so repeated shakes don't stack overlays; the
            // new one fills the content root, gets the points, and then the capture spinner is
            // dismissed.
            ThreadUtils.runOnMainThread(() -> {
                if(overlayView != null) {
                    rootView.removeView(overlayView);
                }

                overlayView = new PopupView(activity);
                rootView.addView(overlayView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                overlayView.setLocations(locations);
                activity2.refreshSecondaryPresenter();
            });
        });
    }

    @Override
    protected void onInit2(Bundle savedInstanceState) {
        super.onInit2(savedInstanceState);

        // Let the content view draw edge to edge, under the system bars.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);

        EdgeToEdge.enable(this);

        JkLog.logInfo(TAG, "onInit: " + this);

        if(savedInstanceState != null) {
            cameraPath = savedInstanceState.getString(CAMERA_PATH);
            cropTmpUri = savedInstanceState.getParcelable(CROP_TMP_URI);
            withOutCrop = savedInstanceState.getBoolean(WITH_OUT_CROP);
        }

        animationType = getIntent().getIntExtra("EXTRA_ANIMATION_TYPE", 0);
        // Touches are dropped for the transition length plus 100 ms: with a 300 ms
        // transition_duration, dispatchTouchEvent ignores touches for the first 400 ms.
        transitionGuardMs = getResources().getInteger(AnimRes.transition_duration) + 100;
        startTimeMillis = SystemClock.uptimeMillis();

        // Screens opened with an animation type get no content wrapper.
        if(!hasAnimationType()) {
            viewWrapper = new ContentWrapper(this);
        }

        mediaViewHelper = new ImmersiveHelper(this);
        // The finish event is both registered with EventActivity and put in finishEvents, so
        // onActivityEvent2 can close the screen when it arrives.
        registerActivityEvent(EVENT_FINISH);
        finishEvents.add(EVENT_FINISH);

        onInit(savedInstanceState);
        initScoring(savedInstanceState);
        onCreateActivity(savedInstanceState);
        onActivityCreate(savedInstanceState);
        initialize(savedInstanceState);
        onInitialize(savedInstanceState);
        onCreateContent(savedInstanceState);
        onSetup(savedInstanceState);
        onCreateInternal(savedInstanceState);
    }

    // The screen's creation hooks, run in this order once the base is set up: each screen
    // overrides the one it builds itself in.

    protected void onInit(Bundle savedInstanceState) {
    }

    /** A scoring screen sets up its round here (run right after onInit); nothing by default. */
    protected void initScoring(Bundle savedInstanceState) {
    }

    /** True for a screen that shows a title bar; nothing reads it yet. */
    protected boolean hasTitleBar() {
        return false;
    }

    /** True for a screen that shows the action bar; nothing reads it yet. */
    protected boolean usesActionBar() {
        return false;
    }

    /**
     * Third creation hook, after initScoring.
     */
    protected void onCreateActivity(Bundle savedInstanceState) {
    }

    /** Sets up the window before the content view: it resizes for the soft keyboard. */
    protected void initWindow() {
        // The window then resizes its content to keep focused fields above the soft keyboard
        // rather than panning it.
        getWindow().setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /** A hook for a screen the user leaves; nothing calls it yet (back has onBackPressed). */
    public void onLeave() {
    }

    /** The screen that hosts the dialogs a flow opens for it: this one. */
    public BaseActivity getDialogHost() {
        return this;
    }

    /**
     * Fourth creation hook.
     */
    protected void onActivityCreate(Bundle savedInstanceState) {
    }

    /**
     * Fifth creation hook.
     */
    protected void initialize(Bundle savedInstanceState) {
    }

    /**
     * Sixth creation hook.
     */
    protected void onInitialize(Bundle savedInstanceState) {
    }

    /**
     * Seventh creation hook.
     */
    protected void onCreateContent(Bundle savedInstanceState) {
    }

    /**
     * Eighth creation hook.
     */
    protected void onSetup(Bundle savedInstanceState) {
    }

    /**
     * Ninth and last creation hook, after which onInit2 returns.
     */
    protected void onCreateInternal(Bundle savedInstanceState) {
    }

    /** Whether the screen is one that opens links from outside the app. */
    protected boolean allowsDeepLink() {
        return false;
    }

    /**
     * Runs the action once the screen is no longer loading (its spinner over the content gone),
     * checking again every 100 ms until then.
     */
    public void runAfterInit(final Runnable action) {
        // Polls the content spinner through getToolbarHost: the action runs at once when the
        // spinner isn't showing, else the check is posted again on the decor view 100 ms later. A
        // spinner that shows for 250 ms lets the action run at the fourth check, about 300 ms on.
        // The first check runs on the caller's thread, later ones on the main thread.
        if (!getToolbarHost().isShowing()) {
            action.run();
        } else {
            getWindow().getDecorView().postDelayed(() -> runAfterInit(action), 100L);
        }
    }

    /** The event, once posted, reaches onEvent. */
    public void registerEvent(String key) {
        // Unlike the two-argument registerEvent, this leaves finishEvents as it is.
        registerActivityEvent(key);
    }

    /** An event this screen registered for. */
    protected void onEvent(String event, Bundle data) {
    }

    /**
     * Giving EVENT_FINISH a runnable of its own takes it out of finishEvents, so that event no
     * longer finishes the screen by itself in onActivityEvent2.
     */
    @Override
    public void registerEvent(String key, EventRunnable runnable) {
        super.registerEvent(key, runnable);
        finishEvents.remove(key);
    }

    @Override
    public void finish() {
        // The isFinishing check makes a second call do nothing, so the exit animation isn't
        // applied twice.
        if (!isFinishing()) {
            super.finish();
            // Applied after super.finish, the exit animation replays the type this screen was
            // opened with.
            overrideExitTransition(animationType);
        }
    }

    /**
     * Skips both the isFinishing check and the exit animation override.
     */
    protected void finishWithoutAnimation() {
        super.finish();
    }

    /**
     * Enter animation right after a start: 2 pushes in, 1 presents, 3 turns animation off, 4
     * replaces with the old screen pushed out; 0 and other values keep the system default.
     * overrideExitTransition is the matching exit.
     */
    public void overrideTransition(int type) {
        if (type == 2) {
            overridePendingTransition(AttrRes.push_in, AttrRes.hold);
        } else if (type == 1) {
            overridePendingTransition(AttrRes.present_in, AttrRes.hold);
        } else if (type == 3) {
            overridePendingTransition(0, 0);
        } else if (type == 4) {
            overridePendingTransition(AttrRes.replace_in, AttrRes.push_out);
        }
    }

    public void refreshMainPresenter() {
        // Goes through ThreadUtils.runOnMainThread, so request callbacks off the main thread can
        // call it.
        ThreadUtils.runOnMainThread(() -> {
            DialogProgressIndicator presenter = getMainPresenter();
            if (presenter != null) {
                presenter.dismiss();
            }
        });
    }

    public void refreshSecondaryPresenter() {
        ThreadUtils.runOnMainThread(() -> {
            ProgressIndicator presenter = getSecondaryPresenter();
            if(presenter != null) {
                presenter.dismiss();
            }
        });
    }

    /**
     * super.finish bypasses this class's finish, so the screen leaves without its own exit
     * animation and only the new screen's enter animation plays.
     */
    public void startActivityAndFinish(Intent intent, int animationType) {
        startActivityWithAnimation(intent, animationType);
        super.finish();
    }

    public void startMainPresenter() {
        ThreadUtils.runOnMainThread(() -> {
            DialogProgressIndicator presenter = getMainPresenter();
            // A dialog already showing is left alone, so repeated calls don't stack.
            if (!presenter.isShowing()) {
                presenter.show();
            }
        });
    }

    /** startSecondaryPresenter under the name the video screens call (ended by refreshSecondaryPresenter). */
    public void startSecondaryPresenterWithDialog() {
        startSecondaryPresenter();
    }

    public void startSecondaryPresenter() {
        ThreadUtils.runOnMainThread(() -> {
            ProgressIndicator presenter = getSecondaryPresenter();
            if(!presenter.isShowing()) {
                presenter.show();
            }
        });
    }

    /**
     * The callback last given to setExitSharedElementCallback; null until one is set.
     */
    public SharedElementCallback getExitCallback() {
        return exitCallback;
    }

    public void startActivityWithAnimation(Intent intent, int animationType) {
        // The type goes into the intent before the start, so the new screen reads it in onInit2
        // and plays the matching exit when it finishes; overrideTransition has to follow the start
        // to take effect.
        intent.putExtra("EXTRA_ANIMATION_TYPE", animationType);
        super.startActivity(intent);
        overrideTransition(animationType);
    }

    /**
     * The shared blocking dialog from ComponentManager; most loading getters below return this
     * one.
     */
    public DialogProgressIndicator getMainPresenter() {
        return getPresenters().getNavigator();
    }

    public void startActivityForResultWithAnimation(Intent intent, int requestCode, int animationType) {
        intent.putExtra("EXTRA_ANIMATION_TYPE", animationType);
        // Goes through the overridden startActivityForResult, so a failed launch comes back as a
        // cancelled result.
        startActivityForResult(intent, requestCode);
        overrideTransition(animationType);
    }

    /**
     * The shared spinner over the content, also used by runAfterInit and the debug capture.
     */
    public ViewProgressIndicator getSecondaryPresenter() {
        return getPresenters().getPresenter();
    }

    /** The screen's blocking loading dialog, for its requests. */
    public LoadingHint getLoadingHint() {
        return getMainPresenter();
    }

    /**
     * loadingHint and activityHelper are further names for getLoadingHint.
     */
    public LoadingHint loadingHint() {
        return getLoadingHint();
    }

    public LoadingHint activityHelper() {
        return getLoadingHint();
    }

    /**
     * Plain start for a result with no animation extra; a failed launch comes back as
     * RESULT_CANCELED.
     */
    public void startForResult(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
    }

    /** startForResult with the screen animation. */
    public void startActivityForResult(Intent intent, int requestCode, int animationType) {
        startForResult(intent, requestCode, animationType);
    }

    public void startForResult(Intent intent, int requestCode, int animationType) {
        startActivityForResultWithAnimation(intent, requestCode, animationType);
    }

    /** A loading dialog of its own, for one request. */
    public LoadingHint createLoadingHint() {
        // A new dialog on each call, separate from the shared one getMainPresenter returns.
        return new DialogProgressIndicator(this);
    }

    public LoadingHint createLoadingDialog() {
        return createLoadingHint();
    }

    public void startNewActivityAndFinish(Class<? extends Activity> activityClass, int animationType) {
        // The new screen starts with the given animation and this one finishes without its own
        // exit animation.
        Intent intent = new Intent(this, activityClass);
        startActivityAndFinish(intent, animationType);
    }

    /** Starts the activity; its result goes to the callback. */
    /** Opens the screen with the push transition (as startActivityWithAnimation(intent, 2)). */
    public void navigateTo(Intent intent) {
        startActivityWithAnimation(intent, 2);
    }

    /**
     * Marks that this screen changed data the screen below shows: it then returns RESULT_OK (the
     * opener reloads); false takes the mark back.
     */
    public void setDataChanged(boolean dataChanged) {
        // The last call wins; a screen that never calls it returns RESULT_CANCELED, the platform
        // default.
        setResult(dataChanged ? RESULT_OK : RESULT_CANCELED);
    }

    /** Starts the screen; its result goes to the callback (as launchWithCallback). */
    public void startForResult(Intent intent, ActivityResultCallback<ActivityResult> callback) {
        launchWithCallback(intent, callback);
    }

    /** Starts the screen; its result goes to the callback (as launchWithCallback). */
    public void startActivityWithResult(Intent intent, ActivityResultCallback<ActivityResult> callback) {
        launchWithCallback(intent, callback);
    }

    /**
     * Animation type 0: the callback gets the result and no custom enter transition plays.
     */
    public void launchWithCallback(Intent intent, ActivityResultCallback<ActivityResult> callback) {
        launchActivityForResult(intent, 0, callback);
    }

    /**
     * Launches through a headless ActivityResultFragment, so the result goes to the callback
     * instead of onActivityResult and uses none of this screen's request codes. The fragment is
     * handed a hook that applies the enter transition. The add is committed with commit(), which
     * runs later and throws if called after the state was saved.
     */
    public void launchActivityForResult(Intent intent, int animationType, ActivityResultCallback<ActivityResult> callback) {
        intent.putExtra("EXTRA_ANIMATION_TYPE", animationType);
        ActivityResultFragment fragment = new ActivityResultFragment(intent,
            new ActivityResultContracts.StartActivityForResult(), callback, null,
            () -> {
                overrideTransition(animationType);
                return null;
            });
        getSupportFragmentManager().beginTransaction().add(fragment, "LaunchActivityFragment").commit();
    }

    public void launchActivityWithSharedElements(Intent intent, ActivityOptionsCompat options,
        ActivityResultCallback<ActivityResult> callback) {
        // No animation extra and no transition hook here: the options carry the shared element
        // transition.
        ActivityResultFragment fragment = new ActivityResultFragment(intent,
            new ActivityResultContracts.StartActivityForResult(), callback, options, null);
        getSupportFragmentManager().beginTransaction().add(fragment, "LaunchActivityFragment").commit();
    }

    /**
     * Made on first use with this screen as both context and host; onDestroy releases it.
     */
    protected ToastView getDialogHelper() {
        if(dialogHelper == null) {
            dialogHelper = new ToastView(this, this);
        }

        return dialogHelper;
    }

    /**
     * Needs the cache directory, where the crop output is written; without it the pick is refused
     * with a toast. The 1 passed to the picker is also the pick-photo request code in
     * onActivityResult.
     */
    public void pickImage(boolean crop) {
        if(FileUtil.getCacheDir2() == null) {
           showToastById(ResourceIds4.storage_unavailable);
           return;
        }
        withOutCrop = crop;
        MediaPathUtil.openImagePicker(this, 1);
    }

    public void pickVideo() {
        // 4 is the request code onActivityResult treats as a picked video.
        MediaPathUtil.openVideoPicker(this, 4);
    }

    public void recordVideo() {
        // A null file means no storage; otherwise its path is kept in cameraPath for the
        // record-video branch of onActivityResult.
        File file = FeedExtensions.createMediaFile(this, true);
        if(file == null) {
            showToastById(ResourceIds4.storage_unavailable);
        } else {
            cameraPath = file.getAbsolutePath();
            CameraActivity.startCamera(this, file.getAbsolutePath());
        }
    }

    /**
     * Replays the pick that waited for the storage permission: 1 picks a photo with the saved crop
     * choice, 3 a video; any other value does nothing. The action is cleared afterwards either
     * way.
     */
    public void resumePendingAction() {
        if (pendingAction == 1) {
            pickImage(withOutCrop);
        } else if(pendingAction == 3) {
            pickVideo();
        }
        pendingAction = -1;
    }

    /**
     * Replays a capture that waited on a permission; recording video also needs RECORD_AUDIO and
     * is dropped without notice when it isn't granted. The action is cleared afterwards either
     * way.
     */
    public void resumePendingCapture() {
        if (pendingAction == 0) {
            takePhoto(withOutCrop);
        } else if(pendingAction == 2
            && PermissionUtils.isPermissionGranted(this, "android.permission.RECORD_AUDIO")) {
            recordVideo();
        }
        pendingAction = -1;
    }

    /**
     * clearPendingAction, discardPendingAction and resetPendingAction all reset to -1, meaning
     * nothing waits.
     */
    public void clearPendingAction() {
        pendingAction = -1;
    }

    /**
     * Gets a picked video path from the photo picker when pendingAction is 3 and from request 4 in
     * onActivityResult, where the path may be null or empty.
     */
    protected void onPickedMedia(String path) {
    }

    /** A video was picked (its path, maybe empty); nothing by default. */
    protected void onVideoSelectResult(String path) {
    }

    /** A video was recorded (its path); nothing by default. */
    protected void onVideoTakeResult(String path) {
    }

    public void showToast(int messageResId) {
        showToastById(messageResId);
    }

    /** Starts the screen with the given enter/exit animation type. */
    public void startActivity(Intent intent, int animationType) {
        startActivityWithAnimation(intent, animationType);
    }

    public void showToastById(int resId) {
        // The text is resolved here, from this screen's locale-wrapped resources, and then shown
        // as a styled toast.
        showToastText(getString(resId));
    }

    public void showToastText(CharSequence message) {
        ToastUtil.showStyledToastText(message);
    }

    public void discardPendingAction() {
        pendingAction = -1;
    }

    public void resetPendingAction() {
        pendingAction = -1;
    }

    /**
     * Runs once on the next dialog dismiss reported to this screen, then is cleared.
     */
    public void setDismissAction(Runnable action) {
        dismissAction = action;
    }

    public void setPendingAction(int action) {
        // Set before a permission request so resumePendingAction or resumePendingCapture knows
        // what to replay; the photo picker callback also reads it.
        pendingAction = action;
    }

    /** Whether a refused storage permission is reported with a toast. */
    public void setShowFailedToast(boolean showFailedToast) {
        this.showFailedToast = showFailedToast;
    }

    /** Storage may be read: the media pick waiting for it goes on. */
    public void onStoragePermissionGranted() {
        resumePendingAction();
    }

    /** Storage may not be read: the waiting media pick is dropped. */
    public void onStoragePermissionDenied() {
        clearPendingAction();
        if (showFailedToast) {
            showToastById(R.string.storage_permission_denied);
        }
    }

    public void showToast(ToastUtil.ToastMessage message) {
        // Shown by this screen's ToastView through applyOptions, not by ToastUtil.
        applyOptions(message);
    }

    /** The screen's loading dialog. */
    public LoadingHint getLoadingDialog() {
        return getMainPresenter();
    }

    /** The progress spinner over the content, for the screen's requests. */
    public ViewProgressIndicator getLoadingProgress() {
        return getSecondaryPresenter();
    }

    /** The progress the screen's requests show (as getProgressHost). */
    public ViewProgressIndicator getProgressCallback() {
        return getProgressHost();
    }

    public ViewProgressIndicator getProgressHost() {
        return getSecondaryPresenter();
    }

    public ViewProgressIndicator getProgressView() {
        return getSecondaryPresenter();
    }

    /** The spinner over the content below the title bar. */
    public ViewProgressIndicator getToolbarHost() {
        return getSecondaryPresenter();
    }

    // The same members under the names the older screens call.

    /**
     * The views with these ids send their clicks to this screen when it is a View.OnClickListener;
     * ids with no view here are skipped.
     */
    public void registerViewIds(int[] ids) {
        // A screen that isn't a View.OnClickListener passes null, which removes any click listener
        // the views already had.
        View.OnClickListener listener = this instanceof View.OnClickListener ? (View.OnClickListener) this : null;
        for (int id : ids) {
            View view = findViewById(id);
            if (view != null) {
                view.setOnClickListener(listener);
            }
        }
    }

    public void registerClickViews(int[] ids) {
        registerViewIds(ids);
    }

    public void listenEvent(String key) {
        registerEvent(key);
    }

    public void subscribeEvent(String key) {
        registerEvent(key);
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V findView(int id) {
        // Unchecked: the caller's target type decides V, and a wrong type fails with
        // ClassCastException where the result is assigned.
        return (V) findViewById(id);
    }

    public void addEventListener(String key) {
        registerEvent(key);
    }

    /** Registers the event: it is handled as soon as it is posted. */
    public void registerEventWithImmediatelyRunnable(String event) {
        registerActivityEvent(event);
    }

    public ProgressIndicator createProgressHelper() {
        // createProgressHelper, createLoading and createProgress each make a new dialog through
        // createLoadingHint.
        return createLoadingHint();
    }

    public ProgressIndicator createLoading() {
        return createLoadingHint();
    }

    public ProgressIndicator createProgress() {
        return createLoadingHint();
    }

    public DialogProgressIndicator getLoadingController() {
        // These four getters, createController included, return the shared dialog of
        // getMainPresenter rather than a new one.
        return getMainPresenter();
    }

    /** The loading dialog of the screen's card. */
    public DialogProgressIndicator getCardController() {
        return getMainPresenter();
    }

    public DialogProgressIndicator createController() {
        return getMainPresenter();
    }

    public DialogProgressIndicator getProgressDialog() {
        return getMainPresenter();
    }

    public ViewProgressIndicator getLoadingView() {
        return getSecondaryPresenter();
    }

    public String getUiTag() {
        // getUiTag and getRequestTag return the class's simple name, as getLogTag does.
        return getLogTag();
    }

    public String getRequestTag() {
        return getLogTag();
    }

    public int getTitleBarHeight() {
        return getTitlebarHeight();
    }

    public void setTitleText(String title) {
        // Goes through setTitlebarTitle, so it creates the title bar helper if needed.
        setTitlebarTitle(title);
    }

    public void showMessage(CharSequence message) {
        // Uses ToastUtil.showToastText, while this screen's showToastText uses the styled toast.
        ToastUtil.showToastText(message);
    }

    public void showError(int messageResId) {
        // The resource id goes to ToastUtil as it is, not resolved through this screen's resources
        // as showToastById does.
        ToastUtil.show(messageResId);
    }

    /** A view of this screen found by id is enabled or disabled; a missing view is ignored. */
    public void setViewEnabled(int id, boolean enabled) {
        View view = findViewById(id);
        if (view != null) {
            view.setEnabled(enabled);
        }
    }

    /** A view of this screen found by id gets the visibility; a missing view is ignored. */
    public void setViewVisibility(int id, int visibility) {
        View view = findViewById(id);
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    public void setFragment(int containerId, androidx.fragment.app.Fragment fragment) {
        // Forwards to the inherited replaceFragment.
        replaceFragment(containerId, fragment);
    }

    /** Starts the activity for a result nobody reads, with the animation type. */
    public void launchActivityForResult(Intent intent, int animationType) {
        // The empty callback discards the result; the fragment route still keeps it out of
        // onActivityResult.
        launchActivityForResult(intent, animationType, result -> {
        });
    }

    /** Dark status bar icons on a light status bar, or light icons otherwise. */
    public void applyLightStatusBar(boolean light) {
        // From R on the insets controller is used, with one value as both appearance and mask, so
        // the bit is set when light and cleared otherwise; older versions toggle
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR and keep the other visibility flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // The controller can be null; the bars are then left as they are.
            if (getWindow().getInsetsController() != null) {
                getWindow().getInsetsController()
                    .setSystemBarsAppearance(light ? 8 : 0, 8);
            }
        } else {
            int flags = getWindow().getDecorView().getSystemUiVisibility();
            if (light) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            getWindow().getDecorView().setSystemUiVisibility(flags);
        }
    }

    /** The event, once posted, reaches onEvent. */
    public void subscribe(String key) {
        registerEvent(key);
    }

    /** The starting intent's extra under the name, or null; the caller names its type. */
    @SuppressWarnings("unchecked")
    public <T> T getExtraValue(String name) {
        // Null extras give null; the cast is unchecked, so the caller's target type decides T and
        // a mismatch fails where the value is assigned.
        Bundle extras = getIntent().getExtras();
        return extras == null ? null : (T) extras.get(name);
    }

    public void startActivityWithTransition(Intent intent, int animationType) {
        startActivityWithAnimation(intent, animationType);
    }

    public void startActivityForResultCompat(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
    }

    public void startActivityForResultCallback(Intent intent, ActivityResultCallback<ActivityResult> callback) {
        launchWithCallback(intent, callback);
    }

    /** The screen's blocking loading dialog. */
    public DialogProgressIndicator getDialogProgress() {
        return getMainPresenter();
    }

    /** The starting intent's serializable extra under the name, or null. */
    public <T extends Serializable> T getSerializableArgument(String name) {
        return getSerializableExtra2(name);
    }

    public <T> T serializableExtra(String name) {
        // Has no Serializable bound, so an extra of any type is returned.
        return getExtraValue(name);
    }

    /** The loading dialog a request of this screen shows. */
    public LoadingHint requestOwner() {
        return getLoadingHint();
    }

    /** The tag this screen logs under: its class name. */
    public String getLogTag() {
        return getClass().getSimpleName();
    }

    /** The event, once posted, reaches onEvent while this screen is in the foreground. */
    public void registerFg(String key) {
        registerForegroundEvent(key);
    }

    public void showLoading() {
        // showLoading and hideLoading show and dismiss the shared dialog on the main thread.
        startMainPresenter();
    }

    public void hideLoading() {
        refreshMainPresenter();
    }

    /** The screen's loading dialog, for the requests it sends. */
    /** What shows the progress of the screen's requests (as getRequestContext). */
    public ProgressIndicator getRequestOwner() {
        return getRequestContext();
    }

    public ProgressIndicator getRequestContext() {
        return getMainPresenter();
    }

    /** Sets the exit animation (see overrideTransition for the types). */
    public void setTransitionMode(int animationType) {
        // Only the exit animation changes; the enter animation has already played.
        this.animationType = animationType;
    }

    public void start(Class<? extends Activity> activityClass) {
        // No animation extra, so the new screen has type 0 and gets a content wrapper.
        startActivity(new Intent(this, activityClass));
    }

    public void launch(Intent intent) {
        startActivity(intent);
    }

    public void launch(Intent intent, int animationType) {
        startActivityWithAnimation(intent, animationType);
    }

    public void launchActivity(Intent intent, int animationType) {
        startActivityWithAnimation(intent, animationType);
    }

    /** The result comes back to onActivityResult under requestCode. */
    public void launchForResult(Intent intent, int requestCode) {
        startForResult(intent, requestCode);
    }

    /** Starts the activity with the animation and finishes this one. */
    public void exitToActivity(Intent intent, int animationType) {
        startActivityAndFinish(intent, animationType);
    }

    public void openForResult(Intent intent, int requestCode) {
        startForResult(intent, requestCode);
    }

    /** Started for a result with the present (modal) animation. */
    public void startModalForResult(Intent intent, int requestCode) {
        // Type 1: the screen presents in and, on finish, presents out.
        startActivityForResultWithAnimation(intent, requestCode, 1);
    }

    public void startForResultAnimated(Intent intent, int requestCode, int animationType) {
        startActivityForResultWithAnimation(intent, requestCode, animationType);
    }

    public void startForResultWithTransition(Intent intent, int requestCode, int animationType) {
        startActivityForResultWithAnimation(intent, requestCode, animationType);
    }

    public void startActivityForResultWithTransition(Intent intent, int requestCode, int animationType) {
        startActivityForResultWithAnimation(intent, requestCode, animationType);
    }

    public void setTitlebarHint(CharSequence hint) {
        // Kept for getTitlebarHint and passed to the helper's updateTitle, creating the helper if
        // needed.
        titlebarHint = hint;
        getTitlebarHelper().updateTitle(hint);
    }

    /** The text last given to setTitlebarHint; null before. */
    public CharSequence getTitlebarHint() {
        return titlebarHint;
    }

    public void setTitlebarHintText(CharSequence hint) {
        // Not stored, unlike setTitlebarHint, so getTitlebarHint doesn't return it.
        getTitlebarHelper().updateHint(hint);
    }

    public void setTitlebarSubtitle(CharSequence text) {
        getTitlebarHelper().setTitleAndRefresh(text);
    }

    /**
     * Exit animation for finish, pairing with overrideTransition: a screen opened with 2 slides in
     * with push_in and leaves with push_out, 1 leaves with present_out, 3 without animation. Type
     * 4 already moved the old screen out on entry and has no exit pair here, nor have 0 and other
     * values.
     */
    protected void overrideExitTransition(int animationType) {
        if (animationType == 2) {
            overridePendingTransition(AttrRes.hold, AttrRes.push_out);
        } else if (animationType == 1) {
            overridePendingTransition(AttrRes.hold, AttrRes.present_out);
        } else if (animationType == 3) {
            overridePendingTransition(0, 0);
        }
    }

    protected void notifyMediaCancelled() {
        // Tells each receiver the flow ended without a file: views of this screen that implement
        // MediaPickListener first, then those from addListener. The list isn't deduplicated, so a
        // view also given to addListener hears it twice.
        final List<MediaPickListener> matches = ViewUtils.findViewsInActivity(this, MediaPickListener.class);
        if (!CollectionUtils.isEmpty(listeners)) {
            matches.addAll(listeners);
        }

        if (!CollectionUtils.isEmpty(matches)) {
            for (MediaPickListener visitor : matches) {
                visitor.onCancel();
            }
        }
    }

    public void setTitlebarTitle(CharSequence title) {
        // Goes to the helper's updateSubTitle.
        getTitlebarHelper().updateSubTitle(title);
    }

    /** The titlebar title from a string resource. */
    public void setTitleResource(int titleResId) {
        setTitlebarTitle(getString(titleResId));
    }

    /** The titlebar's start and end texts from string resources. */
    public void setTitlebarResources(int startResId, int endResId) {
        // The first resource becomes the hint and the second the title, as in setTitlebarTexts.
        setTitlebarTexts(getString(startResId), getString(endResId));
    }

    public void setTitlebarTexts(CharSequence hint, CharSequence title, TitlebarItem... items) {
        // The hint is set with the items first, then the title through setSubTitle, so the title
        // is applied last.
        getTitlebarHelper().setTitleAndItems(hint, items);
        getTitlebarHelper().setSubTitle(title);
    }

    protected void notifyMediaPicked(String path) {
        // The screen's own hook runs before any listener hears the path.
        onPhotoPicked(path);
        final List<MediaPickListener> matches = ViewUtils.findViewsInActivity(this, MediaPickListener.class);
        if (!CollectionUtils.isEmpty(listeners)) {
            matches.addAll(listeners);
        }

        if (!CollectionUtils.isEmpty(matches)) {
            for (MediaPickListener visitor : matches) {
                visitor.onMediaPicked(path);
            }
        }
    }

    /**
     * The screen keeps a strong reference until removeListener, so a listener with a shorter life
     * has to be removed.
     */
    public void addListener(MediaPickListener listener) {
        if (listeners == null) {
            listeners = Sets.newHashSet();
        }
        listeners.add(listener);
    }

    public void removeListener(MediaPickListener listener) {
        if (listeners != null) {
            listeners.remove(listener);
        }
    }

    public void setTitlebarTitleAndButtons(CharSequence title, TitlebarItem... items) {
        getTitlebarHelper().setTitleAndItems(title, items);
    }

    public void setTitlebarWithButtons(CharSequence title, TitlebarItem... items) {
        setTitlebarTitleAndButtons(title, items);
    }

    /**
     * Opens the camera app writing to a new media file. The path, Uri and crop choice are stored
     * first, since the result only comes back in onActivityResult as request 0, possibly in a
     * recreated screen. Without storage a toast ends it, without a camera app another toast does,
     * and neither case sends a cancellation.
     */
    public void takePhoto(boolean crop) {
        File file = FeedExtensions.createMediaFile(this, false);
        if (file == null) {
            showToastById(ResourceIds4.storage_unavailable);
            return;
        }

        cameraPath = file.getAbsolutePath();
        Uri photoUri = getFileUri(this, file);
        withOutCrop = crop;
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // EXTRA_OUTPUT makes the camera write the full image to the FileProvider Uri instead of
        // returning a thumbnail.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        intent.putExtra("orientation", 0);
        JkLog.logInfo(TAG, "cameraPath = " + cameraPath);
        JkLog.logInfo(TAG, "photoUri = " + photoUri);

        // Only the app that resolves the intent is granted access to the Uri, and only if there is
        // one.
        final ComponentName componentName = intent.resolveActivity(getPackageManager());
        if (componentName != null) {
            JkLog.logInfo(TAG, "componentName = " + componentName.getClassName());
            grantUriPermission(componentName.getPackageName(), photoUri,
                Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivityForResult(intent, 0);
        } else {
            JkLog.logInfo(TAG, "componentName = null");
            ToastUtils.showToast(this, ResourceIds4.no_camera_app);
        }
    }

    protected void onVideoCaptured(String file) {
    }

    public void setVendorCallback(VendorCallback vendorCallback) {
        this.vendorCallback = vendorCallback;
    }

    /**
     * True for a usable file. The first message follows the type the caller asked for, the second
     * the type of the file found: a video file that fails the check gives unsupported_video even
     * when an image was asked for.
     */
    protected boolean checkMediaValid(MediaType vsSingleStrict, String mediaPath) {
        LocalMedia media = FeedExtensions.localMediaFromPath(mediaPath);
        if (media == null) {
            showToastById(vsSingleStrict == MediaType.IMG ? ResourceIds4.invalid_image : ResourceIds4.invalid_video);
            return false;
        } else if (!FeedExtensions.isValidMedia(media)) {
            showToastById(FeedExtensions.isVideoMedia(media) ? ResourceIds4.unsupported_video
                : ResourceIds4.unsupported_image);
            return false;
        }

        return true;
    }

    public void setExcludedViewIds(int... viewIds) {
        if(viewIds != null) {
            // -1 entries are dropped. null leaves the previous list, while an empty array sets an
            // empty list, and then no view gets the insets in setContentView.
            excludedViewIds = Arrays.stream(viewIds).filter((i) -> i != -1).boxed().collect(Collectors.toList());
        }
    }

    /** One more view that takes the system bar insets itself (see setExcludedViewIds). */
    public void addExcludedViewId(int viewId) {
        // Copied into a new ArrayList first, as the list from Collectors.toList has no mutability
        // guarantee. Starting from null, one id switches setContentView from insetting the whole
        // content to insetting only that view.
        excludedViewIds = excludedViewIds == null ? new ArrayList<>() : new ArrayList<>(excludedViewIds);
        excludedViewIds.add(viewId);
    }

    /** One more toolbar view that gets the status bar padding (see setToolbarItems). */
    public void addToolbarItem(int viewId) {
        getItemHelper().addIgnoredId(viewId);
    }

    public void setWithOutCrop(boolean crop) {
        withOutCrop = crop;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        JkLog.logInfo(TAG, "onActivityResult: " + this);
        if(vendorCallback != null) {
            JkLog.logInfo(TAG, "VendorCallback onActivityResult");
            vendorCallback.handleActivityResult(requestCode, resultCode, data);
            vendorCallback = null;
        }

        if (resultCode != RESULT_OK) {
            refreshSecondaryPresenter();

            if(requestCode == 0
                || requestCode == 1
                || requestCode == 2) {
                notifyMediaCancelled();
            }
            return;
        }

        switch (requestCode) {
            // take photo
            case 0:
                // Without crop the camera file goes to the listeners as it is; with crop it goes
                // through cropPhoto and comes back as request 2. Either way the file is handed to
                // MediaStoreUtil.scanFile as an image.
                if(withOutCrop) {
                    notifyCameraPhoto(cameraPath);
                } else {
                    cropPhoto(getFileUri(this, new File(cameraPath)));
                }
                MediaStoreUtil.scanFile(this, cameraPath, MIME.IMAGE, null);
                break;

            // pick photo
            case 1:
                String photoPath = MediaPathUtil.getPathFromIntent(data, this);
                // An empty path ends the flow with no pick and no cancel notice. Cropping uses the
                // Uri the picker returned, not the path.
                if (!Strings.isNullOrEmpty(photoPath)) {
                    if(withOutCrop) {
                        String path2 = getCompressedPath(photoPath);
                        notifyMediaPicked(path2);
                    } else {
                        cropPhoto(data.getData());
                    }
                }
                break;

            // crop photo
            case 2:
                // Built the same way as the output file in cropPhoto, so it names the file the
                // crop app wrote.
                String path = FileUtil.getCacheDir2() + "cropTmp.jpg";
                notifyMediaPicked(path);
                break;

            // record video
            case 3:
                // Both video hooks get the recorded file, then it is scanned as video.
                onVideoCaptured(cameraPath);
                onVideoTakeResult(cameraPath);
                MediaStoreUtil.scanFile(this, cameraPath, MIME.VIDEO, null);
                break;

            // pick video
            case 4:
                String videoPath = MediaPathUtil.getPathFromIntent(data, this);
                // Both hooks get the path unchecked, so they may see null or an empty string.
                onPickedMedia(videoPath);
                onVideoSelectResult(videoPath);
                break;
        }

        // Open BaseDialogs also get each OK result, after this screen's own handling.
        if (BaseDialog.getActiveDialogs() != null) {
            for (BaseDialog item : BaseDialog.getActiveDialogs()) {
                item.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /** A photo was taken or picked (its file path); nothing by default. */
    protected void onPhotoPicked(String photoPath) {
    }

    /** The screen's photo is now the file at this path; nothing by default. */
    protected void onPhotoPath(String photoPath) {
    }

    /** The screen's photo is now the image at this url; nothing by default. */
    protected void onPhotoUrl(String photoUrl) {
    }

    protected void notifyCameraPhoto(String photo) {
        notifyMediaPicked(photo);
    }

    @Override
    public void onBackPressed() {
        try {
            // While search is open, back closes the search instead of the screen; with a video
            // player in full screen this level does nothing. An exception from either path
            // finishes the screen.
            if (pendingBack) {
                onCancelClick();
            } else if(!VideoPlayerManager.INSTANCE.isFullScreen(this)) {
                super.onBackPressed();
            }
        } catch (Exception e) {
            finish();
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The locale is applied before any resource is read, so the strings this screen loads use
        // the app's language.
        super.attachBaseContext(AppLocale.INSTANCE.wrapContext(newBase));
    }

    @Override public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        AppLocale.INSTANCE.wrapContext(this);
    }

    @Override
    protected void onDestroy() {
        JkLog.logInfo(TAG, "onDestroy: " + this);

        // Presenters and the toast view are released and the fields cleared before
        // super.onDestroy; vendorCallback is dropped so no late result reaches it.
        if(presenters != null) {
            presenters.dispatchAll();
        }
        if(dialogHelper != null) {
            dialogHelper.release();
        }

        AppUtil.hideKeyboard(this);
        presenters = null;
        dialogHelper = null;
        vendorCallback = null;
        super.onDestroy();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Runs only when an action is set, on the main thread, and clears it so each
        // setDismissAction gives one run.
        if(dismissAction != null) {
            ThreadUtils.runOnMainThread(dismissAction);
            dismissAction = null;
        }
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        // The extra getters read getIntent, so they see the new intent's extras; animationType,
        // read once in onInit2, is not updated.
        setIntent(intent);

        JkLog.logInfo(TAG, "onNewIntent: " + this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        JkLog.logInfo(TAG, "onPause: " + this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                if (fragment != null) {
                    // Fragments get the code masked to its low 8 bits, so 0x10005 arrives as 5;
                    // the activity's own handler below still gets the full code.
                    dispatchPermissionResult(fragment, requestCode & 0xFF, permissions, grantResults);
                }
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        JkLog.logInfo(TAG, "onResume: " + this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The three media fields that onInit2 reads back when the screen is recreated in the
        // middle of a flow.
        outState.putString(CAMERA_PATH, cameraPath);
        outState.putParcelable(CROP_TMP_URI, cropTmpUri);
        outState.putBoolean(WITH_OUT_CROP, withOutCrop);
        outState.putString("WORKAROUND_FOR_BUG_19917_KEY", "WORKAROUND_FOR_BUG_19917_VALUE");
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reapplied on each start: transparent status bar, dark status icons when a title bar is
        // shown, dark navigation icons. On the first start onPostCreate runs after this and may
        // set dark status icons again; on later restarts only this decides.
        applyStatusBarState();
        applyLightStatusBar();
        applyLightNavigationBar(true);
        // Asks MoEInAppHelper to show an in-app message on each start of each screen.
        MoEInAppHelper.getInstance().showInApp(MyApplication.getInstance());
        JkLog.logInfo(TAG, "onStart: " + this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        JkLog.logInfo(TAG, "onStop: " + this);
    }

    /** Hands the search text to the hook the screen overrides under one of the names below. */
    @Override
    public void onSearch(String text, BaseAdapter adapter, MyListView listView) {
        // All five hooks get every search change; they are empty here, so a screen overrides one,
        // and two overrides would both run.
        onListAdapterReady(text, adapter, listView);
        onSearchChanged(text, adapter, listView);
        onKeywordChanged(text, adapter, listView);
        onSearchKeywordChanged(text, adapter, listView);
        filter(text, adapter, listView);
    }

    /** True: the screen shows a search bar over its content (set up by setContentView). */
    protected boolean isSearchEnabled() {
        return false;
    }

    /** The screen shows a search bar over its content; call before setContentView. */
    public void enableSearch() {
        getTitlebarHelper().enableSearch();
    }

    // The search hooks of the older screens: each screen overrides the one it uses.

    public void onListAdapterReady(String text, BaseAdapter adapter, MyListView listView) {
    }

    public void onSearchChanged(String text, BaseAdapter adapter, MyListView listView) {
    }

    public void onKeywordChanged(String text, BaseAdapter adapter, MyListView listView) {
    }

    public void onSearchKeywordChanged(String text, BaseAdapter adapter, MyListView listView) {
    }

    public void filter(String text, BaseAdapter adapter, MyListView listView) {
    }

    @Override
    public void onSearchBarClick() {
        // Hides the bars for the search and arms pendingBack so back leaves search mode first.
        getTitlebarHelper().hideBars();
        pendingBack = true;
    }

    public void inviteToGroup(boolean useEmail, String contact, LocalPlayerId connectedId,
        GroupId groupId, final Group group, String userName) {
        // Three routes: with the Group, its short url and name are used at once and no link is
        // generated; with only a group id the group is fetched for its name and a link is
        // generated; with neither, a friend invitation is sent. The group routes pass no display
        // name, which the group templates don't use.
        String et = TextUtils.isEmpty(contact) ? "" : contact;
        if (group != null) {
            InvitationType type = connectedId != null ? InvitationType.GROUP_LOCAL_PLAYER
                : InvitationType.GROUP_CONTACT;
            sendInviteMessage(useEmail, et, group.getShortUrl(), type, group.getName(), null);
        } else if(groupId != null) {
            ApiManager.sendRequestIfOnline(new GetGroupsRequestData(Lists.newArrayList(groupId)),
                new ActivityApiCallback() {

                    @Override
                    protected void onSuccess(ApiRequest request, ApiResponse response) {
                        final GetGroupsResponseData responseData =
                            (GetGroupsResponseData) response.getApiResponseData();
                        // The first group in the response is used; the request named a single id.
                        String groupName = responseData.getGroups().get(0).getName();
                        sendInviteViaAppsFlyer(useEmail, contact, connectedId, groupId, groupName, null);
                    }
                });

        } else {
            showPlayerInvitation(useEmail, contact, connectedId, userName);
        }
    }

    public void showArenaGroupInvitation(boolean useEmail, String contact, GolfArenaGroup group,
        String arenaName, String userName2) {
        String contact2 = contact;
        InvitationType type = InvitationType.ARENA_GROUP_CONTACT;
        // The arenaName argument fills sendInviteMessage's url slot, so it is the text placed
        // where the other types put the link.
        sendInviteMessage(useEmail, contact2, arenaName, type, group.getName(), userName2);
    }

    public void showPlayerInvitation(boolean useEmail, String contact, LocalPlayerId localPlayerId,
        String userName2) {
        String contact2 = contact;
        LocalPlayerId localPlayerId2 = localPlayerId;
        String str = userName2;
        // A null group id makes this a FRIEND invitation with a generated link.
        sendInviteViaAppsFlyer(useEmail, contact2, localPlayerId2, null, "", str);
    }

    public void sendInviteMessage(boolean email, String contact, String url, InvitationType type,
        String groupName,
        String displayName) {
        // Builds the invitation and starts the sending app. Email: an HTML body per type parsed
        // into styled text, a subject, and a chooser narrowed by a mailto: selector. SMS: plain
        // text with the link, sent to the default SMS app when there is one. Both routes carry the
        // contact in the "address" extra.
        CharSequence message = null;
        String smsContent = null;
        String subject = null;

        Intent intent;
        if (email) {
            switch (type) {
                case FRIEND:
                    // FRIEND mail: greeting with the display name, intro, body, link prompt, the
                    // link, outro, closing and the sender's name after a dash.
                    smsContent = new StringBuilder(getString(ResourceIds4.invite_greeting, displayName))
                        .append(getString(ResourceIds4.invite_friend_intro))
                        .append(getString(ResourceIds4.invite_friend_body))
                        .append(getString(ResourceIds4.invite_friend_link_prompt))
                        .append(" ")
                        .append(url)
                        .append(" ").append(getString(ResourceIds4.invite_friend_outro))
                        .append(getString(ResourceIds4.invite_friend_closing))
                        .append("-" + UserManager.instance.getUserDisplayName())
                        .toString();
                    message = Html.fromHtml(smsContent);
                    subject = getString(ResourceIds4.invite_friend_subject, UserManager.instance.getUserDisplayName());
                    break;
                case GROUP_LOCAL_PLAYER:
                    // The two group types differ only in their closing line.
                    smsContent = new StringBuilder(getString(ResourceIds4.invite_group_greeting, groupName))
                        .append(getString(ResourceIds4.invite_group_link_prompt))
                        .append(" ").append(url).append(" ")
                        .append(getString(ResourceIds4.invite_group_player_closing)).toString();
                    message = Html.fromHtml(smsContent);
                    subject = getString(ResourceIds4.invite_group_subject, groupName);
                    break;
                case GROUP_CONTACT:
                    smsContent = new StringBuilder(getString(ResourceIds4.invite_group_greeting, groupName))
                        .append(getString(ResourceIds4.invite_group_link_prompt))
                        .append(" ").append(url).append(" ")
                        .append(getString(ResourceIds4.invite_group_contact_closing)).toString();
                    message = Html.fromHtml(smsContent);
                    subject = getString(ResourceIds4.invite_group_subject, groupName);
                    break;
                case ARENA_GROUP_CONTACT:
                    // One formatted string holds the whole arena mail, with the url and the
                    // sender's name as its arguments.
                    smsContent = new StringBuilder(getString(ResourceIds4.invite_arena_group_email, url,
                        UserManager.instance.getUserDisplayName())).toString();
                    message = Html.fromHtml(smsContent);
                    subject = getString(ResourceIds4.invite_arena_group_subject);
                    break;
                case CONNECT_STUDENT:
                    // The connect types share the greeting and subject; <br/> puts the invitation
                    // on its own line once the HTML is parsed.
                    smsContent = new StringBuilder(getString(ResourceIds4.invite_greeting, displayName))
                        .append("<br/>")
                        .append(getString(ResourceIds4.connect_student_invite))
                        .append(" ")
                        .append(url)
                        .toString();
                    message = Html.fromHtml(smsContent);
                    subject = getString(ResourceIds4.connect_invite_subject, UserManager.instance.getUserDisplayName());
                    break;
                case CONNECT_ASSISTANT_COACH:
                    smsContent = new StringBuilder(getString(ResourceIds4.invite_greeting, displayName))
                        .append("<br/>")
                        .append(getString(ResourceIds4.connect_assistant_coach_invite))
                        .append(" ")
                        .append(url)
                        .toString();
                    message = Html.fromHtml(smsContent);
                    subject = getString(ResourceIds4.connect_invite_subject, UserManager.instance.getUserDisplayName());
                    break;
            }

            // The selector decides which apps may handle the send, while the ACTION_SEND intent
            // carries the address, text and subject.
            Intent selectorIntent = new Intent(Intent.ACTION_SENDTO);
            selectorIntent.setData(Uri.parse("mailto:"));

            final Intent emailIntent = new Intent(Intent.ACTION_SEND);
            emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{contact});
            emailIntent.putExtra(Intent.EXTRA_TEXT, message);
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
            emailIntent.setSelector(selectorIntent);

            intent = Intent.createChooser(emailIntent, "Send email...");
        } else {
            switch (type) {
                case FRIEND:
                    smsContent = new StringBuilder(getString(ResourceIds4.invite_friend_sms)).append(" ").append(url)
                        .append(" ").toString();
                    message = smsContent;
                    break;
                case GROUP_LOCAL_PLAYER:
                    // The two group types share one SMS text.
                    smsContent = new StringBuilder(getString(ResourceIds4.invite_group_sms)).append(" ").append(url)
                        .append(" ").toString();
                    message = smsContent;
                    break;
                case GROUP_CONTACT:
                    smsContent = new StringBuilder(getString(ResourceIds4.invite_group_sms)).append(" ").append(url)
                        .append(" ").toString();
                    message = smsContent;
                    break;
                case ARENA_GROUP_CONTACT:
                    smsContent = new StringBuilder(getString(ResourceIds4.invite_arena_group_sms)).append(" ")
                        .append(url).toString();
                    message = smsContent;
                    break;
                case CONNECT_STUDENT:
                    smsContent = new StringBuilder(getString(ResourceIds4.connect_student_invite)).append(" ")
                        .append(url).toString();
                    message = smsContent;
                    break;
                case CONNECT_ASSISTANT_COACH:
                    smsContent = new StringBuilder(getString(ResourceIds4.connect_assistant_coach_invite)).append(" ")
                        .append(url).toString();
                    message = smsContent;
                    break;
            }

            Uri smsUri = Uri.parse("smsto:" + contact);
            intent = new Intent(Intent.ACTION_SEND, smsUri);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, smsContent);

            // Open the default SMS app directly if there is one.
            String smsPackageName = Telephony.Sms.getDefaultSmsPackage(this);
            // Without a default SMS app the intent isn't tied to a package and the system picks a
            // handler.
            if (smsPackageName != null) {
                intent.setPackage(smsPackageName);
            }
        }

        intent.putExtra("address", contact);
        startActivity(intent);
    }

    public void setToolbarItems(int... excludedIds) {
        getItemHelper().setIgnoredIds(excludedIds);
    }

    protected void applyLightStatusBar() {
        // Status bar icons follow isTitlebarShown, dark over a title bar and light otherwise, by
        // the same two routes as applyLightStatusBar(boolean).
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (getWindow().getInsetsController() != null) {
                getWindow().getInsetsController()
                    .setSystemBarsAppearance(isTitlebarShown() ? 8 : 0, 8);
            }
        } else {
            int flags = getWindow().getDecorView().getSystemUiVisibility();
            if(isTitlebarShown()) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            getWindow().getDecorView().setSystemUiVisibility(flags);
        }
    }

    /**
     * Screens that always carry a title bar say so here, so the system bars are styled for it even
     * before the title bar helper exists.
     */
    protected boolean hasTitlebar() {
        return false;
    }

    /**
     * False until the title bar helper has been created, unless the screen declares a title bar.
     */
    protected boolean isTitlebarShown() {
        return hasTitlebar() || (titlebarHelper != null && titlebarHelper.isTitleBarVisible());
    }

    /** The light navigation bar: dark icons. */
    protected void applyLightNavigationBar() {
        applyLightNavigationBar(true);
    }

    protected void applyLightNavigationBar(boolean isBlackText) {
        // Three routes by version: from R on, the insets controller with one value as appearance
        // and mask; below O and from O to Q, the compat controller after clearing translucent
        // navigation, from O on also asking the window to draw the bar backgrounds. A null window
        // or controller changes nothing.
        Window window = getWindow();
        if (window != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                if (window.getInsetsController() != null) {
                    window.getInsetsController()
                            .setSystemBarsAppearance(isBlackText ? 16 : 0, 16);
                }

            } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                WindowInsetsControllerCompat controller = new WindowInsetsControllerCompat(
                        window, window.getDecorView());
                controller.setAppearanceLightNavigationBars(isBlackText);

            } else {
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                WindowInsetsControllerCompat controller = ViewCompat.getWindowInsetsController(window.getDecorView());
                if (controller != null) {
                    controller.setAppearanceLightNavigationBars(isBlackText);
                }
            }
        }
    }

    public int getTitlebarHeight() {
        // Title bar height plus the status bar when there is one: a 144 px bar with a 72 px status
        // bar gives 216.
        int height = getResources().getDimensionPixelSize(DimenRes.titlebar_height);
        if(ViewUtils.hasStatusBar(this)) {
            height += ViewUtils.getStatusBarHeight(this);
        }
        return height;
    }

    @Override
    public void onCancelClick() {
        // The helper leaves search mode, and back presses go to the screen again.
        getTitlebarHelper().onBack();
        pendingBack = false;
    }

    @Override
    public void onItemClick2(TitlebarItem item) {
        onTitlebarItemClick(item);
    }

    /** A title bar button was tapped; Back goes back. Screens add their own buttons' actions. */
    public void onTitlebarItemClick(TitlebarItem item) {
        // Back doesn't stop here: the item is still passed on to the click hooks.
        if(item.isBack) {
            onBackPressed();
        }
        onTitleBarItemClicked(item);
    }

    /** A title bar button was tapped, after Back was handled. */
    public void onTitleBarItemClicked(TitlebarItem item) {
        // Only TitleBarButton items reach the seven hooks, each called in turn; they are empty
        // here, so a screen overrides one.
        if (item instanceof TitleBarButton) {
            TitleBarButton button = (TitleBarButton) item;
            onTitleBarItemClick(button);
            onTitleBarClick(button);
            onTitleItemClick(button);
            onTitleBarButtonClick(button);
            onTitleBarButtonClicked(button);
            onTitleBarAction(button);
            onTitleBarEvent(button);
        }
    }

    // A TitleBarButton was tapped, after Back was handled: screens override the one name they use.

    public void onTitleBarItemClick(TitleBarButton button) {
    }

    public void onTitleBarClick(TitleBarButton button) {
    }

    public void onTitleItemClick(TitleBarButton button) {
    }

    public void onTitleBarButtonClick(TitleBarButton button) {
    }

    public void onTitleBarButtonClicked(TitleBarButton button) {
    }

    public void onTitleBarAction(TitleBarButton button) {
    }

    public void onTitleBarEvent(TitleBarButton button) {
    }

    // The title and its buttons, under the names the screens use.

    public void setTitleBar(CharSequence title, TitlebarItem... buttons) {
        setTitlebarTitleAndButtons(title, buttons);
    }

    /** The title with a second line under it (e.g. a hint) and the buttons. */
    public void setTitle(CharSequence title, CharSequence subtitle, TitlebarItem... buttons) {
        setTitlebarTexts(title, subtitle, buttons);
    }

    public void setTitle(CharSequence title, TitlebarItem... buttons) {
        setTitlebarTitleAndButtons(title, buttons);
    }

    public void initTitleBar(CharSequence title, TitlebarItem... buttons) {
        setTitlebarTitleAndButtons(title, buttons);
    }

    public void setupTitleBar(CharSequence title, TitlebarItem... buttons) {
        setTitlebarTitleAndButtons(title, buttons);
    }

    /** A title bar with the back button; the title is set afterwards. */
    public void initTitleBar() {
        setTitlebarTitleAndButtons(null, TitleBarButton.BACK);
    }

    public void setupTitleBar() {
        initTitleBar();
    }

    public void setTitleRes(int titleResId) {
        setTitleResource(titleResId);
    }

    public void setSimpleTitle(CharSequence title, TitlebarItem... buttons) {
        setTitlebarTitleAndButtons(title, buttons);
    }

    @Override
    public void applyOptions(ToastUtil.ToastMessage message) {
        getDialogHelper().show(message);
    }

    @Override
    protected void onActivityEvent2(String event, Bundle data) {
        // Every event reaches onEvent first; only EVENT_FINISH, and only while it is still in
        // finishEvents, then finishes the screen.
        super.onActivityEvent2(event, data);
        onEvent(event, data);

        if(finishEvents.isEmpty() || !finishEvents.contains(event)) {
            return;
        }

        if(EVENT_FINISH.equals(event)) {
            JkLog.logInfo(TAG, "finish myself when receiving " + EVENT_FINISH + ": " + this);
            finish();
        }
    }

    protected ImmersiveHelper getItemHelper() {
        if(mediaViewHelper == null) {
            mediaViewHelper = new ImmersiveHelper(this);
        }

        return mediaViewHelper;
    }

    @Override
    public boolean dispatchTouchEvent(final MotionEvent ev) {
        // Ignore touches while the enter transition is still running.
        if ((SystemClock.uptimeMillis() - startTimeMillis) < transitionGuardMs) {
            return true;
        }

        // An exception from the view tree during dispatch is swallowed and the event reported as
        // handled, so that touch is lost instead of ending the screen.
        try {
            return super.dispatchTouchEvent(ev);
        } catch (Exception e) {
            return true;
        }
    }

    public void setTitlebarColors(int itemsColor, int backColor) {
        getTitlebarHelper().setTitleBarButtons(itemsColor, backColor);
    }

    @Override
    public View getView() {
        // The topmost view of the tree that holds the content.
        return findViewById(android.R.id.content).getRootView();
    }

    @Override
    public ViewGroup getContainer() {
        return (ViewGroup) ExtensionsKt.getRootView(this);
    }

    public boolean isCurrentActivity() {
        // Identity check against the activity ActivityTracker reports as current.
        return this == ActivityTracker.getCurrentActivity();
    }

    /** Toasts show in this screen only while it is the current one. */
    @Override
    public boolean isReady() {
        return isCurrentActivity();
    }

    public void setTitlebarRightText(CharSequence text) {
        getTitlebarHelper().setSubTitle(text);
    }

    public void setTitlebarStyle(WithTitlebar.TitlebarStyle style) {
        getTitlebarHelper().setStyle(style);
    }

    public void setTitleBarStyle(WithTitlebar.TitlebarStyle style) {
        setTitlebarStyle(style);
    }

    /** True keeps the screen from closing on a swipe (read by BaseSwipeBackActivity). */
    public boolean disableSwipeBack() {
        return swipeBackDisabled;
    }

    /**
     * False by default, so swipe back is on until setSwipeBackEnabled(false).
     */
    private boolean swipeBackDisabled;

    /** false keeps the screen from closing on a swipe (see disableSwipeBack); on by default. */
    public void setSwipeBackEnabled(boolean enabled) {
        swipeBackDisabled = !enabled;
    }

    /**
     * The content brings its own title bar, the view with this id: once the content is set, a
     * TitleBarView there reports its buttons to this screen. Call before setContentView.
     */
    /** setupTitlebar under the name some screens use. */
    public void setTitleLayout(int titlebarViewId) {
        setupTitlebar(titlebarViewId);
    }

    /** Before setContentView: the content's own title bar, the view with this id (setupTitlebar); -1: none. */
    protected void prepareContentView(int titlebarViewId) {
        if (titlebarViewId != -1) {
            setupTitlebar(titlebarViewId);
        }
    }

    public void setupTitlebar(int titlebarViewId) {
        // Only stored: it takes effect at the next setContentView(View), which looks the view up
        // after the content is set.
        this.contentTitlebarId = titlebarViewId;
    }

    /** Called when a request of this screen failed; nothing by default. */
    protected void onRequestFailed(String path, Bundle data) {
    }

    /** The screen's Facebook sign-in helper, made on first use. */
    public FacebookLoginHelper getLoginHelper() {
        if (loginHelper == null) {
            loginHelper = new FacebookLoginHelper();
        }
        return loginHelper;
    }

    /** A list of this screen showing the adapter's rows (not yet placed in the layout). */
    public MyListView createListView(android.widget.ListAdapter adapter) {
        MyListView listView = new MyListView(this);
        listView.setAdapter(adapter);
        return listView;
    }

    /** setupTitlebar under the name some screens use. */
    public void setTitlebarItems(int titlebarViewId) {
        setupTitlebar(titlebarViewId);
    }

    /** The id of the content's own title bar (setupTitlebar); View.NO_ID when none. */
    public int getToolbarItemResId() {
        return contentTitlebarId;
    }

    public void setToolbarItemResId(int titlebarViewId) {
        setupTitlebar(titlebarViewId);
    }

    /** True for a screen with a light background: the status bar then gets dark icons. */
    protected boolean isLightStatusBar() {
        return false;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (isLightStatusBar()) {
            // Runs after onStart on creation, so a light screen's dark status icons win over the
            // title bar rule there.
            applyLightStatusBar(true);
        }
    }

    /** The container the screen's fragments go into (addFragment(Fragment)); View.NO_ID: none. */
    protected int getLayoutId() {
        return View.NO_ID;
    }

    /** Adds the fragment into the screen's fragment container (getLayoutId). */
    public void addFragment(androidx.fragment.app.Fragment fragment) {
        // The default getLayoutId is View.NO_ID, so a screen that adds fragments this way
        // overrides it with its container id.
        addFragment(getLayoutId(), fragment);
    }

    /** Removes every fragment the screen holds. */
    public void removeAllFragments() {
        // Includes the headless fragments added by launchActivityForResult.
        // commitAllowingStateLoss lets this run after the state was saved.
        androidx.fragment.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (androidx.fragment.app.Fragment fragment : getSupportFragmentManager().getFragments()) {
            transaction.remove(fragment);
        }
        transaction.commitAllowingStateLoss();
    }

    /** The title bar's left and right button views take these ids. */
    public void setTitlebarButtonIds(int leftId, int rightId) {
        getTitlebarHelper().setButtonIds(leftId, rightId);
    }

    /** Posts the named event on the app's event bus. */
    public void sendEvent(String event) {
        app.event.EventBus2.post(event);
    }

    /** The views that take the system bar insets instead of the whole content. */
    public void setImmersibleViews(int... viewIds) {
        setExcludedViewIds(viewIds);
    }

    /** The back item's label; before the title bar is built, it is kept for it. */
    public void setTitlebarLeftText(CharSequence text) {
        getTitlebarHelper().setLeftText(text);
    }

    public WithTitlebar.TitlebarStyle getTitlebarStyle() {
        return getTitlebarHelper().getStyle();
    }

    public void setTitlebarButtons(TitlebarItem... items) {
        getTitlebarHelper().setTitleBarItems(items);
    }

    /**
     * Set only by the one-item setTitlebarButtons; the varargs form leaves it, and a call with one
     * argument picks the one-item form.
     */
    private TitlebarItem titlebarButton;

    /** The one title bar item set by setTitlebarButtons(item) (Kotlin: titlebarButtons = item). */
    public TitlebarItem getTitlebarButtons() {
        return titlebarButton;
    }

    public void setTitlebarButtons(TitlebarItem item) {
        titlebarButton = item;
        getTitlebarHelper().setTitleBarItems(item);
    }

    public CharSequence getTitlebarLeftText() {
        // R.id.leftViewId is passed as the index to the helper's getTitleTextView.
        return getTitlebarHelper().getTitleTextView(R.id.leftViewId).getText();
    }

    /** The screen's look: the theme style, set before the content. */
    public void setPageStyle(int styleRes) {
        // Views inflated before the call keep the old theme, so it has to come before
        // setContentView.
        setTheme(styleRes);
    }

    public TextView getTitleTextView(int index) {
        return getTitlebarHelper().getTitleTextView(index);
    }

    public void setTitleItemVisibility(int viewId, int visibility) {
        getTitlebarHelper().setTitleBarButtons(viewId, visibility);
    }

    /** The title bar's item view with the id. */
    public TextView getTitleBarView(int viewId) {
        return getTitleTextView(viewId);
    }

    // Shaking the device opens the debug tools that are switched on.
    protected void handleDebugStartup() {
        // The listener is set only if a flag is on at this call, and it holds this screen.
        if (ApiRequestClient.interceptEnabled || debugMode) {
            ShakeDetector.instance.setOnShakeListener(() -> {
                // The listener rechecks each flag at shake time, so clearing a flag later turns
                // that shake action off.
                if (ApiRequestClient.interceptEnabled) {
                    HttpCacheActivity.start(BaseActivity.this);
                }
                if (debugMode) {
                    captureScreen(BaseActivity.this);
                }
            });
        }
    }

    @Override
    public void setContentView(int layoutResId) {
        // Inflated with no parent, so layout_ attributes on the layout's root are ignored; the
        // view then goes through setContentView(View).
        View contentView = LayoutInflater.from(this).inflate(layoutResId, null);
        setContentView(contentView);
    }

    @Override
    public void setContentView(View view) {
        // Order matters: enableSearch creates the title bar helper, so a search screen is wrapped
        // in the title bar just after; then the immersive helper works on the wrapped view, the
        // content wrapper goes outermost, and the insets go to that whole view or only to the
        // listed ids.
        if(isSearchEnabled()) {
            enableSearch();
        }
        if(titlebarHelper != null) {
            view = titlebarHelper.wrapContent(view);
        }
        if(mediaViewHelper == null) {
            mediaViewHelper = new ImmersiveHelper(this);
        }
        if(!skipWrap) {
            mediaViewHelper.immerse(view);
        }
        if(viewWrapper != null) {
            view = viewWrapper.wrap(view);
        }
        if(excludedViewIds == null) {
            ViewExtensions.applyWindowInsetsWithDefaults(view,false);
        } else {
            for(int id : excludedViewIds) {
                View target = view.findViewById(id);
                if(target != null) {
                    ViewExtensions.applyWindowInsetsWithDefaults(target, false);
                }
            }
        }
        super.setContentView(view);
        // findViewById with View.NO_ID returns null, so without setupTitlebar nothing is hooked
        // up.
        View contentTitlebar = findViewById(contentTitlebarId);
        if(contentTitlebar instanceof TitleBarView) {
            ((TitleBarView) contentTitlebar).setOnTitleBarListener(this);
        }
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        // Unlike setContentView(View), this skips the search setup, the skipWrap check, the insets
        // and the content title bar hookup.
        if(titlebarHelper != null) {
            view = titlebarHelper.wrapContent(view);
        }
        if(mediaViewHelper == null) {
            mediaViewHelper = new ImmersiveHelper(this);
        }
        mediaViewHelper.immerse(view);
        if(viewWrapper != null) {
            view = viewWrapper.wrap(view);
        }
        super.setContentView(view, params);
    }

    public void skipWrap(boolean skipWrap) {
        setSkipWrap(skipWrap);
    }

    public boolean getSkipWrap() {
        return skipWrap;
    }

    /** The full-screen popup layer over the content, or null before one was added. */
    public PopupView getOverlayView() {
        return overlayView;
    }

    public void setSkipWrap(boolean skipWrap) {
        this.skipWrap = skipWrap;
    }

    @Override
    public void setExitSharedElementCallback(SharedElementCallback callback) {
        // Kept so getExitCallback can return it.
        exitCallback = callback;
        super.setExitSharedElementCallback(callback);
    }

    /**
     * Launch failures are logged and reported to onActivityResult as a cancelled result.
     */
    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // A failed launch, such as no app for the intent, is printed and turned into a cancelled
        // result with null data, which the vendor callback and the photo flows then see.
        try {
            super.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            e.printStackTrace();
            onActivityResult(requestCode, RESULT_CANCELED, null);
        }
    }

    public void showDialogFragment(DialogFragment fragment) {
        // A null fragment throws NullPointerException here. The tag joins the class name and
        // hashCode, so two instances of one class get different tags.
        Preconditions.checkNotNull(fragment);
        String tag = fragment.getClass().getName() + " " + fragment.hashCode();
        fragment.show(getSupportFragmentManager(), tag);
    }
}
