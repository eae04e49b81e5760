/*
 * Lists the players the current user has blocked and lets them unblock one. onInit2 sets up the
 * list with a PlayerAdapter, then refreshBlockList fetches the blockings through RequestMerger and
 * fills the adapter and the empty hint. Tapping a row opens a confirm dialog. Confirming sends an
 * unblock request whose success callback calls refreshBlockList again without a loading indicator,
 * so the list is reloaded after every successful unblock.
 */
package com.raldalin.i8birdies.profile.activity

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.raldalin.i8birdies.R.color as ColorRes
import com.raldalin.i8birdies.R.string as CommonStrings
import app.dialog3.setLayoutParams2
import feed.util.FeedUtil
import app.lifecycle.ActivityTracker
import com.raldalin.i8birdies.R
import app.resources.ResourceIds
import titlebar.TitlebarItem
import app.util2.CollectionUtils
import com.google.common.base.Strings
import com.selvoza.framework.ViewIds
import app.view.setVisible
import com.selvoza.framework.api.ApiRequest
import com.selvoza.framework.api.ApiResponse
import com.selvoza.framework.api.RequestMerger
import com.selvoza.golf.common.bean.domain.user.NameCard
import com.selvoza.golf.common.bean.request.user.BlockUserRequestData
import com.selvoza.golf.common.bean.request.user.GetBlockingsRequestData
import com.selvoza.golf.common.bean.request.user.GetBlockingsResponseData
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.activity.DialogProgressIndicator
import com.raldalin.i8birdies.activity.WithTitlebar
import com.raldalin.i8birdies.api.ActivityApiCallback
import com.raldalin.i8birdies.api.ApiManager
import com.raldalin.i8birdies.api.CommonApiRequestUtil
import app.ui.binding.ListItemPlayerBinding
import com.raldalin.i8birdies.round.OverlayTrackingActivity
import com.raldalin.i8birdies.scoring.getHandicapText
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.DialogUtil
import com.raldalin.i8birdies.view.MyRecyclerView

class BlockListActivity : OverlayTrackingActivity() {

    override fun onInit2(savedInstanceState: Bundle?) {
        super.onInit2(savedInstanceState)
        titlebarStyle = WithTitlebar.TitlebarStyle.WHITE
        setTitlebarWithButtons(
            getString(R.string.profile_blocked_players_settings_title),
            TitlebarItem.DEFAULT
        )

        setContentView(R.layout.activity_pending_followers)
        // playerAdapter must be assigned here, before refreshBlockList runs, because the request
        // callback writes into this lateinit field.
        playerAdapter = PlayerAdapter(this)
        val recyclerView =
            findViewById<View>(ResourceIds.block_list_recycler_view) as MyRecyclerView
        recyclerView.layoutManager =
            LinearLayoutManager(ActivityTracker.getCurrentActivity())
        recyclerView.addItemDecoration(
            com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder(this)
                .colorResId(ColorRes.separator)
                .size(AppUtil.dpToPx(1.0f))
                .build()
        )
        recyclerView.adapter = playerAdapter
        recyclerView.setVerticalScrollBarEnabled(true)
        recyclerView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY)

        // The first load shows the secondary progress indicator; reloads after an unblock pass
        // false.
        refreshBlockList(true)
    }

    /**
     * With showLoadingIndicator false, a null indicator goes to the callback, so the reload runs
     * without visible progress.
     */
    fun refreshBlockList(showLoadingIndicator: Boolean) {
        val request =
            CommonApiRequestUtil.createRequest(GetBlockingsRequestData())
        val progressIndicator =
            if (showLoadingIndicator) secondaryPresenter else null

        RequestMerger.instance.submit(
            request,
            object : ActivityApiCallback(progressIndicator) {
                override fun onSuccess(request: ApiRequest?, response: ApiResponse?) {
                    val data: GetBlockingsResponseData? =
                        if (response != null) response.getApiResponseData() as GetBlockingsResponseData? else null

                    // A null response or null data clears the list via setItems(null).
                    playerAdapter.setItems(if (data != null) data.getBlockings() else null)
                    playerAdapter.notifyDataSetChanged()

                    // The hint shows when the list is null or empty, for example after the last
                    // player is unblocked.
                    val noBlockHint: View = findViewById<View>(ResourceIds.no_block_hint)
                    noBlockHint.setVisible(CollectionUtils.isEmpty(if (data != null) data.getBlockings() else null))
                }
            })
    }

    /**
     * Shifts every data item down by one to make room for a fixed header row at position 0.
     */
    class PlayerAdapter(val activity: BaseActivity) :
        MyRecyclerView.BaseAdapter2<NameCard>(activity) {

        private class ItemViewHolder(itemView: View) :
            RecyclerView.ViewHolder(itemView)


        override fun getItemCount(): Int {
            /**
             * Example: three blocked players give four rows, the header plus three players.
             */
            return super.getItemCount() + 1 // add one for header
        }

        override fun getItemViewType(position: Int): Int {
            if (position == 0) {
                return 1 // header position uses type 1
            }
            return super.getItemViewType(position)
        }

        /**
         * Type 1 builds a plain 8dp spacer with the separator color. Other types inflate a player
         * row and store its binding in the view tag so onBindViewHolder can fetch it without
         * inflating again.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view: View
            if (viewType == 1) {
                view = View(activity)
                view.setBackgroundResource(ColorRes.separator)
                view.setLayoutParams(
                    ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        AppUtil.dpToPx(8.0f)
                    )
                )
            } else {
                val binding = ListItemPlayerBinding.inflate(activity.getLayoutInflater())
                binding.setLayoutParams2(
                    ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                )
                binding.getRoot().setTag(ViewIds.tag_view_binding, binding)
                view = binding.getRoot()
            }
            return ItemViewHolder(view)
        }

        override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
            if (getItemViewType(position) == 1) {
                return // if it is header, do nothing
            }
            // Row 1 maps to item 0, and row 3 maps to item 2.
            val user = getItem(position - 1) // minus one for header

            val binding =
                viewHolder.itemView.getTag(ViewIds.tag_view_binding) as ListItemPlayerBinding
            binding.listItemPlayerSelector.setVisible(false)
            binding.secondText.text = user.name
            val badge: Drawable? = FeedUtil.getVerifiedBadge(user)
            binding.secondText.setCompoundDrawables(null, null, badge, null)
            binding.secondText.setCompoundDrawablePadding(AppUtil.dpToPx(6.0f))
            binding.avatar.setPlayer(user)
            // Shows the normalized handicap in handicap_format, or the n/a string when the
            // handicap text is null or empty.
            binding.firstText.setText(
                if (!Strings.isNullOrEmpty(user!!.getHandicapText()))
                    AppUtil.getFormattedString(
                        R.string.handicap_format,
                        AppUtil.normalizeNumberText(user.getHandicapText())
                    )
                else AppUtil.getString(R.string.handicap_n_a)
            )
            // The listener is set again on each bind, so it refers to the user now shown in this
            // recycled row.
            viewHolder.itemView.setOnClickListener { v ->
                confirmUnblock(
                    user,
                    v
                )
            }
        }

        private fun confirmUnblock(user: NameCard, view: View) {
            DialogUtil.showConfirmDialogWithTitle(
                activity,
                AppUtil.getString(R.string.profile_unblock_dialog_title),
                AppUtil.getString(CommonStrings.cancel),
                AppUtil.getString(R.string.profile_unblock_dialog_unblock),
                { confirmDialog: Dialog, which: Int ->
                    unblockPlayer(
                        user,
                        confirmDialog,
                        which
                    )
                }
            )
        }

        /**
         * Only which == 1 sends the unblock request, with the activity's main presenter as
         * progress indicator. Any other value just closes the dialog, which is dismissed in both
         * cases.
         */
        private fun unblockPlayer(user: NameCard, confirmDialog: Dialog, which: Int) {
            if (which == 1) {
                val request = BlockUserRequestData.ofUnblock(user.id)
                val dialogProgressIndicator = activity.mainPresenter
                ApiManager.sendRequestIfOnline(
                    request, UnblockCallback(
                        this, dialogProgressIndicator
                    )
                )
            }
            confirmDialog.dismiss()
        }

        private class UnblockCallback(
            private val adapter: PlayerAdapter,
            progressIndicator: DialogProgressIndicator
        ) : ActivityApiCallback(progressIndicator) {
            /**
             * The cast assumes the adapter was built with a BlockListActivity; with any other
             * activity it throws.
             */
            override fun onSuccess(request: ApiRequest, response: ApiResponse) {
                (adapter.activity as BlockListActivity).refreshBlockList(false)
            }
        }
    }
    /**
     * Because this is lateinit, reading it before onInit2 assigns it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var playerAdapter: BlockListActivity.PlayerAdapter
    companion object {
        /**
         * Plain start with no result callback.
         */
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, BlockListActivity::class.java))
        }
    }
}
