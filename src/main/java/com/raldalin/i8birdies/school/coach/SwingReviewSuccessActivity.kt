/*
 * Shows a confirmation screen after a swing review upload or after a coach change. The TYPE extra
 * from start picks the texts, with ChangeCoach replacing the layout's defaults. For Upload only,
 * the button first asks for notification permission when notifications are disabled.
 */
package com.raldalin.i8birdies.school.coach

import android.os.Bundle
import app.base.ObserverActivity
import app.resources.ResourceIds2
import com.selvoza.framework.StringIds
import app.resources.setDebouncedClickListener as setOnClick
import app.ui.binding.ListItemBinding
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.util.permission.PermissionUtils

class SwingReviewSuccessActivity : ObserverActivity() {
    enum class Type {
        Upload,
        ChangeCoach
    }
    companion object {
        fun start(activity: BaseActivity, type: Type = Type.Upload) {
            val intent = android.content.Intent(activity, SwingReviewSuccessActivity::class.java)
            intent.putExtra("TYPE", type)
            activity.startActivityWithAnimation(intent, 0)
        }
    }
    private val binding: ListItemBinding by lazy { ListItemBinding.inflate(layoutInflater) }

    /**
     * Requires the TYPE extra: start always puts one, Upload by default, and the non-null cast
     * throws when it is missing.
     */
    private val type: Type by lazy { getSerializableExtra2("TYPE") as Type }
    override fun onInit2(savedInstanceState: Bundle?) {
        super.onInit2(savedInstanceState)
        setToolbarItems(ResourceIds2.toolbarStyle)
        setContentView(binding.root)
        if (type == Type.ChangeCoach) {
            binding.footerText.setText(StringIds.changeCoachFooterText)
            binding.titleText.setText(StringIds.changeCoachTitleText)
        }
        binding.gotIt.setOnClick {
            // Finishes at once unless this is an upload with notifications off; in that case the
            // dialog's callback requests permission and finishes when the request completes.
            if (type == Type.Upload && !PermissionUtils.areNotificationsEnabled(this)) {

                NotificationPermissionDialog(this) {
                    PermissionUtils.requestNotificationPermission(this, this){
                        finish()
                    }
                }.show()
            } else {
                finish()
            }
        }
    }
    override fun isTitlebarShown(): Boolean {
        return true
    }
}
