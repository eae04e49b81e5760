/*
 * Shows a store's return address block only for EU or UK stores that are not SGM, filling name,
 * contact phone and street from the store profile. The region line and zipcode rows are each
 * hidden when they have nothing to show, and the whole view is GONE for every other store. Content
 * appears only after bindStoreEntry is called.
 */
package com.raldalin.i8birdies.store.merchandise.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.selvoza.framework.FrameworkViewUtil
import com.selvoza.golf.common.bean.domain.store.StoreEntry
import com.raldalin.i8birdies.store.StoreOrderPricingFactory
import app.ui.binding.RefundReturnAddressBinding
class RefundReturnAddressView(context: Context?, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    private lateinit var binding: RefundReturnAddressBinding

    init {
        initBinding(context)
    }

    private fun initBinding(context: Context?) {
        binding = RefundReturnAddressBinding.inflate(FrameworkViewUtil.inflaterOf(this), this, true)
    }

    fun bindStoreEntry(storeEntry: StoreEntry) {
        val isEuOrUkStore = StoreOrderPricingFactory.isEuOrUkStore(storeEntry)
        if (isEuOrUkStore && !StoreOrderPricingFactory.isSGM(storeEntry)) {
            val storeProfile = storeEntry.storeProfile
            visibility = VISIBLE
            binding.nameText.text = storeProfile.returnAddress.name
            binding.phoneText.text = storeProfile.contactPhoneNumber
            binding.streetAddressText.text = storeProfile.returnAddress.streetAddress
            val builder = StoreOrderPricingFactory.buildRegionLine(storeProfile.returnAddress)
            // The region text comes from buildRegionLine; an empty result collapses the row
            // instead of leaving a blank line.
            if (builder.isNotEmpty()) {
                binding.regionText.text = builder
                binding.regionText.visibility = VISIBLE
            } else {
                binding.regionText.visibility = GONE
            }

            // Only null hides the zipcode row; a non-null empty zipcode still leaves the row
            // visible with no text.
            if (storeProfile.returnAddress.zipcode != null) {
                binding.zipcodeText.text = storeProfile.returnAddress.zipcode
                binding.zipcodeText.visibility = VISIBLE
            } else {
                binding.zipcodeText.visibility = GONE
            }
        } else {
            visibility = GONE
        }
    }
}
