/*
 * Binds rows of Pro Shop tutorial types into ConstraintRowBinding views and draws each row as
 * selected or normal. The look of a row depends on whether its item is in selectedItems. Its extra
 * group view also depends on whether the item one position earlier is selected.
 */
package com.raldalin.i8birdies.proshop

import android.content.res.ColorStateList
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.selvoza.framework.adapter.BindingAdapter
import com.selvoza.golf.common.bean.domain.premiumintro.PremiumProShopTutorialType
import com.raldalin.i8birdies.activity.BaseActivity
import common.getNormalTintColor
import common.getSelectedTintColor
import app.resources.setTextColorRes
import app.ui.binding.ConstraintRowBinding
import com.raldalin.i8birdies.R.color as ColorRes
import app.view.setGone
import app.view.setVisibleOrGone

class ProShopTutorialAdapter(activity: BaseActivity) : BindingAdapter<PremiumProShopTutorialType>(activity) {

    /**
     * Items drawn in the selected style. Membership is tested with contains(), so it depends on
     * the type's equals, and changes show only when rows are bound again.
     */
    var selectedItems = ArrayList<PremiumProShopTutorialType>()

    override fun createBinding(viewType: Int, parent: ViewGroup): ViewBinding {
        return ConstraintRowBinding.inflate(inflater, parent, false)
    }


    override fun onBindItemAt(viewBinding: ViewBinding, item: PremiumProShopTutorialType, position: Int) {

        val itemData = getItem(position - 1)

        (viewBinding as? ConstraintRowBinding)?.run {
            title.setText(item.titleRes);   content.setText(item.contentRes)

            // Selected rows get a selected right icon, text colour and left tint. Every other row
            // gets the normal colours, and its group is always hidden.
            if (selectedItems.contains(item)) {
                rightIcon.isSelected = true;   title.setTextColorRes(ColorRes.selected); content.setTextColorRes(ColorRes.selected)
                // The group shows only when this item is selected and the item one position
                // earlier is not. In a run of selected rows, only the first shows it.
                leftIcon.imageTintList = ColorStateList.valueOf(getSelectedTintColor()); group.setVisibleOrGone(!selectedItems.contains(itemData))
            }else
            {
                rightIcon.isSelected = false; title.setTextColorRes(ColorRes.normal); content.setTextColorRes(ColorRes.normal)
                leftIcon.imageTintList = ColorStateList.valueOf(getNormalTintColor()); group.setGone()
            }
        }
    }

}
