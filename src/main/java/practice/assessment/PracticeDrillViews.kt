/*
 * Builds views that show one practice drill: a cover image loaded from the preview id of its video
 * info, the drill title, and a subtitle made of a from-coach marker and the drill's tags. The two
 * builders inflate different bindings and hand the caller's styling hook over differently: one
 * passes the binding as an argument, the other runs the hook with the binding as receiver. In
 * both, the hook runs after the defaults are set, so it can override them. Both require
 * getDrillVideoInfo() to be non-null.
 */
package practice.assessment

import android.content.Context
import android.view.View
import com.google.common.collect.Lists
import com.selvoza.framework.inflaterFromContext
import com.selvoza.framework.setGoneOrShow
import com.selvoza.golf.common.bean.domain.golfschool.golfiq.PracticeDrillEntry
import com.selvoza.golf.common.bean.domain.golfschool.practice.PracticeDrill
import com.selvoza.golf.common.bean.domain.image.ImageMeta
import app.resources.ResourceIds
import resources.previewId
import common.setOnSingleClickListener
import app.ui.binding.RemoteImageBinding
import app.ui.binding.RemoteImageBinding4
import app.dialog3.loadImage
import localization.getDrillTitle
import localization.getDrillVideoInfo
import app.view.getStringFromContextDefault

/**
 * Inflates a RemoteImageBinding row, loads the 300x300 cover and wires a cover click to
 * clickListener. It builds the subtitle inline, with the same rule as drillSubtitle, and returns
 * the row's root after setupItem has run.
 */
fun PracticeDrill.createDrillView(
    context: Context,
    clickListener: () -> Unit,
    setupItem: (RemoteImageBinding) -> Unit
): View {
    val drillBinding = RemoteImageBinding.inflate(context.inflaterFromContext())
    // A drill without video info makes the !! throw a NullPointerException before any view is
    // returned.
    drillBinding.coverIm.loadImage(getDrillVideoInfo()!!.previewId, ImageMeta.SizeType._300x300)
    drillBinding.coverIm.setOnSingleClickListener { clickListener() }

    drillBinding.titleTv.text = getDrillTitle()

    val subtitleItems = Lists.newArrayList<String>()
    // Any single ASSIGNED_BY_COACH entry among the sources is enough. A null sources list counts
    // as not assigned.
    if (sources?.any { it == PracticeDrillEntry.Source.ASSIGNED_BY_COACH } == true) {
        subtitleItems += getStringFromContextDefault(ResourceIds.fromCoach)
    }

    if (tags?.isNotEmpty() == true) {
        subtitleItems += tags
    }

    // The !! throws if a tag is null. For example, a coach-assigned drill with the tags "Putting"
    // and "Short game" gets the fromCoach string, then " • Putting • Short game".
    val subtitle = subtitleItems.joinToString(" \u2022 ") { it!! }

    // The subtitle view's visibility depends on whether anything was collected, so an empty
    // subtitle does not leave a blank line.
    drillBinding.subtitleTv.setGoneOrShow(subtitle.isEmpty())
    drillBinding.subtitleTv.text = subtitle

    setupItem(drillBinding)

    return drillBinding.root
}

/**
 * The drill as a row of the remote_image_view_i8 layout (cover, title, subtitle), built as
 * [createDrillView] does; [setupItem] styles the row afterwards.
 */
fun PracticeDrill.createView(
    context: Context,
    clickListener: () -> Unit,
    setupItem: RemoteImageBinding4.() -> Unit
): View {
    val drillBinding = RemoteImageBinding4.inflate(context.inflaterFromContext())
    drillBinding.remoteImageView.loadImage(getDrillVideoInfo()!!.previewId, ImageMeta.SizeType._300x300)
    drillBinding.remoteImageView.setOnSingleClickListener { clickListener() }
    drillBinding.titleView.text = getDrillTitle()
    val subtitle = drillSubtitle()
    drillBinding.subtitleView.setGoneOrShow(subtitle.isEmpty())
    drillBinding.subtitleView.text = subtitle
    // Runs last with the binding as receiver, after the image, the title and the subtitle are set.
    drillBinding.setupItem()
    return drillBinding.root
}

/** "From coach" (for a drill a coach assigned) and the drill's tags, joined with " \u2022 ". */
private fun PracticeDrill.drillSubtitle(): String {
    val subtitleItems = Lists.newArrayList<String>()
    if (sources?.any { it == PracticeDrillEntry.Source.ASSIGNED_BY_COACH } == true) {
        subtitleItems += getStringFromContextDefault(ResourceIds.fromCoach)
    }
    if (tags?.isNotEmpty() == true) {
        subtitleItems += tags
    }
    return subtitleItems.joinToString(" \u2022 ") { it!! }
}
