/*
 * Lets a ViewBinding be handled like its root view by passing visibility, clicks, layout params,
 * tag, padding, id and activity lookup on to root, and can wrap root in a bottom sheet dialog. It
 * also fills the course header and rounded card item bindings. A played course is shared by adding
 * an invisible card to the window's decor view, capturing it after a short delay into a cache
 * image, handing that path to the share screen, then removing the card.
 */
package app.dialog3

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.text.TextUtils
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.viewbinding.ViewBinding
import app.golf.localization.getCourseDisplayName
import com.selvoza.framework.StringIds
import app.resources.postDelayedBlock
import app.resources.setDebouncedClickListener
import app.resources.setupBottomSheet
import com.raldalin.i8birdies.R.style as ThemeIds
import app.util2.Clock
import app.view.findActivity
import app.util.statusBarHeight
import app.view.getStringFromContextDefault
import app.view.isVisible
import app.view.makeVisible
import app.view.setFormattedText
import app.view.setGone
import app.view.setVisibleOrGone
import app.ui.binding.ConstraintItemBinding
import app.ui.binding.RoundedCardBinding
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.selvoza.framework.getActivity
import app.view.setVisible
import androidx.core.view.updatePadding
import com.selvoza.framework.util.BitmapUtil
import com.selvoza.golf.common.bean.domain.play.PlayedCourse
import com.selvoza.golf.common.bean.domain.user.UserId
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.clubprofile.main.ClubProfileNewActivity
import com.raldalin.i8birdies.improve.aicoach.camera.ImageStorage
import com.raldalin.i8birdies.manager.UserManager
import com.raldalin.i8birdies.scoring.getCoursePars
import com.raldalin.i8birdies.share.ShareActivity
import com.raldalin.i8birdies.share.model.ShareCoursePlayed
import com.raldalin.i8birdies.util.AppUtil
import sharecard.PlayedCourseCardView

var ViewBinding.isVisible: Boolean
    get() = root.isVisible
    set(value) {
        root.setVisible(value)
    }

/**
 * Passes delayTime, 500 unless given, and a possibly null listener straight to the root's
 * debounced click listener.
 */
fun ViewBinding.setOnDelayedClickListener(delayTime: Int = 500, listener: ((View) -> Unit)?) {
    root.setDebouncedClickListener(delayTime, listener)
}

fun View.setOnDelayedClickListener(delayTime: Int = 500, listener: ((View) -> Unit)?) {
    setDebouncedClickListener(delayTime, listener)
}

fun ViewBinding.setOnClickListener(listener: View.OnClickListener) {
    root.setOnClickListener(listener)
}

var ViewBinding.layoutParams: ViewGroup.LayoutParams
    get() = root.layoutParams
    set(value) {
        root.layoutParams = value
    }

var ViewBinding.tag: Any?
    get() = root.tag
    set(value) {
        root.tag = value
    }

fun ViewBinding.setPadding(left: Int, top: Int, right: Int, bottom: Int) {
    root.setPadding(left, top, right, bottom)
}

/**
 * The caller picks T; what happens when the context's activity is not a T rests on getActivity.
 */
fun <T : Activity> ViewBinding.activity(): T = root.context.getActivity<T>()

val ViewBinding.id: Int
    get() = root.id

/**
 * Root becomes the dialog's content, so it must not already have a parent; setupBottomSheet runs
 * only after that, with root inside the dialog.
 */
fun ViewBinding.createBottomSheet(): BottomSheetDialog {
    val dialog = BottomSheetDialog(root.context, ThemeIds.bottomSheetDialog)
    dialog.setContentView(root)
    dialog.setupBottomSheet(root)
    return dialog
}

fun PlayedCourse.showCourseShareCard(activity: BaseActivity) {
    val courseCardView = PlayedCourseCardView(activity)
    courseCardView.layoutParams =
        FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
    // Alpha 0 hides the card from the user while it still measures and lays out, so it can be
    // captured.
    courseCardView.alpha = 0f
    courseCardView.bindCourse(this)
    (activity.window.decorView as ViewGroup).addView(courseCardView, 0)

    // Capture and share the hidden card after a short delay.
    50L.postDelayedBlock {
        // The finally block detaches the card even if capture, saving or the share launch throws,
        // so a failure leaves nothing in the decor view.
        try {
            shareCourseImage(courseCardView, activity, this)
        } finally {
            (courseCardView.parent as? ViewGroup)?.removeView(courseCardView)
        }
    }
}

/**
 * Renders the card at the display's pixel width, saves it under a file name prefixed with the
 * current time so shares at different moments get separate files, then starts the share screen
 * with the course id, name and image path.
 */
private fun shareCourseImage(courseCardView: PlayedCourseCardView, activity: BaseActivity, course: PlayedCourse) {
    val bitmap = BitmapUtil.captureViewSized(courseCardView, AppUtil.displayMetrics.widthPixels, 0)
    val imagePath = ImageStorage.getCacheFilePath("${Clock.now()}_course_played.png")
    BitmapUtil.saveBitmapCompressed(bitmap, imagePath)
    ShareActivity.start(
        activity,
        ShareCoursePlayed(course.courseId, course.courseName, imagePath)
    )
}

fun ConstraintItemBinding.bindCourseHeader(playedCourse: PlayedCourse?, userId: UserId? = UserManager.instance.userId, canShare: Boolean = true, showStats: Boolean = true) {
    // The view's activity must be a BaseActivity or this cast throws; its status bar height pads
    // the header's top.
    val activity = root.context.findActivity() as BaseActivity
    root.updatePadding(top = activity.statusBarHeight)

    backIm.setDebouncedClickListener {
        activity.finish()
    }

    // With a null course only the subtitle changes; the par, view-course and thumbnail views keep
    // whatever visibility they had.
    if (playedCourse != null) {
        courseParTv.setVisible(true)
        viewCourseTv.setVisible(true)
        subtitle.text = getCourseDisplayName(playedCourse)
        courseParTv.setFormattedText(StringIds.courseParFormat, getCoursePars(playedCourse))

        viewCourseTv.setDebouncedClickListener {
            ClubProfileNewActivity.startWithId(activity, playedCourse.clubId)
        }

        // The share card shows the course's stats, so it is offered only once they are in (showStats).
        thumbnail.setVisibleOrGone(showStats && canShare && UserManager.instance.isMe(userId))
        thumbnail.setDebouncedClickListener {
            playedCourse.showCourseShareCard(activity)
        }
    } else {
        subtitle.setText(StringIds.courseNameEmpty)
    }
}

/**
 * Resolves the title resource to a string and hands everything else to bindItem unchanged.
 */
fun RoundedCardBinding.bindItemWithTitleRes(
    @DrawableRes iconResId: Int,
    @StringRes titleResId: Int,
    subTitle: CharSequence? = null,
    showNew: Boolean = false,
    nextTip: String? = null,
    clickListener: () -> Unit
) {
    bindItem(iconResId, getStringFromContextDefault(titleResId), subTitle, showNew, nextTip, clickListener)
}

fun RoundedCardBinding.bindItem(
    @DrawableRes iconResId: Int,
    title: CharSequence,
    subTitle: CharSequence? = null,
    showNew: Boolean = false,
    nextTip: String? = null,
    clickListener: () -> Unit
) {
    // An iconResId of -1 hides the icon instead of loading a resource.
    if (iconResId == -1) {
        iconIm.setGone()
    } else {
        iconIm.makeVisible()
        iconIm.setImageResource(iconResId)
    }
    valueText.text = title
    // A null or empty subtitle hides the view and clears its text, so a rebound item shows no
    // stale subtitle.
    if (!TextUtils.isEmpty(subTitle)) {
        subtitleTv.setVisible(true)
        subtitleTv.text = subTitle
    } else {
        subtitleTv.setVisible(false)
        subtitleTv.text = ""
    }
    titleText.text = nextTip
    newImage.setVisibleOrGone(showNew)

    // Each click hides the new badge before running the listener; the badge stays hidden until the
    // item is bound again with showNew true.
    root.setDebouncedClickListener {
        newImage.setGone()
        clickListener()
    }
}
