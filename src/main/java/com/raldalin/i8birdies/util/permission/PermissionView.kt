/*
 * Builds a vertical panel that asks the user for one runtime permission and reports whether it was
 * granted. configure fills the logo, title, content and button text from defaults chosen by
 * request code, applies any caller overrides, and wires the button. On a click, the panel finds
 * the current BaseActivity and then requests the permission through the ActivityResultCaller,
 * opens app settings, or starts the notification request. It runs onConfirm afterwards. A grant
 * can be routed into a notification dialog before the callback fires. The remaining methods show,
 * hide or resize the binding's top and bottom views.
 */
package com.raldalin.i8birdies.util.permission

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import androidx.activity.result.ActivityResultCaller
import androidx.core.app.ActivityCompat
import com.raldalin.i8birdies.R.color as ColorRes
import com.selvoza.framework.inflaterOf
import com.selvoza.framework.setHeight
import app.view.setVisible
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.view.BaseLinearLayout
import app.ui.binding.CaddyPanelBinding
import app.event.EventBus2
import app.lifecycle.ActivityTracker
import app.permission.openAppSettings
import app.resources.ResourceIds
import app.resources.ResourceIds4
import app.view.visible as show


class PermissionView @JvmOverloads constructor(context: Context,
                                               attrs: AttributeSet? = null,
                                               defStyleAttr: Int = 0):
        BaseLinearLayout(context, attrs, defStyleAttr) {

    /**
     * Set only in initView, so calling configure or any view method before initView has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var bind: CaddyPanelBinding
    private var resultCallback: ((Boolean) -> Unit)? = null

    /**
     * Call again to reconfigure: each call overwrites the texts and replaces the click listener,
     * so only the latest arguments take effect. Unknown codes set no defaults and leave the
     * binding's current texts.
     */
    fun configure(requestCode: Int,
                  requester: ActivityResultCaller,
                  titleRes: Int? = null,
                  contentRes: Int? = null,
                  buttonText: Int? = null,
                  icon: Int? = null,
                  onBindData: ((CaddyPanelBinding) -> Unit)? = null,
                  onConfirmButtonClicked: (() -> Unit)? = null,
                  callback: ((Boolean) -> Unit)? = null): PermissionView {
        when (requestCode) {
            101 -> {
                bind.logo.setImageResource(icon ?: ResourceIds.ic_enable_notifications)
                bind.subtitleText.setText(titleRes ?: ResourceIds4.enable_notifications_title)
                bind.tvContent.setText(contentRes ?: ResourceIds4.enable_notifications_content)
                bind.actionText.setText(buttonText ?: ResourceIds4.enable_notifications_btn)
            }
            105 -> {
                bind.logo.setImageResource(icon ?: ResourceIds.ic_media_access)
                bind.subtitleText.setText(titleRes ?: ResourceIds4.media_access_title)
                bind.tvContent.setText(contentRes ?: ResourceIds4.media_access_content)
                bind.actionText.setText(buttonText ?: ResourceIds4.media_access_btn)
            }
            // Codes 100 and 107 share the same defaults but diverge on click: 107 always opens
            // settings, while 100 goes through the permission request.
            100,
            107 -> {
                bind.logo.setImageResource(icon ?: ResourceIds.ic_enable_location_services)
                bind.subtitleText.setText(titleRes ?: ResourceIds4.enable_location_services_title)
                bind.tvContent.setText(contentRes ?: ResourceIds4.enable_location_services_content)
                bind.actionText.setText(buttonText ?: ResourceIds4.enable_location_services_btn)
            }
            else -> {
            }
        }

        // The content line is visible only when contentRes was passed explicitly, so the default
        // content text set above stays hidden otherwise.
        bind.tvContent.setVisible(contentRes != null)
        // Runs after the defaults, so onBindData can override any of them.
        onBindData?.invoke(bind)
        bind.actionText.setOnClickListener {
            onConfirmClicked(requestCode, requester, onConfirmButtonClicked, this, callback, it);
        }
        resultCallback = callback;
        return this;
    }

    private fun onConfirmClicked(requestCode: Int,
                                 requester: ActivityResultCaller,
                                 onConfirm: (() -> Unit)?,
                                 view: PermissionView,
                                 callback:((Boolean) -> Unit)?,
                                 v: View) {
        // If the tracked activity is missing or not a BaseActivity, the click does nothing, and
        // onConfirm is not invoked either.
        val activity = ActivityTracker.getCurrentActivity() as? BaseActivity
        if (activity != null) {
            when (requestCode) {
                105 -> {
                    PermissionUtils.requestNotificationPermission(activity, activity, null)
                }
                107 -> {
                    openAppSettings(activity)
                }
                else -> {
                    // Codes reaching this branch must map to a permission name; a null result
                    // throws here.
                    val permission = PermissionUtils.getPermissionName(requestCode)!!
                    val areNeverAskAgain = ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)
                    // A false rationale flag (for example, a first request) launches the system
                    // request, and a true one sends the user to app settings instead.
                    if (!areNeverAskAgain) {
                        PermissionUtils.requestSinglePermission(requester, requestCode, permission) { granted ->
                            onPermissionResult(requestCode, view, callback, activity, granted)
                        }
                    } else {
                        openAppSettings(activity)
                    }

                    // Posted in the same click, not inside the result lambda, so listeners hear of
                    // it before the user has answered.
                    if (requestCode == 100) {
                        EventBus2.post("EVENT_LOCATION_PERMISSION_UPDATE")
                    }
                }
            }

            // Runs after whichever branch was taken, for every request code, once an activity was
            // found.
            onConfirm?.invoke()
        }
    }

    private fun onPermissionResult(requestCode: Int,
                                   view: PermissionView,
                                   callback:((Boolean) -> Unit)?,
                                   activity: BaseActivity,
                                   granted: Boolean) {
        // For example, a grant with code 100 while notifications are off and the skill level is
        // not loaded shows the notification dialog. It passes the callback along, and this method
        // does not invoke the callback itself.
        if (granted && requestCode == 100) {
            if (!PermissionUtils.areNotificationsEnabled(view.context) && !AppUtil.isSkillLevelLoaded()) {
                PermissionUtils.showNotificationPermissionDialog(activity, activity, callback)
                return
            }
        }

        callback?.invoke(granted)
    }

    fun showViews() {
        bind.topView.show()
        bind.bottomView.show()
    }

    fun hideBottomView() {
        bind.bottomView.setVisible(false)
    }

    override fun initView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        bind = CaddyPanelBinding.inflate(inflaterOf(this), this)

        gravity = Gravity.CENTER_HORIZONTAL
        orientation = LinearLayout.VERTICAL
        this.setBackgroundResource(ColorRes.permission_view_background)
    }

    fun resetViewAlpha() {
        // Sets both the top and bottom views to a height of 1 dp converted to pixels; their
        // visibility is not changed.
        this.bind.topView.setHeight(AppUtil.dpToPx(1f))
        this.bind.bottomView.setHeight(AppUtil.dpToPx(1f))
    }

    fun hideTopView() {
        bind.topView.setVisible(false)
    }

    fun showTopView() {
        bind.topView.setVisible(true)
    }
}
