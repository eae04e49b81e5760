/*
 * Collects a golf swing video and the shot details that go with it, uploads the video, then either
 * attaches it to an existing swing review or checks the review quota before moving to a success
 * screen. When the intent carries both a left and a right video path, onInit2 calls prepareUpload
 * to stack the two side by side, and the upload waits until that processed file exists. With only
 * one path, that raw file is sent as it is. A tap on the upload button shows a loading overlay
 * whose intro animation races the background upload; uploadDone and uploadedVideoId join the two,
 * and only when both are done does playLoadingOutro run, ending in finishAfterDelay. The shot
 * choices live in fields set by the click handlers and are read back when the upload task is
 * queued.
 */
package com.raldalin.i8birdies.school.coach

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.Selection
import android.text.TextWatcher
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.coroutineScope
import com.airbnb.lottie.LottieDrawable
import app.util.ThreadUtils
import com.selvoza.framework.activity.EventRunnable
import com.selvoza.framework.api.ApiRequest
import com.selvoza.framework.api.ApiCallback as ApiRequestListener
import com.selvoza.framework.api.ApiRequestManager
import com.selvoza.framework.api.ApiResponse
import com.selvoza.framework.truncate
import com.selvoza.golf.common.bean.domain.digitalcaddy.ShotDirection
import com.selvoza.golf.common.bean.domain.digitalcaddy.ShotHeight
import com.selvoza.golf.common.bean.domain.digitalcaddy.ShotShape
import com.selvoza.golf.common.bean.domain.digitalcaddy.StickContact
import com.selvoza.golf.common.bean.domain.exception.ServerException
import com.selvoza.golf.common.bean.domain.golfschool.swingreview.LocalSwingVideoId
import com.selvoza.golf.common.bean.domain.golfschool.swingreview.SwingReview
import com.selvoza.golf.common.bean.domain.golfschool.swingreview.SwingVideo
import com.selvoza.golf.common.bean.domain.image.VideoId
import com.selvoza.golf.common.bean.domain.misc.MediaType
import com.selvoza.golf.common.bean.request.golfschool.swingreview.GetSwingReviewQuotaRequestData
import com.selvoza.golf.common.bean.request.golfschool.swingreview.GetSwingReviewQuotaResponseData
import app.util2.IdFactory
import com.raldalin.i8birdies.MyApplication
import com.raldalin.i8birdies.R
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.activity.ProgressIndicator
import com.raldalin.i8birdies.activity.ScrollableActivity
import com.raldalin.i8birdies.api.ApiManager
import com.raldalin.i8birdies.api.CommonApiRequestUtil
import app.ui.binding.SettingsFormBinding
import app.dialog3.showConfirmDialog
import app.dialog3.showMessageDialogRes
import app.view.dpToPx
import app.view.dpToPxInt
import app.view.getAppString
import app.view.isVisible
import com.raldalin.i8birdies.extension.setBoldText
import app.view.setGone
import app.view.setVisible
import com.raldalin.i8birdies.file.deleteFile
import com.raldalin.i8birdies.manager.UserManager
import com.raldalin.i8birdies.manager.upload.AddSwingVideoUploadTask
import com.raldalin.i8birdies.manager.upload.SwingReviewModel
import com.raldalin.i8birdies.manager.upload.UploadManager
import com.raldalin.i8birdies.media.MediaUploadHelper
import app.resources.postDelayedBlock
import com.raldalin.i8birdies.premium.GooglePlayBilling
import com.raldalin.i8birdies.premium.IabManager
import com.raldalin.i8birdies.school.feedback.ScreenRecorderHelper
import app.resources.setDebouncedClickListener
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.StatisticsUtil
import com.raldalin.i8birdies.util.ToastUtil
import app.video.VideoEditor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 挥杆诊断上传界面
 *
 * 处理挥杆录像的上传、击球信息填写、支付等功能
 *
 */
internal class SwingReviewUploadActivity : ScrollableActivity(), EventRunnable {

    // ========== 懒加载属性 ==========

    /** 绑定器，用于访问布局中的视图 */
    private val binding by lazy { SettingsFormBinding.inflate(layoutInflater) }

    /** 左视图视频URL */
    private val leftVideoUrl by lazy { getSerializableExtra("LEFT_VIDEO_URL") as String? }

    /** 右视图视频URL */
    private val rightVideoUrl by lazy { getSerializableExtra("RIGHT_VIDEO_URL") as String? }

    /** 挥杆点评数据 */
    private val swingReview by lazy { getSerializableExtra("SWING_REVIEW") as SwingReview? }

    // ========== 普通属性 ==========

    /** 本地挥杆视频ID */
    private val localSwingVideoId: LocalSwingVideoId =
        IdFactory.newId(LocalSwingVideoId::class.java, UserManager.getUserId())

    /** 根据用户类型选择对应的产品ID */
    private val productId: String =
        if (IabManager.instance.isPremium) {
            "consumable.swingreviewquota.premium"
        } else {
            "consumable.swingreviewquota.nonpremium"
        }

    /** 上传得到的视频ID */
    private var uploadedVideoId: VideoId? = null

    /** 加载提示的入场动画是否已播放完 */
    private var uploadDone: Boolean = false

    /** 方向视图映射表 */
    private val directionViews = HashMap<ShotDirection, ImageView>()

    /** 球杆接触视图映射表 */
    private val stickContactViews = HashMap<StickContact, View>()

    /** 击球高度视图映射表 */
    private val shotHeightViews = HashMap<ShotHeight, View>()

    /** 击球形状视图映射表 */
    private val shotShapeViews = HashMap<ShotShape, View>()

    /** 球杆接触选择 */
    private var stickContact = StickContact.UNKNOWN

    /** 击球方向选择 */
    private var shotDirection = ShotDirection.UNKNOWN

    /** 击球高度选择 */
    private var shotHeight = ShotHeight.UNKNOWN

    /** 击球形状选择 */
    private var shotShape = ShotShape.UNKNOWN

    /** 返回按钮是否启用 */
    private var backAllowed = true

    /** 处理后的视频路径 */
    private var processedVideoPath: String? = null

    // ========== 回调属性 ==========

    /**
     * 处理方向视图点击事件
     * 设置选中的方向并更新UI
     */
    private val onDirectionClicked: Map.Entry<ShotDirection, ImageView>.() -> Unit = {
        shotDirection = key
        directionViews.forEach { (direction, view) ->
            view.isSelected = direction == shotDirection
        }
        updateUploadButton()
    }

    /**
     * 处理击球形状视图点击事件
     * 设置选中的击球形状并更新UI
     */
    private val onShotShapeClicked: Map.Entry<ShotShape, View>.() -> Unit = {
        shotShape = key
        shotShapeViews.forEach { (shape, view) ->
            view.isSelected = shape == shotShape
        }
        updateUploadButton()
    }

    /**
     * 处理击球高度视图点击事件
     * 设置选中的击球高度并更新UI
     */
    private val onShotHeightClicked: Map.Entry<ShotHeight, View>.() -> Unit = {
        shotHeight = key
        shotHeightViews.forEach { (height, view) ->
            view.isSelected = height == shotHeight
        }
        updateUploadButton()
    }

    /**
     * 处理上传按钮点击事件
     * 验证网络连接，如已上传则显示支付对话框，否则开始上传流程
     */
    private val onUploadClicked: () -> Unit = {

        AppUtil.hideKeyboard(this)
        if (!AppUtil.isNetworkConnected()) {
            // When offline the tap stops here: the overlay stays hidden and nothing is uploaded,
            // so the user can simply tap again later.
            ToastUtil.showToastResource(R.string.connection_not_working)
        } else if (uploadedVideoId != null) {
            // A stored video id means an earlier upload already succeeded, for example when the
            // quota dialog was left without paying, so the same video is reused and not sent
            // again.
            showPayDialog(uploadedVideoId!!)
        } else {
            // This is called before the overlay becomes visible. If the stacked video is still
            // being processed it returns early, and onVideoProcessed then sees the visible overlay
            // and starts the upload itself.
            uploadSwingReview()
            binding.loadingLayout.setVisible()
            // Back stays blocked until the upload fails or finishAfterDelay runs, since both of
            // those paths set this back to true.
            backAllowed = false
            // Clears any uploadDone left over from an earlier attempt, so the outro cannot start
            // before this attempt's intro has finished.
            resetLoadingState()

            binding.animationView.setAnimation("animation_loading.json")
            binding.animationView.repeatCount = LottieDrawable.INFINITE
            binding.animationView.playAnimation()
            binding.loadingTitle.setText(R.string.your_swing_being_uploaded)
            // Both views start transparent because animateViewIn fades them from 0 to 1 while
            // sliding them up from 100dp below.
            binding.loadingTitle.alpha = 0f
            binding.loadingContent.alpha = 0f

            val potentialTexts = listOf(
                R.string.uploading_swing_section_1,
                R.string.uploading_swing_section_2,
                R.string.uploading_swing_section_3,
            )
            // One of the three messages is picked at random on each attempt.
            binding.loadingContent.setText(potentialTexts.random())

            animateViewIn(binding.loadingTitle, 0)
            // The content starts 1000 ms after the title and animates for 500 ms, so the intro
            // ends about 1500 ms after the tap.
            animateViewIn(binding.loadingContent, 1000) {
                // Marks the intro as finished. If the upload is still running at this point,
                // handleUploadResult starts the outro once the id arrives.
                uploadDone = true
                if (uploadedVideoId != null) {
                    // The upload finished during the intro, so the outro waits an extra 2000 ms to
                    // let the message be read. On the other path, handleUploadResult starts it
                    // with no delay.
                    playLoadingOutro(2000)
                }
            }

        }
    }

    // ========== 核心方法 ==========

    /**
     * 准备上传
     * 拼接左右视频文件，处理视频并回调结果
     */
    private fun prepareUpload() {
        // Stacking needs both paths. If either is missing nothing is processed, and
        // uploadSwingReview sends the single raw file instead.
        if (leftVideoUrl.isNullOrEmpty()) {
            return
        } else if (rightVideoUrl.isNullOrEmpty()) {
            return
        }

        val outputFile = ScreenRecorderHelper.createOutputFile()
        val outputPath = outputFile.absolutePath
        // The result comes back through callbacks: on failure the screen closes via onUploadError,
        // and on success the output path is stored by onVideoProcessed.
        VideoEditor.stackVideosSideBySide(
            AppUtil.appContext,
            leftVideoUrl!!,
            rightVideoUrl!!,
            outputPath,
            onFailed = {
                onUploadError(it ?: "")
            },
            onSuccess = {
                onVideoProcessed(it)
            }
        )
    }

    /**
     * 处理上传错误
     * 显示错误消息对话框
     *
     * @param text 错误信息
     */
    private fun onUploadError(text: String) {
        // Every processing error shows the same fixed message resource, and closing the dialog
        // finishes the activity.
        showMessageDialogRes(R.string.ignored) {
            finishActivity()
        }
    }

    /**
     * 完成活动
     */
    private fun finishActivity() {
        finish()
    }

    /**
     * 视频处理完成回调
     * 更新处理后的视频路径，加载层已显示时开始上传
     *
     * @param result 处理后的视频路径
     */
    private fun onVideoProcessed(result: String) {
        // The path is stored even while the overlay is hidden, so a later tap on upload finds the
        // stacked file ready.
        processedVideoPath = result
        // A visible overlay means the user tapped upload while processing was still running and
        // that call returned early, so the upload starts here instead.
        if (binding.loadingLayout.isVisible()) {
            uploadSwingReview()
        }
    }

    /**
     * 更新上传按钮状态
     * 当所有必要信息都已填写时启用上传按钮
     */
    private fun updateUploadButton() {
        // Direction, height and shape must all be chosen. Stick contact can be cleared and is not
        // checked. All four fields start as UNKNOWN, so the call at the end of onInit2 leaves the
        // button disabled.
        binding.upload.isEnabled =
            !(shotDirection == ShotDirection.UNKNOWN || shotHeight == ShotHeight.UNKNOWN || shotShape == ShotShape.UNKNOWN)
    }

    /**
     * 上传挥杆点评
     * 处理视频上传，记录统计信息
     */
    private fun uploadSwingReview() {
        // With two source videos the stacked file is required. Returning here is what makes an
        // early tap wait for onVideoProcessed.
        if (!leftVideoUrl.isNullOrEmpty() && !rightVideoUrl.isNullOrEmpty()) {
            // two videos
            if (processedVideoPath.isNullOrEmpty()) {
                return
            }
        }

        // Logs 2 when the stacked file is being sent and 1 when one of the raw paths is.
        val videoNum = if (!processedVideoPath.isNullOrEmpty()) 2 else 1
        // The path is chosen in the order processed, then left, then right. If there is no path at
        // all, the method returns without uploading.
        val videoPath = processedVideoPath ?: leftVideoUrl ?: rightVideoUrl ?: return

        // This trimmed remark is used only for analytics; addSwingVideoUpload reads the input
        // again when the task is queued.
        val remark = binding.remarks.text.toString().trim()

        val params = Bundle()
        params.putInt("num_of_videos", videoNum)
        params.putString("club_contacts", stickContact.toText())
        params.putString("starting_direction", shotDirection.toText())
        params.putString("shot_slope", shotShape.toText())
        params.putString("height", shotHeight.toText())
        params.putString(
            "text", remark.truncate(100)
        )
        // The event is logged on every upload attempt, before the result is known.
        StatisticsUtil.logEvent2("submit_swing", params)

        // The upload runs on the IO dispatcher inside the lifecycle coroutine scope, so the scope
        // cancels it when the activity is destroyed.
        lifecycle.coroutineScope.launch(Dispatchers.IO) {
            // The as? cast turns any result that is not a VideoId into null, which
            // handleUploadResult treats as a failure.
            val id = MediaUploadHelper.uploadMedia(
                videoPath, MediaType.VIDEO, "UploadSwingVideoRequestData"
            ) as? VideoId
            // 回到主线程处理结果
            ThreadUtils.runOnMainThread {
                // The result is handed back to the main thread because handleUploadResult changes
                // views.
                handleUploadResult(id)
            }
        }
    }

    /**
     * 处理上传结果
     * 记录上传成功的视频ID或显示上传失败错误
     *
     * @param id 上传成功的视频ID
     */
    private fun handleUploadResult(id: VideoId?) {
        // The failure path undoes everything onUploadClicked set up, so the next tap starts a
        // fresh upload with a fresh intro.
        if (id == null) {
            ToastUtil.showErrorToast(R.string.swing_upload_error)
            binding.animationView.cancelAnimation()
            binding.loadingLayout.setGone()
            uploadDone = false
            backAllowed = true
            resetLoadingState()
        } else {
            // The id is stored before the check so that, if the intro is still running, its end
            // callback sees the id and starts the outro itself.
            uploadedVideoId = id
            // True here means the intro already ended, so the outro starts at once with no extra
            // delay.
            if (uploadDone) {
                playLoadingOutro(0)
            }
        }
    }

    /**
     * 播放加载过程结束动画
     * 包含淡入淡出动画和最后的成功提示
     *
     * @param delay 动画延迟时间(毫秒)
     */
    private fun playLoadingOutro(delay: Long) {
        val animatorSet = AnimatorSet() // 创建一个 AnimatorSet
        val fadeOutMessage =
            ObjectAnimator.ofFloat(binding.loadingTitle, "alpha", 1f, 0f)
        fadeOutMessage.duration = 500
        // The content fades first and the title 500 ms later. With delay 0 the content fades over
        // 0–500 ms and the title over 500–1000 ms; with delay 2000 they fade over 2000–2500 ms and
        // 2500–3000 ms.
        fadeOutMessage.startDelay = 500 + delay

        val fadeOutLoading =
            ObjectAnimator.ofFloat(binding.loadingContent, "alpha", 1f, 0f)
        fadeOutLoading.duration = 500
        fadeOutLoading.startDelay = delay

        animatorSet.playTogether(fadeOutMessage, fadeOutLoading) // 将两个动画放入 AnimatorSet
        animatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                // After both fades, the looping loading animation is swapped for the check
                // animation, which plays once because repeatCount is 0.
                binding.animationView.setAnimation("animation_check_circle.json")
                binding.animationView.repeatCount = 0
                binding.animationView.playAnimation()
                binding.loadingTitle.setText(R.string.swing_upload_success)
                animateViewIn(binding.loadingTitle, 0) {
                    // The success title shows for 1000 ms after its 500 ms slide-in, and then the
                    // overlay is closed.
                    postDelayedBlock(1000) {
                        finishAfterDelay()
                    }
                }

            }

            override fun onAnimationCancel(animation: Animator) {}
        })

        animatorSet.start() // 启动动画
    }

    /**
     * 延迟后完成活动
     * 已有挥杆点评时直接添加视频并进入成功页面，否则显示支付对话框
     */
    private fun finishAfterDelay() {

        // The overlay is torn down first so that neither the pay dialog nor the next screen sits
        // under it.
        binding.animationView.cancelAnimation()
        binding.loadingLayout.setGone()
        backAllowed = true
        resetLoadingState()
        // This path only runs after a successful upload, because the outro is started only once
        // uploadedVideoId is set.
        uploadedVideoId?.let { videoId ->
            if (swingReview?.id != null) {
                addSwingVideoUpload(videoId)
                SwingReviewSuccessActivity.start(this)
                finish()
            } else {
                showPayDialog(videoId)
            }
        }
    }

    /**
     * 为挥杆视频添加上传任务
     * 创建挥杆视频模型并添加到上传队列
     *
     * @param videoId 上传成功的视频ID
     */
    private fun addSwingVideoUpload(videoId: VideoId) {
        // The remarks are built from the field values at queue time, so a choice changed after the
        // upload is the one that gets sent.
        val r = SwingVideo.Remarks()
        r.shotHeight = shotHeight
        r.shotDirection = shotDirection
        r.stickContact = stickContact
        r.shotShape = shotShape
        // The full trimmed remark goes into the task. Its 300-character cap comes from the text
        // watcher in onInit2.
        r.otherRemarks = binding.remarks.text.toString().trim()

        // localSwingVideoId is created once per activity instance, so every task queued from this
        // screen carries the same local id.
        val swingVideo = SwingReviewModel(
            localSwingVideoId,
            videoId, r, swingReview?.id
        )
        // The work is handed to UploadManager rather than done here, which lets the activity
        // finish right after queueing.
        UploadManager.instance.addTask(AddSwingVideoUploadTask(swingVideo))
    }

    /**
     * 显示支付对话框
     * 请求剩余配额信息并显示相应的支付界面
     *
     * @param videoId 上传成功的视频ID
     */
    private fun showPayDialog(videoId: VideoId) {
        val data = GetSwingReviewQuotaRequestData()
        val requestLifecycle = lifecycle
        val loadingHint: ProgressIndicator? = null
        val request = CommonApiRequestUtil.getSwingReviewQuota(data)
        request.setApiRequestExecutor(null)
        // Both callbacks re-enter through requestLifecycle.coroutineScope. That scope runs on the
        // main thread and cancels the work if the activity is destroyed first.
        ApiRequestManager.execute(request, object : ApiRequestListener {
            override fun onRequestStarted(request: ApiRequest?) {
                requestLifecycle.coroutineScope.launch {
                    loadingHint?.show()
                }
            }

            override fun onRequestFinished(request: ApiRequest?, response: ApiResponse) {
                requestLifecycle.coroutineScope.launch {
                    onRequestFinished(request, response, loadingHint, videoId)
                }
            }
        })
    }

    /**
     * 处理API请求响应
     * 根据剩余配额情况决定显示支付对话框或成功页面
     *
     * @param request API请求对象
     * @param response API响应数据
     * @param loadingHint 加载提示
     * @param videoId 上传成功的视频ID
     */
    private fun onRequestFinished(
        request: ApiRequest?, response: ApiResponse,
        loadingHint: ProgressIndicator?, videoId: VideoId
    ) {
        val data = response.apiResponseData
        val exception = response.exception

        loadingHint?.dismiss()

        if (response.exception != null) {
            // On an error the screen stays open with the overlay hidden. Because uploadedVideoId
            // is kept, the next tap on upload retries the quota check without uploading again.
            ApiManager.handleError(request, exception)
        } else {
            if (data == null) {
                ApiManager.handleError(request, ServerException("response data is null"))
            } else {
                data as GetSwingReviewQuotaResponseData
                // Any remaining quota, one or more, spends a submission at once: the task is
                // queued, the success screen opens, and this screen finishes.
                if (data.remainingQuota > 0) {
                    addSwingVideoUpload(videoId)
                    SwingReviewSuccessActivity.start(this)
                    finish()
                } else {
                    // With no quota left, the dialog receives productId and a callback that queues
                    // the upload. The success screen opens from onEvent when the purchase event
                    // arrives.
                    ReviewQuotaDialog(this, productId, {
                        addSwingVideoUpload(videoId)
                    }).show()
                }
            }
        }
    }

    /**
     * 动画显示视图
     * 执行淡入和位移动画，完成后执行回调函数
     *
     * @param view 要动画的视图
     * @param startDelay 开始延迟时间(毫秒)
     * @param finishCallback 动画完成回调函数
     */
    /** Clears the intro and outro race, so the next upload starts it afresh. */
    private fun resetLoadingState() {
        uploadDone = false
        // Translation is reset to 0 between attempts; each animateViewIn call sets its own start
        // offset of 100dp again.
        binding.loadingTitle.translationY = 0f
        binding.loadingContent.translationY = 0f
    }

    private fun animateViewIn(view: View, startDelay: Long, finishCallback: (() -> Unit)? = null) {
        val animatorSet = AnimatorSet()


        // Alpha goes from 0 to 1 while the view slides up from 100dp below to rest, both over the
        // same 500 ms after startDelay.
        val alphaAnimation = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f)
        val translateYAnimation =
            ObjectAnimator.ofFloat(view, "translationY", 100.dpToPx().toFloat(), 0f)
        animatorSet.playTogether(alphaAnimation, translateYAnimation)
        animatorSet.duration = 500
        animatorSet.startDelay = startDelay
        // finishCallback may be null; the listener invokes it only when one is given.
        animatorSet.addListener(CallbackAnimatorListener(finishCallback))
        animatorSet.start()

    }

    /**
     * 处理球杆接触选择
     * 设置选中的球杆接触类型并更新UI
     *
     * @param entry 球杆接触类型和对应视图的键值对
     */
    private fun onStickContactClicked(entry: Map.Entry<StickContact, View>) {
        // Unlike the other three groups, tapping the selected stick contact again clears it back
        // to UNKNOWN, which keeps this choice optional.
        stickContact = if (stickContact == entry.key) {
            StickContact.UNKNOWN
        } else {
            entry.key
        }
        // The lambda's stickContact is the map key and shadows the field, so the field is reached
        // through this@SwingReviewUploadActivity. Only TextViews get the bold style swap, and the
        // selected one uses the opt1 dimension.
        stickContactViews.forEach { (stickContact, view) ->
            if (view is TextView && (stickContact == this@SwingReviewUploadActivity.stickContact)) {
                view.setBoldText(R.dimen.swing_review_upload_stick_contact_opt1)
            } else if (view is TextView) {
                view.setBoldText(R.dimen.swing_review_upload_stick_contact)
            }
            // Inside forEach, this still refers to the activity, so this compares each key with
            // the current field value.
            view.isSelected = stickContact == this.stickContact
        }
    }

    // ========== 抽象方法实现 ==========

    override fun onInit2(savedInstanceState: Bundle?) {
        super.onInit2(savedInstanceState)

        setToolbarItems(R.menu.upload)

        setContentView(binding.root)
        // The toolbar back button goes through a confirm dialog instead of closing the screen at
        // once.
        binding.titlebar.setBackClickListener {
            showExitDialog()
        }

        GooglePlayBilling
            .getOrCreate(MyApplication.getInstance())
            .launchBillingFlow2()

        binding.remarks.setEditMinHeight(120.dpToPxInt())
        binding.remarks.getInputView().addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // Remarks are capped at 300 characters. For example, pasting text that makes 320
                // characters with the cursor at 320 deletes characters 300–319 and puts the cursor
                // at 300, while a cursor at 50 stays at 50.
                val maxLen = 300
                s ?: return
                if (s.length > maxLen) {
                    val selectionEndIndex = Selection.getSelectionEnd(s)
                    s.delete(
                        maxLen,
                        s.length
                    )
                    // The old cursor index is clamped because the delete can leave it past the new
                    // end of the text.
                    binding.remarks.editText
                        .setSelection(selectionEndIndex.coerceAtMost(s.length))
                    binding.remarks.setError(getAppString(R.string.votes_notes_maxed, maxLen))
                    ToastUtil.showToastText(getAppString(R.string.votes_notes_maxed, maxLen))
                }

            }

        })

        // Each enum key is bound to its view here, and the click handlers only see these maps.
        // Changing a layout view therefore means changing these lines.
        stickContactViews[StickContact.FAT] = binding.firstIcon
        stickContactViews[StickContact.THIN] = binding.thirdIcon
        stickContactViews[StickContact.TOE] = binding.fourthIcon
        stickContactViews[StickContact.MIDDLE] = binding.secondIcon
        stickContactViews[StickContact.HEEL] = binding.heelIcon
        // UNKNOWN is not a key in any of the maps, so no view starts selected.
        stickContactViews.entries.forEach { entry ->
            entry.value.isSelected = entry.key == stickContact
            entry.value.setOnClickListener {
                onStickContactClicked(entry)
            }
        }

        // The direction, shape and height handlers always set the tapped key, so those choices
        // cannot be cleared once made, and each tap re-runs updateUploadButton.
        directionViews.set(ShotDirection.MIDDLE, binding.sixthIcon)
        directionViews.set(ShotDirection.RIGHT, binding.fifthIcon)
        directionViews.set(ShotDirection.LEFT, binding.leftIcon)
        directionViews.entries.forEach { entry ->
            entry.value.isSelected = entry.key == this.shotDirection
            entry.value.setOnClickListener {
                onDirectionClicked(entry)
            }
        }

        shotShapeViews.set(ShotShape.LEFT_HANDED, binding.selectIconFirst)
        shotShapeViews.set(ShotShape.STRAIGHT, binding.secondSelect)
        shotShapeViews.set(ShotShape.RIGHT_HANDED, binding.rightHandedIcon)
        shotShapeViews.entries.forEach { entry ->
            entry.value.isSelected = entry.key == this.shotShape
            entry.value.setOnClickListener {
                onShotShapeClicked(entry)
            }
        }


        shotHeightViews.set(ShotHeight.HIGH, binding.optionOne)
        shotHeightViews.set(ShotHeight.MIDDLE, binding.optionThree)
        shotHeightViews.set(ShotHeight.LOW, binding.optionTwo)
        shotHeightViews.entries.forEach { entry ->
            entry.value.isSelected = entry.key == this.shotHeight
            entry.value.setOnClickListener {
                onShotHeightClicked(entry)
            }
        }

        // Processing starts as the screen opens, so the stacked video can be ready by the time the
        // user fills in the form and taps upload.
        prepareUpload()

        binding.upload.setDebouncedClickListener {
            onUploadClicked()
        }

        // A purchase success is handled in onEvent, and the registration is removed again in
        // onDestroy.
        registerEvent("EVENT_IN_APP_PURCHASE_SUCCESS", this)
        updateUploadButton()

    }

    override fun isScrollEnabled(): Boolean {
        return false
    }

    override fun finish() {
        // Every path that closes the screen goes through here, so the keyboard is always hidden
        // first.
        AppUtil.hideKeyboard(this)
        super.finish()
    }

    override fun isBackAllowed(): Boolean {
        // False only while an upload and its overlay are in progress.
        return backAllowed
    }

    override fun getOccurType(): EventRunnable.EventOccurType {
        return EventRunnable.EventOccurType.IMMEDIATELY
    }

    override fun onBackPressed() {
        // Back presses are ignored while the loading overlay is showing.
        if (!binding.loadingLayout.isVisible()) {
            super.onBackPressed()
        }
    }

    /**
     * 活动销毁时清理资源
     * 删除临时视频文件，取消事件注册
     */
    override fun onDestroy() {
        super.onDestroy()
        unregisterEvent("EVENT_IN_APP_PURCHASE_SUCCESS")
        // The source videos and the stacked output are all deleted when the screen is destroyed.
        leftVideoUrl.deleteFile()
        rightVideoUrl.deleteFile()
        processedVideoPath.deleteFile()
    }

    private fun showExitDialog() {
        showConfirmDialog(
            R.string.are_you_sure_to_quit,
            R.string.swing_upload_quit_tip,
            R.string.ok
        ) {
            finishFromExitDialog()
        }
    }

    private fun finishFromExitDialog() {
        finish()
    }

    override fun onEvent(event: String, extra: Bundle?) {
        // A purchase counts as completion: the finish_iap event is logged with the current
        // productId, the success screen opens, and this screen finishes.
        if (event == "EVENT_IN_APP_PURCHASE_SUCCESS") {
            val params = Bundle()
            params.putString("context", "coach_marketplace")
            params.putString("product_id", productId)
            params.putBoolean("success", true)
            StatisticsUtil.logEvent2("finish_iap", params)
            SwingReviewSuccessActivity.start(this)
            finish()
        }
    }

    companion object {

        /**
         * 启动挥杆诊断上传界面
         * 启动方法，传递视频路径和挥杆点评数据
         *
         * @param activity 启动活动的基础活动
         * @param leftVideoPath 左视图视频路径
         * @param rightVideoPath 右视图视频路径
         * @param swingReview 挥杆点评数据
         */
        fun start(
            activity: BaseActivity, leftVideoPath: String?, rightVideoPath: String?,
            swingReview: SwingReview?
        ) {
            // The activity is started with request code 1.
            activity.startActivityWithAnimation(
                Intent(
                    activity, SwingReviewUploadActivity::class.java
                ).apply {
                    putExtra("LEFT_VIDEO_URL", leftVideoPath)
                    putExtra("RIGHT_VIDEO_URL", rightVideoPath)
                    putExtra("SWING_REVIEW", swingReview)
                },
                1
            )
        }
    }

    /**
     * 动画监听器，用于在动画完成后执行回调
     */
    private class CallbackAnimatorListener(val callback: (() -> Unit)?) : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {}
        override fun onAnimationEnd(animation: Animator) {
            // The callback runs only from onAnimationEnd; the start, repeat and cancel hooks do
            // nothing.
            callback?.invoke()
        }

        override fun onAnimationCancel(animation: Animator) {}
        override fun onAnimationRepeat(animation: Animator) {}

    }

}
