/*
 * Extension helpers for activities, views and text views: dialogs that route button taps to caller
 * callbacks, popup and shadow tips, image and avatar loading that prefers a local path over a
 * remote URL, animation helpers that run callbacks at set points, and HTML text whose links become
 * in-app clickable spans. The functions share no state and each builds its views fresh on every
 * call. The Res variants only resolve a string resource and hand off to their text variants, which
 * hold the actual dialog or tip logic.
 */
@file:JvmName("ViewHelpersKt")

package app.dialog3

import android.animation.Animator
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.animation.CycleInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import app.dialog2.DefaultTwoButtonDialog
import app.dialog2.ItemClickListener
import app.dialog2.SingleButtonDialog

import app.resources.ResourceIds
import app.resources.ResourceIds4
import app.resources.createLightTypefaceStyle
import app.resources.setClickAction
import app.resources.setTextColorRes

import app.view.dpToPx
import app.view.dpToPxInt
import app.view.getDimensionPixelSize
import app.view.loadWithPlaceholder
import app.view.setTextSizeSp
import app.view.showViewToastAtBottom

import com.airbnb.lottie.LottieAnimationView
import com.selvoza.framework.getActivity
import com.selvoza.framework.setBoldText
import com.selvoza.framework.setGradientBackground
import com.selvoza.framework.view.RemoteImageView
import com.selvoza.golf.common.bean.domain.image.ImageId
import com.selvoza.golf.common.bean.domain.image.ImageMeta
import com.selvoza.golf.common.bean.domain.user.Gender
import com.selvoza.golf.common.bean.domain.user.NameCard
import com.selvoza.golf.common.bean.domain.user.PlayerId
import com.selvoza.golf.common.bean.domain.user.UserId
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.activity.BaseWebActivity
import com.raldalin.i8birdies.feed.activity.FeedReportActivity
import com.raldalin.i8birdies.manager.FeedManager
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.DialogUtil
import com.raldalin.i8birdies.util.MediaUtil
import com.raldalin.i8birdies.view.RemoteAvatarImageView
import com.raldalin.i8birdies.view.ShadowLayout

import feed.util.FeedUtil
import feed.util.getLocalPath

import com.raldalin.i8birdies.R.color as ColorRes
import com.raldalin.i8birdies.R.string as CommonStrings

import pullrefresh.IconTextLayout

/**
 * View related functions
 */

/**
 * Show a info dialog with message resource id, and then run ok callback after ok button is clicked.
 *
 * @param messageResId message resource id
 * @param buttonResId OK button text resource id
 * @param dismissCallback run ok callback after ok button is clicked
 */
fun Activity.showMessageDialogRes(
    @StringRes messageResId: Int,
    @StringRes buttonResId: Int = ResourceIds4.ok,
    dismissCallback: (() -> Unit)? = null
) {
    // Returns silently for a finishing activity so no dialog is attached to a window that is going
    // away; showMessageDialog repeats the check, so this early return only skips resolving the
    // string.
    if (this.isFinishing) return
    this.showMessageDialog(AppUtil.getString(messageResId), buttonResId, dismissCallback)
}

/**
 * Show a info dialog with message text, and then run ok callback after ok button is clicked.
 *
 * @param message message text
 * @param buttonResId OK button text resource id
 * @param dismissCallback run ok callback after ok button is clicked
 */
fun Activity.showMessageDialog(
    message: String,
    @StringRes buttonResId: Int = ResourceIds4.ok,
    dismissCallback: (() -> Unit)? = null
) {
    if (this.isFinishing) return
    // The handler dismisses the dialog before the callback, so the callback runs with the dialog
    // already closed; with a null callback a tap only closes it.
    SingleButtonDialog(this, message, AppUtil.getString(buttonResId)) { dialog, _ ->
        dialog.dismiss()
        dismissCallback?.invoke()
    }.show()
}

/**
 * Show a confirm dialog with message resource id, then run ok callback if ok button is clicked
 * or run cancel callback if cancel button is clicked.
 *
 * @param messageResId message text resource id
 * @param confirmResId OK button text resource id
 * @param cancelResId cancel button text resource id
 * @param confirmCallback ok callback which will be run after ok button is clicked
 * @param cancelCallback cancel callback which will be run after cancel button is clicked
 */
fun Activity.showConfirmDialogRes(
    @StringRes messageResId: Int,
    @StringRes confirmResId: Int,
    confirmNeedRed: Boolean = false,
    @StringRes cancelResId: Int = CommonStrings.cancel,
    cancelCallback: (() -> Unit)? = null,
    confirmCallback: () -> Unit
) {
    // Only the message is resolved here; the finishing check and the button text lookups happen in
    // showConfirmDialog.
    this.showConfirmDialog(
        AppUtil.getString(messageResId),
        confirmResId,
        confirmNeedRed,
        cancelResId,
        cancelCallback,
        confirmCallback
    )
}

/**
 * Show a confirm dialog with message text, then run ok callback if ok button is clicked
 * or run cancel callback if cancel button is clicked.
 *
 * @param message message text
 * @param confirmResId OK button text resource id
 * @param cancelResId cancel button text resource id
 * @param confirmCallback ok callback which will be run after ok button is clicked
 * @param cancelCallback cancel callback which will be run after cancel button is clicked
 */
fun Activity.showConfirmDialog(
    message: CharSequence,
    @StringRes confirmResId: Int,
    confirmNeedRed: Boolean = false,
    @StringRes cancelResId: Int = CommonStrings.cancel,
    cancelCallback: (() -> Unit)? = null,
    confirmCallback: () -> Unit
) {
    if (this.isFinishing) return
    // Position 1 is confirm and every other position, including 0, goes to the cancel callback;
    // the dialog is dismissed after either callback runs, the reverse order from
    // showMessageDialog.
    val listener = ItemClickListener { dialog, pos ->
        if (pos == 1) {
            confirmCallback()
        } else {
            cancelCallback?.invoke()
        }
        dialog.dismiss()
    }
    // Cancel text is passed before confirm text, and setRightTextColor recolors the confirm
    // button, so position 1 is the right-hand button.
    val alertDialog = DefaultTwoButtonDialog(
        this,
        message,
        AppUtil.getString(cancelResId),
        AppUtil.getString(confirmResId),
        listener
    )
    // Only when confirmNeedRed is set does the confirm text turn red; otherwise the dialog keeps
    // its default color.
    if (confirmNeedRed) {
        alertDialog.setRightTextColor(ColorRes.red)
    }
    alertDialog.show()
}

fun Activity.showTitledConfirmDialog(
    @StringRes titleResId: Int,
    @StringRes messageResId: Int,
    @StringRes confirmResId: Int,
    @StringRes cancelResId: Int = CommonStrings.cancel,
    @androidx.annotation.ColorRes confirmColorId: Int = ColorRes.red,
    cancelCallback: (() -> Unit)? = null,
    confirmCallback: () -> Unit,
) {
    if (this.isFinishing) return
    // This variant dismisses before running callbacks, and only positions 1 and 0 reach a
    // callback; any other position just closes the dialog. The confirm color is always applied,
    // red by default.
    DialogUtil.showConfirmDialogWithResources(
        this,
        titleResId,
        messageResId,
        cancelResId,
        confirmResId,
    ) { dialog, pos ->
        dialog.dismiss()
        if (1 == pos) {
            confirmCallback()
        } else if (pos == 0) {
            cancelCallback?.invoke()
        }
    }.setRightTextColor(confirmColorId)
}

/**
 * Shows the string as a bold 14sp tip in a popup placed under the middle of this view; tapping the
 * tip dismisses it.
 */
fun View.showPopupTip(@StringRes res: Int) {
    val context = this.context
    val container = FrameLayout(context)

    val content = TextView(container.context).apply {
        setTextSizeSp(14F)
        setBoldText(true)
        setTextColorRes(ColorRes.tip_text)
        gravity = Gravity.CENTER
        setText(res)
    }

    container.setBackgroundResource(ResourceIds.popup_tip_bkg)
    container.addView(content)

    // The final true makes the popup focusable, so it takes input while shown.
    val popupWindow = PopupWindow(container, WRAP_CONTENT, WRAP_CONTENT, true)
    container.setClickAction {
        popupWindow.dismiss()
    }

    // Any exception while measuring or showing is swallowed, and then no tip appears.
    runCatching {
        // Measuring with unspecified specs gives the tip its natural size, which the horizontal
        // centering below needs before the popup is shown.
        container.measure(0, 0)
        val locations = IntArray(2)
        this.getLocationOnScreen(locations)
        // Centers the tip under the view and drops it two thirds down the view's height: a view at
        // screen (100, 400) sized 200x90 with a 120-wide tip gives xOff 100+100-60 = 140 and yOff
        // 400+60 = 460.
        val xOff = locations[0] + this.width / 2 - container.measuredWidth / 2
        val yOff = locations[1] + (this.height * 2) / 3
        popupWindow.isOutsideTouchable = true
        // A background drawable is set together with outside-touchable so touches outside the
        // popup are handled by it.
        popupWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        popupWindow.showAtLocation(this, Gravity.NO_GRAVITY, xOff, yOff)
    }.getOrElse { }
}

/**
 * Wraps an icon-and-text row in a ShadowLayout with 5dp and 25dp shadow sizes and hands it to
 * showViewToastAtBottom with bottomOffset; drawableRes, 0 by default, is passed through unchanged.
 */
fun Context.showShadowTipRes(@StringRes stringRes: Int, bottomOffset: Int, @DrawableRes drawableRes: Int = 0) {
    val tipLayout = ShadowLayout(this)
    val iconTextLayout = IconTextLayout(tipLayout.context)
    iconTextLayout.setIconAndTextRes(stringRes, drawableRes)
    tipLayout.addView(iconTextLayout)
    tipLayout.setShadowSize(5.dpToPxInt(), 25.dpToPxInt())
    showViewToastAtBottom(tipLayout, bottomOffset)
}

/**
 * Same as showShadowTipRes, but takes ready text instead of a string resource.
 */
fun Context.showShadowTip(text: CharSequence, bottomOffset: Int, @DrawableRes drawableRes: Int = 0) {
    val tipLayout = ShadowLayout(this)
    val iconTextLayout = IconTextLayout(tipLayout.context)
    iconTextLayout.setIconAndText(text, drawableRes)
    tipLayout.addView(iconTextLayout)
    tipLayout.setShadowSize(5.dpToPxInt(), 25.dpToPxInt())
    showViewToastAtBottom(tipLayout, bottomOffset)
}

/**
 * Fills this view with a two-color gradient from the gradient_start to the gradient_end color
 * resource along the given orientation.
 */
fun View.applyGradientBackground(orientation: GradientDrawable.Orientation) {
    setGradientBackground(
        this,
        orientation,
        listOf(
            ColorRes.gradient_start,
            ColorRes.gradient_end
        ).toIntArray()
    )
}

/**
 * Empty pixels below the last item: the whole height with no adapter or no children, the gap from
 * the last child's bottom to the view's bottom when that child is the adapter's last item, and 0
 * otherwise since more items lie below. Example: height 1000 with the last item ending at 700
 * gives 300.
 */
val RecyclerView.bottomGap: Int
    get() = if (this.adapter == null || childCount <= 0) {
        height
    } else {
        val bottomChild = getChildAt(childCount-1)
        if (getChildAdapterPosition(bottomChild) == this.adapter!!.itemCount - 1) {
            height - bottomChild.bottom
        } else {
            0
        }
    }

/**
 * Smooth-scrolls to the next page, or finishes the hosting activity on the last page. With no
 * adapter the count is taken as 0, so the limit is -1 and the activity always finishes; with 3
 * items, pages 0 and 1 advance and page 2 finishes.
 */
fun ViewPager2.advanceOrFinish() {
    val currentPos = this.currentItem
    if (currentPos >= (this.adapter?.itemCount ?: 0) - 1) {
        this.context.getActivity<android.app.Activity>().finish()
    } else {
        this.setCurrentItem(currentPos + 1, true)
    }
}

fun RemoteImageView.loadImage(
    imageId: ImageId,
    sizeType: ImageMeta.SizeType = ImageMeta.SizeType._300x300,
    placeholder: Drawable? = null
) {
    // A local copy wins over the remote URL, which is built for the requested size only when no
    // local path exists; without a placeholder the default avatar shows while loading.
    val localPath = imageId.getLocalPath()
    val url = localPath ?: MediaUtil.getImageUrlWithFlag(imageId, sizeType, false)
    setDrawableUrlOptions(placeholder ?: FeedUtil.defaultAvatar, url, false, true)
}

fun RemoteImageView.loadAvatar(
    nameCard: NameCard,
    sizeType: ImageMeta.SizeType = ImageMeta.SizeType._300x300
) {
    // A null photoId gives no local path and is passed as null to getImageUrlWithFlag; the
    // placeholder is the female avatar only for Gender.FEMALE and the male one for anything else.
    val localPath = nameCard.photoId?.getLocalPath()
    val placeholder = if (nameCard.gender == Gender.FEMALE) {
        RemoteAvatarImageView.femaleAvatar
    } else {
        RemoteAvatarImageView.maleAvatar
    }
    val url = localPath ?: MediaUtil.getImageUrlWithFlag(nameCard.photoId, sizeType, false)
    loadResourceWithOptions(placeholder, url, false, true)
}

/**
 * Plays the animation and calls completeCallback when the end event arrives; start, cancel and
 * repeat events are ignored.
 */
fun LottieAnimationView.playAnimationThen(completeCallback: () -> Unit) {
    this.addAnimatorListener(object : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {}
        override fun onAnimationCancel(animation: Animator) {}
        override fun onAnimationRepeat(animation: Animator) {}
        override fun onAnimationEnd(animation: Animator) {
            // The listener removes itself, so this callback runs only for this animation's end.
            this@playAnimationThen.removeAnimatorListener(this)
            completeCallback()
        }
    })
    // The listener is added before playback starts so the end event cannot be missed.
    this.playAnimation()
}

/**
 * Runs r after delayMillis through the view's message queue; the Boolean returned by postDelayed
 * is discarded.
 */
fun View.postDelayedRun(delayMillis: Long, r: () -> Unit) {
    this.postDelayed({ r() }, delayMillis)
}

/**
 * Turns on uniform auto-sizing between minSize and maxSize in steps of 1, in dp unless another
 * unit is given.
 */
fun TextView.autoSizeText(minSize: Int, maxSize: Int, unit: Int = TypedValue.COMPLEX_UNIT_DIP) {
    TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(this, minSize, maxSize, 1, unit)
}

/**
 * Parses the HTML and swaps each URLSpan for a ClickableSpan over the same range, so taps go to
 * in-app screens instead of the default URL handling.
 */
fun TextView.setHtmlText(html:String, bolded: Boolean = false) {
    val result: Spannable = SpannableString.valueOf(Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY))
    // getSpans returns an array, so removing and adding spans inside the loop does not disturb the
    // iteration.
    for (span in result.getSpans(0, result.length, URLSpan::class.java)) {
        val urlSpan: URLSpan = span
        val from = result.getSpanStart(span)
        val to = result.getSpanEnd(span)
        result.removeSpan(span)
        result.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                val url = urlSpan.url
                val uri = Uri.parse(url)
                if ("dm" == uri.scheme && "reportSpam" == uri.host) {
                    FeedReportActivity.startForUser(widget.context.getActivity() as BaseActivity, UserId(uri.getQueryParameter("id")), uri.getQueryParameter(
                        "name"), "dm")
                    return
                }
                BaseWebActivity.startFullscreenWebPage(widget.context.getActivity(), urlSpan.url, false)
            }

            // Drops the default underline so the link is marked only by the color set here.
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
                ds.color = getDimensionPixelSize(ColorRes.link)
            }
        }, from, to, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // With bolded set, a style from createLightTypefaceStyle is layered over the same link
        // range.
        if (bolded) {
            result.setSpan(createLightTypefaceStyle(), from, to, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }
    this.text = result
    // LinkMovementMethod is what delivers taps to ClickableSpans; the transparent highlight hides
    // the pressed-link background.
    this.movementMethod = LinkMovementMethod.getInstance()
    this.highlightColor = Color.TRANSPARENT
}

fun ImageView.loadPlayerAvatar(
    playerId: PlayerId,
    sizeType: ImageMeta.SizeType = ImageMeta.SizeType._120x120,
) {
    // Unlike loadAvatar there is no local-path lookup; an unknown player leaves player null, which
    // picks the male placeholder and passes a null photo id to getImageUrlWithFlag.
    val feedManager = FeedManager.instance
    val player = feedManager.getPlayer(playerId)
    val placeholder = if (player?.gender == Gender.FEMALE) {
        ResourceIds.default_avatar_female
    } else {
        ResourceIds.default_avatar_male
    }
    val url = MediaUtil.getImageUrlWithFlag(player?.photoId, sizeType, false)
    loadWithPlaceholder(this, url, placeholder)
}

/**
 * Auto-size is switched off so the new text starts at maxSize, then switched back on in a post on
 * the view's message queue so it can shrink the text toward minSize to fit.
 */
fun TextView.setAutoSizeText(
    text: CharSequence,
    minSize: Int,
    maxSize: Int,
    unit: Int = TypedValue.COMPLEX_UNIT_DIP
) {
    // turn off auto size
    TextViewCompat.setAutoSizeTextTypeWithDefaults(this, 0)

    // set text size to max
    setTextSize(unit, maxSize.toFloat())
    setText(text)

    // start auto text size
    post {
        autoSizeText(minSize, maxSize, unit)
    }
}

/**
 * Shakes the view by animating its translation on the x axis for HORIZONTAL and the y axis for any
 * other orientation value.
 */
fun View.shakeView(
    offset: Float = 16.dpToPx(),
    duration: Long = 500L,
    orientation: Int = LinearLayout.HORIZONTAL,
    onStart: (() -> Unit)? = null,
    onCancel: (() -> Unit)? = null,
    onEnd: (() -> Unit)? = null,
) {
    val property = if (orientation == LinearLayout.HORIZONTAL) {
        View.TRANSLATION_X
    } else {
        View.TRANSLATION_Y
    }
    // CycleInterpolator(4) maps progress to sine cycles, so the view swings between +offset and
    // -offset four times and ends at 0; with the defaults that is 16dp over 500ms, 125ms per
    // cycle.
    val anim = ObjectAnimator.ofFloat(this, property.name, 0f, offset)
    anim.interpolator = CycleInterpolator(4F)
    anim.duration = duration
    // Start, end and cancel are forwarded to the optional callbacks; no repeat count is set, so
    // the repeat handler is left empty.
    anim.addListener(object : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {
            onStart?.invoke()
        }

        override fun onAnimationEnd(animation: Animator) {
            onEnd?.invoke()
        }

        override fun onAnimationCancel(animation: Animator) {
            onCancel?.invoke()
        }

        override fun onAnimationRepeat(animation: Animator) {}
    })
    anim.start()
}
