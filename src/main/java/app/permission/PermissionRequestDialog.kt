/*
 * Shows a non-cancelable bottom-half dialog that asks for one permission, chosen by requestCode,
 * and fills its icon, title and message from per-code defaults unless the setters supplied
 * resource ids. The setters store ids and click hooks that PermissionContentView reads once in its
 * init, so they must be called before the content view is created. The confirm button either runs
 * onSettingsClick or starts a code-specific action (settings, notification request or single
 * permission request), then dismisses, runs onPositiveClick and tracks. Cancel dismisses, reports
 * false, runs onNegativeClick and tracks. permissionType is set in init and read by both tracking
 * calls.
 */
package app.permission

import android.content.Context
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.LinearLayout
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultCaller
import com.selvoza.framework.DrawableIds
import com.selvoza.framework.StringIds
import com.selvoza.framework.ViewIds
import app.resources.applySpansToText
import app.resources.createClickableSpan
import app.resources.createColorResourceSpan
import app.resources.createUnderlineSpan
import com.raldalin.i8birdies.R.color as ColorRes
import app.ui.binding.PermissionRequestBinding
import com.selvoza.framework.getActivity
import com.selvoza.framework.inflaterOf
import app.view.setGone
import app.view.setVisible
import com.raldalin.i8birdies.dialog.base.BottomHalfDialog
import com.raldalin.i8birdies.dialog.base.CloseTitleView
import com.raldalin.i8birdies.dialog.base.CloseableLinearLayout
import com.raldalin.i8birdies.dialog.base.DialogBuilder
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.StatisticsUtil
import com.raldalin.i8birdies.util.permission.PermissionUtils

/**
 * A customizable dialog for requesting various permissions.
 *
 * @property requestCode The permission request code
 */
internal class PermissionRequestDialog @JvmOverloads constructor(
    context: Context,
    val requestCode: Int,
    val requester: ActivityResultCaller,
    val callback: ((Boolean) -> Unit)? = null,
) : DialogBuilder<BottomHalfDialog>(context) {

    /**
     * Zero means unset: the init falls back to a per-code default whenever the value is not above
     * 0, so negative ids fall back too.
     */
    private var titleResId: Int = 0
    private var messageResId: Int = 0
    /**
     * Only the code 105 branch reads this override; the other branches always use their fixed
     * icon.
     */
    private var iconResId: Int = 0
    private var onPositiveClick: (() -> Unit)? = null
    private var onNegativeClick: (() -> Unit)? = null
    private var onSettingsClick: (() -> Unit)? = null
    /**
     * Stays NONE for codes outside 100–107, and that NONE value is then what both tracking calls
     * report.
     */
    var permissionType = StatisticsUtil.PermissionType.NONE

    /**
     * Each setter returns the builder for chaining, and only takes effect if called before
     * PermissionContentView is constructed.
     */
    fun setTitleResId(resId: Int) = apply { titleResId = resId }
    fun setMessageResId(resId: Int) = apply { messageResId = resId }
    fun setIconResId(resId: Int) = apply { iconResId = resId }

    /**
     * Set a callback to be invoked when the positive button is clicked.
     * The dialog is dismissed before the callback is invoked.
     */
    fun setOnPositiveClick(value: () -> Unit) = apply { onPositiveClick = value }

    /**
     * Set a callback to be invoked when the negative button is clicked.
     * The dialog is dismissed before the callback is invoked.
     */
    fun setOnNegativeClick(value: () -> Unit) = apply { onNegativeClick = value }

    /**
     * Set a callback that replaces the default action of the positive button
     * (requesting the permission or opening app settings).
     * The dialog is still dismissed after the callback is executed.
     */
    fun setOnSettingsClick(value: () -> Unit) = apply { onSettingsClick = value }

    override fun createContentView(context: Context): PermissionContentView {
        return PermissionContentView(context)
    }

    override fun createTitleView(context: Context): CloseableLinearLayout {
        return CloseTitleView(context).apply {
            // The view with id ViewIds.b5 starts hidden here; the content view's init may show it
            // again through the dialog.
            findViewById<View>(ViewIds.b5)!!.setGone()
        }
    }

    override fun createDialog(context: Context): BottomHalfDialog {
        return BottomHalfDialog(context)
    }

    /**
     * An inner class, so it reads the builder's fields and requestCode, requester and callback
     * directly.
     */
    inner class PermissionContentView(context: Context) : LinearLayout(context) {
        private val binding = PermissionRequestBinding.inflate(inflaterOf(), this, true)

        /**
         * Back presses and outside touches cannot close the dialog, which leaves the button
         * handlers below as the paths that dismiss it.
         */
        init {
            dialog.apply {
                setCanceledOnTouchOutside(false)
                setCancelable(false)
            }
            // True when the rationale check returns false; the same flag decides the visibility of
            // b5 and, in onPositiveClick, a direct request (true) versus opening settings (false).
            val shouldSetCloseButtonGone = !PermissionUtils.shouldShowRequestRationale(
                context.getActivity(),
                PermissionUtils.getPermissionName(requestCode)
            )
            dialog.findViewById<View>(ViewIds.b5)?.setVisible(!shouldSetCloseButtonGone)

            // Codes 100/107 and 102/106 share texts; a code not listed keeps the layout's own
            // texts and leaves permissionType unchanged.
            when (requestCode) {
                100,
                107 -> {
                    binding.iconView.setImageResource(DrawableIds.Bb)
                    // For example, titleResId 0 fails the test and StringIds.QB is shown; a
                    // positive id is used as given.
                    binding.tvTitle.setText(titleResId.takeIf { it > 0 } ?: StringIds.QB)
                    binding.tvMessage.setText(messageResId.takeIf { it > 0 } ?: StringIds.PB)
                    permissionType = StatisticsUtil.PermissionType.GPS
                }
                101 -> {
                    binding.iconView.setImageResource(DrawableIds.fa)
                    binding.tvTitle.setText(titleResId.takeIf { it > 0 } ?: StringIds.LB)
                    binding.tvMessage.setText(messageResId.takeIf { it > 0 } ?: StringIds.JB)
                    binding.tvDescription.apply {
                        setVisible(true)
                        // LinkMovementMethod is needed for the clickable span below to receive
                        // taps.
                        movementMethod = LinkMovementMethod.getInstance()
                        val desc = context.getString(StringIds.hU)
                        val descSection = context.getString(StringIds.IB, desc)
                        // desc is formatted into the IB string, and applySpansToText gets desc
                        // with a span that opens app settings, a colour span and an underline
                        // span.
                        text = descSection.applySpansToText(
                            desc,
                            createClickableSpan {
                                context.openAppSettings()
                            },
                            createColorResourceSpan(ColorRes.l),
                            createUnderlineSpan()
                        )
                    }
                    // With cancel hidden, confirm is the only visible button of the two for this
                    // code.
                    binding.btnCancel.setVisible(false)
                    permissionType = StatisticsUtil.PermissionType.CONTACTS
                }
                102,
                106 -> {
                    binding.iconView.setImageResource(DrawableIds.Eb)
                    binding.tvTitle.setText(titleResId.takeIf { it > 0 } ?: StringIds.bC)
                    binding.tvMessage.setText(messageResId.takeIf { it > 0 } ?: StringIds.aC)
                    permissionType = StatisticsUtil.PermissionType.STORAGE
                }
                103 -> {
                    binding.iconView.setImageResource(DrawableIds.Ab)
                    binding.tvTitle.setText(titleResId.takeIf { it > 0 } ?: StringIds.GB)
                    binding.tvMessage.setText(messageResId.takeIf { it > 0 } ?: StringIds.FB)
                    permissionType = StatisticsUtil.PermissionType.CAMERA
                }
                104 -> {
                    binding.iconView.setImageResource(DrawableIds.Cb)
                    binding.tvTitle.setText(titleResId.takeIf { it > 0 } ?: StringIds.UB)
                    binding.tvMessage.setText(messageResId.takeIf { it > 0 } ?: StringIds.TB)
                    permissionType = StatisticsUtil.PermissionType.MICROPHONE
                }
                105 -> {
                    binding.iconView.setImageResource(iconResId.takeIf { it > 0 } ?: DrawableIds.Db)
                    binding.tvTitle.setText(titleResId.takeIf { it > 0 } ?: StringIds.YB)
                    binding.tvMessage.setText(messageResId.takeIf { it > 0 } ?: StringIds.XB)
                    permissionType = StatisticsUtil.PermissionType.NOTIFICATION
                }
            }

            // Set button click listeners
            binding.btnConfirm.setOnClickListener {
                // The flag was captured at init, so the choice reflects the rationale state when
                // the dialog was built, not at click time.
                onPositiveClick(context, shouldSetCloseButtonGone, it)
            }
            binding.btnCancel.setOnClickListener {
                onNegativeClick(it)
            }
        }

        /**
         * The method shares its name with the onPositiveClick field; the argument-free call below
         * invokes the field.
         */
        private fun onPositiveClick(context: Context, shouldCloseButtonGone: Boolean, view: View) {
            // When onSettingsClick is set it replaces every code-specific action, and this click
            // never invokes callback.
            if (onSettingsClick != null) {
                onSettingsClick?.invoke()
            } else when (requestCode) {
                107 -> {
                    context.openAppSettings()
                }
                105 -> {
                    // callback is wrapped as an ActivityResultCallback, or null is passed when no
                    // callback was given.
                    PermissionUtils.requestNotificationPermission(
                        context,
                        requester,
                        callback?.let { ActivityResultCallback(it) })
                }
                else -> {
                    val permissionName = PermissionUtils.getPermissionName(requestCode)
                    // In the settings branch no result flows back, so callback is not invoked by
                    // this path.
                    if (shouldCloseButtonGone) {
                        PermissionUtils.requestSinglePermission(
                            requester,
                            requestCode,
                            permissionName
                        ) { isGranted ->
                            onPermissionResult(context, isGranted)
                        }
                    } else {
                        context.openAppSettings()
                    }
                }
            }
            // Dismissal happens right after the request starts, so any permission result arrives
            // later through onPermissionResult.
            dialog.dismiss()
            onPositiveClick?.invoke()
            StatisticsUtil.trackPermissionDialog(permissionType, true, false)
        }


        /**
         * Only code 100 can take the first branch: granted, notifications off and skill level not
         * loaded show a notification dialog and defer callback to notifyGranted; every other
         * result goes straight to callback.
         */
        private fun onPermissionResult(context: Context, isGranted: Boolean) {
            when {
                requestCode == 100 &&
                        isGranted &&
                        !PermissionUtils.areNotificationsEnabled(context) &&
                        !AppUtil.isSkillLevelLoaded() -> {
                    PermissionUtils.showNotificationPermissionDialog(context, requester, ::notifyGranted)
                }

                else -> callback?.invoke(isGranted)
            }
        }

        /**
         * Always reports true because it is only reached after the code 100 permission was
         * granted; granted is ignored.
         */
        private fun notifyGranted(granted: Boolean) {
            callback?.invoke(true)
        }


        /**
         * Order: dismiss, report false to callback, run the negative hook, then track with false
         * as the second argument.
         */
        private fun onNegativeClick(view: View) {
            dialog.dismiss()
            callback?.invoke(false)
            onNegativeClick?.invoke()
            StatisticsUtil.trackPermissionDialog(permissionType, false, false)
        }

    }
}
