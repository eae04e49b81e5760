/*
 * Lets the user pick a player and transfers a practice group to them, then sends a share invite
 * and opens the AI coach screen. Typed search text goes to AddPlayerSearchSummaryViewModel, whose
 * LiveData observers refresh the list adapter and the loading indicators. A player comes either
 * from a summary action or from a contact picked in the contact picker. Either way,
 * confirmTransferPlayer shows a dialog, and on confirm the request goes through RequestMerger to
 * PlayerCallback. The awaitingContactResult flag links startActivityForResult to onActivityResult.
 */
package com.raldalin.i8birdies.improve.aicoach.result

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import app.addplayers.AddPlayersView
import app.addplayers.FriendPickerBase
import app.addplayers.PlayerListAdapter
import com.raldalin.i8birdies.R.id as Ids
import com.raldalin.i8birdies.R.string as Strings
import app.resources.applySpansToText
import app.resources.createLightTypefaceStyle
import app.ui.binding.AddFriendsBinding
import app.util.ThreadUtils
import com.selvoza.framework.api.ApiRequest
import com.selvoza.framework.api.ApiResponse
import com.selvoza.framework.api.RequestMerger
import com.selvoza.framework.sizeOrZero
import app.view.setVisible
import com.selvoza.golf.common.bean.domain.practice2.PracticeGroup
import com.selvoza.golf.common.bean.domain.practice2.PracticeGroupId
import com.selvoza.golf.common.bean.domain.user.LocalPlayer
import com.selvoza.golf.common.bean.domain.user.NameCard
import com.selvoza.golf.common.bean.domain.user.Player
import com.selvoza.golf.common.bean.domain.user.PlayerId
import com.selvoza.golf.common.bean.domain.user.UserId
import com.selvoza.golf.common.bean.request.practice2.TransferPracticeGroupRequestData
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.activity.DialogProgressIndicator
import com.raldalin.i8birdies.api.ActivityApiCallback
import com.raldalin.i8birdies.api.CommonApiRequestUtil
import com.raldalin.i8birdies.improve.aicoach.main.AiCoachActivity
import com.raldalin.i8birdies.manager.PlayerManager
import com.raldalin.i8birdies.manager.UserManager
import com.raldalin.i8birdies.manager.upload.LocalPlayerUploadTask
import com.raldalin.i8birdies.manager.upload.UploadManager
import com.raldalin.i8birdies.round.addfriends.base.BaseAddPlayersSearchViewModel
import com.raldalin.i8birdies.round.addfriends.searchsummary.AddPlayerSearchSummaryViewModel
import com.raldalin.i8birdies.round.addfriends.searchsummary.PlayerCombinationAdapter
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.AppsFlyerUtil
import com.raldalin.i8birdies.util.DialogUtil
import com.raldalin.i8birdies.util.StatisticsUtil
import com.raldalin.i8birdies.view.EmptyView2
import com.raldalin.i8birdies.view.ListCallbacks
import com.raldalin.i8birdies.view.MyListView
import contacts.ContactResults
import app.event.EventBus2
import share.MessageShareUtil
import com.raldalin.i8birdies.R.color as ColorRes
import com.raldalin.i8birdies.R.string as CommonStrings
import livedata.observeNonNull
import titlebar.TitlebarItem

/**
 * The FriendPickerBase hooks are filled in here: list view, footer, adapter and add handling. The
 * group comes in as an id extra written by launch.
 */
class SelectorPlayersActivity : FriendPickerBase() {

    companion object {
        private val emptyHintResId = Strings.noPlayersHint
        private val nonEmptyHintResId = Strings.noSearchResultHint

        /**
         * Stores the group's id under the same extra key that readPracticeGroupId reads back, and
         * starts the screen with request code 1.
         */
        fun launch(activity: BaseActivity, practiceGroup: PracticeGroup) {
            val intent = Intent(activity, SelectorPlayersActivity::class.java)
            intent.putExtra("EXTRA_PRACTICE_GROUP_ID", practiceGroup.id)
            activity.startActivityWithAnimation(
                intent,
                1
            )
        }
    }

    /**
     * Set only when a request with code 1123 passes through this activity, and cleared once its
     * result is handled. A result is therefore parsed at most once per request.
     */
    private var awaitingContactResult = false

    /** The player list this screen scrolls and pages, as getListView set it up. */
    private val scrollView: MyListView get() = listView

    /**
     * Read on first use in onTransferConfirmed; it is null when the launching intent carried no
     * group id.
     */
    private val practiceGroupId by lazy { this.readPracticeGroupId() }

    private val searchViewModel by lazy { createSearchViewModel() }

    /**
     * One binding instance backs setContentView, initViews and focusSearchInput, so they all see
     * the same views.
     */
    private val binding by lazy { inflateBinding() }

    private fun createSearchViewModel(): AddPlayerSearchSummaryViewModel {
        // The view model comes from ViewModelProvider(this), and the observers are bound to
        // this activity's lifecycle; the lazy holder means they are registered once.
        val viewModel = ViewModelProvider(this).get(AddPlayerSearchSummaryViewModel::class.java)
        // Gives the view model this screen's context through its LiveData.
        viewModel.contextLiveData.value = this.context
        // Three of these observers (selected players, results, loading) all end in
        // refreshNameCardList, which rebuilds the list only from playersLiveData.
        observeNonNull(this, viewModel.keywordLiveData, ::onQueryChanged)
        observeNonNull(this, viewModel.playersLiveData, ::onSelectedPlayersChanged)
        observeNonNull(this, viewModel.players, ::onSearchResultsChanged)
        observeNonNull(this, viewModel.loading, ::onSearchCompleted)
        observeNonNull(this, viewModel.flagLiveData, ::onEmptyStateChanged)
        observeNonNull(this, viewModel.stateLiveData, ::onSearchModeChanged)
        observeNonNull(this, viewModel.loadingState, ::onLoadingChanged)
        observeNonNull(this, viewModel.playersWithIndex, ::onPlayersLoaded)
        observeNonNull(this, viewModel.events, ::onSummaryActionChanged)
        return viewModel
    }

    /**
     * The empty-list hint depends on the query. "" shows noPlayersHint, while any text such as "a"
     * switches to noSearchResultHint.
     */
    private fun onQueryChanged(s: String) {
        scrollView.hideLoading()
        if (s.isEmpty()) {
            adapter.emptyView = EmptyView2(this, emptyHintResId)
        } else {
            adapter.emptyView = EmptyView2(this, nonEmptyHintResId)
        }
    }

    private fun onSelectedPlayersChanged(list: List<Player>) {
        refreshNameCardList()
    }

    private fun onSearchResultsChanged(list: List<Player>?) {
        refreshNameCardList()
    }

    /**
     * The completed value is ignored; any emission, true or false, rebuilds the list.
     */
    private fun onSearchCompleted(completed: Boolean?) {
        refreshNameCardList()
    }

    /**
     * The flag goes straight to setHasMore. True keeps load-more active, which reaches
     * searchViewModel.loadMore through the callback set in getListView.
     */
    private fun onEmptyStateChanged(empty: Boolean) {
        scrollView.setHasMore(empty)
    }

    /**
     * Only the searching and cancelled states hide the list's loading footer; other values, null
     * included, change nothing.
     */
    private fun onSearchModeChanged(mode: Int?) {
        when (mode) {
            BaseAddPlayersSearchViewModel.STATE_SEARCHING -> scrollView.hideLoading()
            BaseAddPlayersSearchViewModel.STATE_CANCELLED -> scrollView.hideLoading()
        }
    }

    /**
     * Both null and false refresh the secondary presenter; only true starts it.
     */
    private fun onLoadingChanged(loading: Boolean?) {
        if (loading == true) {
            this.startSecondaryPresenter()
        } else {
            this.refreshSecondaryPresenter()
        }
    }

    /**
     * An index of -1 replaces the whole adapter content. Any other index, for example (three
     * players, 5), passes 5 and the three players to insertPlayers on the
     * PlayerCombinationAdapter.
     */
    private fun onPlayersLoaded(pair: Pair<List<Player>, Int>) {
        val list = pair.first
        val index = pair.second
        if (index == -1) {
            adapter.onPlayersLoaded(list)
        } else {
            (adapter as? PlayerCombinationAdapter)?.insertPlayers(index, list)
        }
        scrollView.hideLoading()
    }

    /**
     * Selection and add requests open the same confirmation with isNewLocalPlayer false, since
     * these players come from the list. Every other action is ignored.
     */
    private fun onSummaryActionChanged(action: AddPlayerSearchSummaryViewModel.SummaryAction) {
        when (action) {
            is AddPlayerSearchSummaryViewModel.SummaryAction.PlayerSelected -> {
                confirmTransferPlayer(action.player, false)
            }
            is AddPlayerSearchSummaryViewModel.SummaryAction.PlayerAddRequested -> {
                confirmTransferPlayer(action.player, false)
            }
            else -> {}
        }
    }

    private fun inflateBinding(): AddFriendsBinding {
        return AddFriendsBinding.inflate(layoutInflater)
    }

    /**
     * Hides the soft keyboard and asks for focus on the list container.
     */
    private fun focusSearchInput() {
        AppUtil.hideKeyboard(this)
        binding.listContainer.requestFocus()
    }

    /**
     * Returns the first mobile that is neither null nor empty. For ["", "123"] it returns "123";
     * it returns null when there are no mobiles or none is filled in.
     */
    private fun firstNonEmptyMobile(player: LocalPlayer): String? {
        return if (player.mobiles.sizeOrZero() > 0) {
            player.mobiles.firstOrNull { !it.isNullOrEmpty() }
        } else {
            null
        }
    }

    /**
     * Order matters here. The title bar and content view come first, so that initViews finds the
     * binding's views. Then the first search runs and player-updated events are subscribed, to be
     * handled in onActivityEvent2.
     */
    override fun initContent(savedInstanceState: Bundle?) {
        setTitlebarWithButtons(
            getString(Strings.selectPlayerTitle),
            TitlebarItem(Ids.titleBarRightItem, CommonStrings.cancel, ColorRes.actionText, true)
        )
        setContentView(binding.root)
        initViews()
        searchViewModel.searchPlayers(false)
        registerActivityEvent("EVENT_PLAYER_UPDATED")
    }

    /**
     * Finds the layout's MyListView and attaches paging. Load-more asks the view model for the
     * next page, and refresh has no action.
     */
    override fun getListView(): MyListView {
        return findViewById<MyListView>(Ids.listView).apply {
            setCallback(object : ListCallbacks.ListCallback {
                override fun onLoadMore() {
                    searchViewModel.loadMore()
                }

                override fun onRefresh() {

                }
            })
        }
    }

    /**
     * The footer is the AddPlayersView already in the layout, looked up by id rather than created.
     */
    override fun createFooterView(): AddPlayersView {
        return findViewById<View>(Ids.addPlayersView) as AddPlayersView
    }

    /**
     * Routes the base class's add request to the view model together with this activity.
     */
    override fun addPlayer(player: Player) {
        searchViewModel.onPlayerClicked(this, player)
    }

    private fun initViews() {
        // Every text change starts a search with the full current text of the field.
        binding.searchField.setTextChangeListener { onSearchSequence(it) }
        binding.addedPlayersNamesView.setVisible(false)
    }

    private fun onSearchSequence(sequence: CharSequence) {
        searchViewModel.searchBarListener.onSearch(sequence.toString(), null, null)
    }

    /**
     * The adapter starts with the empty-query hint, receives the context only when it is non-null,
     * and holds the view model that refreshNameCardList reads from.
     */
    override fun createAdapter(): PlayerListAdapter<Player, PlayerId> {
        val playerAdapter = PlayerCombinationAdapter(this).apply {
            this@SelectorPlayersActivity.context?.let { setAddPlayerContext(it) }
            setOnItemBound { itemView, player -> bindPlayerView(itemView, player) }
            emptyView = EmptyView2(this@SelectorPlayersActivity, emptyHintResId)
            viewModel = searchViewModel
        }
        return playerAdapter
    }

    private fun bindPlayerView(
        itemView: View,
        player: Player
    ) {
        // The phone field is hidden on every row as it is bound.
        itemView.findViewById<View>(Ids.phoneETV)
            .setVisible(false)
    }

    private fun readPracticeGroupId(): PracticeGroupId? {
        return getSerializableExtra("EXTRA_PRACTICE_GROUP_ID")
                as PracticeGroupId?
    }

    /**
     * Hides the keyboard and drops the player from the view model's results before the base class
     * records the selection.
     */
    override fun onPlayerSelected(player: Player) {
        focusSearchInput()
        searchViewModel.hidePlayer(player)
        super.onPlayerSelected(player)
    }

    override fun onPlayerUnselected(player: Player?) {
        focusSearchInput()
        super.onPlayerUnselected(player)
    }

    @Suppress("OVERRIDE_DEPRECATION")
    override fun startActivityForResult(intent: Intent, requestCode: Int, options: Bundle?) {
        // 1123: request code of the contact picker
        if (requestCode == 1123) {
            // Marks the request so onActivityResult handles only a contact pick started through
            // this activity; the call is forwarded either way.
            awaitingContactResult = true
        }
        super.startActivityForResult(intent, requestCode, options)
    }

    @Suppress("OVERRIDE_DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The base class sees every result first; contact handling follows only for code 1123
        // while the flag is set.
        super.onActivityResult(requestCode, resultCode, data)
        // 1123: request code of the contact picker
        if (requestCode == 1123 && awaitingContactResult) {
            awaitingContactResult = false
            val contact = ContactResults.parse(requestCode, resultCode, data)
            // When parsing yields null, the result is dropped without a dialog.
            if (contact != null) {
                val playerManager = PlayerManager.instance
                // A local player with the same name is reused as it is, without the contact's
                // mobiles or emails. Otherwise a new one is created with them and flagged as new,
                // so the success callback also follows and uploads it.
                var localPlayer = playerManager.findLocalPlayerByName(contact.name)
                val isNewLocalPlayer: Boolean
                if (localPlayer == null) {
                    localPlayer = playerManager.createLocalPlayerByName(contact.name)
                    localPlayer.mobiles = contact.mobiles
                    localPlayer.emails = contact.emails
                    isNewLocalPlayer = true
                } else {
                    isNewLocalPlayer = false
                }

                confirmTransferPlayer(localPlayer, isNewLocalPlayer)
            }
        }
    }

    /**
     * Local players and other players get different confirmation texts. In both, the short name is
     * set in a light typeface.
     */
    private fun confirmTransferPlayer(player: Player, isNewLocalPlayer: Boolean) {
        val shortDisplayName = player.shortDisplayName

        val confirmString = if (player is LocalPlayer) {
            AppUtil.getFormattedString(Strings.transferToLocalPlayerConfirm, shortDisplayName)
        } else {
            AppUtil.getFormattedString(Strings.transferToPlayerConfirm, shortDisplayName)
        }

        DialogUtil.showConfirmDialogWithTitle(
            this, confirmString.applySpansToText(shortDisplayName, createLightTypefaceStyle()),
            resources.getText(CommonStrings.cancel),
            resources.getText(Strings.transferConfirmButton)
        ) { dialog, which -> onTransferConfirmed(player, isNewLocalPlayer, dialog, which) }
    }

    /**
     * The dialog is always dismissed, but the transfer is sent only when which is 1.
     */
    private fun onTransferConfirmed(player: Player, isNewLocalPlayer: Boolean, dialog: Dialog, which: Int) {
        dialog.dismiss()
        if (which == 1) {
            val transferData: TransferPracticeGroupRequestData
            // A local player's id is cast to UserId. Any other player must be a NameCard, whose id
            // is used.
            if (player is LocalPlayer) {
                transferData = TransferPracticeGroupRequestData(
                    practiceGroupId, player.id as UserId
                )
            } else {
                transferData = TransferPracticeGroupRequestData(
                    practiceGroupId, (player as NameCard).id
                )
            }
            // The success path runs in PlayerCallback, which uses this screen's mainPresenter as
            // its progress indicator.
            RequestMerger.instance.submit(
                CommonApiRequestUtil.createRequest(
                    transferData
                ), PlayerCallback(player, isNewLocalPlayer, this@SelectorPlayersActivity, mainPresenter)
            )
        }
    }

    /**
     * Scrolls to the top and shows only the NameCard entries of playersLiveData. [NameCard A,
     * LocalPlayer B] becomes [A], and a null value gives an empty list.
     */
    private fun refreshNameCardList() {
        scrollView.scrollTo(0, 0)
        (adapter as? PlayerCombinationAdapter)?.run {
            val list = ArrayList<Player>()
            list.addAll(
                viewModel.playersLiveData.value?.mapNotNull { it as? NameCard } ?: emptyList()
            )
            setList(list)
        }
    }

    /**
     * A missing bundle, or a player id that is missing or of the wrong type, leaves the search
     * results untouched.
     */
    override fun onActivityEvent2(event: String?, extra: Bundle?) {
        super.onActivityEvent2(event, extra)
        if ("EVENT_PLAYER_UPDATED" == event) {
            val playerId = extra?.run {
                getSerializable("EVENT_BUNDLE_PLAYER_ID") as? PlayerId
            }
            if (playerId != null) {
                searchViewModel.onPlayerUpdated(playerId)
            }
        }
    }

    /**
     * Carries the transferred player and the new-player flag from the dialog into the success
     * path, along with the activity it acts on.
     */
    private class PlayerCallback(
        private val player: Player, private val isNewLocalPlayer: Boolean,
        private val activity: SelectorPlayersActivity, progressIndicator: DialogProgressIndicator
    ) : ActivityApiCallback(progressIndicator) {

        /**
         * Every success is tracked. For a local player the code saves it, and a new one is also
         * followed and queued for upload. It then shows the presenter and builds an invite link;
         * both the link and its error end by dismissing the presenter and sharing a message to the
         * player's first mobile.
         */
        override fun onSuccess(request: ApiRequest, response: ApiResponse) {
            StatisticsUtil.trackTransferSwingClick(player)
            if (player is LocalPlayer) {
                val playerManager = PlayerManager.instance
                playerManager.saveLocalPlayer(player)
                if (isNewLocalPlayer) {
                    playerManager.followIfOwned(player)
                    UploadManager.instance.addTask(LocalPlayerUploadTask(player.id))
                }
                activity.mainPresenter.show()
                AppsFlyerUtil.ShareLinkBuilder(activity, { branchUrl, shareUrlId, channel ->
                    shareAiCoachLink(activity, player, branchUrl)
                }).setOnErrorCallback { onShareLinkFailed(activity, player) }
                    .setCampaign(AppsFlyerUtil.Campain.AI_COACH)
                    .setFeature(AppsFlyerUtil.Feature.SWING_VIDEO)
                    .setChannel(AppsFlyerUtil.Channel.CHANNEL_MESSAGE)
                    .generateLink()
            }
            // The completion dialog waits 200 ms for local players, whose share flow has just
            // started, and 0 ms for others.
            ThreadUtils.postDelayed(
                { showHomeWorkDialog(activity) },
                if (player is LocalPlayer) 200L else 0L
            )
        }

        private fun shareAiCoachLink(activity: SelectorPlayersActivity, player: Player, branchUrl: String) {
            // The link callback is moved onto the main thread before any UI work.
            ThreadUtils.runOnMainThread { sendShareMessage(activity, branchUrl, player) }
        }

        private fun sendShareMessage(activity: SelectorPlayersActivity, branchUrl: String, player: Player) {
            activity.mainPresenter.dismiss()
            val nameCard = UserManager.nameCard
            // The invite carries the user's own short name, or "" when no name card is present,
            // together with the generated link.
            MessageShareUtil.shareMessage(
                activity,
                activity.getString(Strings.inviteMessage, nameCard?.shortDisplayName ?: "", branchUrl),
                activity.firstNonEmptyMobile(player as LocalPlayer)
            )
        }

        private fun onShareLinkFailed(activity: SelectorPlayersActivity, player: Player) {
            ThreadUtils.runOnMainThread { sendFallbackShareMessage(activity, player) }
        }

        /**
         * Sends the same invite as sendShareMessage, but with the fixed fallbackShareLink string
         * in place of a generated link.
         */
        private fun sendFallbackShareMessage(activity: SelectorPlayersActivity, player: Player) {
            activity.mainPresenter.dismiss()
            val nameCard = UserManager.nameCard
            MessageShareUtil.shareMessage(
                activity,
                activity.getString(
                Strings.inviteMessage,
                nameCard?.shortDisplayName ?: "",
                AppUtil.getString(Strings.fallbackShareLink)
            ),
            activity.firstNonEmptyMobile(player as LocalPlayer)
            )
        }

        private fun showHomeWorkDialog(activity: SelectorPlayersActivity) {
            DialogUtil.showAlertWithListener(
                activity, Strings.transferDoneMessage
            ) { dialog, which ->
                dialog.dismiss()
                // The homework list is told to refresh before the AI coach screen opens with
                // "others".
                EventBus2.post("EVENT_HOME_WORK_LIST_UPDATED")
                AiCoachActivity.launch(activity, "others")
            }
        }
    }
}

/** [observeNonNull] with the owner passed first, as this screen calls it. */
private fun <T> observeNonNull(owner: androidx.lifecycle.LifecycleOwner, data: androidx.lifecycle.LiveData<T>, onObserve: (T) -> Unit) =
    owner.observeNonNull(data, onObserve)
