/*
 * Builds a card of circular items from RedeemCardData: rows holding items 0–3 and 4–7, one extra
 * item in its own column, and an optional dashed divider. setRedeemCardData passes non-empty data
 * to layoutCards, which waits until leftContent is measured, then derives the width, item size and
 * spacing, sizes the containers, and either rebinds existing item views by id or creates the rows.
 * itemSize and spacing are shared fields, so the values chosen in layoutCards also set item
 * margins and circle radii. binding comes from initView, and every other method relies on it.
 */
package com.raldalin.i8birdies.teetime.redeem.view

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.selvoza.framework.FrameworkViewUtil
import com.selvoza.framework.util.JkLog
import com.selvoza.framework.view.IViewHelper
import com.selvoza.framework.view.ViewHelperFactory
import com.raldalin.i8birdies.R.drawable as DrawableResources
import com.selvoza.framework.LayoutIds
import com.selvoza.framework.StringIds
import com.selvoza.framework.ViewIds
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.view.BaseView
import app.ui.binding.RedeemCardBinding
import redeemcard.RedeemCardData
import redeemcard.RedeemCardItem
import com.raldalin.i8birdies.R.color as ColorResources

class RedeemCardView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : BaseView(context, attrs, defStyleAttr) {
    /**
     * Starts at 40dp in pixels and is only ever reduced, by adjustSpacing, so a later layout
     * starts from the already shrunk size.
     */
    private var itemSize = AppUtil.dpToPx(40f)
    private var spacing: Int = 0
    private var padding = AppUtil.dpToPx(10f)
    private var totalWidth: Int = 0
    /**
     * One pixel is taken off the spacing, and one more for each gap is taken off the row
     * container's width.
     */
    private val extraGap = 1
    private lateinit var mRedeemCardData: RedeemCardData
    private lateinit var binding: RedeemCardBinding

    override fun getIViewHelper(): IViewHelper = ViewHelperFactory.create(this)

    override fun initView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        binding = RedeemCardBinding.inflate(FrameworkViewUtil.getInflater(this), this, true)
        val typeFace = Typeface.createFromAsset(tActivity.assets, "fonts/Linotype.otf")
        binding.cardTitle.typeface = typeFace

        mRedeemCardData = RedeemCardData()
    }

    // Shrinks the items until the gap between them is at least 10px
    private fun adjustSpacing() {
        // Needs spacing already computed for the current itemSize. For example, with 4 columns and
        // totalWidth 170, spacing is 3 at itemSize 40. Shrinking gives 6 at 38, 8 at 36 (26
        // divided by 3 in integer division) and 11 at 34, which ends the loop.
        while (spacing < 10) {
            itemSize -= 2
            val itemCount = mRedeemCardData.columnCount()
            spacing = (totalWidth - itemSize * itemCount) / (itemCount - 1)
        }
    }

    private fun bindExistingItems(): Boolean {
        // Null items are skipped. The first non-null item with no view in cardContent makes this
        // return false, so layoutCards builds the rows. A true result means every view was found
        // and rebound to the new data and sizes.
        for (item in mRedeemCardData.items()) {
            if (item != null) {
                val view = binding.cardContent.findViewById<FrameLayout>(item.viewId())
                if (view == null) {
                    return false
                } else {
                    bindItemView(view, item)
                }
            }
        }
        binding.cardContent.invalidate()
        return true
    }
    private fun layoutCards(updateTeeTime: Boolean) {
        JkLog.logInfo("RedeemCardView", "left_content.measuredWidth" + binding.leftContent.measuredWidth)
        if (binding.leftContent.measuredWidth == 0) {
            // Not measured yet, retry after layout
            post { layoutCards(updateTeeTime) }
        } else {
            // The available width is the screen width minus a 76dp margin and leftContent's
            // measured width.
            totalWidth = AppUtil.displayMetrics.widthPixels - AppUtil.dpToPx(76f)
            totalWidth -= binding.leftContent.measuredWidth
            var count = mRedeemCardData.columnCount()
            spacing = (totalWidth - itemSize * count) / (count - 1)
            adjustSpacing()
            spacing -= extraGap
            // Each row takes itemSize plus top padding, with one more padding below: itemSize 34,
            // padding 10 and 2 rows give 98.
            var cardHeight = (itemSize + padding) * mRedeemCardData.rowCount() + padding

            // The row container leaves out one itemSize, which the extra column beside it takes.
            binding.rowContainer.layoutParams.width = totalWidth - itemSize - extraGap * (count - 1)
            binding.rowContainer.layoutParams.height = cardHeight
            binding.extraColumn.layoutParams.width = itemSize
            binding.extraColumn.layoutParams.height = cardHeight

            // Rows and the extra item are created only when item views are missing, so repeated
            // layouts do not add them twice.
            if (!bindExistingItems()) {
                binding.rowContainer.addView(createRow(0, 3, 0))
                binding.rowContainer.addView(createRow(4, 7, padding))
                addItemToRow(mRedeemCardData.extraItemIndex())
            }

            if (updateTeeTime) {
                if (mRedeemCardData.showsDivider()) {
                    // Old lines are cleared first so that repeated calls do not stack them. The
                    // new line sits half an item in from the end of totalWidth.
                    binding.dividerContainer.removeAllViews()
                    addDividerLine(cardHeight, totalWidth - itemSize / 2)
                }
            }
        }
    }

    fun setRedeemCardData(data: RedeemCardData, updateTeeTime: Boolean) {
        if (data.isEmpty()) {
            // The data is not stored, and the view is made visible again on later calls.
            visibility = View.GONE
        } else {
            mRedeemCardData = data
            visibility = View.VISIBLE
            binding.cardContent.visibility = View.VISIBLE

            layoutCards(updateTeeTime)
        }
    }

    private fun addDividerLine(totalHeight: Int, xPos: Int) {
        binding.dividerContainer.visibility = View.VISIBLE

        var parent = binding.dividerContainer
        parent.layoutParams.height = totalHeight
        val view = DashedLineView(parent.context)
        // Built without attributes, the DashedLineView falls back to a vertical line with its
        // default sizes. It is 1dp wide and as tall as the container, and its left margin places
        // it at xPos.
        view.setLayoutParams(LinearLayout.LayoutParams(AppUtil.dpToPx(1f), LinearLayout.LayoutParams.MATCH_PARENT).apply { setMargins(xPos, 0, 0, 0) })
        parent.addView(view)
    }


    private fun addItemToRow(index: Int) {
        val item = mRedeemCardData.itemAt(index)
        if (item != null) {
            // The item goes into extraItemContainer, not a row, with a top margin of padding and
            // no right margin. A null item adds nothing.
            binding.extraItemContainer.addView(createItemView(item, 0, padding))
        }
    }

    private fun createRow(from: Int, to: Int, paddingBottom: Int): LinearLayout {
        val row = LinearLayout(context)
        row.setLayoutParams(LinearLayout.LayoutParams(MATCH_PARENT, itemSize).apply { setMargins(0, padding, 0, paddingBottom) })
        row.orientation = LinearLayout.HORIZONTAL
        for (i in from..to) {
            val item = mRedeemCardData.itemAt(i)
            if (item != null) {
                // Every item except the one at index to gets spacing as its right margin, so gaps
                // fall only between items.
                row.addView(createItemView(item, if (i == to) 0 else spacing, 0))
            }
        }
        return row
    }

    private fun createItemView(item: RedeemCardItem, paddingRight: Int, paddingTop: Int): FrameLayout {
        // Inflated with no parent, so its layout params are set here explicitly.
        val view = LayoutInflater.from(context).inflate(LayoutIds.item_redeem_card, null) as FrameLayout
        val params = LinearLayout.LayoutParams(itemSize, itemSize).apply { setMargins(0, paddingTop, paddingRight, 0) }
        view.setLayoutParams(params)
        bindItemView(view, item)
        // This id lets bindExistingItems find the view on a later layout.
        view.id = item.viewId()
        return view
    }

    private fun bindItemView(itemView: FrameLayout, item: RedeemCardItem) {
        // The radius is half of itemSize in integer division, and CircleView draws one pixel less:
        // itemSize 34 gives 17, drawn as 16.
        itemView.findViewById<CircleView>(ViewIds.redeem_item_circle).setRadius((itemSize / 2).toFloat())

        val textNumber = itemView.findViewById<TextView>(ViewIds.redeem_item_number)
        val iconImage = itemView.findViewById<ImageView>(ViewIds.redeem_item_icon)
        val textBonus = itemView.findViewById<TextView>(ViewIds.redeem_item_bonus)
        // Each branch sets the visibility of both the number and the icon, because rebinding can
        // reuse a view that showed another type.
        when (item.type()) {
            1000 -> {
                textNumber.visibility = View.GONE
                iconImage.visibility = View.VISIBLE
                iconImage.setImageResource(DrawableResources.ic_redeem_item_type_1000)
            }
            1001 -> {
                textNumber.visibility = View.GONE
                iconImage.visibility = View.VISIBLE
                iconImage.setImageResource(DrawableResources.ic_redeem_item_type_1001)
            }
            1002 -> {
                textNumber.visibility = View.VISIBLE
                iconImage.visibility = View.GONE
                textNumber.text = AppUtil.getString(StringIds.redeem_item_type_1002_label)
                textNumber.textSize = 8f
                textNumber.setTextColor(ContextCompat.getColor(context, ColorResources.redeem_item_label_color))
            }
            else -> {
                textNumber.visibility = View.VISIBLE
                iconImage.visibility = View.GONE
                textNumber.textSize = 17f
                textNumber.setTextColor(ContextCompat.getColor(context, ColorResources.redeem_item_number_color))
                // Numbers shown are one-based: index 0 shows 1.
                textNumber.text = (item.index() + 1).toString()
            }
        }

        if (item.hasBonus()) {
            textBonus.visibility = View.VISIBLE
            textBonus.text = "+" + item.bonus()
        } else textBonus.visibility = View.GONE
    }

}
