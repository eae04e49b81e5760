/*
 * Builds onboarding guide pages that dim the screen, highlight a map position or a view, and place
 * a card or image beside it with an arrow pointing at it. Map positions are turned into screen
 * pixels through the map's projection, and views are located with getLocationOnScreen. That point
 * then decides which side the card takes and where its arrow sits, measured against
 * AppUtil.displayMetrics. showGuideImages, showOnce and showGuidePages show the pages, gate them
 * on stored boolean flags, and chain pages by wrapping each highlight's click listener.
 */
package com.raldalin.i8birdies.util

import android.graphics.Point
import android.graphics.RectF
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.app.hubert.guide.model.GuidePage
import com.app.hubert.guide.model.HighLight
import com.app.hubert.guide.model.HighlightOptions
import com.google.android.gms.maps.model.LatLng
import com.selvoza.framework.util.SharedPreferencesManager
import com.raldalin.i8birdies.R
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.manager.UserManager
import app.resources.onClick as applyClickListener
import base.colorPrimaryLight as primaryLight
import app.ui.binding.ProfileCardBinding3
import app.dialog3.toPixels
import app.view.dpToPxInt
import app.golf.localization.getString2
import app.view.pxToDp
import app.view.setVisibleOrGone
import com.app.hubert.guide.NewbieGuide
import com.app.hubert.guide.core.Controller
import com.app.hubert.guide.listener.OnGuideChangedListener
import com.app.hubert.guide.model.RelativeGuide
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker
import app.view.fromHtmlResource

/**
 * Moves the arrow's left edge to point.x minus 10dp, clamped to stay at least 30dp from either
 * screen edge. For example, at density 3 on a 1080px screen, x=200 gives 170, x=20 gives the floor
 * of 90, and x=1070 gives the cap of 990. The layout params must be MarginLayoutParams, or the
 * cast throws.
 */
fun View.applyArrowMargin(point: Point) {
    val margin = (point.x - 10.dpToPxInt()).coerceAtLeast(30.dpToPxInt())
        .coerceAtMost(AppUtil.displayMetrics.widthPixels - 30.dpToPxInt())
    (layoutParams as ViewGroup.MarginLayoutParams).setMargins(margin, 0, 0, 0)
}

/**
 * Returns a card guide that fills its views once the library inflates the layout. point is the
 * target's center in screen pixels. A zero imageRes or tipRes hides that view, and a null or empty
 * orderText hides the order label.
 */
fun createPointComponent(
    point: Point,
    event: String? = null,
    params: Bundle? = null,
    orderText: String? = null,
    titleRes: Int,
    content: CharSequence,
    imageRes: Int = 0,
    tipRes: Int = 0,
    buttonRes: Int = R.string.got_it,
    verticalGravity: Int = Gravity.BOTTOM,
    horizontalGravity: Int = Gravity.CENTER,
    buttonCallback: (() -> Unit)? = null
) = object : RelativeGuide(R.layout.map_guide_point, verticalGravity) {
    override fun onLayoutInflated(view: View?, controller: Controller?) {
        // With no inflated view there is nothing to fill, so the card keeps its layout defaults.
        val localView = view?.let { ProfileCardBinding3.bind(it) } ?: return
        localView.run {
            // The card's views under the binding's field names.
            val order = thirdText
            val button = firstText
            val tips = fourthText
            val image = photoView
            val arrowTop = secondImage
            val arrowBottom = firstImage
            order.text = orderText
            fifthText.setText(titleRes)
            secondText.text = content
            button.setText(buttonRes)
            tips.setVisibleOrGone(tipRes > 0)
            image.setVisibleOrGone(imageRes > 0)
            if (tipRes > 0) {
                tips.setText(tipRes)
            }
            if (imageRes > 0) {
                image.setImageResource(imageRes)
            }
            order.setVisibleOrGone(!orderText.isNullOrEmpty())

            // BOTTOM places the card below the target, so the arrow on its top edge shows; TOP
            // shows the other arrow. Any other gravity hides both.
            arrowTop.setVisibleOrGone(verticalGravity == Gravity.BOTTOM)
            arrowBottom.setVisibleOrGone(verticalGravity == Gravity.TOP)
            // Both arrows get the margin, hidden or not, so whichever one shows lines up with
            // point.x.
            arrowTop.applyArrowMargin(point)
            arrowBottom.applyArrowMargin(point)

            // Without a callback the button gets no listener here; with one, the guide is removed
            // before the callback runs.
            buttonCallback?.let { callback ->
                button.applyClickListener {
                    controller?.remove()
                    callback()
                }
            }

            val layoutParams = cardLayout.layoutParams as LinearLayout.LayoutParams
            layoutParams.gravity = if (horizontalGravity != Gravity.CENTER) {
                horizontalGravity
            } else {
                // A 300dp card centered on screen leaves sideSpace on each side. For example,
                // 1080px at density 3 gives (1080-900)/2=90, so x<90 hugs LEFT and x>990 hugs
                // RIGHT.
                when {
                    point.x < (AppUtil.displayMetrics.widthPixels - 300.dpToPxInt()) / 2 -> Gravity.LEFT
                    point.x > AppUtil.displayMetrics.widthPixels - (AppUtil.displayMetrics.widthPixels - 300
                        .dpToPxInt()) / 2 -> Gravity.RIGHT
                    else -> Gravity.CENTER
                }
            }
            // Logged on every inflation of the card, and only when both event and params are
            // given.
            if (event != null) {
                params?.let { StatisticsUtil.logEvent2(event, it) }
            }
        }
    }

    override fun offsetMargin(
        marginInfo: RelativeGuide.MarginInfo?,
        viewGroup: ViewGroup?,
        view: View?
    ) {
        // Drops the top offset from the margin info and leaves the other margins as the library
        // computed them.
        marginInfo?.topMargin = 0
    }
}

fun Marker.toGuidePage(
    googleMap: GoogleMap,
    event: String? = null,
    params: Bundle? = null,
    orderText: String? = null,
    titleRes: Int,
    contentRes: Int,
    imageRes: Int = 0,
    tipRes: Int = 0,
    buttonRes: Int = R.string.got_it,
    padding: Float = 8.pxToDp(),
    shape: HighLight.Shape = HighLight.Shape.ROUND_RECTANGLE,
    cornerRadius: Int = 24.dpToPxInt(),
    gravity: Int? = null
): GuidePage {
    // Resolves contentRes as HTML and hands the marker's position to LatLng.toGuidePage, which
    // does all placement with zero offsets.
    return position.toGuidePage(
        googleMap,
        event,
        params,
        orderText,
        titleRes,
        contentRes.fromHtmlResource(),
        imageRes = imageRes,
        tipRes = tipRes,
        buttonRes = buttonRes,
        padding = padding,
        shape = shape,
        cornerRadius = cornerRadius,
        gravity = gravity
    )
}

fun LatLng.toGuidePage(
    googleMap: GoogleMap,
    event: String? = null,
    params: Bundle? = null,
    orderText: String? = null,
    titleRes: Int,
    content: CharSequence,
    imageRes: Int = 0,
    tipRes: Int = 0,
    buttonRes: Int = R.string.got_it,
    padding: Float = 8.pxToDp(),
    shape: HighLight.Shape = HighLight.Shape.ROUND_RECTANGLE,
    cornerRadius: Int = 24.dpToPxInt(),
    gravity: Int? = null,
    offsetX: Float = 0f,
    offsetY: Float = 0f
): GuidePage {
    // The projection reflects the camera at the moment this runs, so the highlight matches the map
    // as it is when the page is built.
    val screenPosition = googleMap.projection.toScreenLocation(this)
    // A square of side 2*padding centered on the point shifted by the offsets. For example, point
    // (500,800) with padding 8 and no offset gives 492,792 to 508,808.
    val rect = RectF(
        screenPosition.x - offsetX - padding,
        screenPosition.y - offsetY - padding,
        screenPosition.x - offsetX + padding,
        screenPosition.y - offsetY + padding
    )
    val displayMetrics = AppUtil.displayMetrics
    val sideSpace = (displayMetrics.widthPixels - 300.dpToPxInt()) / 2
    // Same split as in createPointComponent, so passing LEFT or RIGHT here gives the card the side
    // it would have derived itself.
    val horizontalGravity = when {
        screenPosition.x < sideSpace -> Gravity.LEFT
        screenPosition.x > displayMetrics.widthPixels - sideSpace -> Gravity.RIGHT
        else -> Gravity.CENTER
    }
    // Unless a gravity is given, a point in the lower half of the screen gets the card above it,
    // and a point in the upper half gets it below.
    val verticalGravity = gravity
        ?: if (screenPosition.y > displayMetrics.heightPixels / 2) Gravity.TOP else Gravity.BOTTOM
    val optionsBuilder = HighlightOptions.Builder().setRelativeGuide(
        createPointComponent(
            screenPosition,
            event,
            params,
            orderText,
            titleRes,
            content,
            imageRes,
            tipRes,
            buttonRes,
            verticalGravity,
            horizontalGravity
        )
    )
    // Lets the page be cancelled by a tap anywhere on the dimmed background.
    return GuidePage.newInstance().addHighLight(rect, shape, cornerRadius, optionsBuilder.build())
        .setBackgroundColor(primaryLight()).setEverywhereCancelable(true)
}

/**
 * Highlights this view with a card. The view should already be laid out: a width and height of 0
 * would make the arrow aim at its top-left corner.
 */
fun View.toGuidePage(
    orderText: String? = null,
    event: String? = null,
    params: Bundle? = null,
    titleRes: Int,
    contentRes: Int,
    imageRes: Int = 0,
    tipRes: Int = 0,
    buttonRes: Int = R.string.got_it,
    padding: Int = 8.toPixels(),
    verticalGravity: Int = Gravity.BOTTOM,
    horizontalGravity: Int = Gravity.CENTER,
    shape: HighLight.Shape = HighLight.Shape.ROUND_RECTANGLE,
    cornerRadius: Int = 24.dpToPxInt(),
    highLightCallback: (() -> Unit)? = null,
    buttonCallback: (() -> Unit)? = null
): GuidePage {
    val location = IntArray(2)
    getLocationOnScreen(location)
    // The highlight's own click runs highLightCallback; showGuidePages later wraps this listener
    // to step through its pages.
    val optionsBuilder = HighlightOptions.Builder()
        .setRelativeGuide(
            createPointComponent(
                Point(
                    location[0] + width / 2,
                    location[1] + height / 2
                ),
                event,
                params,
                orderText,
                titleRes,
                contentRes.getString2(),
                imageRes,
                tipRes,
                buttonRes,
                verticalGravity,
                horizontalGravity,
                buttonCallback
            )
        )
        .setOnClickListener { highLightCallback?.invoke() }
    return GuidePage.newInstance().addHighLight(this, shape, cornerRadius, padding,
        optionsBuilder.build()).setBackgroundColor(primaryLight()).setEverywhereCancelable(
        true)
}

/**
 * Passed to the RelativeGuide as its offset, converted by toPixels: 10 when the image sits above
 * the view, and -15 when it sits below.
 */
private const val TOP_MARGIN = 10
private const val BOTTOM_MARGIN = 15

// Shows the guide image above or below the target view, with its arrow pointing at the view's center.
private fun createViewGuidePage(
    view: View,
    drawable: Int
): GuidePage {
    val location = IntArray(2)
    view.getLocationOnScreen(location)
    // Decided by the view's top edge: a view whose top lies below mid-screen gets the image above
    // it.
    val gravity = if (location[1] > AppUtil.displayMetrics.heightPixels / 2) Gravity.TOP else Gravity.BOTTOM
    val topMargin = (if (gravity == Gravity.TOP) TOP_MARGIN else -BOTTOM_MARGIN).toPixels()
    return GuidePage.newInstance().addHighLight(
        view, HighLight.Shape.CIRCLE, 15.toPixels(),
        object : RelativeGuide(R.layout.map_guide_point_2, gravity, topMargin) {
            // Runs when the library positions the guide, so the image and arrow are set here and
            // the view's location is read again at that moment.
            override fun offsetMargin(
                marginInfo: RelativeGuide.MarginInfo?,
                viewGroup: ViewGroup?,
                guideView: View?
            ) {
                guideView?.findViewById<ImageView>(R.id.image)?.setImageResource(drawable)
                guideView?.findViewById<View>(R.id.arrow_image)?.let {
                    marginInfo?.topMargin = 0
                    val layoutParams = it.layoutParams as ConstraintLayout.LayoutParams
                    view.getLocationOnScreen(location)
                    // The arrow's left edge is 25dp left of the view's center, clamped to between
                    // 30dp and width minus 60dp. For example, at density 3 on 1080px, a center of
                    // 540 gives 465 and a center of 50 gives 90.
                    val arrowLeft = (location[0] + view.width / 2 - 25.dpToPxInt()).coerceAtLeast(
                        30.dpToPxInt()
                    ).coerceAtMost(
                        AppUtil.displayMetrics.widthPixels - 60
                            .dpToPxInt()
                    )
                    // With the image above the view, the arrow hangs under the image unrotated and
                    // overlaps it by 1dp. With the image below, it is turned 180 degrees and
                    // placed 40dp down from the image's top.
                    if (gravity == Gravity.TOP) {
                        layoutParams.topToBottom = R.id.image
                        it.rotation = 0f
                        layoutParams.setMargins(arrowLeft, -1.dpToPxInt(), 0, 0)
                    } else {
                        layoutParams.topToTop = R.id.image
                        it.rotation = 180f
                        layoutParams.setMargins(arrowLeft, 40.dpToPxInt(), 0, 0)
                    }
                }
            }
        }
    )
        .setEverywhereCancelable(true).setBackgroundColor(primaryLight())
}

fun showGuideImages(
    activity: BaseActivity,
    key: SharedPreferencesManager.PrefKey,
    vararg targetAndGuideImages: Pair<View, Int>,
    callback: (() -> Unit)?
) {
    // A stored true flag returns at once; the callback is not run then.
    if (SharedPreferencesManager.getBooleanWithDefault(key, false)) {
        return
    }
    // Pages appear in the order the pairs are given.
    val guideBuilder = NewbieGuide.with(activity).setLabel(key.toString()).alwaysShow(true)
    targetAndGuideImages.forEach { (clickView, drawable) ->
        guideBuilder.addGuidePage(createViewGuidePage(clickView, drawable))
    }
    guideBuilder.setOnGuideChangedListener(object : OnGuideChangedListener {
        override fun onShowed(controller: Controller?) {}

        override fun onRemoved(controller: Controller?) {
            callback?.invoke()
        }

    }).show()
    // The flag is written right after show(), not on dismissal, so a guide left partway through is
    // not shown again.
    SharedPreferencesManager.put(key, true)
}

fun GuidePage.showOnce(activity: BaseActivity, key: String) {
    // Same gating as showGuideImages, except that the flag lives in UserManager's user data under
    // key and is set right after showing.
    if (UserManager.instance.getBooleanUserData(key)) {
        return
    }
    activity.showGuidePages(key, listOf(this))
    UserManager.instance.putBooleanUserData(key, true)
}

fun BaseActivity.showGuidePages(key: String, guidePages: List<GuidePage>, anchor: View? = null,
                                         onDismissCallback: ((Boolean) -> Unit)? = null) {
    val guideBuilder = NewbieGuide.with(this).anchor(anchor).alwaysShow(true).setLabel(
        key).setOnGuideChangedListener(object : OnGuideChangedListener {
        // The library does not tell who took the guide away: a removal counts as the user's.
        override fun onRemoved(controller: Controller?) {
            // The Boolean passed to onDismissCallback is true on every removal.
            onDismissCallback?.invoke(true)
        }

        override fun onShowed(controller: Controller?) {
        }
    })
    guidePages.forEach { page -> guideBuilder.addGuidePage(page) }
    // The wrapping below runs after show(). It keeps each highlight's existing listener before
    // replacing it, so the last page can still run it.
    val guideController = guideBuilder.show()
    // Clicking a highlight moves to the next page; on the last page it dismisses the guide
    // and runs the highlight's own click listener.
    guidePages.forEachIndexed { index, guidePage ->
        guidePage.highLights.forEach {
            val clickListener = it.options?.onClickListener
            it.options?.onClickListener = View.OnClickListener {
                // A click on page i shows page i+1. With three pages, clicks on pages 0 and 1
                // advance, and a click on page 2 removes the guide and then runs the stored
                // listener, if any.
                if (index < guidePages.size - 1) {
                    guideController.showPage(index + 1)
                } else {
                    guideController.remove()
                    clickListener?.onClick(it)
                }
            }
        }
    }
}

/** The guide helpers of this file under the names some callers use. */
object DisplayUtil {

    /** Shows the guide images once per key (see showGuideImages). */
    fun showGuideOnce(
        activity: BaseActivity,
        key: SharedPreferencesManager.PrefKey,
        targetAndGuideImages: Array<Pair<View, Int>>,
        callback: (() -> Unit)?
    ) = showGuideImages(activity, key, *targetAndGuideImages, callback = callback)

    /** A guide page pointing at the view (see View.toGuidePage); a null shape is a rounded rectangle. */
    fun createGuideItem(
        view: View,
        orderText: String?,
        event: String?,
        params: Bundle?,
        titleRes: Int,
        contentRes: Int,
        imageRes: Int,
        tipRes: Int,
        buttonRes: Int,
        padding: Int,
        verticalGravity: Int,
        horizontalGravity: Int,
        shape: HighLight.Shape?,
        cornerRadius: Int,
        highLightCallback: (() -> Unit)?,
        buttonCallback: (() -> Unit)?
    ): GuidePage = view.toGuidePage(
        orderText, event, params, titleRes, contentRes, imageRes, tipRes, buttonRes, padding,
        verticalGravity, horizontalGravity, shape ?: HighLight.Shape.ROUND_RECTANGLE, cornerRadius,
        highLightCallback, buttonCallback
    )

    /** Shows the guide pages on the activity; nothing without one. */
    fun showGuide(
        activity: BaseActivity?,
        key: String,
        guidePages: List<GuidePage>,
        anchor: View?,
        onDismissCallback: ((Boolean) -> Unit)?
    ) {
        // Forwards the callback as given, so it receives true on every removal.
        activity?.showGuidePages(key, guidePages, anchor, onDismissCallback)
    }
}
