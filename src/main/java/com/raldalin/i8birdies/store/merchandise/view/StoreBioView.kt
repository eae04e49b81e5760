/*
 * Renders a store's bio card from a StoreProfile: avatar image, name, description, and a phone
 * icon wired through AppUtil.bindPhoneCall. When the profile has a contact email, the email button
 * opens an in-app conversation for the store rather than composing mail.
 */
package com.raldalin.i8birdies.store.merchandise.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.selvoza.framework.FrameworkViewUtil
import com.selvoza.golf.common.bean.domain.store.StoreProfile
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.chat.ConversationLauncher
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.ImageUtil
import app.ui.binding.StoreBioBinding
class StoreBioView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {
    private lateinit var binding: StoreBioBinding

    init {
        initBinding(context)
    }

    private fun openConversation(storeProfile: StoreProfile, v: View?) {
        // The view's context is cast to BaseActivity, so this view must be hosted in a
        // BaseActivity or the tap throws ClassCastException.
        val activity = context as BaseActivity
        ConversationLauncher.startConversation(activity, storeProfile.id.conversationProductId)
    }

    fun bindStoreProfile(storeProfile: StoreProfile) {
        binding.avatarImage.loadImage(-1, ImageUtil.getImageUrl(storeProfile.imageId))
        binding.nameText.text = storeProfile.name
        binding.descText.text = storeProfile.desc
        val phone = storeProfile.contactPhoneNumber
        AppUtil.bindPhoneCall(phone, binding.phoneIcon)

        // With an empty or null contact email no listener is attached, so the button does nothing
        // on tap.
        if (!TextUtils.isEmpty(storeProfile.contactEmail)) {
            binding.emailButton.setOnClickListener { openConversation(storeProfile, it) }
        }
    }

    fun initBinding(context: Context) {
        binding = StoreBioBinding.inflate(FrameworkViewUtil.inflaterOf(this), this, true)
    }
}
