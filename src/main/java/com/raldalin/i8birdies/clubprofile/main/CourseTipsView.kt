/*
 * Builds a card with a fixed title and a description line, then one inflated row per course tip,
 * drawn with rounded corners and sized by an aspect ratio from the RoundedView and AspectRatioView
 * mixins. initView adds the title and description as children 0 and 1, and bindData appends tip
 * rows after them. On each bind, rows from the previous bind are removed first. When tips are
 * missing, the whole card is hidden. dispatchDraw and draw wrap drawing in drawRound when the
 * radius is rounded, and onMeasure passes on the specs from calcMeasureSize.
 */
package com.raldalin.i8birdies.clubprofile.main

import android.content.Context
import android.graphics.Canvas
import android.text.Html
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.selvoza.framework.getStringFormatted
import com.selvoza.framework.inflaterOf
import app.view.setVisible
import com.selvoza.framework.view.AspectRatioView
import com.selvoza.framework.view.RoundedView2 as RoundedView
import com.raldalin.i8birdies.clubprofile.ClubProfileData
import com.raldalin.i8birdies.clubprofile.ClubProfileView
import com.raldalin.i8birdies.course.strategy.CourseTipsActivity
import com.raldalin.i8birdies.util.StatisticsUtil
import app.ui.binding.FormBinding4 as CourseTipItemBinding
import app.view.dpToPxInt
import extensions.getColor
import app.dialog3.getLabelRes
import com.raldalin.i8birdies.R
import app.resources.baseSize
import com.raldalin.i8birdies.R as ThemeR

class CourseTipsView(context: Context, attrs: AttributeSet?) :
    ClubProfileView(context, attrs), RoundedView, AspectRatioView {

    /**
     * Created in initView as the second child, so the description sits between the title and the
     * tip rows.
     */
    private lateinit var courseTipsDesc: TextView

    init {
        initRoundedView(attrs)
        initAspectRatioView(attrs)
        orientation = VERTICAL
    }

    override fun initView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {

        TextView(context, null, 0, R.style.title_text).apply {
            setText(R.string.course_tips_title)
            addView(this, LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT))
        }

        courseTipsDesc = TextView(context, null, 0, R.style.body_text).apply {
            // Adds 15dp of padding on the top and right only.
            setPadding(0, 15.dpToPxInt(), 15.dpToPxInt(), 0)
            setTextColor(getColor(ThemeR.color.text_secondary))
            addView(this, LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT))
        }
    }

    override fun bindData(data: ClubProfileData?) {

        // A null responseData or null courseTips hides the card and stops the bind.
        val courseTips = data?.responseData?.courseTips ?: run {
            setVisible(false)
            return
        }

        // A null or empty tip list also hides the card.
        if (courseTips.tips.isNullOrEmpty()) {
            setVisible(false)
            return
        }

        setVisible(true)

        // Keeps the title and description and drops the old rows so rebinding does not duplicate
        // them; for example, 5 children gives removeViews(2, 3).
        if (childCount > 2) {
            this.removeViews(2, childCount - 2)
        }

        courseTips.tips.forEach { tip ->
            CourseTipItemBinding.inflate(inflaterOf()).run {
                root.setOnClickListener {
                    // The listener captures the bind argument and does nothing when it or its club
                    // is null.
                    if (data != null && data.club != null) {
                        StatisticsUtil.trackCourseProfileClick("click_course_tips", data.getClubIdString())
                        CourseTipsActivity.start(tActivity, data.club, tip.courseId, "course_profile")
                    }
                }
                heading.text = tip.name
                firstLabel.setText(tip.easiest.getLabelRes(true))
                secondLabel.setText(tip.hardest.getLabelRes(true))
                // Limit each label so its value stays visible on the same row
                root.post {
                    // Posted so that it runs after layout, when root.width is known. The value is
                    // measured with up to 10000px of width and unspecified height to get its
                    // natural width. For example, a 300px row with an 80px value caps the label at
                    // 220px minus baseSize.
                    firstValue.measure(
                        View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.AT_MOST),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
                    firstLabel.maxWidth = root.width - firstValue.measuredWidth - baseSize
                    secondValue.measure(
                        View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.AT_MOST),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
                    secondLabel.maxWidth = root.width - secondValue.measuredWidth - baseSize
                }
                addView(root)
            }
        }

        // The formatted string is parsed as HTML, with the player count substituted in, so markup
        // in the resource is rendered.
        courseTipsDesc.text = Html.fromHtml(this.getStringFormatted(R.string.course_tips_desc, courseTips.playerCount))
    }

    override fun dispatchDraw(canvas: Canvas) {
        // With a rounded radius, children are drawn inside drawRound; otherwise they are drawn
        // normally.
        if (roundRadius.isRounded()) drawRound(canvas) {
            super.dispatchDraw(canvas)
        } else {
            super.dispatchDraw(canvas)
        }
    }

    override fun draw(canvas: Canvas) {
        // Applies the same choice to the view's own drawing, such as its background.
        if (roundRadius.isRounded()) drawRound(canvas) {
            super.draw(canvas)
        } else {
            super.draw(canvas)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The replacement width and height specs from calcMeasureSize are measured by LinearLayout
        // in place of the originals.
        val sizePair = calcMeasureSize(widthMeasureSpec, heightMeasureSpec)
        super.onMeasure(sizePair.first, sizePair.second)
    }

    override fun getView(): CourseTipsView = this
}
