package com.raldalin.i8birdies.ui.view

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import app.view2.setOnSafeClickListener
import com.selvoza.framework.setPaddingTop
import app.ui.binding.TitleViewBinding
import app.view.dpToPxInt
import extensions.getAttrColor
import app.view.hide
import app.view.setTextSizeSp
import extensions.show
import com.raldalin.i8birdies.R.color as ColorRes
import com.raldalin.i8birdies.R.styleable as SlideButtonAttrs
import app.util.ViewUtils

/**
 * Title bar with a back icon, a title and a row of action views; the title's top padding includes
 * the status bar height.
 */
class TitleView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) :
    ConstraintLayout(context, attrs, defStyleAttr) {
    private val binding: TitleViewBinding = TitleViewBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        // Get title text and back icon from XML attributes
        val typedArray = context.obtainStyledAttributes(attrs, SlideButtonAttrs.TitleView)
        setTitle(typedArray.getString(SlideButtonAttrs.TitleView_title))
        setBackIcon(typedArray.getDrawable(SlideButtonAttrs.TitleView_backIcon))
        val tint = ColorStateList.valueOf(
            typedArray.getColor(SlideButtonAttrs.TitleView_backTint, getAttrColor(ColorRes.iconTintColor))
        )
        setBackTint(tint)
        setTitleColor(typedArray.getColor(SlideButtonAttrs.TitleView_titleColor, getAttrColor(ColorRes.primaryTextColor)))

        // Multiline lets the title wrap with no line limit; otherwise it is kept to one line.
        typedArray.getBoolean(SlideButtonAttrs.TitleView_multiline, false)
            .apply {
                binding.ivTitle.maxLines =
                    if (this) Int.MAX_VALUE
                    else 1
            }
        typedArray.recycle()

        // Adds the status bar height to the existing top padding; this runs once per instance, so
        // the height is added only once.
        ViewUtils.getStatusBarHeight(context).apply {
            binding.ivTitle.setPaddingTop(binding.ivTitle.paddingTop + this@apply)
        }
    }

    fun getTitleView(): TextView = binding.ivTitle

    fun setBackClickListener(listener: () -> Unit) = binding.ivBack.setOnClickListener { listener() }

    /**
     * Set the back icon drawable
     */
    fun setBackIcon(backIcon: Drawable?) = binding.ivBack.setImageDrawable(backIcon)

    /**
     * Set the back icon by resource id
     */
    fun setBackIconByRes(@DrawableRes res: Int) {
        binding.ivBack.setImageResource(res)
    }

    /**
     * Add a drawable action to the toolbar
     */
    fun addImageAction(
        @DrawableRes res: Int,
        disable: Boolean = false,
        listener: () -> Unit,
    ) {
        val icon = ImageView(context)
        icon.setImageResource(res)
        // A disabled icon is tinted with the disabled colour and gets no click listener; an
        // enabled one has any tint cleared.
        if (disable) {
            icon.imageTintList =
                ColorStateList.valueOf(getAttrColor(ColorRes.disabledColor))
        } else {
            icon.imageTintList = null
            icon.setOnSafeClickListener { listener() }
        }
        val params =
            android.widget.LinearLayout.LayoutParams(
                android.widget.LinearLayout.LayoutParams.WRAP_CONTENT,
                android.widget.LinearLayout.LayoutParams.MATCH_PARENT
            ).apply {
                rightMargin = 16.dpToPxInt()
            }
        binding.ivAction.addView(icon, params)
    }

    /**
     * The view must not already have a parent, since addView throws for a child attached
     * elsewhere.
     */
    fun addViewAction(icon: View, disable: Boolean = false, listener: () -> Unit) {
        icon.isEnabled = !disable
        if (disable) {
            icon.setOnClickListener(null)
        } else {
            icon.setOnClickListener { listener() }
        }
        // Keeps the view's own LinearLayout params when present so its size settings survive; only
        // the right margin is overwritten with 16dp.
        val params = icon.layoutParams as? android.widget.LinearLayout.LayoutParams
            ?: android.widget.LinearLayout.LayoutParams(
                android.widget.LinearLayout.LayoutParams.WRAP_CONTENT,
                android.widget.LinearLayout.LayoutParams.MATCH_PARENT
            )
        params.rightMargin = 16.dpToPxInt()
        binding.ivAction.addView(icon, params)
    }

    /**
     * Returns the created view so callers can change its text or state later.
     */
    fun addTextAction(@StringRes resId: Int, listener: () -> Unit): TextView {
        val tv = TextView(context)
        tv.setText(resId)
        tv.setTextColor(getAttrColor(ColorRes.accentColor))
        tv.setTextSizeSp(16f)
        val params = android.widget.LinearLayout.LayoutParams(
            android.widget.LinearLayout.LayoutParams.WRAP_CONTENT,
            android.widget.LinearLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            rightMargin = 16.dpToPxInt()
        }
        tv.setOnClickListener { listener() }
        binding.ivAction.addView(tv, params)
        return tv
    }

    //setBackIcon to bitmap
    fun setBackIconBitmap(backIcon: Bitmap?, isCircle: Boolean, backgroundColor: Int, padding: Int) {
        // Circular mode wraps the bitmap in a filled circle; otherwise the bitmap is shown as is.
        if (isCircle) {
            drawCircularBitmap(binding.ivBack, backIcon, backgroundColor, padding)
        } else {
            binding.ivBack.setImageBitmap(backIcon)
        }
    }


    /**
     * Set the tint color for the back icon
     */
    fun setBackTint(tint: ColorStateList) {
        binding.ivBack.imageTintList = tint
    }

    /**
     * Set the title text
     */
    fun setTitle(title: CharSequence?) {
        binding.ivTitle.text = title
    }

    //Set title color
    fun setTitleColor(@ColorInt titleColor: Int) {
        binding.ivTitle.setTextColor(titleColor)
    }

    /**
     * Set the title text from string resource
     */
    fun setTitleRes(@StringRes resId: Int) {
        binding.ivTitle.setText(resId)
    }

    fun removeAllActions() {
        binding.ivAction.removeAllViews()
    }

    fun clearActionViews() = removeAllActions()

    fun clearActions() = removeAllActions()

    /** addViewAction under the name some screens use. */
    fun addActionView(view: View, disable: Boolean = false, listener: () -> Unit) = addViewAction(view, disable, listener)

    fun hideActions() {
        binding.ivAction.hide()
    }

    fun showActions() {
        binding.ivAction.show()
    }

    /**
     * Builds a new square bitmap holding a filled circle with the source drawn at the padding
     * offset; a null bitmap clears the image.
     */
    private fun drawCircularBitmap(imageView: ImageView, bitmap: Bitmap?, backgroundColor: Int, padding: Int) {
        if (bitmap == null) {
            imageView.setImageBitmap(null)
            return
        }
        // Example: a 40x30 bitmap with padding 4 gives diameter 38 and radius 19.
        val diameter = kotlin.math.min(bitmap.width, bitmap.height) + 2 * padding
        val radius = diameter / 2f

        val output = Bitmap.createBitmap(diameter, diameter, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(output)

        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = backgroundColor
        }

        // Draw circular background
        canvas.drawCircle(radius, radius, radius, paint)

        // Draw the bitmap inset by the padding
        val left = padding.toFloat()
        val top = padding.toFloat()
        // Reusing the background paint applies its alpha to the bitmap, so a half-transparent
        // background colour also draws the bitmap half-transparent.
        canvas.drawBitmap(bitmap, left, top, paint)

        imageView.setImageBitmap(output)
    }
}
