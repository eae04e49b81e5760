/*
 * Shows a course's rating summary and review count, both taken from a ClubReviewViewModel shared
 * through the view tree. When attached, the view observes the view model's summary and ratingCount
 * LiveData using the view tree's lifecycle owner, and it removes both observers when detached.
 * Each summary update goes through the rating setter, which rebinds every label and progress bar.
 * Both owner lookups use !!, so the view must sit in a tree that provides a ViewModelStoreOwner
 * and a LifecycleOwner.
 */
package com.raldalin.i8birdies.clubprofile.review

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.findViewTreeViewModelStoreOwner
import com.selvoza.framework.inflaterOf
import com.selvoza.golf.common.bean.domain.course.CourseRatingSummary
import com.raldalin.i8birdies.clubprofile.viewmodel.ClubReviewViewModel
import com.raldalin.i8birdies.util.AppUtil
import app.ui.binding.StatsProgressBinding
import java.util.Locale
import com.raldalin.i8birdies.R.string as Strings
import app.view.setGone
import app.view.setVisible

class CourseRatingView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Any assignment, from the observer or from outside, rebinds at once. Assigning null leaves
     * the values already shown in place, because bindRating returns early.
     */
    var rating: CourseRatingSummary? = null
        set(value) {
            field = value

            bindRating()
        }

    /**
     * The view model is lazy so the owner lookup happens on first use in onAttachedToWindow.
     * During construction the view has no parent yet, so the lookup would find no owner.
     */
    private val viewModel: ClubReviewViewModel by lazy {
        ViewModelProvider(findViewTreeViewModelStoreOwner()!!).get(ClubReviewViewModel::class.java)
    }

    private val binding = StatsProgressBinding.inflate(inflaterOf(this), this)

    /**
     * The observers are fields so that the same instances can be passed to removeObserver on
     * detach.
     */
    private val ratingObserver = Observer<CourseRatingSummary> {
        rating = it
    }

    private val reviewCountObserver = Observer<Int> {
        updateReviewCount(it)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        viewModel.summary.observe(findViewTreeLifecycleOwner()!!, ratingObserver)
        viewModel.ratingCount.observe(findViewTreeLifecycleOwner()!!, reviewCountObserver)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        viewModel.summary.removeObserver(ratingObserver)
        viewModel.ratingCount.removeObserver(reviewCountObserver)
    }

    /**
     * A count of 1 shows "1 review" and 3 shows "3 reviews", both lowercased. A count of 0 or
     * below hides the label.
     */
    private fun updateReviewCount(rateNumber : Int) {
        when{
            rateNumber <= 0 -> binding.reviewCount.setGone()
            else -> {
                binding.reviewCount.setVisible()

                val sTip = "$rateNumber ${context.getString(if(rateNumber > 1)Strings.reviews else Strings.review)}"
                binding.reviewCount.text = sTip.lowercase(Locale.getDefault())
            }
        }
    }

    private fun bindRating() {
        val r = rating ?: return

        // The overall rating uses a different formatter from the sub-ratings below it.
        binding.robotoText.text = AppUtil.formatPositiveOrDash(r.overallRating)

        // Progress bars show each rating scaled by 10
        binding.valueSix.text = AppUtil.formatPositiveOrEmpty(r.courseValue)
        // toInt truncates the scaled value, so 4.35 becomes 43.
        binding.progressFive.progress = (r.courseValue * 10).toInt()

        binding.titleText.text = AppUtil.formatPositiveOrEmpty(r.courseCondition)
        binding.progressOne.progress = (r.courseCondition * 10).toInt()

        binding.valueTwo.text = AppUtil.formatPositiveOrEmpty(r.courseDifficulty)
        binding.progressTwo.progress = (r.courseDifficulty * 10).toInt()

        // Green speed and pace of play show a text description instead of a formatted number.
        binding.valueThree.text = CourseRatingData.describeRating(r.greenSpeed)
        binding.progressThree.progress = (r.greenSpeed * 10).toInt()

        binding.labelFour.text = CourseRatingData.describeRating(r.paceOfPlay)
        binding.progressFour.progress = (r.paceOfPlay * 10).toInt()
    }
}
