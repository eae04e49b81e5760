/*
 * A white card with rounded corners showing an icon, a title, a label and a content text. The icon
 * and title are read once from XML attributes when the view is built, while the label, content and
 * click action are supplied later through bindContent.
 */
package com.raldalin.i8birdies.round.summary

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import com.selvoza.framework.extension.dpToPixel
import com.selvoza.framework.extension.dpToPixelFloat
import com.selvoza.framework.inflater
import com.selvoza.framework.padding
import com.selvoza.framework.view.RoundedConstraintLayout
import com.raldalin.i8birdies.R
import app.resources.setOnDebouncedClick as clickWithDebounce
import app.ui.binding.SummaryOtherViewBinding
class SummaryOtherView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RoundedConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * Inflating with attachToRoot set to true makes the layout's views part of this card.
     */
    private val binding = SummaryOtherViewBinding.inflate(inflater, this, true)

    init {
        setCornerRadius(12.dpToPixelFloat)
        setBackgroundColor(Color.WHITE)
        padding = 15.dpToPixel
        // Attributes that are absent leave the layout's own title and icon untouched. recycle
        // releases the TypedArray after both reads.
        context.obtainStyledAttributes(attrs, R.styleable.DashedLineStyleable).apply {
            getString(R.styleable.DashedLineStyleable_label)?.let {
                binding.titleTextView.text = it
            }
            getDrawable(R.styleable.DashedLineStyleable_icon)?.let {
                binding.iconImageView.setImageDrawable(it)
            }
            recycle()
        }
    }

    /**
     * The defaults let a caller pass only the listener, which clears both the label and the
     * content. The click goes through the debounced helper on binding.root rather than a plain
     * listener.
     */
    fun bindContent(label: String? = null, content: CharSequence? = null, clickListener: () -> Unit) {
        binding.contentTextView.text = content
        binding.labelTextView.text = label
        binding.root.clickWithDebounce { clickListener() }
    }
}
