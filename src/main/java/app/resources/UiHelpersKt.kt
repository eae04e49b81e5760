/*
 * Helpers for Android screens: text measurement, cached base sizes, activity launches with typed
 * extras, bottom sheets, a per-activity queue of dialogs ordered by priority, user and
 * subscription lookups, push callback wiring, color getters and click listeners. Text measuring
 * shares one bold Paint and one Rect across all calls. Dialog ordering keeps its state as two tags
 * on the activity's root view: the dialog now showing and a list of waiting entries. A waiting
 * entry is shown only when the showing dialog's dismiss listener runs. Bottom sheets are built by
 * createBottomSheet, which sets the content view before setupBottomSheet reads that view's parent.
 */
@file:JvmName("UiHelpersKt")

package app.resources

import com.google.firebase.crashlytics.FirebaseCrashlytics
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.TextPaint
import android.util.TypedValue
import android.view.DisplayCutout
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.viewbinding.ViewBinding
import androidx.viewpager.widget.ViewPager

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.common.base.Strings
import com.google.common.collect.Lists
import com.google.firebase.messaging.RemoteMessage
import com.selvoza.framework.ViewIds
import com.selvoza.framework.getRootView
import com.selvoza.framework.inflateView
import com.selvoza.framework.loader.Downloader
import com.selvoza.golf.common.bean.domain.course.Club2
import com.selvoza.golf.common.bean.domain.course.ClubBrief2
import com.selvoza.golf.common.bean.domain.course.ClubId
import com.selvoza.golf.common.bean.domain.geo.GeoPoint
import com.selvoza.golf.common.bean.domain.image.VideoId
import com.selvoza.golf.common.bean.domain.push.PushMessage
import com.selvoza.golf.common.bean.domain.user.Gender
import com.selvoza.golf.common.bean.domain.user.NameCard
import com.selvoza.golf.common.bean.domain.user.Player
import com.selvoza.golf.common.bean.domain.user.PlayerId
import com.selvoza.golf.common.bean.domain.user.WithSubscriptionInfo
import com.raldalin.i8birdies.MyApplication
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.api.CommonApiRequestUtil
import com.raldalin.i8birdies.manager.FeedManager
import com.raldalin.i8birdies.manager.UserManager
import com.raldalin.i8birdies.premium.IabManager
import com.raldalin.i8birdies.push.FcmListenerService
import com.raldalin.i8birdies.scoring.widget.AvatarImageViewWithSubscribed
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.DialogUtil
import com.raldalin.i8birdies.util.DimensionCache
import com.raldalin.i8birdies.util.MediaUrlBuilder
import com.raldalin.i8birdies.util.MediaUtil
import com.raldalin.i8birdies.util.NotificationUtil
import com.raldalin.i8birdies.util.StatisticsUtil
import com.raldalin.i8birdies.view.ScrollButton

import app.elevation.GeoMath2
import app.elevation.UnitConverter
import app.util.AppUtils
import app.util.ThreadUtils
import app.view2.DebouncedClickListener

import push.PushNotifier

import java.io.File
import java.io.Serializable
import java.io.UnsupportedEncodingException
import java.net.URLEncoder

import com.raldalin.i8birdies.R.id as BottomSheetIds
import app.view.resolveColor
import com.selvoza.framework.ColorIds
import com.raldalin.i8birdies.R.style as ThemeIds
import com.raldalin.i8birdies.R.dimen as Dimens
import com.raldalin.i8birdies.R.id as Ids
import com.raldalin.i8birdies.R.drawable as Drawables
import com.raldalin.i8birdies.R.layout as Layouts

// Shared objects for measuring text bounds
private val boldPaint = Paint().apply {
    typeface = Typeface.DEFAULT_BOLD
    // This is only the starting size; measureTextWidth replaces it with any positive size, and
    // that size stays for later calls that pass zero or less.
    textSize = DimensionCache.dimension10.toFloat()
}
/**
 * Returns the width of the rectangle that getTextBounds reports for the bold glyphs. It changes
 * the shared paint and rect on every call, so the result depends on the size left by earlier calls
 * when textSize is not positive.
 */
fun measureTextWidth(text: String, textSize: Float): Int {
    if (textSize > 0) {
        boldPaint.textSize = textSize
    }
    val bounds = measureRect
    // Cleared before each measurement because the same Rect is reused across calls.
    bounds.set(0, 0, 0, 0)
    boldPaint.getTextBounds(text, 0, text.length, bounds)
    return bounds.width()
}

/**
 * All four sizes are read once when this file's class initializes. The half size uses integer
 * division, so a base of 15 px gives 7 and the double gives 30.
 */
@JvmField val baseSizeSmall: Int = AppUtil.getDimensionPx(com.raldalin.i8birdies.R.dimen.sizeSmall)
@JvmField val baseSize: Int = AppUtil.getDimensionPx(com.raldalin.i8birdies.R.dimen.base)
@JvmField val halfBaseSize: Int = AppUtil.getDimensionPx(com.raldalin.i8birdies.R.dimen.base) / 2
@JvmField val doubleBaseSize: Int = AppUtil.getDimensionPx(com.raldalin.i8birdies.R.dimen.base) * 2
/**
 * The function forms return the same cached values as the fields above.
 */
fun getBaseSize() = baseSize
fun getHalfBaseSize() = halfBaseSize
fun getBaseSizeSmall() = baseSizeSmall
fun getDoubleBaseSize() = doubleBaseSize

fun View.getNavigationBarHeight(): Int {
    // Looks up the platform dimension by name and returns 0 when that resource id is not found.
    val resId = resources.getIdentifier("navigation_bar_height", "dimen", "android")
    return if (resId > 0) resources.getDimensionPixelSize(resId) else 0
}

// Local file of the video, requested with the user's token and an encrypted key when available.
fun VideoId.getVideoFile(): File {
    // A query is added only when the token is non-empty and a data package exists; otherwise the
    // plain video URL is used.
    val um = UserManager.instance
    val token = um.token
    val dataPackage = um.dataPackage
    val param = if (!Strings.isNullOrEmpty(token) && dataPackage != null) {
        // The key is the current API time as a string, encrypted by the user's data package.
        val key = dataPackage.encryptString(CommonApiRequestUtil.getApiTime().toString())
        try {
            // Both values are URL-encoded. UTF-8 is always supported on the JVM, so the catch
            // branch falls back to an empty query.
            String.format("?token=%s&key=%s", URLEncoder.encode(token, "UTF-8"), URLEncoder.encode(key, "UTF-8"))
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
            ""
        }
    } else {
        ""
    }
    // The whole string, query included, is what the disk cache is asked to map to a file.
    val videoUrl = MediaUrlBuilder.getVideoUrl(CommonApiRequestUtil.getApiBaseUrl(), this) + param
    return Downloader.videoDownloader.diskCache.fileFor(videoUrl)
}

/**
 * The nullable id is passed straight to FeedManager, and the result may be null.
 */
fun PlayerId?.getFeedPlayer(): Player? = FeedManager.instance.getPlayer(this)

/**
 * A null id gives false before UserManager is consulted. The JVM-named function below gives Java
 * callers a plain static form of the same check.
 */
fun PlayerId?.isPlayerSubscribed() = this != null && UserManager.instance.isMe2(this)

@JvmName("isPlayerSubscribedOf")
fun isPlayerSubscribed(playerId: PlayerId?) = playerId.isPlayerSubscribed()

/** The same check read as a property of a user id: true only for the current user. */
val PlayerId?.isUserSubscribed: Boolean
    get() = isPlayerSubscribed()

/**
 * Looks up the club in FeedManager's data. The Java-friendly form below delegates here.
 */
fun ClubId?.getClub(): Club2? = FeedManager.instance.getClub(this)

@JvmName("getClubOf")
fun getClub(clubId: ClubId?): Club2? = clubId.getClub()

fun ClubId?.getClubBrief(): ClubBrief2? = FeedManager.instance.getClubBrief(this)

/**
 * Dismisses only when the dialog is non-null, showing, and AppUtil.isNotTablet returns false for
 * this activity; in every other case it does nothing.
 */
fun Activity.dismissDialogSafely(dialog: Dialog?) {
    if (dialog?.isShowing == true && !AppUtil.isNotTablet(this)) {
        dialog.dismiss()
    }
}

/**
 * The intent is built by createIntentWithArgs, and animaType, 0 by default, is handed to
 * startActivityWithAnimation.
 */
fun BaseActivity.startActivityAnimated(nextActivity: Class<out Activity>, vararg args: Pair<String, Any?>, animaType: Int = 0) {
    val intent = this.createIntentWithArgs(nextActivity, *args)
    startActivityWithAnimation(intent, animaType)
}

/**
 * finish runs right after the launch request, so this activity closes as the next one starts.
 */
fun BaseActivity.startActivityAndFinish(nextActivity: Class<out Activity>, vararg args: Pair<String, Any?>, animaType: Int = 0) {
    val intent = this.createIntentWithArgs(nextActivity, *args)
    startActivityWithAnimation(intent, animaType)
    finish()
}

/**
 * The optional callback is passed through to launchActivityForResult with the intent and animation
 * type.
 */
fun BaseActivity.startActivityForResultAnimated(nextActivity: Class<out Activity>, vararg args: Pair<String, Any?>, animaType: Int = 0, callback: ActivityResultCallback<ActivityResult>? = null) {
    val intent = this.createIntentWithArgs(nextActivity, *args)
    launchActivityForResult(intent, animaType, callback)
}

// Puts every argument into the intent as the extra type matching its value
@Suppress("UNCHECKED_CAST")
private fun Activity.createIntentWithArgs(nextActivity: Class<out Activity>, vararg args: Pair<String, Any?>): Intent {
    val intent = Intent(this, nextActivity)
    for ((key, value) in args) {
        // The first matching branch wins, so order matters. A String goes to the String branch
        // although it is also Serializable and a CharSequence, and a Bundle is caught before the
        // Parcelable branch. Null values and types matched by no branch are skipped without error.
        when (value) {
            is Int -> intent.putExtra(key, value)
            is Long -> intent.putExtra(key, value)
            is Float -> intent.putExtra(key, value)
            is Double -> intent.putExtra(key, value)
            is Boolean -> intent.putExtra(key, value)
            is String -> intent.putExtra(key, value)
            is Char -> intent.putExtra(key, value)
            is Byte -> intent.putExtra(key, value)
            is Short -> intent.putExtra(key, value)
            is Bundle -> intent.putExtra(key, value)
            is ArrayList<*> -> when {
                // An empty list passes the first all check and is stored as a String list. A mixed
                // list, such as one String and one Int, matches none of these four checks and is
                // dropped; it does not fall through to the Serializable branch.
                value.all { it is String } -> intent.putStringArrayListExtra(key, value as ArrayList<String>)
                value.all { it is Int } -> intent.putIntegerArrayListExtra(key, value as ArrayList<Int>)
                value.all { it is CharSequence } -> intent.putCharSequenceArrayListExtra(key, value as ArrayList<CharSequence>)
                value.all { it is Parcelable } -> intent.putParcelableArrayListExtra(key, value as ArrayList<Parcelable>)
            }
            is ByteArray -> intent.putExtra(key, value)
            is ShortArray -> intent.putExtra(key, value)
            is IntArray -> intent.putExtra(key, value)
            is LongArray -> intent.putExtra(key, value)
            is FloatArray -> intent.putExtra(key, value)
            is DoubleArray -> intent.putExtra(key, value)
            is BooleanArray -> intent.putExtra(key, value)
            is CharArray -> intent.putExtra(key, value)
            is Serializable -> intent.putExtra(key, value)
            is Parcelable -> intent.putExtra(key, value)
            is CharSequence -> intent.putExtra(key, value)
        }
    }
    return intent
}

/**
 * The list is shown in a ScrollButton with selectedIndex preselected, and the listener receives
 * the index chosen when the dialog's confirm callback runs.
 */
fun Activity.showSingleChoiceDialog(titleResId: Int, itemList: List<String>, selectedIndex: Int, listener: (Int) -> Unit) {
    val dialogView = inflateView(com.raldalin.i8birdies.R.layout.singleChoiceDialog) as LinearLayout
    // The non-null assertion throws if the inflated layout has no view with this id.
    val scrollButton = dialogView.findViewById<ScrollButton>(Ids.scrollButton)!!
    scrollButton.setDisplayedValues(itemList.toTypedArray())
    scrollButton.setValue(selectedIndex)
    DialogUtil.showInputDialog(this, titleResId, dialogView) {
        // The index is read when the callback runs, not when the dialog is built, so it reflects
        // the user's final choice.
        val index = scrollButton.index
        scrollButton.setValue(index)
        listener(index)
    }
}

/**
 * A null card changes nothing. The card is updated first so that identifyUser and the crash
 * reports see the new values.
 */
fun saveNameCard(nameCard: NameCard?) {
    if (nameCard != null) {
        val um = UserManager.instance
        um.updateNameCard(nameCard)
        StatisticsUtil.identifyUser(nameCard)
        // The part of LoginManager.saveUserState that depends on the card: the crash reports' user.
        FirebaseCrashlytics.getInstance().setUserId(nameCard.id.id)
    }
}

// Reports the user again only when one of the counts changed
fun updateStudentsCount(studentsCountForCoach: Int, studentsCountForLinkedCoaches: Int) {
    val um = UserManager.instance
    var changed = false
    // Each count is compared with the stored value on its own. For new counts (3, 0) against
    // stored (2, 0), only the coach count is written, and identifyUser still runs once.
    if (studentsCountForCoach != um.studentsCountForCoach) {
        um.setStudentsCountForCoach(studentsCountForCoach)
        changed = true
    }
    if (studentsCountForLinkedCoaches != um.studentsCountForLinkedCoach) {
        um.setStudentsCountForLinkedCoach(studentsCountForLinkedCoaches)
        changed = true
    }
    if (changed) {
        StatisticsUtil.identifyUser(um.myNameCard)
    }
}

/**
 * contentView must already be attached, because its parent is cast to View to find the behavior;
 * createBottomSheet calls setContentView first for this reason.
 */
fun BottomSheetDialog.setupBottomSheet(contentView: View) {
    val parent = contentView.parent as View
    val behavior = BottomSheetBehavior.from(parent)
    val displayMetrics = AppUtil.displayMetrics
    val height = displayMetrics.heightPixels
    // The peek height is set to the full screen height in pixels.
    behavior.setPeekHeight(height)
    // The sheet container's background is made transparent so the content's own background is what
    // shows. The assertion throws if the container id is absent.
    findViewById<View>(BottomSheetIds.design_bottom_sheet)!!.setBackgroundResource(android.R.color.transparent)
    setDismissWithAnimation(true)
}

fun BottomSheetDialogFragment.setupFragmentBottomSheet() {
    // Nothing happens while the fragment has no dialog, so this must run after the dialog exists.
    dialog?.let { dialog ->
        dialog.findViewById<FrameLayout>(BottomSheetIds.design_bottom_sheet)!!.let { frameLayout ->
            BottomSheetBehavior.from(frameLayout).setPeekHeight(AppUtil.displayMetrics.heightPixels)
            frameLayout.setBackgroundResource(android.R.color.transparent)
        }
    }
}

/**
 * Installs a single callback object on FcmListenerService, replacing whatever it held before.
 */
fun registerPushListener() {
    // Push Notifier listener
    FcmListenerService.setCallbacks(object : PushNotifier {
        override fun showNotification(
            context: Context,
            title: String?,
            content: String,
            deeplink: String?,
            notifyId: Int,
            needShowInForeground: Boolean,
            pushType: PushMessage.Type?
        ) {
            // The push type is first mapped to an action by NotificationUtil, and both the action
            // and the type are passed on with the other values unchanged.
            NotificationUtil.sendNotificationWithType(context, title, content, deeplink, notifyId, needShowInForeground, NotificationUtil.getActionForType(pushType), pushType)
        }

        override fun onTokenRefreshed(context: Context, token: String) {
            // The refreshed token is passed to MoEngage together with the application instance,
            // not the given context.
            com.moengage.firebase.MoEFireBaseHelper.getInstance().passPushToken(MyApplication.getInstance(), token)
        }

        override fun handleRemoteMessage(context: Context, remoteMessage: RemoteMessage): Boolean {
            // Returns true only for payloads that MoEngage recognizes, after handing them to
            // MoEngage; all other messages return false.
            if (com.moengage.pushbase.MoEPushHelper.getInstance().isFromMoEngagePlatform(remoteMessage.data)) {
                com.moengage.firebase.MoEFireBaseHelper.getInstance().passPushPayload(context.applicationContext, remoteMessage.data)
                return true
            }
            return false
        }
    })
}

fun WithSubscriptionInfo?.isSubscriptionActive() =
    when (this) {
        // For the current user's own card, the store's premium state decides. Other cards and
        // other types compare the expiry with API time using a strict greater-than, so an expiry
        // of 1000 at time 1000 is inactive.
        null -> false
        is NameCard -> if (UserManager.instance.isMe2(this.id)) IabManager.instance.isPremium() else subscriptionExpireTimestamp > AppUtil.getApiTime()
        else -> subscriptionExpireTimestamp > AppUtil.getApiTime()
    }

/**
 * onPreShow runs before show, and block runs after show with the binding and the dialog. The shown
 * dialog is returned.
 */
fun <T: ViewBinding> T.showBottomSheetDialog(themeId: Int = ThemeIds.bottomSheetDialog, onPreShow: ((BottomSheetDialog) -> Unit)? = null, block: (T, BottomSheetDialog) -> Unit): Dialog {
    return this.root.createBottomSheet(themeId).apply {
        onPreShow?.invoke(this)
        show()
    }.apply { block(this@showBottomSheetDialog, this) }
}

/**
 * onInit runs with the binding as receiver before show(), so the sheet is set up when it appears.
 */
fun <T: ViewBinding> T.buildAndShowBottomSheetDialog(onInit: T.(BottomSheetDialog) -> Unit): BottomSheetDialog {
    return this.root.createBottomSheet().apply {
        onInit(this@buildAndShowBottomSheetDialog, this)
        show()
    }
}

/**
 * Shows the sheet at once and returns it paired with the binding.
 */
fun <T: ViewBinding> T.showBottomSheetPair(themeId: Int = ThemeIds.bottomSheetDialog): Pair<BottomSheetDialog, T> {
    return Pair(this.root.createBottomSheet(themeId).apply { show() }, this)
}

fun <T: ViewBinding> T.showBottomSheetWithPriority(priority: Int): Pair<BottomSheetDialog, T> {
    // The sheet is not shown directly; it goes through showDialogWithPriority on the activity
    // found from the root view's context, so it may be shown, queued or skipped.
    return Pair(this.root.createBottomSheet().let { d ->
        AppUtils.findActivity<Activity>(root.context).showDialogWithPriority(d, priority, null)
        d
    }, this)
}

/**
 * setContentView must come before setupBottomSheet, which reads this view's parent.
 */
fun View.createBottomSheet(themeId: Int = ThemeIds.bottomSheetDialog): BottomSheetDialog {
    val dialog = BottomSheetDialog(this.context, themeId)
    dialog.setContentView(this)
    dialog.setupBottomSheet(this)
    return dialog
}

fun Activity.showDialogWithPriority(dialog: Dialog?, priority: Int = 0, dismissListener: DialogInterface.OnDismissListener? = null) {
    // Returns without queuing when the dialog is null, already showing, or AppUtil.isNotTablet
    // returns true for this activity.
    if (dialog == null || dialog.isShowing || AppUtil.isNotTablet(this)) {
        return
    }

    val rootView = this.getRootView()
    // A tag that is missing or holds a dialog that has since closed both count as no current
    // dialog.
    val currentDialog = rootView.getTag(ViewIds.currentDialog) as? Dialog
    // Show directly if no other dialog is showing
    if (currentDialog?.isShowing != true) {
        dialog.show()

        // This replaces any dismiss listener already set on the dialog. The caller's listener runs
        // after the current-dialog tag is cleared.
        dialog.setOnDismissListener {
            setCurrentDialog(rootView, null)
            dismissListener?.onDismiss(dialog)
            val queue = getDialogQueue(rootView)
            // The entry with the smallest priority number is taken next, and minByOrNull keeps the
            // first of equal values. For queued priorities [5, 2, 2], the entry at index 1 is
            // shown. The recursive call repeats all the checks above.
            queue.withIndex().minByOrNull { it.value.second }?.let {
                val cached = queue.removeAt(it.index)
                this.showDialogWithPriority(cached.first, cached.second, cached.third)
            }
        }
        // Recorded after show and after the listener is set, so later calls see this dialog as
        // current.
        setCurrentDialog(rootView, dialog)
        return
    }

    // Add the dialog to the special queue in root view, and use priority to avoid interrupting the current showing dialog.
    getDialogQueue(rootView).add(Triple(dialog, priority, dismissListener))
}

private fun setCurrentDialog(rootView: View, dialog: Dialog?) {
    rootView.setTag(ViewIds.currentDialog, dialog)
}

@Suppress("UNCHECKED_CAST")
private fun getDialogQueue(rootView: View) = ((rootView.getTag(ViewIds.dialogQueue) ?: Lists.newArrayList<Triple<Dialog, Int, DialogInterface.OnDismissListener?>>()) as ArrayList<Triple<Dialog, Int, DialogInterface.OnDismissListener?>>)
    .also {
        rootView.setTag(ViewIds.dialogQueue, it)
    }

/**
 * Each getter resolves its color on every access; nothing is cached.
 */
val configValueA: Int get() { return resolveColor(ColorIds.configValueA) }
val configValueB: Int get() { return resolveColor(ColorIds.configValueB) }
val configValueC0: Int get() { return resolveColor(ColorIds.configValueC0) }
val configValueD: Int get() { return resolveColor(ColorIds.configValueD) }
val configValueF: Int get() { return resolveColor(ColorIds.configValueF) }
val configValueH: Int get() { return resolveColor(ColorIds.configValueH) }
val configValueH2: Int get() { return resolveColor(ColorIds.configValueH2) }
val configValueI: Int get() { return resolveColor(ColorIds.configValueI) }
val configValueJ: Int get() { return resolveColor(ColorIds.configValueJ) }
val configValueJ2: Int get() { return resolveColor(ColorIds.configValueJ2) }
val configValueL: Int get() { return resolveColor(ColorIds.configValueL) }
val configValueL2: Int get() { return resolveColor(ColorIds.configValueL2) }
val configValueO: Int get() { return resolveColor(ColorIds.configValueO) }
val configValueQ: Int get() { return resolveColor(ColorIds.configValueQ) }
val configValueQ2: Int get() { return resolveColor(ColorIds.configValueQ2) }
val configValueR: Int get() { return resolveColor(ColorIds.configValueR) }
val configValueR2: Int get() { return resolveColor(ColorIds.configValueR2) }
val configValueT: Int get() { return resolveColor(ColorIds.configValueT) }
val configValueT2: Int get() { return resolveColor(ColorIds.configValueT2) }
val configValueV: Int get() { return resolveColor(ColorIds.configValueV) }
val configValueV2: Int get() { return resolveColor(ColorIds.configValueV2) }
val configValueW: Int get() { return resolveColor(ColorIds.configValueW) }
val configValueZ: Int get() { return resolveColor(ColorIds.configValueZ) }

// simple helpers
fun distanceOrDefault(from: GeoPoint?, to: GeoPoint?, default: Double = -1.0) = if (from != null && from.isAvailable && to != null && to.isAvailable) {
    GeoMath2.distanceMeters(from, to)
} else default
fun roundedDistanceOrDefault(from: GeoPoint?, to: GeoPoint?, default: Double = -1.0): Double {
    // No default is passed on, so unavailable points give -1.0 here. The positive test then maps
    // both that case and a zero distance, such as two identical points, to the caller's default;
    // only positive distances are converted to yards.
    val distance = distanceOrDefault(from, to)
    return if (distance > 0) UnitConverter.metersToYards(distance) else default
}

/**
 * Like the two functions below, this delegates to setDebouncedClickListener with its 500 ms
 * default; a null here removes the listener.
 */
fun View.setClickListener(d: ((View) -> Unit)?) {
    setDebouncedClickListener(d = d)
}

fun View.setClickCallback(callback: (View) -> Unit) {
    setDebouncedClickListener(d = callback)
}

fun View.setOnClickCallback(callback: (View) -> Unit) {
    setDebouncedClickListener(d = callback)
}

/**
 * delayTime is passed to DebouncedClickListener, which calls d from onDebouncedClick.
 */
fun View.setDebouncedClickListener(delayTime: Int = 500, d: ((View) -> Unit)?) {
    if (d == null) {
        // A null callback clears any listener instead of installing a wrapper.
        setOnClickListener(null)
    } else {
        setOnClickListener(object : DebouncedClickListener(delayTime) {
            override fun onDebouncedClick(v: View) = d(v)
        })
    }
}

private val textPaint = TextPaint().apply {
    textSize = DimensionCache.dimension10.toFloat()
    typeface = Typeface.DEFAULT_BOLD
    color = resolveColor(ColorIds.configValueA)
}
/**
 * Reused by measureTextWidth on each call instead of allocating a new Rect.
 */
private val measureRect = Rect()

fun TextView.setTextColorRes(id: Int) {
    // id is a color resource; AppUtil.getColor turns it into a color value before it is applied.
    setTextColor(AppUtil.getColor(id))
}
fun TextView.setTextSizeSp(size: Int) {
    // The size is in scaled pixels, so it follows the user's font-size setting.
    setTextSize(TypedValue.COMPLEX_UNIT_SP, size.toFloat())
}

fun postDelayedBlock(delayMillis: Long, block: () -> Unit) {
    // The block always runs on the main handler, whatever thread posts it.
    ThreadUtils.mainHandler.postDelayed({ block() }, delayMillis)
}

fun AvatarImageViewWithSubscribed.setAvatarForPlayer(playerId: PlayerId?) {
    // Subscription info is set first, even when the player is null or has no subscription data.
    val player = playerId.getFeedPlayer()
    this.setSubscriptionInfo(player as? WithSubscriptionInfo)
    if (player == null) {
        this.setImageDrawable(null)
    } else {
        val nameCard = player as? NameCard
        val photoId = nameCard?.photoId
        if (photoId == null) {
            // Used for any player that is not a NameCard or has no photo; only FEMALE gets the
            // female drawable, and every other gender gets the male one.
            this.setImageResource(if (player.gender == Gender.FEMALE) Drawables.avatarFemale else Drawables.avatarMale)
        } else {
            this.setBitmap(null, MediaUtil.getThumbnailUrl(photoId))
        }
    }
}

/**
 * Returns 0 below API 28, when the view has no window insets, or when the display has no cutout.
 */
fun View.getCutoutSafeInsetTop(): Int {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        val cutout = getDisplayCutoutOrNull()
        if (cutout != null) {
            return cutout.safeInsetTop
        }
    }
    return 0
}

fun View.getDisplayCutoutOrNull(): DisplayCutout? {
    // rootWindowInsets is null while the view is not attached to a window, so this returns null in
    // that case.
    return rootWindowInsets?.displayCutout
}

// Replaces the pager's scroller through reflection to change the page scroll duration
fun ViewPager.setScrollDuration(duration: Int) {
    try {
        // The field is looked up by name on ViewPager; if it is missing, the exception is printed
        // and the pager keeps its current scroller.
        val declaredField = ViewPager::class.java.getDeclaredField("mScroller")
        declaredField.isAccessible = true
        val scroller = ViewPagerScroller(context)
        scroller.setFixedDuration(duration)
        declaredField.set(this, scroller)
    } catch (e: NoSuchFieldException) {
        e.printStackTrace()
    } catch (e: IllegalAccessException) {
        e.printStackTrace()
    }
}

/** Runs the block with the clicked view on every click. */
fun View.setClickAction(block: (View) -> Unit) {
    // Unlike setClickListener, no debounce wrapper is added here.
    setOnClickListener { block(it) }
}
