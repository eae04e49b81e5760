/*
 * Shows a labelled row whose left label, when tapped on API 34 or later, requests the media read
 * permissions matching the chosen MimeType. The result goes to the stored callback. setMimeType
 * and setCallback must be called before the tap for their values to apply. The callback receives
 * the activity's own read-media check, made after the request returns, rather than the
 * per-permission map.
 */
package com.raldalin.i8birdies.util.permission

import android.Manifest
import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.selvoza.framework.getActivity
import com.selvoza.framework.inflaterFromView
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.feed.MimeType
import app.ui.binding.LabelPairBinding
import app.permission.checkReadMediaPermission
import app.permission.requestPermissions

class ReadMediaManageView @JvmOverloads constructor(context: Context,
                                                    attrs: AttributeSet? = null,
                                                    defStyleAttr: Int = 0)
    : FrameLayout(context, attrs,defStyleAttr)  {

    /**
     * Inflated with attachToParent true, so the row is added to this FrameLayout during
     * construction.
     */
    private val binding = LabelPairBinding.inflate(inflaterFromView(this), this, true)
    private var callback:((Boolean) -> Unit)? = null
    /**
     * Defaults to ALL, which takes the else branch below and requests images, video and
     * user-selected access together.
     */
    private var mimeType = MimeType.ALL

    init {
        binding.leftText.setOnClickListener { v -> onRequestClicked(context, this, v ) }
    }

    /**
     * The map is not read; the outcome is recomputed through
     * checkReadMediaPermission().isGranted().
     */
    private fun onPermissionsResult(view: ReadMediaManageView, activity: BaseActivity, permissions: Map<String, Boolean>) {
        view.callback?.invoke(activity.checkReadMediaPermission().isGranted())
    }

    private fun onRequestClicked(context: Context, view: ReadMediaManageView, v: View) {
        // Below API 34 the tap does nothing, and the callback is never called.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            // The unchecked cast throws if the view's context does not resolve to a BaseActivity.
            val activity = context.getActivity() as BaseActivity
            val permissions = when(view.mimeType) {
                MimeType.IMAGE -> arrayOf(
                    Manifest.permission.READ_MEDIA_IMAGES,
                    Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED
                )
                MimeType.VIDEO -> arrayOf(
                    Manifest.permission.READ_MEDIA_VIDEO,
                    Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED
                )
                else->arrayOf(
                    Manifest.permission.READ_MEDIA_IMAGES,
                    Manifest.permission.READ_MEDIA_VIDEO,
                    Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED
                )
            }
            activity.requestPermissions(permissions) { given ->
                onPermissionsResult(view, activity, given)
            }
        }
    }

    fun setCallback(callback: (Boolean) -> Unit) {
        this.callback = callback
    }

    fun setMimeType(mimeType: MimeType) {
        this.mimeType = mimeType
    }
}
