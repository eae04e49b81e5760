/*
 * Card-style entrance that shows one centred, clickable TextView inside a ShadowLayout and opens
 * PracticeActivity when tapped. The theme from the layout's android:theme attribute is applied to
 * the text view through a wrapped context. Sizes come from companion values measured in dp.
 */
package com.raldalin.i8birdies.practice.view

import android.content.Context
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.FrameLayout
import android.widget.TextView
import com.raldalin.i8birdies.R.drawable as DrawableResources
import com.selvoza.framework.StringIds
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.practice.PracticeActivity
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.view.ShadowLayout

class PastPracticeEntranceView @JvmOverloads constructor(context: Context,
                                                         attrs: AttributeSet? = null,
                                                         defStyleAttr: Int = 0)
    : ShadowLayout(context, attrs, defStyleAttr) {

    /** The theme the layout gives this view (android:theme), 0 when none. */
    private val themeResId = attrs?.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "theme", 0) ?: 0

    /**
     * The shadow blur equals basePadding (24dp) and is offset 10dp downward.
     */
    init {
        shadowRadius = basePadding.toFloat()
        shadowDy = AppUtil.dp(10f).toFloat()

        // Wrapping the context makes the TextView pick up the attributes of the declared theme;
        // with no theme it uses the plain context.
        val wrappedContext = if (themeResId != 0)
            ContextThemeWrapper(context, themeResId)
        else
            context

        TextView(wrappedContext).apply {
            // The height is entranceHeight, which is 48dp, and the width fills the parent.
            layoutParams = FrameLayout.LayoutParams(MATCH_PARENT, entranceHeight).apply { gravity = Gravity.CENTER }
            background = AppUtil.drawable(DrawableResources.bg)
            setPadding(AppUtil.dp(20f), 0, AppUtil.dp(20f), 0)
            text = AppUtil.getString(StringIds.pastPracticeEntrance)
            gravity = Gravity.CENTER
            // The listener passes the constructor context, not the wrapped one, so the cast in
            // openPracticeActivity sees the real activity.
            setOnClickListener { openPracticeActivity(context, it) }

            // Inside apply, this is the TextView; addView is the enclosing layout's method, so the
            // text view becomes its child.
            addView(this)
        }
    }

    private fun openPracticeActivity(context: Context, view: View) {
        // The context must be a BaseActivity, or the cast throws.
        PracticeActivity.start(context as BaseActivity)
    }

    companion object {
        /**
         * Computed once when the class is first used.
         */
        private val basePadding = AppUtil.dp(24f)
        private val entranceHeight = basePadding * 2
    }
}
