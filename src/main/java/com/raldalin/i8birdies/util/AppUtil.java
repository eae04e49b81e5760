/*
 * Static helpers the app's screens call for resources, pixel units, number and text formatting,
 * keyboard handling, store and mail intents, and club, player and skill-level lookups. A static
 * initializer reads the application context from MyApplication, then its resources and display
 * metrics, then resolves each theme color once, so the application instance must exist before any
 * member is touched. Many public methods only forward to another method here or to a manager such
 * as PlayerManager, UserManager or CommonApiRequestUtil, so one behaviour often has several names.
 * The non-final fields are the two shared DecimalFormats used by the number formatters and the
 * skill-level pair that resetSkillLevel, setSkillLevelLoaded and saveSkillLevel change and
 * getSkillLevel reads.
 */
package com.raldalin.i8birdies.util;

import app.golf.localization.AppLocale;
import app.golf.localization.GolfTextKt;
import app.golf.localization.LocaleUtils;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.selvoza.framework.StringIds;
import app.resources.StringRes;
import app.resources.UiHelpersKt;

import app.util.AppUtils;
import app.util.ThreadUtils;
import app.util.ToastUtils;

import app.util2.CollectionUtils;

import com.selvoza.framework.ColorIds;

import com.google.common.base.Preconditions;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

import app.view.ViewExtensions;
import app.view.ViewExtensionsKt;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewException;
import com.google.android.play.core.review.ReviewInfo;
import com.google.common.base.Strings;
import com.selvoza.framework.DeviceUtil;
import com.selvoza.framework.loader.Downloader;
import com.selvoza.framework.util.JkLog;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.selvoza.golf.common.bean.domain.image.ImageId;
import com.selvoza.golf.common.bean.domain.course.ClubBrief2;
import com.selvoza.golf.common.bean.domain.course.ClubId;
import com.selvoza.golf.common.bean.domain.course.Course2;
import com.selvoza.golf.common.bean.domain.course.CourseId;
import com.selvoza.golf.common.bean.domain.feed.UrlMeta;
import com.selvoza.golf.common.bean.domain.user.Player;
import com.selvoza.golf.common.bean.domain.user.PlayerId;
import com.selvoza.golf.common.bean.domain.user.Setting;
import com.selvoza.golf.common.bean.domain.user.SkillLevel;
import com.raldalin.i8birdies.MyApplication;
import com.raldalin.i8birdies.activity.BaseWebActivity;
import com.raldalin.i8birdies.api.CommonApiRequestUtil;
import com.raldalin.i8birdies.manager.PlayerManager;
import com.raldalin.i8birdies.manager.SettingManager;
import com.raldalin.i8birdies.manager.UserManager;
import com.raldalin.i8birdies.premium.IabManager;
import com.raldalin.i8birdies.view.OffsetImageSpan;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.io.Serializable;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

public class AppUtil {

    /**
     * Set once by the static block; context and CONTEXT hold this same object, and every resource
     * helper below reads through the resources taken from it.
     */
    public static final Context appContext;
    /** appContext, under the name some callers use. */
    public static final Context CONTEXT;
    /**
     * Resources of the application context; the plural helpers may swap in a US-English copy
     * instead (see getLocalizedResources).
     */
    public static final Resources resources;
    /**
     * Source of density for dpToPx, pxToDp and getDensity.
     */
    public static final DisplayMetrics displayMetrics;

    /**
     * The theme colors below hold resolved ARGB ints, not resource ids, so they can go straight to
     * setTextColor or a color span; several later fields repeat an earlier value under another
     * name.
     */
    public static final int colorPrimary;
    public static final int colorSecondary;
    public static final int colorAccent;

    public static final int colorDivider;
    public static final int colorError;
    public static final int colorSuccess;

    /**
     * linkColor and LINK_COLOR carry the same value, and linkifyText colors its links with it.
     */
    public static final int linkColor;
    public static final int LINK_COLOR;
    public static final int colorHint;

    public static final int colorHighlight;
    public static final int colorDisabled;
    public static final int colorBackground;
    public static final int colorBorder;
    /**
     * The same value also backs normalTextColor, defaultColor and textColorDark.
     */
    public static final int textColor;
    public static final int normalTextColor;
    public static final int defaultColor;
    public static final int highlightColor;
    public static final int activeColor;
    public static final int disabledColor;
    public static final int inviteColor;
    public static final int errorColor;
    public static final int textColorDark;
    public static final int textColorLight;
    /** An image resource that shows nothing. */
    public static final int BLANK_ICON = android.R.color.transparent;
    /** The avatar shown for a player without a photo. */
    public static final Drawable defaultPlayerDrawable;
    /**
     * The same object as appContext and CONTEXT.
     */
    public static final Context context;

    /**
     * Shared by every one-decimal formatter and set to HALF_UP in the static block. DecimalFormat
     * instances are not synchronized, so these shared ones are meant for one thread at a time.
     */
    private static DecimalFormat oneDecimalFormat = new DecimalFormat("#0.0");
    /**
     * Keeps DecimalFormat's default HALF_EVEN rounding and shows no fraction digits, so 2.5 gives
     * "2" and 3.5 gives "4".
     */
    private static DecimalFormat wholeNumberFormat = new DecimalFormat("#");
    /**
     * Works as a pair with skillLevel: while this is false the level counts as unknown and
     * getSkillLevel answers null whatever skillLevel holds.
     */
    private static boolean skillLevelLoaded = false;
    private static SkillLevel skillLevel = null;

    /**
     * Tag for the JkLog messages written by sendEmail and requestAppReview.
     */
    private static final String logTag = AppUtil.class.getSimpleName();

    static {
        // Without this line DecimalFormat rounds HALF_EVEN, and 0.25 would give "0.2" instead of
        // "0.3".
        oneDecimalFormat.setRoundingMode(RoundingMode.HALF_UP);

        // Order matters: resources and displayMetrics come from this context, and getColor and
        // getDrawable read resources and appContext, so these assignments must run before the
        // color and drawable lookups below.
        appContext = MyApplication.getInstance().getApplicationContext();
        CONTEXT = appContext;
        resources = appContext.getResources();
        displayMetrics = resources.getDisplayMetrics();

        // Each color is looked up once, at class load; later resource changes such as a night-mode
        // switch do not refresh these final values.
        colorPrimary = getColor(ColorIds.colorPrimary);
        colorSecondary = getColor(ColorIds.colorSecondary);
        colorAccent = getColor(ColorIds.colorAccent);
        colorDivider = getColor(ColorIds.colorDivider);
        colorError = getColor(ColorIds.colorError);
        colorSuccess = getColor(ColorIds.colorSuccess);
        linkColor = getColor(ColorIds.linkColor);
        LINK_COLOR = linkColor;
        colorHint = getColor(ColorIds.colorHint);
        colorHighlight = getColor(ColorIds.colorHighlight);
        colorDisabled = getColor(ColorIds.colorDisabled);
        colorBackground = getColor(ColorIds.colorBackground);
        colorBorder = getColor(ColorIds.colorBorder);
        textColor = getColor(ColorIds.textNormal);
        // Derived names copy values already resolved above instead of looking the resources up
        // again.
        normalTextColor = textColor;
        defaultColor = textColor;
        highlightColor = colorHighlight;
        activeColor = getColor(ColorIds.activeTextColorRes);
        disabledColor = getColor(ColorIds.textDisabled);
        inviteColor = colorAccent;
        errorColor = colorError;
        textColorDark = textColor;
        textColorLight = getColor(ColorIds.textSelected);
        // Needs appContext, assigned above; this single Drawable object is handed to every caller,
        // so changes one caller makes to it are seen by all.
        defaultPlayerDrawable = getDrawable(com.raldalin.i8birdies.R.drawable.default_avatar);
        context = appContext;
    }


    /**
     * Rounds to the nearest pixel by adding 0.5 before the int cast: 10 dp at density 2.625 gives
     * 26.25 + 0.5 = 26.75, so 26.
     */
    public static int dpToPx(float dp) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics) + 0.5);
    }

    /**
     * Widens to float and shares the float version's rounding; dp2px, dp and dipToPx end up there
     * as well.
     */
    public static int dpToPx(int dp) {
        return dpToPx((float) dp);
    }

    public static int dp2px(float dp) {
        return dpToPx(dp);
    }

    public static int dp(float dp) {
        return dpToPx(dp);
    }

    /** The value stored under the key, or null when there is no bundle. */
    @SuppressWarnings("unchecked")
    public static <T> T getBundleValue(Bundle bundle, String key) {
        return bundle == null ? null : (T) bundle.get(key);
    }

    /** The dimension resource in whole pixels. */
    public static int getDimensionPx(int dimenResId) {
        // getDimensionPixelSize rounds the value and keeps any non-zero size at least one pixel;
        // getDimensionPixelSize and getDimen below do exactly the same.
        return resources.getDimensionPixelSize(dimenResId);
    }

    public static int getDimensionPixelSize(int dimenResId) {
        return resources.getDimensionPixelSize(dimenResId);
    }

    public static int getDimen(int dimenResId) {
        return resources.getDimensionPixelSize(dimenResId);
    }

    /** The dimension resource in pixels, unrounded. */
    public static float getDimension(int dimenResId) {
        return resources.getDimension(dimenResId);
    }

    public static CharSequence getText(int resId) {
        return resources.getText(resId);
    }

    public static android.graphics.drawable.Drawable getDrawable(int drawableResId) {
        // Unlike getDrawableSafely, an unknown id is not caught here, so
        // Resources.NotFoundException reaches the caller.
        return androidx.core.content.ContextCompat.getDrawable(appContext, drawableResId);
    }

    /** The app holds the permission. */
    public static boolean hasPermission(String permission) {
        // Checks against the application context, so the answer is for the whole app rather than
        // one activity.
        return androidx.core.content.ContextCompat.checkSelfPermission(appContext, permission)
                == android.content.pm.PackageManager.PERMISSION_GRANTED;
    }

    /** A profile photo, at thumbnail size. */
    public static String getPhotoUrl(ImageId imageId) {
        return MediaUtil.getThumbnailUrl(imageId);
    }

    /** The image at the size a full screen shows. */
    public static String getImageUrl(ImageId imageId) {
        return MediaUtil.getImageUrl(imageId);
    }

    /** The cached player of the id, or null. */
    public static Player findPlayer(PlayerId playerId) {
        return PlayerManager.instance.getPlayer(playerId);
    }

    /**
     * Divides by density and rounds with +0.5: 100 px at density 2.625 gives 38.1 + 0.5, so 38; a
     * zero density returns 0 instead of dividing by zero.
     */
    public static int pxToDp(float px) {
        if (displayMetrics.density > 0) {
            return (int) (px / displayMetrics.density + 0.5);
        }
        return 0;
    }

    @Deprecated
    public static void setBold(TextView tv, boolean bold) {
        // A null TextView fails here with NullPointerException. Passing a null typeface makes the
        // view use the default family in the chosen style, replacing any custom typeface it had.
        Preconditions.checkNotNull(tv);
        if (bold) {
            tv.setTypeface(null, Typeface.BOLD);
        } else {
            tv.setTypeface(null, Typeface.NORMAL);
        }
    }

    public static Dialog createFullWidthDialog(Context context, int layoutId) {
        // StringRes.fullWidthDialogTheme supplies the theme; the width is widened further down.
        Dialog dialog = new Dialog(context, StringRes.fullWidthDialogTheme);

        // requestWindowFeature has to come before setContentView, since Android rejects feature
        // requests once content has been added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layoutId);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);

        // The width is set to MATCH_PARENT on the window's attributes and written back with
        // setAttributes, which is what applies the change.
        Window window = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);

        return dialog;
    }

    public static float getBatteryLevel() {
        // Registering a null receiver for ACTION_BATTERY_CHANGED only returns the last sticky
        // broadcast, so no receiver stays registered.
        Intent batteryIntent = appContext.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

        int level = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);

        // Level over scale gives a fraction, not a percentage: level 45 of scale 100 returns 0.45.
        return (float) level / (float) scale;
    }

    public static Drawable getDrawableSafely(int drawableId) {
        try {
            // Unlike getDrawable, an unknown id returns null here instead of throwing.
            return resources.getDrawable(drawableId);
        }
        catch (Resources.NotFoundException e) {
            // the drawable doesn't exist
            return null;
        }
    }

    public static int getColor(int colorId) {
        return resources.getColor(colorId);
    }

    public static ColorStateList getColorStateList(int colorId) {
        return resources.getColorStateList(colorId);
    }

    /**
     * Strips every non-digit: "+1 (234) 567-8901" becomes "12345678901"; null or empty input
     * returns null.
     */
    public static String getDigitsOnly(String rawPhoneNumber) {
        if (Strings.isNullOrEmpty(rawPhoneNumber)) {
            return null;
        }
        return rawPhoneNumber.replaceAll("[^\\d]", "");
    }

    /**
     * Only text of exactly 11 characters is reshaped; any other length, including text that still
     * has spaces or dashes, comes back as given, and null or empty gives null.
     */
    public static String formatPhoneNumber(String rawPhoneNumber, boolean addCountryCode) {
        if (Strings.isNullOrEmpty(rawPhoneNumber)) {
            return null;
        }

        // format phone number in the style of +1(xxx) xxxxxxx
        if (rawPhoneNumber.length() == 11) {
            // Example: "12345678901" becomes "+1(234) 5678901" with the flag set, or "1(234)
            // 5678901" without; only the leading plus depends on addCountryCode.
            String countryCode = addCountryCode ? "+" : "";
            return countryCode + rawPhoneNumber.charAt(0)
                    + "(" + rawPhoneNumber.substring(1, 4) + ") "
                    + rawPhoneNumber.substring(4);
        }

        return rawPhoneNumber;
    }

    /**
     * Keeps the header shown while refreshing, closes in 300 ms and the header in 500 ms, makes
     * the pull resist at 1.8, and starts a refresh once the pull reaches 0.9 of the header height.
     */
    public static void configurePullToRefresh(PtrFrameLayout ptrLayout) {
        ptrLayout.setKeepHeaderWhenRefresh(true);
        ptrLayout.setDurationToClose(300);
        ptrLayout.setDurationToCloseHeader(500);
        ptrLayout.setResistance(1.8f);
        ptrLayout.setRatioOfHeaderHeightToRefresh(0.9f);
    }

    /** A handicap as shown: "N/A" when missing, a plus sign for negative ones (see formatOrNA). */
    public static String getDisplayedHandicap(String handicap) {
        return formatOrNA(handicap);
    }

    /** A handicap value as shown in a subtitle (see formatHandicap). */
    public static String formatValue(String handicap) {
        return formatHandicap(handicap);
    }

    /** A handicap value as shown in a subtitle (see formatHandicap). */
    public static String getDisplayName(String handicap) {
        return formatHandicap(handicap);
    }

    /**
     * Every handicap formatter in this class ends in formatOrNA.
     */
    public static String formatHandicap(String handicap) {
        return formatOrNA(handicap);
    }

    /**
     * Whitespace-only text also counts as missing, so "  " gives "N/A", which normalizeNumberText
     * alone would not return.
     */
    public static String formatOrNA(String rawText) {
        if (Strings.isNullOrEmpty(rawText) || Strings.isNullOrEmpty(rawText.trim())) {
            return "N/A";
        }

        return normalizeNumberText(rawText);
    }

    /**
     * Traced cases: "-2.0" becomes "+2.0" and then "+2"; "-0.0" becomes "0.0" and then "0"; "12.5"
     * stays "12.5"; null or empty gives "N/A".
     */
    public static String normalizeNumberText(String rawText) {
        String normalizedText;
        if (Strings.isNullOrEmpty(rawText)) {
            normalizedText = "N/A";
        } else {
            // Checked before the general minus case, which would otherwise turn negative zero into
            // "+0".
            if (rawText.equals("-0.0")) {
                normalizedText = "0.0"; // special for -0.0
            } else if (rawText.contains("-")) {
                // change '-' to '+' for negative numbers, except -0
                normalizedText = rawText.replace("-", "+");
            } else {
                normalizedText = rawText;
            }

            // The trim runs after the sign change, so the "-0.0" check above compares the
            // untrimmed text.
            normalizedText = normalizedText.trim();

            // remove .0 for integer number
            if (normalizedText.contains(".0")) {
                // For "7.0" this leaves "7".
                normalizedText = normalizedText.replace(".0", "");
            }
        }

        return normalizedText;
    }

    /**
     * Values above 999 give "N/A"; others get one HALF_UP decimal and then the sign and ".0"
     * handling: -3f gives "-3.0" and then "+3", and 2.46f gives "2.5".
     */
    public static String formatFloatOrNA(float number) {
        if (number > 999f) {
            return "N/A";
        }

        String formattedFloat = oneDecimalFormat.format(number);
        return normalizeNumberText(formattedFloat);
    }

    /** One decimal, such as "4.5". */
    public static String getFloatValue(double number) {
        return oneDecimalFormat.format(number);
    }

    /**
     * Forwards to formatPositiveOrEmpty, with the same not_available fallback.
     */
    public static String getFloatValueWithEmpty(double number) {
        return formatPositiveOrEmpty(number);
    }

    /**
     * Positive values get one decimal; zero and negatives return the not_available string
     * resource, not an empty string.
     */
    public static String formatPositiveOrEmpty(double number) {
        if (number > 0) {
            return oneDecimalFormat.format(number);
        }

        return AppUtil.getString(StringIds.not_available);
    }

    /**
     * Same as formatPositiveOrEmpty, but non-positive values fall back to the dash string
     * resource.
     */
    public static String formatPositiveOrDash(double number) {
        if (number > 0) {
            return oneDecimalFormat.format(number);
        }

        return AppUtil.getString(StringIds.dash);
    }

    /**
     * Positive values round to a whole number with HALF_EVEN, so 2.5 gives "2" and 0.4, though
     * positive, gives "0"; zero and negatives give the dash resource.
     */
    public static String formatWholeNumber(double number) {
        if (number > 0) {
            return wholeNumberFormat.format(number);
        }

        return AppUtil.getString(StringIds.dash);
    }

    public static String getString(int resId) {
        return resources.getString(resId);
    }

    public static String formatString(int resId, Object... formatArgs) {
        return getFormattedString(resId, formatArgs);
    }

    public static String getFormattedString(int resId, Object... formatArgs) {
        return resources.getString(resId, formatArgs);
    }

    /**
     * The quantity serves twice, choosing the plural form and filling the text's format argument;
     * its digits are then passed to boldSpan to mark them inside that text.
     */
    public static CharSequence getBoldQuantityText(int pluralResId, int quantity) {
        Resources res = getLocalizedResources();
        String text = res.getQuantityString(pluralResId, quantity, quantity);
        SpannableString boldSpan = new SpannableString(text);
        ViewExtensionsKt.boldSpan(boldSpan, String.valueOf(quantity));
        return boldSpan;
    }

    /**
     * Like getBoldQuantityText, except the count's digits get the given ARGB color instead of
     * bold.
     */
    public static CharSequence getColoredQuantityText(int pluralResId, int quantity, int color) {
        Resources res = getLocalizedResources();
        String text = res.getQuantityString(pluralResId, quantity, quantity);
        SpannableString coloredSpan = new SpannableString(text);
        ViewExtensionsKt.colorSpan(coloredSpan, String.valueOf(quantity), color);
        return coloredSpan;
    }

    public static String getQuantityString(int pluralResId, int quantity) {
        return getQuantityString2(pluralResId, quantity);
    }

    /**
     * Goes through getLocalizedResources, so the plural rules follow US English whenever the app's
     * language is not one LocaleUtils lists.
     */
    public static String getQuantityString2(int pluralResId, int quantity) {
        Resources res = getLocalizedResources();
        return res.getQuantityString(pluralResId, quantity, quantity);
    }

    /**
     * Keeps the app resources when the AppLocale language is a key of
     * LocaleUtils.getLanguageNames; otherwise copies the current configuration with Locale.US,
     * building a new configuration context on each such call rather than caching it.
     */
    private static Resources getLocalizedResources() {
        Locale userLocale = AppLocale.INSTANCE.getLocale();
        if (LocaleUtils.getLanguageNames().containsKey(userLocale.getLanguage())) {
            return resources;
        } 
        Configuration config = new Configuration(resources.getConfiguration());
        config.setLocale(Locale.US);
        return appContext.createConfigurationContext(config).getResources();
    }

    /**
     * Ratio of the current densityDpi to the device's stable density: 480 over 480 gives 1.0,
     * while 540 over 480, as after enlarging the display size setting, gives 1.125.
     */
    public static float getDensity() {
        return displayMetrics.densityDpi * 1.0f / DisplayMetrics.DENSITY_DEVICE_STABLE;
    }

    /**
     * Reads the app resources' configuration, which can differ from the system value (see
     * getAppFontScale).
     */
    public static float getFontScale() {
        return resources.getConfiguration().fontScale;
    }

    public static <T extends Activity> T getActivity(Context context) {
        return AppUtils.findActivity(context);
    }

    public static <T extends Serializable> T getSerializable(Bundle bundle, String key) {
        return AppUtils.getSerializableExtra(bundle, key);
    }

    /**
     * The two-digit checks keep the teens on the default suffix: 1, 21 and 101 take ordinal_first,
     * but 11, 12 and 111 fall to ordinal_default; the number's text fills the chosen string
     * resource.
     */
    public static String formatOrdinal(int number) {
        String ordinal = "" + String.valueOf(number);
        String result = ordinal;

        if (ordinal.endsWith("1") && !ordinal.endsWith("11")) {
            result = getFormattedString(StringIds.ordinal_first, ordinal);
        } else if (ordinal.endsWith("2") && !ordinal.endsWith("12")) {
            result = getFormattedString(StringIds.ordinal_second, ordinal);
        } else if (ordinal.endsWith("3") && !ordinal.endsWith("13")) {
            result = getFormattedString(StringIds.ordinal_third, ordinal);
        } else {
            result = getFormattedString(StringIds.ordinal_default, ordinal);
        }

        return result;
    }

    /**
     * Forwards to CommonApiRequestUtil.getServerTime, which is a different call from the
     * getApiTime that the many time helpers below return.
     */
    public static long getServerTime() {
        return CommonApiRequestUtil.getServerTime();
    }

    public static void openPlayStore(Context context) {
        String packageName = context.getPackageName();
        // The market: scheme targets the store app; the flags open it as a separate document task
        // and keep it out of the activity history.
        Uri uri = Uri.parse("market://details?id=" + packageName);

        Intent playStore = new Intent(Intent.ACTION_VIEW, uri);
        playStore.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT);

        // Without a handler for market: the same page opens as a web address; if that also fails,
        // the exception is swallowed and nothing is shown.
        try {
            context.startActivity(playStore);
        }
        catch (android.content.ActivityNotFoundException exception) {
            final String url = "http://play.google.com/store/apps/details?id=";
            try {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url + packageName)));
            }
            catch (Exception e) {
                // do nothing
            }
        }
    }

    public static void sendEmail(Activity activity, String address, String subject) {
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("mailto:" + address));

        // A null or empty subject leaves EXTRA_SUBJECT out of the intent.
        if (!Strings.isNullOrEmpty(subject)) {
            intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        }

        // check the result with resolveActivity, or it will throw exception
        ComponentName componentName = intent.resolveActivity(activity.getPackageManager());
        // A null component means no app handles mailto:, so the address is copied to the clipboard
        // and a toast shows no_email_app_message, letting the user paste it elsewhere.
        if (componentName != null) {
            JkLog.logInfo(logTag, "componentName = " + componentName.getClassName());
            activity.startActivity(intent);
        } else {
            JkLog.logInfo(logTag, "componentName = null");
            // copy email address to clipboard as a fallback
            copyToClipboard(address);
            ToastUtils.showToast(activity, StringIds.no_email_app_message);
        }
    }

    /**
     * Runs asynchronously: requestReviewFlow fetches a ReviewInfo, and the listener then either
     * launches the flow 500 ms later or opens the store page; both lambdas capture the activity,
     * so it must still be usable when they run.
     */
    public static void requestAppReview(Activity activity) {
        ReviewManager reviewManager = ReviewManagerFactory.create(activity);
        Task<ReviewInfo> request = reviewManager.requestReviewFlow();
        request.addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                // We can get the ReviewInfo object
                ReviewInfo reviewInfo = task.getResult();
                JkLog.logInfo(logTag, reviewInfo.toString());

                // The launch waits 500 ms through ThreadUtils.postDelayed, and its completion is
                // only logged.
                ThreadUtils.postDelayed(() -> {
                    Task<Void> flow = reviewManager.launchReviewFlow(activity, reviewInfo);
                    flow.addOnCompleteListener(task2 -> {
                        // The flow has finished.
                        JkLog.logInfo(logTag, "Review flow complete");
                    });
                }, 500);

            } else {
                // There was some problem, fall back to the store page.
                int reviewErrorCode = ((ReviewException) task.getException()).getErrorCode();
                // The cast above takes the task's exception to be a ReviewException; its error
                // code is logged before the store page opens instead.
                JkLog.logInfo(logTag, "reviewErrorCode:" + reviewErrorCode);
                AppUtil.openPlayStore(activity);
            }
        });
    }

    public static void openSubscriptionsForSku(Activity activity) {
        // The URL carries IabManager's current product id and the package name; when no app can
        // open it, openPlayStore is tried.
        String url = "https://play.google.com/store/account/subscriptions?sku=" +
                IabManager.instance.getCurrentProductId2() + "&package=" + activity.getPackageName();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            AppUtil.openPlayStore(activity);
        }
    }


    public static void openSubscriptionsPage(Activity activity) {
        // Same as openSubscriptionsForSku without the sku parameter, so the page is not narrowed
        // to one product.
        String url = "https://play.google.com/store/account/subscriptions?package=" + activity.getPackageName();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            AppUtil.openPlayStore(activity);
        }
    }

    /**
     * Returns "" unless Play services report available and their package info can be read.
     */
    public static String getGooglePlayServicesVersion() {
        String versionName = "";

        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        Context context = appContext;
        int result = googleAPI.isGooglePlayServicesAvailable(context);
        // 0 is ConnectionResult.SUCCESS, the only result for which the version name is read.
        if (result == 0) {
            final String gmsPackage = "com.google.android.gms";
            try {
                versionName = context.getPackageManager().getPackageInfo(gmsPackage, 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }

        return versionName;
    }

    public static void hideKeyboard(Activity activity) {
        // A null activity is ignored. Hiding happens only when the input method manager is active
        // and some view in the window has focus, because the call needs that view's window token.
        if (activity == null) {
            return;
        }
        InputMethodManager inputManager = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View currentFocusView = activity.getWindow().getCurrentFocus();

        if (inputManager != null &&
                inputManager.isActive() &&
                currentFocusView != null) {
            inputManager.hideSoftInputFromWindow(currentFocusView.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public static void hideKeyboardFor(Context context, View focusedView) {
        InputMethodManager inputManager = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Unlike hideKeyboard, neither context, manager nor view is null-checked here; the given
        // view supplies the window token.
        if (inputManager.isActive()) {
            inputManager.hideSoftInputFromWindow(focusedView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public static void showKeyboard(Context context) {
        // Passing no view sends the delayed task down its toggle path instead of focusing a view.
        AppUtil.showKeyboardDelayed(context, null);
    }

    public static void showKeyboardDelayed(Context context, View viewToHaveFocus) {
        // The task runs 300 ms later through ThreadUtils; context and view are captured, so both
        // must still be valid after that wait.
        final int showDelay = 300;

        ThreadUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager inputMgr = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (viewToHaveFocus == null) {
                    try {
                        // toggleSoftInput shows the keyboard when it is hidden and hides it when
                        // it is shown.
                        inputMgr.toggleSoftInput(0, InputMethodManager.SHOW_IMPLICIT);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // The view is made focusable in both modes first, and showSoftInput runs only
                    // if requestFocus succeeds, since the keyboard attaches to the focused view.
                    viewToHaveFocus.setFocusable(true);
                    viewToHaveFocus.setFocusableInTouchMode(true);
                    if (viewToHaveFocus.requestFocus()) {
                        try {
                            inputMgr.showSoftInput(viewToHaveFocus, InputMethodManager.SHOW_IMPLICIT);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }, showDelay);
    }

    public static void linkifyText(TextView contentTv, String contentHtml) {
        linkifyUrls(contentTv, contentHtml, linkColor);
    }

    public static void linkifyUrls(TextView contentTv, String contentHtml, final int foregroundColor) {
        // UrlMeta.parseLinksFromContent supplies the URLs in text order; with none, the plain text
        // is set and no spans or movement method are applied.
        List<String> urls = UrlMeta.parseLinksFromContent(contentHtml);
        if (CollectionUtils.isEmpty(urls)) {
            // no urls found
            contentTv.setText(contentHtml);
            return;
        }

        SpannableString ssb = new SpannableString(contentHtml);
        // Each URL is searched from the end of the previous match, so a URL listed twice marks its
        // first and then its second occurrence: in "a x a" with urls [a, a] the spans cover
        // offsets 0 to 1 and then 4 to 5.
        int searchStartIndex = 0;
        for (final String linkUrl : urls) {
            int startIndex = contentHtml.indexOf(linkUrl, searchStartIndex);
            int endIndex = startIndex + linkUrl.length();
            ssb.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // The click casts the TextView's context to Activity, so the view must be
                    // inflated with an activity context.
                    BaseWebActivity.startFullscreenWebPage((Activity)contentTv.getContext(), linkUrl, false);
                }
            }, startIndex, endIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            ssb.setSpan(new ForegroundColorSpan(foregroundColor), startIndex, endIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            // The text is set again after each span, so the view ends up holding the spannable
            // with every span added.
            contentTv.setText(ssb);
            // to avoid the problem that ClickableSpan is not functioning
            contentTv.setMovementMethod(LinkMovementMethod.getInstance());

            searchStartIndex = endIndex;
        }

    }

    public static boolean isValidEmail(String email) {
        // A light check only: non-empty, contains "@", at most 254 characters and no trailing dot;
        // "a@b" passes, while "a@b." and "ab" fail.
        return !Strings.isNullOrEmpty(email) && (email.contains("@") && (email.length() <= 254) && (!email.endsWith(".")));
    }

    /**
     * uri is looked up as a package name; null or empty gives false, and NameNotFoundException
     * leaves packageInfo null, which also gives false.
     */
    public static boolean isPackageInstalled(Context context, String uri) {
        if (uri == null || uri.isEmpty()) {
            return false;
        }

        PackageInfo packageInfo = null;
        try {
            PackageManager packageManager = context.getPackageManager();
            packageInfo = packageManager.getPackageInfo(uri, 0);

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return packageInfo != null;
    }

    public static void copyToClipboard(CharSequence text) {
         // Goes through the application instance, so no activity is needed; the clip is labelled
         // "text".
         MyApplication application = MyApplication.getInstance();
         ClipboardManager clipboard = (ClipboardManager)application.getSystemService(Context.CLIPBOARD_SERVICE);

        ClipData clip = ClipData.newPlainText("text", text);
        clipboard.setPrimaryClip(clip);
    }

    public static boolean isNetworkAvailable() {
        return isNetworkConnected();
    }

    public static boolean isNetworkConnected() {
        Context context = MyApplication.getInstance();
        // isNetworkAvailable and this method both check through AppUtils with the application
        // instance.
        return AppUtils.isNetworkAvailable(context);
    }

    public static boolean isNotTablet(Activity activity) {
        return !DeviceUtil.isTablet(activity);
    }

    /**
     * Null counts as empty and returns 0 instead of throwing.
     */
    public static int sizeOf(Collection<?> collection) {
        return collection == null ? 0 : collection.size();
    }

    /**
     * Uses an empty postfix, so the whole maxLength is available to the text itself.
     */
    public static String truncateText(String rawText, int maxLength) {
        return truncateWithSuffix(rawText, maxLength, "");
    }

    /**
     * Widths are display columns from getDisplayWidth, where a CJK character counts 2. Text
     * already within maxLength, or a maxLength of 0 or less, comes back unchanged; "abcdefgh" with
     * maxLength 5 and "..." is cut to width 2 and becomes "ab...".
     */
    public static String truncateWithSuffix(String rawText, int maxLength, String postfix) {
        if (Strings.isNullOrEmpty(rawText) || (maxLength <= 0) || (getDisplayWidth(rawText) <= maxLength)) {
            return rawText;
        }

        int postfixLength = postfix == null ? 0 : postfix.length();
        // Drops one trailing character per pass until the width fits maxLength minus the postfix
        // length: "中文字" (width 6) with maxLength 4 and an empty postfix becomes "中文".
        while (getDisplayWidth(rawText) > (maxLength - postfixLength)) {
            rawText = rawText.substring(0, rawText.length() - 1);
        }
        rawText = rawText + postfix;

        return rawText;
    }

    /**
     * Wide characters are those in the CJK ideograph blocks, CJK symbols and punctuation,
     * halfwidth and fullwidth forms, and general punctuation, so marks such as "…" and "—" also
     * count as wide.
     */
    public static boolean isCjkChar(char ch) {
        Character.UnicodeBlock block = Character.UnicodeBlock.of(ch);
        return block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS ||
                block == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS ||
                block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A ||
                block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_B ||
                block == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION ||
                block == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS ||
                block == Character.UnicodeBlock.GENERAL_PUNCTUATION;
    }

    /**
     * Adds 2 for each wide char and 1 for any other: "ab中" gives 4, and null gives 0.
     */
    public static int getDisplayWidth(String text) {
        if (text == null) {
            return 0;
        }

        char[] chars = text.toCharArray();
        final int cjkCharWidth = 2, regularCharWidth = 1;
        int w = 0;
        for (char ch : chars) {
            w += isCjkChar(ch) ? cjkCharWidth : regularCharWidth;
        }
        return w;
    }

    public static int getDimensionOffset(int resId) {
        // getDimensionPixelOffset truncates toward zero, where getDimensionPixelSize rounds.
        return resources.getDimensionPixelOffset(resId);
    }

    public static ClubBrief2 getClubBrief(ClubId clubId) {
        return UiHelpersKt.getClubBrief(clubId);
    }


    /**
     * The scheme comes from Downloader.Scheme.ofUri; only HTTP and HTTPS count, and null or empty
     * text gives false.
     */
    public static boolean isHttpUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        Downloader.Scheme scheme = Downloader.Scheme.ofUri(url);
        return scheme == Downloader.Scheme.HTTP || scheme == Downloader.Scheme.HTTPS;
    }

    public static boolean equalsSafely(Object o1, Object o2) {
        return AppUtils.equalsNullSafe(o1, o2);
    }

    public static boolean isNonFriendPlayer(PlayerId playerId) {
        // True for a player who is neither the signed-in user nor in PlayerManager's cache; a null
        // id gives false.
        return playerId != null &&
                !UserManager.instance.getPlayerId().equals(playerId) &&
                PlayerManager.instance.getPlayer(playerId) == null;
    }

    /**
     * Clears both fields, so getSkillLevel answers null until the level is loaded again.
     */
    public static void resetSkillLevel() {
        skillLevelLoaded = false;
        skillLevel = null;
    }

    public static boolean isSkillLevelLoaded() {
        return skillLevelLoaded;
    }

    /**
     * Marks the level known without setting it; getSkillLevel then returns whatever skillLevel
     * holds, which after resetSkillLevel is null.
     */
    public static void setSkillLevelLoaded() {
        skillLevelLoaded = true;
    }

    /** The level picked at sign-up, loaded from then on. */
    public static void saveSkillLevel(SkillLevel level) {
        skillLevel = level;
        skillLevelLoaded = true;
    }

    /**
     * False while the level is not loaded, since getSkillLevel then returns null.
     */
    public static boolean isNovice() {
        return getSkillLevel() == SkillLevel.NOVICE;
    }

    public static SkillLevel getSkillLevel() {
        return isSkillLevelLoaded() ? skillLevel : null;
    }

    public static SpannableString createIconSpan(Context context, int drawableId) {
        // The "&" is a one-character placeholder that OffsetImageSpan draws over;
        // EXCLUSIVE_INCLUSIVE extends the span to text later inserted right after it.
        SpannableString spannableString = new SpannableString("&");
        spannableString.setSpan(new OffsetImageSpan(context, drawableId, 100), 0, 1,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return spannableString;
    }

    public static void setAmpersandIcon(TextView textView, String payBookText, int drawableId) {
        SpannableString spannableString = new SpannableString(payBookText);
        // Only the first "&" becomes the icon, and the text must contain one, because indexOf is
        // used directly for the span bounds.
        spannableString.setSpan(new OffsetImageSpan(textView.getContext(), drawableId, 100), payBookText.indexOf("&"),
                payBookText.indexOf("&") + 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        textView.setText(spannableString);
    }

    public static Player getPlayer(PlayerId playerId) {
        // Goes through PlayerLookup, whereas findPlayer asks PlayerManager directly.
        return PlayerLookup.getPlayer(playerId);
    }

    /**
     * Parses only to read the sign and keeps the input text: "3" gives "+3", "-2" stays "-2",
     * "0.0" becomes "0", and null or empty gives ""; text that is not a number throws
     * NumberFormatException.
     */
    public static String formatSignedScore(String score) {
        if (!Strings.isNullOrEmpty(score)) {
            float value = Float.parseFloat(score);
            if (value > 0) {
                return "+" + score;
            } else if (value < 0) {
                return score;
            }
            return "0";
        }
        return "";
    }

    /**
     * The distance-unit setting picks the unit. In yards the value is rounded first, so 0.6 yd
     * rounds to 1 and takes the singular string; in meters it converts through
     * UnitConversions.roundedYardsToMeters. Each style fills its own string resource with the
     * number.
     */
    public static String formatDistance(float distanceInYards, DistanceDisplayStyle distanceDisplayStyle) {
        StringBuilder str = new StringBuilder();

        if (SettingManager.getInstance().getDistanceUnit() == Setting.DistanceUnit.YARDS) {
            int yards = Math.round(distanceInYards);
            switch (distanceDisplayStyle) {
                case SEPERATOR_SPACE:
                    if (yards == 1) {
                        str.append(getFormattedString(StringIds.format_yards_singular, yards));
                    } else {
                        str.append(getFormattedString(StringIds.format_yards_plural, yards));
                    }
                    break;

                case NO_SEPERATOR:
                    str.append(getFormattedString(StringIds.format_yards_no_separator, yards));
                    break;
            }

        } else {
            switch (distanceDisplayStyle) {
                case SEPERATOR_SPACE:
                    str.append(getFormattedString(StringIds.format_meters_separator, UnitConversions.roundedYardsToMeters(distanceInYards)));
                    break;

                case NO_SEPERATOR:
                    str.append(getFormattedString(StringIds.format_meters_no_separator, UnitConversions.roundedYardsToMeters(distanceInYards)));
                    break;
            }
        }
        return str.toString();
    }

    /**
     * Joins the names: club "Pine" with course "Lakes" gives "Pine (Lakes)"; a course "Pine Lakes"
     * that already contains the club name is used alone; an empty course gives the club and an
     * empty club gives the course. A null id or unknown club gives "".
     */
    public static String formatClubCourseNameById(ClubId clubId, CourseId courseId) {
        if (clubId == null || getClubBrief(clubId) == null) {
            return "";
        }

        final String separator = " (";
        String clubName = getClubName(clubId);
        String courseName = getCourseName(clubId, courseId);

        String clubCourseName = clubName;
        if (!Strings.isNullOrEmpty(clubName)) {
            if (Strings.isNullOrEmpty(courseName) || !courseName.contains(clubName)) {
                if (Strings.isNullOrEmpty(courseName)) {
                    clubCourseName = clubName;
                } else {
                    clubCourseName = clubName + separator + courseName + ")";
                }
            } else {
                clubCourseName = courseName;
            }
        } else {
            clubCourseName = courseName;
        }

        return clubCourseName;
    }

    public static String getClubCourseName(ClubBrief2 club, CourseId courseId) {
        return formatClubCourseName(club, courseId);
    }

    /**
     * Same rules as formatClubCourseNameById, but both names come straight from the given
     * ClubBrief2, so no club lookup is made.
     */
    public static String formatClubCourseName(ClubBrief2 clubBrief2, CourseId courseId) {
        if (clubBrief2 == null) {
            return "";
        }

        final String separator = " (";
        String clubName = GolfTextKt.getClubLocalizedName(clubBrief2);
        String courseName = GolfTextKt.getCourseLocalizedName(clubBrief2, courseId);

        String clubCourseName = clubName;
        if (!Strings.isNullOrEmpty(clubName)) {
            if (Strings.isNullOrEmpty(courseName) || !courseName.contains(clubName)) {
                if (Strings.isNullOrEmpty(courseName)) {
                    clubCourseName = clubName;
                } else {
                    clubCourseName = clubName + separator + courseName + ")";
                }
            } else {
                clubCourseName = courseName;
            }
        } else {
            clubCourseName = courseName;
        }

        return clubCourseName;
    }

    public static String getClubName(ClubId clubId) {
        String clubName = "";
        if (clubId != null) {
            ClubBrief2 clubBrief2 = getClubBrief(clubId);
            if (clubBrief2 != null) {
                clubName = GolfTextKt.getClubLocalizedName(clubBrief2);
            }
        }
        return clubName;
    }

    /**
     * Returns "" for a null id, an unknown club, no courses or no course matching courseId, and
     * otherwise the localized course name; a null courseId matches nothing, since equals is called
     * on each course's id.
     */
    public static String getCourseName(ClubId clubId, CourseId courseId) {
        if (clubId == null) {
            return "";
        }

        ClubBrief2 clubBrief = getClubBrief(clubId);
        if (clubBrief == null) {
            return "";
        }
        List<Course2> courses = clubBrief.getCourses();
        if (CollectionUtils.isEmpty(courses)) {
            return "";
        }

        if (courses.size() == 0) {
            return GolfTextKt.getClubLocalizedName(clubBrief);
        }

        for (Course2 course : courses) {
            if (course.getId().equals(courseId)) {
                return GolfTextKt.getCourseLocalizedName(clubBrief, courseId);
            }
        }

        return "";
    }

    /**
     * Every time helper below ends here and returns CommonApiRequestUtil.getApiTime; getServerTime
     * uses a separate call.
     */
    public static long getApiTimeB() {
        return CommonApiRequestUtil.getApiTime();
    }

    public static long getTimestamp() {
        return getApiTimeB();
    }

    public static long currentTimeMillis() {
        return getApiTimeB();
    }

    public static long getCurrentTimeMillis() {
        return getApiTimeB();
    }

    /** The signed-in user's id, null when logged out. */
    public static UserId getCurrentUserId() {
        return UserManager.instance.getUserId();
    }

    public static long now() {
        return getApiTimeB();
    }

    public static long currentTimestamp() {
        return getApiTimeB();
    }

    public static long getApiTime() {
        return getApiTimeB();
    }

    /** Now, by the server's clock. */
    public static long getCurrentTime() {
        return getApiTimeB();
    }

    public static long serverTimeMillis() {
        return getApiTimeB();
    }

    public static long currentTime() {
        return getApiTimeB();
    }

    public static long getCurrentTimestamp() {
        return getApiTimeB();
    }

    public static UserId getUserId() {
        return getCurrentUserId();
    }

    public static int dipToPx(float dp) {
        return dpToPx(dp);
    }

    public static boolean areEqualsSafely(Object o1, Object o2) {
        return equalsSafely(o1, o2);
    }

    public static <T extends Activity> T getTActivity(Context context) {
        return getActivity(context);
    }

    public static <T extends Serializable> T getSerializableCompat(Bundle bundle, String key) {
        return getSerializable(bundle, key);
    }

    /** The keyboard of the view goes down. */
    public static void hideKeyboard(Activity activity, View view) {
        hideKeyboardFor(activity, view);
    }

    /** The keyboard comes up for the view. */
    public static void showKeyboard(Context context, View view) {
        showKeyboardDelayed(context, view);
    }

    public static void hideSoftKeyboard(Activity activity) {
        hideKeyboard(activity);
    }

    public static void showSoftInput(Context context, View view) {
        showKeyboardDelayed(context, view);
    }

    public static void showSoftKeyboard(Context context, View view) {
        showKeyboardDelayed(context, view);
    }

    public static boolean isTablet(Activity activity) {
        return !isNotTablet(activity);
    }

    public static String truncatedBy(String rawText, int maxLength, String postfix) {
        return truncateWithSuffix(rawText, maxLength, postfix);
    }

    public static String format(int resId, Object... formatArgs) {
        return formatString(resId, formatArgs);
    }

    /** The plural text for the count, with the count filled in. */
    public static String getPluralString(int pluralResId, int quantity) {
        return getQuantityString(pluralResId, quantity);
    }

    public static Drawable drawable(int drawableResId) {
        return getDrawable(drawableResId);
    }

    public static Drawable getColorDrawable(int colorResId) {
        // Resolves the color resource to an ARGB int first, so the drawable holds a fixed color.
        return new android.graphics.drawable.ColorDrawable(getColor(colorResId));
    }

    public static void bold(TextView tv, boolean bold) {
        setBold(tv, bold);
    }

    public static void setTextBold(TextView tv, boolean bold) {
        setBold(tv, bold);
    }

    /** The text in bold. */
    public static CharSequence emphasize(CharSequence text) {
        SpannableString span = new SpannableString(text);
        span.setSpan(new android.text.style.StyleSpan(Typeface.BOLD), 0, span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    /** Whether the system setting lets the screen turn with the device. */
    public static boolean isAutoRotationEnabled(Context context) {
        return android.provider.Settings.System.getInt(context.getContentResolver(),
                android.provider.Settings.System.ACCELEROMETER_ROTATION, 0) == 1;
    }

    /** A url kept as a string resource. */
    public static String getWebUrl(int urlResId) {
        return getString(urlResId);
    }

    /** One decimal (for example a rating of 4.25 gives "4.3"). */
    public static String formatDecimal(double number) {
        return oneDecimalFormat.format(number);
    }

    /** A course rating with one decimal, empty when not positive. */
    public static String formatCourseRating(double courseRating) {
        return formatPositiveOrEmpty(courseRating);
    }

    /** A slope rating as a whole number, empty when not positive. */
    public static String formatSlopeRating(double slopeRating) {
        return getIntValueWithEmpty(slopeRating);
    }

    /** A whole number, empty when not positive. */
    public static String getIntValueWithEmpty(double number) {
        // Returns "" for zero or negatives, where formatPositiveOrEmpty returns the not_available
        // string; rounding is HALF_EVEN, so 112.5 gives "112".
        return number > 0 ? wholeNumberFormat.format(number) : "";
    }

    /** A handicap differential as text; empty for none. */
    public static String formatDifferential(String differential) {
        // Null or empty gives "" before formatHandicap could turn it into "N/A".
        return Strings.isNullOrEmpty(differential) ? "" : formatHandicap(differential);
    }

    /** Shows the phone icon only for a number; a tap opens the dialer with it. */
    public static void bindPhoneCall(String phoneNumber, View phoneIcon) {
        // The listener captures phoneNumber. ACTION_DIAL only prefills the dialer and needs no
        // call permission, and FLAG_ACTIVITY_NEW_TASK lets it start from a context that is not an
        // activity.
        if (Strings.isNullOrEmpty(phoneNumber)) {
            phoneIcon.setVisibility(View.GONE);
            return;
        }
        phoneIcon.setVisibility(View.VISIBLE);
        phoneIcon.setOnClickListener(v -> {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            v.getContext().startActivity(intent);
        });
    }

    /** Whether the onboarding experience experiment is on for this user. */
    public static boolean isOnboardingExperimentEnabled() {
        // ABTestUtil decides by this key string, and the answer is not cached here.
        return ABTestUtil.isEnabled("TEST_ONBOARDING_EXPERIENCE");
    }

    /**
     * Chooses between the separator and no-separator string resources in formatDistance.
     */
    public enum DistanceDisplayStyle {
        SEPERATOR_SPACE,
        NO_SEPERATOR
    }

    // region helpers other screens call

    public static String formatPhone(String rawPhoneNumber, boolean addCountryCode) {
        return formatPhoneNumber(rawPhoneNumber, addCountryCode);
    }

    /** The signed-in user's photo, null when they have none. */
    public static String getMyPhotoUrl() {
        com.selvoza.golf.common.bean.domain.user.NameCard nameCard = UserManager.instance.getNameCard();
        // A null name card or missing photo id gives null rather than a URL; the several photo
        // helpers below return this same value.
        return nameCard == null || nameCard.getPhotoId() == null ? null : getPhotoUrl(nameCard.getPhotoId());
    }

    /** As getMyPhotoUrl (the header of my privileges). */
    public static String getImageUrl() {
        return getMyPhotoUrl();
    }

    /** Asks Facebook to sign the user in; the result comes back through the activity's callback. */
    public static void startLogin(android.app.Activity activity) {
        // The three read permissions are asked for together in one request.
        com.facebook.login.LoginManager.getInstance().logInWithReadPermissions(activity,
                java.util.Arrays.asList("public_profile", "email", "user_friends"));
    }

    /** A search keyword in double quotes asks for an exact match. */
    public static boolean isExactMatch(String keyword) {
        // The length check keeps a lone quote, which both starts and ends with a quote, from
        // counting: "\"golf\"" is an exact match, "\"" is not.
        return keyword != null && keyword.length() >= 2 && keyword.startsWith("\"") && keyword.endsWith("\"");
    }

    public static String getMyPhoto() {
        return getMyPhotoUrl();
    }

    public static String getAvatarUrl() {
        return getMyPhotoUrl();
    }

    public static String getDefaultAvatarPath() {
        return getMyPhotoUrl();
    }

    public static String getDefaultPhotoUrl() {
        return getMyPhotoUrl();
    }

    public static String photoUrl(ImageId imageId) {
        return getPhotoUrl(imageId);
    }

    public static String getAvatarUrl(ImageId imageId) {
        return getPhotoUrl(imageId);
    }

    public static String getPlayerPhotoUrl(Player player) {
        return player == null || player.getPhotoId() == null ? null : getPhotoUrl(player.getPhotoId());
    }

    public static String getVideoUrl(com.selvoza.golf.common.bean.domain.image.VideoId videoId) {
        return MediaUtil.getVideoUrl(videoId);
    }

    /** The still image the server keeps for a video (an image URL asked with the video's id). */
    public static String getVideoSnapshotUrl(com.selvoza.golf.common.bean.domain.image.VideoId videoId) {
        return MediaUtil.getImageUrl(videoId);
    }

    /** The way to reach a local player: the first mobile, else the first e-mail, else "". */
    public static String getContactText(com.selvoza.golf.common.bean.domain.user.LocalPlayer player) {
        if (player == null)
            return "";
        if (!Strings.isNullOrEmpty(player.getPrimaryMobile()))
            return player.getPrimaryMobile();
        // nullToEmpty turns a missing e-mail into "".
        return Strings.nullToEmpty(player.getPrimaryEmail());
    }

    public static String getPlayerSubtitle(com.selvoza.golf.common.bean.domain.user.LocalPlayer player) {
        return getContactText(player);
    }

    /** The icon replaces the first "&" of the text. */
    public static void setTextWithIcon(TextView textView, String text, int drawableId) {
        setAmpersandIcon(textView, text, drawableId);
    }

    public static void setTextWithImage(TextView textView, String text, int drawableId) {
        setAmpersandIcon(textView, text, drawableId);
    }

    public static void replaceTextWithImage(TextView textView, String text, int drawableId) {
        setAmpersandIcon(textView, text, drawableId);
    }

    /** Shows text with the first occurrence of part in the color of colorResId. */
    public static void setHighlightedText(TextView textView, String text, String part, int colorResId) {
        android.text.SpannableString spannable = new android.text.SpannableString(text);
        // A null part, or one not found in the text, leaves it unstyled; only the first occurrence
        // is colored, and colorResId is a resource id resolved here.
        int start = part == null ? -1 : text.indexOf(part);
        if (start >= 0) {
            spannable.setSpan(new ForegroundColorSpan(getColor(colorResId)), start, start + part.length(),
                    android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(spannable);
    }

    /** Width in display columns (see getDisplayWidth). */
    public static int measureText(String text) {
        return getDisplayWidth(text);
    }

    /** The longest start of the text whose display width stays within maxWidth. */
    public static String truncate(String text, int maxWidth) {
        // Counts width as it goes and cuts before the character that overflows: "中文ab" with
        // maxWidth 3 gives "中", and any maxWidth below 1 gives ""; unlike truncateWithSuffix, no
        // suffix is added.
        if (text == null)
            return null;
        int w = 0;
        for (int i = 0; i < text.length(); i++) {
            w += isCjkChar(text.charAt(i)) ? 2 : 1;
            if (w > maxWidth)
                return text.substring(0, i);
        }
        return text;
    }

    public static boolean isFinishingOrDestroyed(Activity activity) {
        // Null counts as gone, so callers can check an optional activity with one call.
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    /** The font scale the system settings give. */
    public static float getSystemFontScale() {
        // Resources.getSystem carries the system configuration, unaffected by any app-level
        // override.
        return android.content.res.Resources.getSystem().getConfiguration().fontScale;
    }

    /** The part of the font scale the app adds over the system one. */
    public static float getAppFontScale() {
        // Example: an app scale of 1.3 over a system scale of 1.0 gives 1.3, and equal scales give
        // 1.0.
        return getFontScale() / getSystemFontScale();
    }

    public static void enableAutoSoftInput(Activity activity) {
        // SOFT_INPUT_STATE_VISIBLE asks the window to show the keyboard when it gains focus.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    public static void disableAutoSoftInput(Activity activity) {
        hideKeyboard(activity);
    }

    public static void onActivityResume(Context context) {
        // Takes the no-view path of showKeyboardDelayed, which toggles the keyboard 300 ms later.
        showKeyboard(context);
    }

    public static void onActivityPause(Activity activity) {
        hideKeyboard(activity);
    }

    public static void beforeFinish(Activity activity) {
        hideKeyboard(activity);
    }

    public static void hideSoftInput(Activity activity) {
        hideKeyboard(activity);
    }

    public static void focusAndShowKeyboard(Activity activity, View view) {
        showKeyboardDelayed(activity, view);
    }

    public static void focusInput(Activity activity, View view) {
        showKeyboardDelayed(activity, view);
    }

    /** The input gets the focus and the keyboard as the screen opens. */
    public static void bindInputView(Activity activity, TextView inputView) {
        showKeyboardDelayed(activity, inputView);
    }

    /** A handicap as typed into the form it is stored in: the shown "+" of a plus handicap is "-". */
    public static String normalizeHandicap(String input) {
        // Trims first, then turns a leading "+" into "-": " +2.4 " gives "-2.4", "5" stays "5",
        // and null gives null.
        if (input == null)
            return null;
        String handicap = input.trim();
        return handicap.startsWith("+") ? "-" + handicap.substring(1) : handicap;
    }

    public static boolean isValidHandicap(String handicap) {
        // Two checks in order: HandicapKeyboard's text rules, then PlayUtil's check on the parsed
        // value; text that fails to parse gives false.
        if (!com.raldalin.i8birdies.activity.tournament.HandicapKeyboard.isValidHandicap(handicap))
            return false;
        try {
            return com.selvoza.golf.common.bean.domain.play.PlayUtil.isValidHandicap(Float.parseFloat(handicap));
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** The number text without a trailing ".0" and with "+" for negatives (see normalizeNumberText). */
    public static String formatNumber(String rawText) {
        return normalizeNumberText(rawText);
    }

    public static String getString(int resId, Object... formatArgs) {
        return formatString(resId, formatArgs);
    }

    public static String getStringById(int resId) {
        return getString(resId);
    }

    public static int dimenToPx(int dimenResId) {
        return getDimensionPixelSize(dimenResId);
    }

    public static int getDimenPixels(int dimenResId) {
        return getDimensionPixelSize(dimenResId);
    }

    /**
     * Returns the signed-in user's UserId, the same value as getCurrentUserId.
     */
    public static UserId getPlayerId() {
        return UserManager.instance.getUserId();
    }

    public static boolean equal(Object o1, Object o2) {
        return equalsSafely(o1, o2);
    }

    public static void initPtrLayout(PtrFrameLayout ptrLayout) {
        configurePullToRefresh(ptrLayout);
    }

    public static ClubBrief2 getClub(ClubId clubId) {
        return getClubBrief(clubId);
    }

    public static int countMembers(List<UserId> memberIds) {
        // A null list gives 0 through sizeOf.
        return sizeOf(memberIds);
    }

    public static boolean isEmpty(String text) {
        return Strings.isNullOrEmpty(text);
    }

    public static void bindPhone(String phoneNumber, View phoneIcon) {
        bindPhoneCall(phoneNumber, phoneIcon);
    }

    /** A US ZIP code: five digits, optionally followed by "-" and four more. */
    public static boolean isZipCode(String keyword) {
        // Trims first: "12345" and " 12345-6789 " pass, while "1234" and "12345-67" fail.
        return keyword != null && keyword.trim().matches("\\d{5}(-\\d{4})?");
    }

    /** Location is on: GPS or network positioning is enabled. */
    public static boolean isLocationEnabled() {
        android.location.LocationManager lm = (android.location.LocationManager) appContext.getSystemService(Context.LOCATION_SERVICE);
        // Either provider being on is enough; a missing location service gives false.
        return lm != null && (lm.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER)
                || lm.isProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER));
    }

    // endregion
}
