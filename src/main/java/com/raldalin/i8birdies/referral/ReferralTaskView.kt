package com.raldalin.i8birdies.referral

import android.content.Context
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import app.view.dpToPxInt
import com.selvoza.golf.common.bean.domain.referral.UserReferralTask
import com.raldalin.i8birdies.R

/**
 * One referral task row: its name, its reward, how many of the needed friends joined, and the
 * action it allows (invite more friends, redeem the reward, or nothing once redeemed).
 */
class ReferralTaskView(context: Context) : LinearLayout(context) {

    private val nameText = TextView(context)
    private val rewardText = TextView(context)
    private val progressText = TextView(context)
    private val actionButton = Button(context)

    init {
        orientation = VERTICAL
        val padding = 15.dpToPxInt
        setPadding(padding, padding, padding, padding)
        addView(nameText)
        addView(rewardText)
        addView(progressText)
        addView(actionButton)
    }

    fun bind(task: UserReferralTask, onInvite: () -> Unit, onRedeem: (UserReferralTask) -> Unit) {
        val referralTask = task.referralTask
        nameText.text = referralTask.displayName
        rewardText.text = referralTask.rewardDescription
        // Friends who joined out of those the task needs, e.g. "2/3".
        val joined = task.inviteeIds?.size ?: 0
        progressText.text = "$joined/${referralTask.referralCount}"
        when {
            task.isRedeemed -> {
                actionButton.setText(R.string.redeemed)
                actionButton.isEnabled = false
                actionButton.setOnClickListener(null)
            }
            task.isFinished -> {
                actionButton.setText(R.string.redeem)
                actionButton.isEnabled = true
                actionButton.setOnClickListener { onRedeem(task) }
            }
            else -> {
                actionButton.setText(R.string.invite)
                // An expired task can no longer be completed.
                actionButton.isEnabled = !task.isExpired
                actionButton.setOnClickListener { onInvite() }
            }
        }
    }
}
