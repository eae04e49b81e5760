/*
 * Lets a coach toggle whether the coach label is hidden and edit the coach bio. onInit2 reads the
 * current name card from UserManager and binds it. It binds again each time the
 * "EVENT_MY_NAMECARD_UPDATED" event fires. Each edit changes the in-memory name card, saves it
 * with saveNameCard, and queues an UpdateMeTask on UploadManager that carries only the changed
 * field. myNameCard must be non-null whenever binding runs.
 */
package com.raldalin.i8birdies.school.coach

import android.content.Intent
import android.os.Bundle
import com.selvoza.framework.event.EventBus
import app.resources.ResourceIds2
import app.resources.ResourceIds4
import app.resources.saveNameCard
import app.resources.setDebouncedClickListener as setOnClick
import app.ui.binding.IconRowBinding
import app.ui.binding.SlideTitleBinding
import app.view.setVisibleOrGone
import app.view.setVisible
import com.selvoza.golf.common.bean.domain.misc.Bool
import com.selvoza.golf.common.bean.domain.user.NameCard
import com.selvoza.golf.common.bean.request.user.UpdateMeRequestData
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.activity.WithTitlebar
import com.raldalin.i8birdies.manager.UserManager
import com.raldalin.i8birdies.manager.upload.UpdateMeTask
import com.raldalin.i8birdies.manager.upload.UploadManager
import com.raldalin.i8birdies.round.OverlayTrackingActivity

class EditCoachProfileActivity : OverlayTrackingActivity() {
    /**
     * Being lazy, the binding is inflated on first access in onInit2, once layoutInflater can be
     * used, and the same instance is reused afterwards.
     */
    private val binding = lazy { SlideTitleBinding.inflate(layoutInflater) }

    override fun onInit2(savedInstanceState: Bundle?) {
        super.onInit2(savedInstanceState)
        setTitlebarStyle(WithTitlebar.TitlebarStyle.WHITE)
        setToolbarItems(ResourceIds2.title_bar)
        setContentView(binding.value.root)

        binding.value.titleView.setBackClickListener { finish() }
        // The observer is registered with this activity as owner, and each event rebinds the whole
        // screen from the latest card.
        EventBus.observe(this, "EVENT_MY_NAMECARD_UPDATED") {
            val nameCard = UserManager.instance.myNameCard
            // The !! throws a NullPointerException if the card is null when the event arrives.
            bindNameCard(nameCard!!)
        }

        val nameCard = UserManager.instance.myNameCard
        bindNameCard(nameCard!!)
    }

    private fun bindNameCard(nameCard: NameCard) {
        binding.value.coachLabelLayout.setVisibleOrGone(nameCard.isValidCoach)
        // Checked means the label is shown, so the switch state is the inverse of
        // isHideCoachLabel.
        binding.value.slideButton.setChecked(!nameCard.isHideCoachLabel)
        binding.value.slideButton.setOnCheckedStateChangeListener {
            val requestData = UpdateMeRequestData()

            // For example, turning the switch off gives it = false, so isHideCoachLabel becomes
            // true and the request sends true.
            nameCard.isHideCoachLabel = !it
            requestData.setHideCoachLabel(Bool.fromBoolean(!it))
            saveNameCard(nameCard)

            UploadManager.instance.addTask(UpdateMeTask(requestData))
        }
        // The bio row reuses the webUrlLayout binding. Its content line is hidden when the bio is
        // null or empty.
        bindItemView(binding.value.webUrlLayout, ResourceIds4.coach_bio, nameCard.coachBio) {
            val dialog = EditStringDialog.Builder(this@EditCoachProfileActivity, ResourceIds4.coach_bio).apply {
                originContent = nameCard.coachBio
                hintRes = ResourceIds4.coach_bio_hint
                isSingleLine = true
                // The bio is limited to 140 characters on a single line.
                maxLength = 140
            }.build {
                val requestData = UpdateMeRequestData()

                nameCard.coachBio = it
                requestData.setCoachBio(it)
                saveNameCard(nameCard)

                UploadManager.instance.addTask(UpdateMeTask(requestData))
            }
            dialog.show()
        }
    }

    /**
     * The row title comes from a resource id, and clicks on the whole row go through the debounced
     * listener.
     */
    private fun bindItemView(itemBinding: IconRowBinding, titleRes: Int, content: String?, clickCallback: () -> Unit) {
        itemBinding.content.setVisible(!content.isNullOrEmpty())
        itemBinding.content.text = content
        itemBinding.secondText.setText(titleRes)
        itemBinding.root.setOnClick { clickCallback() }
    }

    companion object {
        fun start(activity: BaseActivity) {
            activity.startActivity(Intent(activity, EditCoachProfileActivity::class.java))
        }
    }
}
