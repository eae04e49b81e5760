/*
 * Shows an AI-coach improvement trend as a grid: a fixed column of row labels and a horizontal
 * list of columns, one per trend entry. bindData builds the label rows, installs the Adapter and
 * places a priority marker beside the label row with the most failures. The Adapter gives every
 * column one cell per meta plus one extra cell, matching the label rows built in bindData. Sharing
 * captures the whole view as a bitmap and writes it to a media file on the io executor. Then it
 * returns to the main thread to open the share screen.
 */
package com.raldalin.i8birdies.improve.aicoach.result

import app.dialog3.loadImage
import android.Manifest
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.common.collect.Lists
import com.raldalin.i8birdies.R as FrameworkR
import com.selvoza.framework.inflaterOf
import app.view.setVisible
import com.selvoza.framework.sizeOrZero
import androidx.core.view.updatePadding
import com.selvoza.framework.util.BitmapUtil
import com.selvoza.framework.view.ViewHelperProvider
import com.selvoza.framework.view.applyTypefaceStyleDefault
import com.selvoza.golf.common.bean.domain.practice2.ImprovementTrendEntry.ImprovementTrendData
import com.selvoza.golf.common.bean.domain.practice2.ImprovementTrendEntry.ImprovementTrendMeta
import com.selvoza.golf.common.bean.domain.practice2.SwingDetectionResult.StandType
import com.selvoza.golf.common.bean.request.practice2.GetImprovementTrendResponseData
import com.raldalin.i8birdies.R
import com.raldalin.i8birdies.activity.BaseWebActivity
import app.ui.binding.LegendListBinding
import app.ui.binding.LinearPairBinding
import app.ui.binding.ViewImprovementTrendResultItemBinding
import app.permission.requestPermissions
import com.raldalin.i8birdies.improve.aicoach.camera.requestPermissionsWithDialog
import com.raldalin.i8birdies.round.OverlayTrackingActivity
import com.raldalin.i8birdies.share.ShareActivity
import com.raldalin.i8birdies.share.model.ShareImprovementTrend
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.StatisticsUtil
import com.raldalin.i8birdies.view.MyRecyclerView
import com.yqritc.recyclerviewflexibledivider.VerticalDividerItemDecoration
import app.dialog3.setOnDelayedClickListener
import app.view.toColor as asColor
import app.view.string as asString
import threads.AppExecutors
import app.util.ThreadUtils.runOnMainThread
import feed.util.FeedExtensions.createMediaFile as createNamedMediaFile
import utils.loadDrawableWithBounds
import app.dialog3.setLayoutParams2 as setLayoutParams

class   ImprovementTrendView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), ViewHelperProvider {
    override fun getView(): ImprovementTrendView = this

    /**
     * Resolved on first use; the view must be hosted in an OverlayTrackingActivity, otherwise the
     * cast throws.
     */
    private val activity by lazy { iViewHelper.findActivity() as OverlayTrackingActivity }
    private val binding: LegendListBinding = inflaterOf().run { LegendListBinding.inflate(this, this@ImprovementTrendView, true) }

    init {
        binding.titleTv.setOnDelayedClickListener {
            BaseWebActivity.startWebPage(activity, "", activity.getString(R.string.ai_coach_how_is_scored_url))
        }
        binding.legendView.setLegend(R.string.flaws_passed.asString() to R.color.light_green.asColor(),
                                     R.string.flaws_failed.asString() to R.color.flaw_failed.asColor())

        binding.listView.run {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            setHasFixedSize(true)
            overScrollMode = OVER_SCROLL_NEVER
            isVerticalScrollBarEnabled = false
            isHorizontalScrollBarEnabled = false

            val divider = VerticalDividerItemDecoration.Builder(context)
                .colorResId(R.color.trend_divider)
                .size(AppUtil.dpToPx(2f))
                .build()
            addItemDecoration(divider)
        }
    }

    /**
     * Can be called again with new data, so every step below first clears what an earlier call
     * left behind.
     */
    fun bindData(standType: StandType, responseData: GetImprovementTrendResponseData) {
        val metas = responseData.trendEntry.metas
        val datas = responseData.trendEntry.datas.orEmpty().toList()

        binding.contentLayout.run {
            // Drops label rows from an earlier bind before adding new ones.
            removeAllViews()

            metas.forEachIndexed { index, meta ->
                addView(createMetaRow(meta.name, index))
            }
            // The extra last row gets index -1, which hides its number, and lines up with the
            // extra cell each column gets from columnCount.
            addView(createMetaRow(context.getString(R.string.AccountSettingsActivity_delete_info).uppercase(), -1))
        }

        binding.listView.run {
            adapter = Adapter(metas, datas, this@ImprovementTrendView, context)
            // Without this, repeated binds would stack listeners that still hold an older datas
            // list.
            clearOnScrollListeners()
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        StatisticsUtil.trackScrollTrendPanel()
                    }
                }

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // The tag is only non-null when a priority row was found below. The marker
                    // then shows only near the end of the list. With 10 entries it appears once
                    // the last visible position is 8 or more.
                    if (binding.topPriorityIm.tag != null) {
                        val manager = layoutManager as LinearLayoutManager
                        val lastVisiblePosition = manager.findLastVisibleItemPosition()
                        binding.topPriorityIm.setVisible(lastVisiblePosition >= datas.sizeOrZero - 2)
                    }
                }
            })

            // Posted so the scroll runs after the new adapter has been attached and laid out.
            post {
                scrollToLastMeta(datas)
            }
        }

        binding.topPriorityIm.run {
            // Counts, for each meta, how many of the first five entries have a false result at
            // that meta's index. For example, counts [0, 3, 3] give max 3 and index 1, the first
            // row that reaches it.
            val indexes = datas.take(5).let { datas ->
                metas.indices.map { metaIndex ->
                    datas.count { it.checkedResults?.getOrNull(metaIndex) == false }
                }
            }

            // Raising max to at least 1 means that when no entry fails any meta, no count matches,
            // index is -1 and the marker is hidden.
            val max = (indexes.maxOrNull() ?: 0).coerceAtLeast(1)
            val index = indexes.indexOfFirst { it == max }
            tag = index.takeIf { it >= 0 }
            val position = index
            if (position >= 0) {
                // Posted so the icon has been laid out and its height is known when the offset is
                // computed.
                post {
                    positionMarker(this, position)
                }
            } else {
                setVisible(false)
            }
        }
        binding.shareIm.setOnDelayedClickListener {
            requestPermissionsAndShare(standType)
        }
    }

    private fun requestPermissionsAndShare(standType: StandType) {
        activity.requestPermissionsWithDialog(
            Lists.newArrayList(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE),
            onSuccess = {
                activity.mainPresenter.show()
                binding.titleTv.setCompoundDrawables(null, null, null, null)
                val bitmap = BitmapUtil.captureView(this@ImprovementTrendView)
                AppExecutors.io.execute {
                    val file = createNamedMediaFile(context, false)!!
                    val filePath = file.absolutePath
                    BitmapUtil.saveBitmap(bitmap, filePath)
                    // Restoring the icon, opening the share screen and hiding the progress all
                    // touch views, so they wait until the file has been written.
                    runOnMainThread {
                        binding.titleTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_share, 0)
                        ShareActivity.start(activity, ShareImprovementTrend(standType, filePath))
                        activity.mainPresenter.dismiss()
                    }
                }
            }
        )
    }

    /**
     * Each label row has the same fixed height as a grid cell, so labels and cells line up across
     * the view.
     */
    private fun createMetaRow(metaName: String, index: Int): View {
        return LinearPairBinding.inflate(inflaterOf(), this@ImprovementTrendView, false).run {
            firstText.run {
                text = "${index + 1}. "
                setVisible(index >= 0)
                applyTypefaceStyleDefault()
            }
            secondText.run {
                text = metaName
                applyTypefaceStyleDefault()
            }
            setLayoutParams(ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rowHeight))
            root
        }
    }

    private fun scrollToLastMeta(datas: List<ImprovementTrendData>) {
        // Targets the last entry; for an empty list the target is clamped to 0 instead of -1.
        binding.listView.scrollToPosition((datas.sizeOrZero - 1).coerceAtLeast(0))
    }

    private fun positionMarker(iconView: ImageView, index: Int) {
        // Moves the icon down to the start of its row and then centres it on that row. For
        // example, with a row of 40px, a 2px divider, an icon 60px tall and index 2, the offset is
        // 2*42 - 10 = 74px.
        val offset = index * (rowHeight + AppUtil.dpToPx(2f) /* divider size */) - (iconView.height - rowHeight) / 2
        iconView.updatePadding(top = offset)
        iconView.setVisible(true)
    }

    /**
     * Each item is a vertical column of cells for one trend entry, and the list scrolls
     * horizontally through the entries.
     */
    class Adapter(
        metas: List<ImprovementTrendMeta>,
        datas: List<ImprovementTrendData>,
        private val view: ImprovementTrendView,
        context: Context
    ) : MyRecyclerView.BaseAdapter<ImprovementTrendData>(context) {

        /**
         * One cell per meta plus the extra cell for the last label row.
         */
        private val columnCount = metas.sizeOrZero + 1

        init {
            items = datas
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = createRowView(columnCount)
            return ImprovementTrendViewHolder(view)
        }

        /**
         * Always reports at least four columns; bindRow returns at once when no data item is
         * passed for a position.
         */
        override fun getItemCount(): Int = super.getItemCount().coerceAtLeast(4)

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            bindRow(holder.itemView as ViewGroup, getItem(position))
        }

        private fun createRowView(metaCount: Int) =
            LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
                dividerDrawable = R.drawable.divider_vertical.loadDrawableWithBounds()
                val params = ViewGroup.LayoutParams(columnWidth, rowHeight)
                repeat(metaCount) {
                    val binding = inflaterOf().run { ViewImprovementTrendResultItemBinding.inflate(this) }
                    // Keeps the item binding on its root view so bindRow can get it back from each
                    // child without inflating again.
                    binding.root.setTag(FrameworkR.id.viewIdSix, binding)
                    addView(binding.root, params)
                }
            }

        private fun bindRow(parent: ViewGroup, data: ImprovementTrendData?) {
            if (data == null) return
            // Only the column of the last entry shows the name text.
            val isLast = items.indexOf(data) == items.sizeOrZero - 1

            for (i in 0 until parent.childCount) {
                val child = parent.getChildAt(i)
                // A null result, as in the extra bottom cell when there is no result at that
                // index, turns the cell into a video thumbnail with a play icon. Otherwise the
                // cell shows a plain colour for passed or failed.
                val result = data.checkedFlawResults.getOrNull(i)
                val isPassed = result?.isPassed ?: false
                val binding = child.getTag(FrameworkR.id.viewIdSix) as ViewImprovementTrendResultItemBinding

                binding.avatarView.run {
                    if (result == null) {
                        loadImage(
                            imageId = data.sourceVideoId,
                            placeholder = AppUtil.getColorDrawable(R.color.trend_divider)
                        )
                    } else {
                        // Clears any image left on this cell so only the background colour shows.
                        setImageDrawable(null)
                        setBackgroundColor(if (isPassed) 0xFF326D4E.toInt() else accentColor)
                    }
                }

                binding.playIm.setVisible(result == null)
                // The more icon marks failed cells, which are the only result cells that respond
                // to a click.
                binding.moreIm.setVisible(!isPassed && result != null)
                binding.nameText.run {
                    setVisible(isLast and (result == null))
                    applyTypefaceStyleDefault()
                }

                // A cell without a result opens the general analysis, and a failed cell opens the
                // analysis at that flaw; passed cells do nothing.
                child.setOnDelayedClickListener {
                    if (result == null) {
                        SwingAnalyzeResultActivity.start(
                            view.activity,
                            data.groupId,
                            StatisticsUtil.ViewPersonalAnalysisSource.ImprovementTrend
                        )
                    } else if (!isPassed) {
                        SwingAnalyzeResultActivity.startWithFlaw(
                            view.activity,
                            data.groupId,
                            StatisticsUtil.ViewPersonalAnalysisSource.ImprovementTrend,
                            result
                        )
                    }
                }
            }
        }

        class ImprovementTrendViewHolder(view: View) : RecyclerView.ViewHolder(view)
    }

    private companion object {
        /**
         * Evaluated once when the companion is initialised, so later changes in display density or
         * colour are not picked up.
         */
        val rowHeight = AppUtil.dpToPx(40f)
        val columnWidth = AppUtil.dpToPx(42f)
        val accentColor = AppUtil.getColor(R.color.flaw_failed)
    }
}
