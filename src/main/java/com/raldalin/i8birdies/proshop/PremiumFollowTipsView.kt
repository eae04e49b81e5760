package com.raldalin.i8birdies.proshop

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.google.common.collect.Lists
import com.selvoza.golf.common.bean.domain.user.Gender
import com.selvoza.golf.common.bean.domain.user.NameCard
import com.raldalin.i8birdies.manager.ManagerRegistry
import com.raldalin.i8birdies.R
import com.selvoza.framework.StringIds
import com.raldalin.i8birdies.view.ImageHeapLayout
import databinding.PremiumFollowTipsBinding
import java.util.LinkedList

class PremiumFollowTipsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : LinearLayout(context, attrs, defStyle) {

    /**
     * Passing this as the parent attaches the inflated layout directly to this view.
     */
    private val binding = PremiumFollowTipsBinding.inflate(LayoutInflater.from(context), this)

    private val premiumFollows: LinkedList<NameCard> = Lists.newLinkedList()
    private val totalCount: Int

    init {
        orientation = HORIZONTAL
        // premiumFollows is read only after this call. If it is still empty, the view is hidden
        // and no avatars or text are set.
        totalCount = ManagerRegistry.instance.limitOf(premiumFollows, 3)

        if (premiumFollows.isNotEmpty()) {
            binding.avatars.setImages(getAvatars())
            binding.tips.text = getTips()
        } else {
            visibility = GONE
        }
    }

    /**
     * Every gender other than FEMALE gets the male default avatar.
     */
    private fun Gender.getLabelRes(): Int {
        return if (this == Gender.FEMALE) {
            R.drawable.default_avatar_female
        } else {
            R.drawable.default_avatar_male
        }
    }

    private fun getAvatars(): List<ImageHeapLayout.AvatarItem> {
        return premiumFollows.map {
            ImageHeapLayout.createAvatar(it.photoId, it.gender.getLabelRes())
        }
    }

    private fun getTips(): String {
        // Never reached from init, which skips this call when the list is empty.
        if (premiumFollows.isEmpty()) {
            return ""
        }
        // With three or more follows, only the first name is shown and totalCount - 1 counts the
        // rest. For example, totalCount 5 passes the first name and 4.
        return when (premiumFollows.size) {
            1 -> context.getString(
                StringIds.premium_follow_one,
                premiumFollows[0].firstName,
            )
            2 -> context.getString(
                StringIds.premium_follow_two,
                premiumFollows[0].firstName,
                premiumFollows[1].firstName,
            )
            else -> context.getString(
                StringIds.premium_follow_many,
                premiumFollows[0].firstName,
                totalCount - 1,
            )
        }.uppercase()
    }
}
