/*
 * Shows a scrollable list of leagues, and tapping one opens the leaderboard for that league's
 * current season. onInit2 sends the league request. Its success callback stores the response in
 * responseData, and its completion callback calls renderLeagues only when that field has been set.
 * On its first run with data, renderLeagues sets up the RecyclerView, then passes the entries to
 * the adapter.
 */
package com.raldalin.i8birdies.leaderboard

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.raldalin.i8birdies.R
import app.resources.setClickCallback
import com.raldalin.i8birdies.R.color as ColorRes
import com.selvoza.framework.api.ApiResponse
import app.view.setVisible
import com.selvoza.golf.common.bean.domain.image.ImageMeta
import com.selvoza.golf.common.bean.domain.league2.League2Entry
import com.selvoza.golf.common.bean.domain.league2.League2Season
import com.selvoza.golf.common.bean.request.league2.GetLeague2sForLeaderboard2RequestData
import com.selvoza.golf.common.bean.request.league2.GetLeague2sForLeaderboard2ResponseData
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.activity.WithTitlebar
import com.raldalin.i8birdies.round.OverlayTrackingActivity
import com.raldalin.i8birdies.tournament2.createViewHolder
import com.raldalin.i8birdies.tournament2.getHolderItem
import com.raldalin.i8birdies.view.MyRecyclerView
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import app.ui.binding.ImageCardBinding2
import app.ui.binding.RecyclerPageBinding2
import com.raldalin.i8birdies.extension.dp
import app.league.ui.LeagueActions
import titlebar.TitlebarItem
import app.view.isVisible

class MoreLeaguesActivity : OverlayTrackingActivity() {

    companion object {
        /**
         * Opens this screen from any BaseActivity with a plain intent that carries no extras.
         */
        fun start(activity: BaseActivity) {
            val intent = Intent(activity, MoreLeaguesActivity::class.java)
            activity.startActivity(intent)
        }
    }

    /**
     * Stays uninitialized until a successful load, and the isInitialized checks on it choose
     * between the empty view and the list.
     */
    private lateinit var responseData: GetLeague2sForLeaderboard2ResponseData

    private val binding by lazy { RecyclerPageBinding2.inflate(layoutInflater) }

    private fun renderLeagues() {
        // With no data the empty view is shown in its loading state; once data exists the empty
        // view is hidden and the list is filled.
        val hasData = ::responseData.isInitialized
        binding.emptyView.setVisible(!hasData)
        if (binding.emptyView.isVisible) {
            binding.emptyView.showLoading()
        }
        if (hasData) {
            val recyclerView = binding.listView
            // The tag marks that setup has run, so later renders reuse the same adapter instead of
            // adding another divider decoration and replacing the adapter.
            if (recyclerView.tag == null) {
                recyclerView.tag = true

                recyclerView.setHasFixedSize(true)
                // Change animations are turned off on the next line, so updating existing rows
                // does not cross-fade them.
                recyclerView.layoutManager = LinearLayoutManager(recyclerView.context, RecyclerView.VERTICAL, false)
                (recyclerView.itemAnimator as SimpleItemAnimator).setSupportsChangeAnimations(false)

                // Dividers are 15dp bands in the divider color drawn between rows; because of the
                // spacer rows they also appear above the first league and below the last.
                recyclerView.addItemDecoration(
                    HorizontalDividerItemDecoration.Builder(recyclerView.context)
                        .colorResId(ColorRes.divider)
                        .size(15.dp)
                        .build()
                )

                recyclerView.adapter = object: MyRecyclerView.RecyclerAdapter<League2Entry>(recyclerView.context) {

                    private val activity = this@MoreLeaguesActivity

                    // One spacer row before and after the league entries
                    override fun getItemCount(): Int {
                        return super.getItemCount() + 2
                    }

                    // Positions 0 and itemCount - 1 are spacers with view type 100; with 3 entries
                    // the count is 5, and the spacers sit at positions 0 and 4.
                    override fun getItemViewType(position: Int): Int {
                        return if (position == 0 || position == itemCount - 1) {
                            100
                        } else {
                            super.getItemViewType(position)
                        }
                    }

                    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
                        return when(viewType) {
                            100 -> {
                                // A spacer is an empty full-width view only 1px high, so it takes
                                // almost no room itself.
                                SpacerViewHolder(View(context).apply {
                                    layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1)
                                })
                            }
                            else -> ImageCardBinding2.inflate(activity.layoutInflater).createViewHolder()
                        }
                    }

                    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                        // Binding runs only when the holder yields an ImageCardBinding2; position
                        // - 1 maps the adapter position to an entry index, so position 1 binds
                        // entry 0.
                        holder.getHolderItem<ImageCardBinding2>()?.apply {
                            val (league, season) = getItem(position - 1).run {
                                Pair(league, currentSeasonEntry.season)
                            }
                            photoView.loadImage(
                                league.logoImageId,
                                ImageMeta.SizeType._300x300,
                                placeholder = root.context.resources.getDrawable(R.drawable.default_league_logo)
                            )
                            titleText.text = league.name
                            // The subtitle shows the entry's current season, formatted with the
                            // highlight color on a divider-colored background.
                            subtitleText.text = LeagueActions.instance.formatSeason(season, false, ColorRes.highlight)
                            subtitleText.setBackgroundResource(ColorRes.divider)
                            // Tapping a card opens the leaderboard for that entry's current
                            // season, passing only the season id.
                            root.setClickCallback {
                                onSeasonClicked(activity, season, it)
                            }
                        }
                    }

                    private fun onSeasonClicked(activity: MoreLeaguesActivity, season: League2Season, view: View) {
                        Leaderboard2Activity.startWithSeason(activity, season.id)
                    }
                }
            }

            (binding.listView.adapter as MyRecyclerView.RecyclerAdapter<League2Entry>)
                .setItems(responseData.league2Entries)
        }
    }

    private fun onLeaguesResponse(activity: MoreLeaguesActivity, response: ApiResponse?) {
        // Runs when the request completes; if no response data was stored, rendering is skipped
        // and the list is never set up.
        if (activity::responseData.isInitialized) {
            activity.renderLeagues()
        }
    }

    private fun onLeaguesLoaded(activity: MoreLeaguesActivity, data: GetLeague2sForLeaderboard2ResponseData) {
        activity.responseData = data
    }

    override fun onInit2(savedInstanceState: Bundle?) {
        super.onInit2(savedInstanceState)

        titlebarStyle = WithTitlebar.TitlebarStyle.WHITE
        setTitlebarWithButtons(getString(R.string.more_leaderboards), TitlebarItem.BACK)

        val activity = this

        setContentView(binding.root)
        // The request is bound to the main presenter and the empty view; the trailing lambda gets
        // the parsed response data, and onComplete gets the ApiResponse.
        GetLeague2sForLeaderboard2RequestData().sendApiRequest<GetLeague2sForLeaderboard2ResponseData>(
            mainPresenter,
            binding.emptyView,
            onComplete = { onLeaguesResponse(activity, it) }
        ) { onLeaguesLoaded(activity, it) }
    }

    /**
     * Tells the base activity that this screen uses the titlebar set up in onInit2.
     */
    override fun hasTitlebar(): Boolean {
        return true
    }

}
