/*
 * Bottom sheet for picking who can see an item (everyone, friends or only me), with an optional
 * list of followed friends to hide from. The choice is held in selectedVisibility and
 * selectedFriendList until confirm. At that point the callback gets the visibility, plus friend
 * ids only for FRIEND with a non-empty list. Closing dismisses without calling back. Friend
 * picking is handed to HideFromFriendActivity, whose result selects the friends option and
 * refreshes the summary.
 */
package com.raldalin.i8birdies.scoring.roundsettings

import android.text.SpannableStringBuilder
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.selvoza.framework.setPaddingBottom
import com.selvoza.golf.common.bean.domain.feed.activity.Visibility
import com.selvoza.golf.common.bean.domain.user.NameCard
import com.selvoza.golf.common.bean.domain.user.UserId
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.manager.PlayerManager
import app.ui.binding.CheckableRowBinding
import app.ui.binding.PlayerRowBinding
import app.resources.ResourceIds
import app.resources.ResourceIds4
import app.resources.appendFormattedResource
import app.resources.getBaseSize
import app.resources.setClickListener
import app.resources.setupBottomSheet
import com.raldalin.i8birdies.R.style as ThemeIds
import app.view.setFormattedText
import app.view.setGone
import app.view.setVisibleOrGone

/**
 * A subTitleRes of zero or below hides the subtitle, and -1 is the default. hideList holds the ids
 * to preselect as hidden. showHideFriend shows the exclude row only if the user follows someone.
 */
class VisibilitySettingDialog(activity:BaseActivity, private val titleRes: Int, private val visibility: Visibility, subTitleRes: Int = -1, showHideFriend: Boolean = false, hideList: List<UserId>? = null, private val selectCallback: (visibility: Visibility, selectedFriendIds: List<UserId>?) -> Unit) : BottomSheetDialog(activity, ThemeIds.bottomSheetDialog) {
    private val binding = PlayerRowBinding.inflate(layoutInflater, null, false)
    /**
     * Each option row keyed by its visibility, so one click can uncheck all the others.
     */
    private val optionBindingMap = mutableMapOf<Visibility, CheckableRowBinding>()
    private var selectedVisibility: Visibility = visibility
    private var selectedFriendList: List<NameCard>

    /**
     * selectedFriendList must be assigned before updateExcludeSummary reads it. Ids in hideList
     * that are not among followed people are dropped, and a null hideList gives an empty list.
     */
    init {
        setContentView(binding.root)
        setupBottomSheet(this, binding.root)
        // Friends already hidden are taken from the people the user follows.
        selectedFriendList = PlayerManager.instance.followingNameCard.filter { hideList?.contains(it.id) ?: false }
        binding.title.setText(titleRes)
        binding.subTitle.setVisibleOrGone(subTitleRes > 0)
        // The row's width is zero until layout, so measuring is posted to run after layout.
        binding.friendExcludeContentLayout.post {
            updateDropdownWidth()
        }
        if (subTitleRes > 0) {
            binding.subTitle.setText(subTitleRes)
        }

        binding.close.setClickListener { onCloseClicked(it) }
        bindVisibilityOption(binding.visibilityEveryOneLayout, Visibility.PUBLIC, ResourceIds.iconVisibilityEveryone)
        bindVisibilityOption(binding.visibilityFriendLayout, Visibility.FRIEND, ResourceIds.iconVisibilityFriends)
        bindVisibilityOption(binding.visibilityOnlyMeLayout, Visibility.ME, ResourceIds.iconVisibilityOnlyMe)

        val noFollowing = PlayerManager.instance.followingNameCard.isEmpty()
        binding.friendExcludeLayout.setVisibleOrGone(showHideFriend && !noFollowing)
        binding.friendExcludeLayout.setClickListener { onExcludeFriendsClicked(activity) }
        updateExcludeSummary()

        binding.confirm.setClickListener { onConfirmClicked(it) }
    }

    // Keeps the list of hidden friends within the width of its row.
    private fun updateDropdownWidth() {
        binding.friendExcludeContent.maxWidth = binding.friendExcludeContentLayout.width
    }

    private fun onCloseClicked(view: View) {
        dismiss()
    }
    private fun onExcludeFriendsClicked(activity: BaseActivity) {
        HideFromFriendActivity.start(activity,
            selectedFriendList
        ) { selectedFriendList ->
            // Choosing friends to hide selects the friends option.
            binding.visibilityFriendLayout.root.performClick()
            // The performClick above has already moved the selection to FRIEND before the new list
            // is stored.
            this.selectedFriendList = selectedFriendList
            updateExcludeSummary()
        }
    }

    private fun updateExcludeSummary() {
        // The title is formatted with the count; for example, two hidden friends pass 2.
        binding.friendExcludeTitle.setFormattedText(ResourceIds4.friendExcludeTitleFormat, selectedFriendList.size)
        val spannableStringBuilder = SpannableStringBuilder()
        if (selectedFriendList.isEmpty()) {
            spannableStringBuilder.appendFormattedResource(ResourceIds4.friendExcludeNone)
        } else {
            // Names are comma-separated by joinToString's default, for example "A, B".
            spannableStringBuilder.append(selectedFriendList.joinToString { it.name })
        }
        binding.friendExcludeContent.setText(spannableStringBuilder)
    }

    private fun onConfirmClicked(view: View) {
        // Other visibilities, or an empty list, send null, so a hide list picked earlier is
        // dropped if the user then switches to everyone or only me.
        if (selectedVisibility == Visibility.FRIEND && selectedFriendList.isNotEmpty()) {
            selectCallback(selectedVisibility, selectedFriendList.map { friend -> friend.id })
        } else {
            selectCallback(selectedVisibility, null)
        }
        dismiss()
    }

    private fun bindVisibilityOption(itemBinding: CheckableRowBinding, visibility: Visibility, iconRes: Int) {
        optionBindingMap[visibility] = itemBinding
        itemBinding.subtitleText.setText(visibility.getVisibilityTitleRes())
        itemBinding.root.setPaddingBottom(getBaseSize())
        itemBinding.iconView.setImageResource(iconRes)
        itemBinding.content.setGone()
        // Only the row matching the starting visibility begins checked.
        itemBinding.checkBox.isChecked = selectedVisibility == visibility
        itemBinding.root.setClickListener {
            onVisibilityOptionClicked(visibility)
        }
    }

    /**
     * Radio-style: after a click, exactly the clicked row stays checked.
     */
    private fun onVisibilityOptionClicked(visibility: Visibility) {
        selectedVisibility = visibility
        optionBindingMap.forEach {
            it.value.checkBox.isChecked = it.key == visibility
        }
    }
}
