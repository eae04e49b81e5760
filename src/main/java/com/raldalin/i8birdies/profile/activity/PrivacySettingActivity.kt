/*
 * Lets the user choose who can see their profile, the handicap and media shown on it, and their
 * activity posts, and sends each change to the server as soon as it is picked. onInit2 reads the
 * Setting once and builds two option groups. Their handlers write the chosen
 * PrivacySettingVisibility into privacySettings2 and call saveSetting. The handicap and media rows
 * sit under the friends option and open a two-choice bottom dialog, whose tapped index
 * onVisibilityChoice maps back to a visibility. saveSetting posts the whole Setting and stores it
 * through UserManager only after a response with data and no exception.
 */
package com.raldalin.i8birdies.profile.activity

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import androidx.annotation.StringRes
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import com.selvoza.framework.api.ApiRequest
import com.selvoza.framework.api.ApiRequestListener
import com.selvoza.framework.api.ApiResponse
import com.selvoza.framework.api.RequestMerger
import com.selvoza.golf.common.bean.domain.exception.ServerException
import com.selvoza.golf.common.bean.domain.user.Setting
import com.selvoza.golf.common.bean.request.user.UpdateSettingRequestData
import com.selvoza.golf.common.bean.request.user.UpdateSettingResponseData
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.activity.ProgressIndicator
import com.raldalin.i8birdies.activity.WithTitlebar
import com.raldalin.i8birdies.api.ApiManager
import com.raldalin.i8birdies.api.CommonApiRequestUtil
import com.raldalin.i8birdies.dialog.base.BottomHalfDialog
import com.raldalin.i8birdies.manager.UserManager
import app.ui.binding.IconRowBinding
import app.ui.binding.TitleScreenBinding2
import app.dialog2.ChoiceDialog2
import kotlinx.coroutines.launch
import app.resources.ResourceIds
import app.resources.ResourceIds2
import app.resources.ResourceIds4
import text.stringFromContextDefault

class PrivacySettingActivity : BaseActivity() {
    /**
     * Inflated on first use, which is the setContentView call in onInit2, so the view tree exists
     * before rows are added to profileLayout and activityLayout.
     */
    private val binding: TitleScreenBinding2 by lazy {
        createBinding(this)
    }
    /**
     * Read once from UserManager on first access and kept for the activity's life. The handlers
     * write into the privacySettings2 read from it at startup, and saveSetting sends this object
     * as a whole, so every request carries all the choices made so far on this screen.
     */
    private val setting: Setting by lazy {
        loadSetting()
    }

    companion object {
        /**
         * Opens the screen from any BaseActivity; no extras are passed because the values come
         * from UserManager.
         */
        fun start(activity: BaseActivity) {
            val intent = Intent(activity, PrivacySettingActivity::class.java)
            activity.startActivityWithAnimation(intent, 1)
        }

        private fun createBinding(activity: PrivacySettingActivity) =
            TitleScreenBinding2.inflate(activity.getLayoutInflater())

        private fun finishActivity(activity: PrivacySettingActivity) {
            activity.finish()
        }

        /**
         * Only writes the field and saves; unlike the handicap and media handlers, there is no row
         * label here to refresh.
         */
        private fun onActivityVisibilityChanged(
            privacySettings2: Setting.PrivacySettings2,
            activity: PrivacySettingActivity,
            it: Setting.PrivacySettingVisibility
        ) {
            privacySettings2.activityPostsVisibility = it
            activity.saveSetting()
        }

        private fun onProfileVisibilityChanged(
            privacySettings2: Setting.PrivacySettings2,
            activity: PrivacySettingActivity,
            it: Setting.PrivacySettingVisibility
        ) {
            privacySettings2.profileVisibility = it
            activity.saveSetting()
        }

        private fun onHandicapVisibilityChanged(
            privacyHandicapItem: IconRowBinding,
            activity: PrivacySettingActivity,
            privacySettings2: Setting.PrivacySettings2,
            it: Setting.PrivacySettingVisibility
        ) {
            // The row label changes before the request finishes, and nothing here reverts it, so
            // the row shows the new choice whatever the server answers.
            privacyHandicapItem.firstText.setText(activity.visibilityLabel(it))
            privacySettings2.profileHandicapVisibility = it
            activity.saveSetting()
        }

        private fun onMediaVisibilityChanged(
            mediaVisibilityItem: IconRowBinding,
            activity: PrivacySettingActivity,
            privacySettings2: Setting.PrivacySettings2,
            it: Setting.PrivacySettingVisibility
        ) {
            mediaVisibilityItem.firstText.setText(activity.visibilityLabel(it))
            privacySettings2.profileUserMediaVisibility = it
            activity.saveSetting()
        }

        /**
         * id is the position of the tapped item in showVisibilityDialog, which lists FRIENDS first
         * and ME second. For example, tapping the second row gives id 1 and so ME. Any index other
         * than 0 maps to ME, so EVERYONE can never be chosen for these sub-settings.
         */
        private fun onVisibilityChoice(
            callback: (Setting.PrivacySettingVisibility) -> Unit,
            d: Dialog,
            id: Int
        ) {
            d.dismiss()
            val privacyVisibility = if (id == 0) {
                Setting.PrivacySettingVisibility.FRIENDS
            } else {
                Setting.PrivacySettingVisibility.ME
            }
            callback(privacyVisibility)
        }
    }

    override fun onInit2(savedInstanceState: Bundle?) {
        super.onInit2(savedInstanceState)
        setTitlebarStyle(WithTitlebar.TitlebarStyle.WHITE)
        setToolbarItems(ResourceIds2.privacySettingToolbar)
        setContentView(binding.root)
        binding.titleView.setBackClickListener {
            finishActivity(this@PrivacySettingActivity)
        }

        // With no privacy settings there is nothing to edit, so the screen closes. The return
        // stops onInit2 before any row is built, because every handler below needs a non-null
        // privacySettings2.
        val privacySettings2 = setting.privacySettings2 ?: run {
            finish()
            return
        }

        val profileVisGroup = binding.profileLayout
        // Three options in EVERYONE, FRIENDS, ME order; only the FRIENDS option carries sub-rows
        // for handicap and media. Their starting labels are worked out here from the current
        // values.
        val profileVisItems = listOf(
            TaskSection(
                Setting.PrivacySettingVisibility.EVERYONE,
                ResourceIds4.visibilityEveryone,
                ResourceIds4.profileVisibilityEveryoneHint,
            ),
            TaskSection(
                Setting.PrivacySettingVisibility.FRIENDS,
                ResourceIds4.visibilityFriends,
                ResourceIds4.profileVisibilityFriendsHint,
                subItems = arrayListOf(
                    SubItem(
                        privacySettings2.profileHandicapVisibility,
                        ResourceIds4.handicapVisibility,
                        visibilityLabel(privacySettings2.profileHandicapVisibility),
                        ResourceIds.handicapIcon
                    ) { privacyHandicapItem ->
                        showVisibilityDialog(
                            ResourceIds4.handicapVisibilityTitle,
                            privacySettings2.profileHandicapVisibility
                        ) {
                            // privacyHandicapItem is the tapped row's binding; the handler
                            // relabels it, stores the value and saves.
                            onHandicapVisibilityChanged(
                                privacyHandicapItem,
                                this@PrivacySettingActivity,
                                privacySettings2,
                                it
                            )
                        }
                    },
                    SubItem(
                        privacySettings2.profileUserMediaVisibility,
                        ResourceIds4.mediaVisibility,
                        visibilityLabel(privacySettings2.profileUserMediaVisibility),
                        ResourceIds.mediaIcon
                    ) {
                        // As with the handicap row, the current value is read when the row is
                        // tapped, not when it was built, so the dialog marks the latest choice.
                        // `it` is the tapped row's binding, which the handler relabels.
                        showVisibilityDialog(
                            ResourceIds4.mediaVisibilityTitle,
                            privacySettings2.profileUserMediaVisibility
                        ) { privacyVisibility ->
                            onMediaVisibilityChanged(
                                it,
                                this@PrivacySettingActivity,
                                privacySettings2,
                                privacyVisibility
                            )
                        }
                    }
                )
            ),
            TaskSection(
                Setting.PrivacySettingVisibility.ME,
                ResourceIds4.visibilityOnlyMe,
                ResourceIds4.profileVisibilityOnlyMeHint,
            )
        )
        // The second argument chooses the option that starts checked; the lambda receives the
        // visibility the user picks.
        profileVisGroup.addSelectItems(
            profileVisItems,
            privacySettings2.profileVisibility
        ) {
            onProfileVisibilityChanged(
                privacySettings2,
                this@PrivacySettingActivity,
                it
            )
        }

        // Same three levels for activity posts, with no sub-rows.
        val activityVisibilityGroup = binding.activityLayout
        val activityVisibilityItems = listOf(
            TaskSection(
                Setting.PrivacySettingVisibility.EVERYONE,
                ResourceIds4.visibilityEveryone,
                ResourceIds4.activityVisibilityEveryoneHint,
            ),
            TaskSection(
                Setting.PrivacySettingVisibility.FRIENDS,
                ResourceIds4.visibilityFriends,
                ResourceIds4.activityVisibilityFriendsHint,
            ),
            TaskSection(
                Setting.PrivacySettingVisibility.ME,
                ResourceIds4.visibilityOnlyMe,
                ResourceIds4.activityVisibilityOnlyMeHint,
            )
        )
        activityVisibilityGroup.addSelectItems(
            activityVisibilityItems,
            privacySettings2.activityPostsVisibility
        ) {
            onActivityVisibilityChanged(privacySettings2, this, it)
        }
    }

    private fun showVisibilityDialog(
        @StringRes title: Int,
        privacyVisibility: Setting.PrivacySettingVisibility,
        callback: (Setting.PrivacySettingVisibility) -> Unit
    ) {
        // Only FRIENDS and ME are offered, so when the current value is EVERYONE neither item is
        // marked. The labels come from visibilityLabel, so they match the row text.
        val choiceDialog2 = ChoiceDialog2(this)
            .setItemArray(
                ChoiceDialog2.ChoiceItem(
                    Setting.PrivacySettingVisibility.FRIENDS.let {
                        visibilityLabel(it).stringFromContextDefault()
                    },
                    isSelected = Setting.PrivacySettingVisibility.FRIENDS == privacyVisibility
                ),
                ChoiceDialog2.ChoiceItem(
                    Setting.PrivacySettingVisibility.ME.let {
                        visibilityLabel(it).stringFromContextDefault()
                    },
                    isSelected = Setting.PrivacySettingVisibility.ME == privacyVisibility
                )
            )
            .setOnDialogClickListener { d, i ->
                onVisibilityChoice(callback, d, i)
            }
            .setTitleRes(title)

        // The built dialog is cast to BottomHalfDialog; any other type would throw
        // ClassCastException here.
        val dialog = choiceDialog2.build() as BottomHalfDialog
        dialog.show()
    }

    @StringRes
    private fun visibilityLabel(visibility: Setting.PrivacySettingVisibility): Int {
        // Any value other than FRIENDS or ME, EVERYONE included, falls to the everyone label.
        return when (visibility) {
            Setting.PrivacySettingVisibility.FRIENDS -> ResourceIds4.visibilityFriends
            Setting.PrivacySettingVisibility.ME -> ResourceIds4.visibilityOnlyMe
            else -> ResourceIds4.visibilityEveryone
        }
    }

    /**
     * Sends one request per change, each with the full Setting; RequestMerger takes the request
     * and reports back through the listener below.
     */
    private fun saveSetting() {
        val lifecycle: Lifecycle? = null
        val requestData = UpdateSettingRequestData(setting)
        val request = CommonApiRequestUtil.createRequest(requestData)
        request.apiRequestExecutor = null
        val loadingHint: ProgressIndicator? = null
        // Callbacks run on the lifecycle's coroutine scope when there is one, otherwise directly.
        RequestMerger.instance.submit(request, object : ApiRequestListener {
            override fun onStart(r: ApiRequest) {
                lifecycle?.coroutineScope?.launch {
                    loadingHint?.show()
                } ?: loadingHint?.show()
            }

            override fun onResponse(r: ApiRequest, response: ApiResponse) {
                lifecycle?.coroutineScope?.launch {
                    handleResponse(r, response)
                } ?: handleResponse(r, response)
            }

            private fun handleResponse(r: ApiRequest, response: ApiResponse) {
                // Data and exception are both read first, but the exception branch is checked
                // first, so the data is used only when there is no error.
                val responseData = response.getApiResponseData<UpdateSettingResponseData>()
                val exception = response.getException()
                loadingHint?.dismiss()
                if (response.getException() != null) {
                    ApiManager.handleError(r, exception!!)
                } else {
                    // A missing body is reported like a server failure, and the setting is not
                    // stored.
                    if (responseData == null) {
                        ApiManager.handleError(r, ServerException("response data is null"))
                        return
                    }

                    val updateSettingRequestData =
                        responseData as UpdateSettingResponseData
                    // This is the only place the setting is stored through UserManager, so it
                    // happens only after the server returned data without an exception.
                    UserManager.instance.saveSetting(setting)
                }
            }
        })
    }

    /**
     * Backs the lazy setting field.
     */
    private fun loadSetting() = UserManager.instance.setting
}
