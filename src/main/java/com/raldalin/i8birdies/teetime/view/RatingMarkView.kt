/*
 * Shows a numeric rating with an optional caption and hides the whole view when the rating is not
 * positive. It also has a separate description line that collapses when its text is null or empty.
 * Both setters write into the binding created in initialize.
 */
package com.raldalin.i8birdies.teetime.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.google.common.base.Strings
import com.selvoza.framework.FrameworkViewUtil
import com.selvoza.framework.view.IViewHelper
import com.selvoza.framework.view.ViewHelperFactory
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.view.BaseView
import app.ui.binding.RatingMarkBinding
class RatingMarkView : BaseView {

    private lateinit var binding: RatingMarkBinding

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : super(context, attrs, defStyle)

    override fun getIViewHelper(): IViewHelper {
        return ViewHelperFactory.create(this)
    }

    override fun initialize(context: Context?, attrs: AttributeSet?, defStyle: Int) {
        binding = RatingMarkBinding.inflate(FrameworkViewUtil.getLayoutInflater(this), this, true)
    }

    fun setRating(rating: Double, description: String?) {
        // A rating of 0.0 or below hides this whole view and leaves the old text in place. For
        // example, 4.5 shows the view, while 0.0 hides it.
        if (rating > 0) {
            FrameworkViewUtil.setVisible(this, true)
            // The text comes from AppUtil.formatDecimal, not from rating.toString().
            binding.ratingValue.text = AppUtil.formatDecimal(rating)
            // The caption shows only for non-null, non-empty text. An empty string is still
            // written below but stays hidden.
            FrameworkViewUtil.setVisible(binding.ratingDes, !Strings.isNullOrEmpty(description))
            if (description != null) {
                binding.ratingDes.text = description
            }
        } else {
            FrameworkViewUtil.setVisible(this, false)
        }
    }

    fun setDescription(description: String?) {
        if (Strings.isNullOrEmpty(description)) {
            // GONE means the empty description takes no layout space, unlike INVISIBLE.
            binding.descriptionText.visibility = View.GONE
        } else {
            binding.descriptionText.visibility = View.VISIBLE
            binding.descriptionText.text = description
        }
    }
}
