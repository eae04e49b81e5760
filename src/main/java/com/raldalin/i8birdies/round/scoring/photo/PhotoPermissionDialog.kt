/*
 * Gates in-round photo and video capture behind runtime permissions and saves a successful capture
 * to the round's hole. showAddMediaOptions offers take-photo and record-video items. Each item
 * calls checkPermissions, which runs the capture callback at once if every permission is held;
 * otherwise it shows this bottom sheet. From the sheet the user either reaches the app settings
 * page or triggers the system request, and the callback only runs when every permission comes back
 * granted. The capture step names a timestamped file in the cache dir, builds a camera intent for
 * it, and on RESULT_OK saves the file via RoundGalleryActivity.saveMedias.
 */
package com.raldalin.i8birdies.round.scoring.photo

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.provider.MediaStore
import androidx.activity.result.ActivityResult
import androidx.core.app.ActivityCompat
import androidx.core.content.FileProvider
import app.resources.ResourceIds4
import app.resources.setDebouncedClickListener
import app.resources.setupBottomSheet
import com.raldalin.i8birdies.R.style as ThemeIds
import app.ui.binding.TextGridBinding
import app.util.ToastUtils
import androidx.core.view.isVisible
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.selvoza.framework.sizeOrZero
import com.selvoza.golf.common.bean.domain.round.Round
import com.raldalin.i8birdies.MyApplication
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.digitalcaddy.bag.BottomMenuDialog
import com.raldalin.i8birdies.feed.activity.CameraActivity
import com.raldalin.i8birdies.improve.aicoach.camera.CameraVideoUtils
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.DateUtil
import com.raldalin.i8birdies.util.StatisticsUtil
import com.raldalin.i8birdies.util.permission.PermissionUtils
import feed.util.getPicturesCacheDir
import feed.util.localMediaFromPath
import java.io.File

class PhotoPermissionDialog(
    activity: BaseActivity,
    permissions: List<String>,
    callback: () -> Unit
) : BottomSheetDialog(activity, ThemeIds.bottomSheetDialog) {

    private val binding = TextGridBinding.inflate(layoutInflater, null, false)

    init {
        setContentView(binding.root)
        setupBottomSheet(this, binding.root)

        // This shadows the constructor list with only the permissions for which the system would
        // show a rationale, meaning they were denied before.
        val permissions = permissions.filter { ActivityCompat.shouldShowRequestPermissionRationale(activity, it) }
        // The tracking type comes from the first remaining permission: for example,
        // [READ_EXTERNAL_STORAGE] gives STORAGE, and an empty list gives CAMERA.
        val type = when (permissions.firstOrNull()) {
            Manifest.permission.READ_EXTERNAL_STORAGE -> StatisticsUtil.PermissionType.STORAGE
            Manifest.permission.RECORD_AUDIO -> StatisticsUtil.PermissionType.MICROPHONE
            else -> StatisticsUtil.PermissionType.CAMERA
        }

        // With no such permissions the cancel button is hidden, leaving only grant access.
        binding.cancel.isVisible = permissions.isNotEmpty()
        binding.cancel.setDebouncedClickListener { onCancelClicked(type) }
        binding.grantAccess.setDebouncedClickListener { onGrantAccessClicked(type, permissions, activity, callback) }
    }

    private fun onCancelClicked(type: StatisticsUtil.PermissionType) {
        trackPermissionDialog(false, type)
        dismiss()
    }

    private fun onGrantAccessClicked(
        type: StatisticsUtil.PermissionType,
        permissions: List<String>,
        activity: BaseActivity,
        callback: () -> Unit
    ) {
        trackPermissionDialog(true, type)
        // Previously denied permissions send the user to the settings page without running the
        // callback; otherwise the callback, which from checkPermissions is the system request,
        // runs.
        if (permissions.isNotEmpty()) {
            PermissionUtils.openAppDetailsSettings(activity)
        } else {
            callback()
        }
        dismiss()
    }


    /**
     * isGranted records which button was tapped, true for grant access and false for cancel, not
     * the system's answer.
     */
    fun trackPermissionDialog(isGranted: Boolean, permissionType: StatisticsUtil.PermissionType) {
        val bundle = Bundle()
        bundle.putString("context", "photo_v2")
        bundle.putBoolean("is_granted", isGranted)
        bundle.putBoolean("is_system_dialog", false)
        bundle.putString("permission_type", permissionType.type)
        StatisticsUtil.logEvent2("view_permission_dialog", bundle)
    }

    companion object {

        fun checkPermissions(
            activity: BaseActivity,
            isVideo: Boolean = false,
            callback: () -> Unit
        ) {
            // Photo capture needs camera and storage; video adds microphone.
            val permissions = mutableListOf(
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
            if (isVideo) {
                permissions.add(Manifest.permission.RECORD_AUDIO)
            }
            val grantedPermissions =
                permissions.filter { CameraVideoUtils.hasPermission(activity, it) }
            // Every listed permission must pass hasPermission before the callback runs directly.
            if (grantedPermissions.size == permissions.size) {
                callback()
            } else {
                PhotoPermissionDialog(activity, permissions) {
                    requestPermissions(activity, permissions, callback)
                }.show()
            }
        }

        private fun requestPermissions(
            activity: BaseActivity,
            permissions: List<String>,
            callback: () -> Unit
        ) {
            PermissionUtils.requestPermissions(activity, Int.MIN_VALUE, permissions.toTypedArray()) { results ->
                onPermissionsResult(callback, results)
            }
        }

        private fun onPermissionsResult(callback: () -> Unit, results: Map<String, Boolean>) {
            // Granted entries map to null and denied ones to their name. The callback runs only
            // when no name is left, which also holds for an empty result map.
            val rejectedPermissions = results.map { if (!it.value) it.key else null }
            if (rejectedPermissions.filterNotNull().sizeOrZero() == 0) {
                callback()
            }
        }

        private fun buildPhotoIntent(activity: BaseActivity, cameraFile: File): Intent {
            // The authority is the package name plus ".provider", which must match a FileProvider
            // declared for the app, or getUriForFile throws.
            val cameraUri = FileProvider.getUriForFile(
                activity,
                "${activity.packageName}.provider",
                cameraFile
            )
            val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri)
            intent.putExtra("orientation", 0)
            val resolvedIntentActivity = intent.resolveActivity(activity.packageManager)
            if (resolvedIntentActivity != null) {
                // The package that would handle the intent is explicitly given read and write
                // access to the output URI so it can write the captured image there.
                activity.grantUriPermission(
                    resolvedIntentActivity.packageName,
                    cameraUri,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                )
            }
            return intent
        }

        private fun buildVideoIntent(activity: BaseActivity, cameraFile: File): Intent {
            // Video is recorded by the app's own CameraActivity, which gets a plain file path
            // rather than a content URI.
            val intent = Intent(activity, CameraActivity::class.java)
            intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraFile.absolutePath)
            return intent
        }

        private fun onRecordVideoClicked(
            activity: BaseActivity,
            cacheDir: File,
            launchCamera: (Intent, File) -> Unit
        ) {
            checkPermissions(activity, true) {
                captureVideo(cacheDir, launchCamera, activity)
            }
        }

        private fun captureVideo(
            cacheDir: File,
            launchCamera: (Intent, File) -> Unit,
            activity: BaseActivity
        ) {
            // The quotes keep MEDIA literal; the name has second precision, so two captures within
            // the same second share one path.
            val filename =
                DateUtil.formatPattern("'MEDIA'_yyyyMMdd_HHmmss", AppUtil.getApiTimeB()) + ".mp4"
            val cameraFile = File(cacheDir, filename)
            val intent = buildVideoIntent(activity, cameraFile)
            launchCamera(intent, cameraFile)
        }

        private fun launchCamera(
            activity: BaseActivity,
            round: Round,
            hole: Int,
            intent: Intent,
            cameraFile: File
        ) {
            // With no app able to handle the intent, a toast is shown and nothing is launched.
            if (intent.resolveActivity(MyApplication.getInstance().packageManager) == null) {
                ToastUtils.showToast(activity, ResourceIds4.noCameraApp)
                return
            }

            activity.launchActivityForResult(intent, 0) { onCameraResult(cameraFile, activity, round, hole, it) }
        }

        private fun onCameraResult(cameraFile: File, activity: BaseActivity, round: Round, hole: Int, result: ActivityResult) {
            // Only RESULT_OK saves. The saved toast is shown even when localMediaFromPath returns
            // null and nothing is saved.
            if (result.resultCode == Activity.RESULT_OK) {
                localMediaFromPath(cameraFile.absolutePath)?.let {
                    RoundGalleryActivity.saveMedias(
                        listOf(it),
                        round,
                        hole
                    )
                }
                activity.showToastById(ResourceIds4.mediaSaved)
            }
        }

        private fun onTakePhotoClicked(
            activity: BaseActivity,
            cacheDir: File,
            launchCamera: (Intent, File) -> Unit
        ) {
            checkPermissions(activity, false) { capturePhoto(cacheDir, launchCamera, activity) }
        }

        private fun capturePhoto(
            cacheDir: File,
            launchCamera: (Intent, File) -> Unit,
            activity: BaseActivity
        ) {
            val filename = DateUtil.formatPattern(
                "'MEDIA'_yyyyMMdd_HHmmss",
                AppUtil.getApiTimeB()
            ) + ".jpg"
            val cameraFile = File(cacheDir, filename)
            val buildIntent = buildPhotoIntent(activity, cameraFile)
            launchCamera(buildIntent, cameraFile)
        }

        fun showAddMediaOptions(activity: BaseActivity, round: Round, holeIndex: Int) {
            // Without a cache dir there is nowhere to write a capture, so the menu is never shown.
            val cacheDir = getPicturesCacheDir(activity)
            if (cacheDir == null) {
                activity.showToastById(ResourceIds4.storageUnavailable)
                return
            }
            // The lambda binds the round and hole so the capture helpers only need to pass the
            // intent and file.
            val launchCamera: (Intent, File) -> Unit = { intent, file ->
                launchCamera(
                    activity,
                    round,
                    holeIndex,
                    intent,
                    file
                )
            }
            val dialog = BottomMenuDialog.Builder(activity)
            dialog.addItemRes(ResourceIds4.takePhoto) { onTakePhotoClicked(activity, cacheDir, launchCamera) }
            dialog.addItemRes(ResourceIds4.recordVideo) { onRecordVideoClicked(activity, cacheDir, launchCamera) }
            dialog.show4()
        }
    }

}
