/*
 * Shows a link preview card for a shared feed message or club, and shares a generated link to that
 * target. bindShareUrl picks the metadata request from the type of shareBaseId and fills the card
 * when the reply arrives, falling back to a placeholder. For the in-app channel, sharing opens a
 * two-item menu; every other channel goes straight to link creation. In that chain, the link
 * builder yields a branch URL, a create-share request turns it into the final sharing URL, and a
 * campaign-specific message is built around it and handed to the chosen action. The main
 * presenter's progress is shown at the start of the chain and dismissed when it succeeds or fails.
 */
package com.raldalin.i8birdies.share.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.google.common.base.Strings
import com.selvoza.framework.api.ApiRequest
import com.selvoza.framework.api.ApiResponse
import com.selvoza.framework.api.RequestMerger
import com.selvoza.framework.finishDelayed
import com.selvoza.framework.inflaterOf
import app.view.setVisible
import com.selvoza.golf.common.bean.domain.chat.ConversationId
import com.selvoza.golf.common.bean.domain.course.ClubId
import com.selvoza.golf.common.bean.domain.exception.AbsException
import com.selvoza.golf.common.bean.domain.feed.MessageId
import com.selvoza.golf.common.bean.domain.feed.UrlMeta
import com.selvoza.golf.common.bean.domain.referral.LocalBranchShareUrlId
import com.selvoza.golf.common.bean.request.feed.GetUrlMetaRequestData
import com.selvoza.golf.common.bean.request.feed.GetUrlMetaResponseData
import com.selvoza.golf.common.bean.request.share.CreateShareRequestData
import com.selvoza.golf.common.bean.request.share.CreateShareResponseData
import com.raldalin.i8birdies.api.ActivityApiCallback
import com.raldalin.i8birdies.api.ApiManager
import com.raldalin.i8birdies.api.CommonApiRequestUtil
import com.raldalin.i8birdies.chat.conversation.ChatConversationActivity
import com.raldalin.i8birdies.chat.shareToConversation
import com.raldalin.i8birdies.digitalcaddy.bag.BottomMenuDialog
import com.raldalin.i8birdies.digitalcaddy.bag.OptionDialog
import com.raldalin.i8birdies.feed.CreatePostActivity
import com.raldalin.i8birdies.manager.ChatManager
import com.raldalin.i8birdies.manager.FeedManager.instance as FeedManager
import com.raldalin.i8birdies.share.Channel
import com.raldalin.i8birdies.share.model.ShareUrl
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.AppsFlyerUtil
import com.raldalin.i8birdies.util.StatisticsUtil
import com.raldalin.i8birdies.util.ToastUtil
import app.ui.binding.PhotoCardBinding5
import feed.util.FeedUtil
import localization.getClubLocalizedName
import app.resources.ErrorHandler
import app.resources.ResourceIds
import app.resources.ResourceIds4
import app.resources.getClubBrief
import app.share.ShareManager
import app.view.getStringFromContextDefault
import app.view.isVisible
import app.view.setGone

class ShareUrlView : ShareModelWidget<ShareUrl> {
    /**
     * The binding is inflated and attached during construction, so all of its views exist before
     * bindShareUrl runs.
     */
    private val binding = PhotoCardBinding5.inflate(inflaterOf(this), this, true)

    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr)


    override fun shareToChannel(channel: Channel) {
        // The in-app channel does not share directly. The dialog's builder receives the feed and
        // direct-message items, and each choice starts its own flow.
        if (channel == Channel.I8BIRDIE) {
            OptionDialog(activity) {
                showShareOptions(this@ShareUrlView, channel, this)
            }.show()
        } else {
            // Every other channel gets the finished message as plain text through
            // ShareManager.shareText.
            shareWithProgress(this@ShareUrlView, channel) { linkUrl ->
                shareMessage(this@ShareUrlView, channel, linkUrl)
            }
        }
    }

    /**
     * This must run before any share, because shareWithProgress and the link builder read the
     * shareModel that bindShareModel sets here.
     */
    fun bindShareUrl(model: ShareUrl) {
        super.bindShareModel(model)
        val requestData: GetUrlMetaRequestData?
        requestData = if (model.shareBaseId is MessageId) {
            GetUrlMetaRequestData.ofFeedSharing(model.shareBaseId as MessageId?)
        } else if (model.shareBaseId is ClubId) {
            GetUrlMetaRequestData.ofShareClubProfile(model.shareBaseId as ClubId?)
        } else {
            throw RuntimeException("ShareUrlView  unknown shareModel:$model")
        }
        // Both the error and success paths end in updateMeta, so the card gets filled on failure
        // as well as on success.
        RequestMerger.instance.submit(CommonApiRequestUtil.createRequest(requestData), object : ActivityApiCallback(activity.mainPresenter) {
            override fun onError(request: ApiRequest?, exception: AbsException?) {
                super.onError(request, exception)
                updateMeta(this@ShareUrlView, null)
            }

            override fun onSuccess(request: ApiRequest, response: ApiResponse) {
                // A missing response body becomes a null meta, which shows the same placeholder as
                // an error.
                val data = response.apiResponseData as GetUrlMetaResponseData?
                updateMeta(this@ShareUrlView, data?.urlMeta)
            }
        })
    }

    /**
     * A non-null meta shows only the parts it carries. A null meta shows the placeholder image and
     * default title, and hides the description.
     */
    private fun showUrlMeta(urlMeta: UrlMeta?) {

        if (urlMeta != null) {
            val imageDes = binding.image
            // The image is hidden when imageUrl is null or empty. It is loaded only when visible,
            // with FeedUtil.DEFAULT_AVATAR passed as the default.
            imageDes.setVisible(!Strings.isNullOrEmpty(urlMeta.imageUrl))
            if (imageDes.isVisible) {
                imageDes.setDrawableUrlCached(FeedUtil.DEFAULT_AVATAR, urlMeta.imageUrl, true)
            }
            val container = binding.contentLayout
            // Example: a title of "Club" with an empty desc shows the container and the title but
            // hides the description. When both are empty, the whole container is hidden and no
            // text is set.
            container.setVisible(!Strings.isNullOrEmpty(urlMeta.title) || !Strings.isNullOrEmpty(urlMeta.desc))
            if (container.isVisible) {
                binding.tvTitle.text = urlMeta.title
                binding.tvTitle.setVisible(!Strings.isNullOrEmpty(urlMeta.title))
                binding.tvDescribe.text = urlMeta.desc
                binding.tvDescribe.setVisible(!Strings.isNullOrEmpty(urlMeta.desc))
            }
            return
        }

        binding.image.setImageResource(ResourceIds.share_url_placeholder)
        binding.tvTitle.setText(ResourceIds4.share_url_default_title)
        binding.tvDescribe.setGone()
    }

    /**
     * Turns the create-share reply into either the server's sharing URL or a failure. Transport
     * errors and error codes rejected by the handler both end in failureCallback.
     */
    private class CreateShareCallback(private val shareView: ShareUrlView, private val successCallback: (String) -> Unit, private val failureCallback: () -> Unit) : ActivityApiCallback() {
        override fun onError(request: ApiRequest?, exception: AbsException?) {
            super.onError(request, exception)
            failureCallback.invoke()
        }

        override fun onSuccess(request: ApiRequest?, response: ApiResponse) {
            val resp = response.apiResponseData as CreateShareResponseData
            // The sharing URL is passed on only when the error handler returns true; otherwise
            // the failure callback runs.
            if (with(ErrorHandler) { resp.errorCode.handleCreateLeague2Error(shareView.activity) }) {
                successCallback.invoke(resp.sharingUrl)
            } else {
                failureCallback.invoke()
            }
        }
    }

    /**
     * Builds the tracking link for the bound model. The builder calls requestShareCreation with
     * the branch URL on success, or invokeFailure on error; none of this starts until generateLink
     * runs.
     */
    private fun createShareUrl(shareModel: ShareUrl, channel: Channel, onFailure: () -> Unit, onSuccess: (String) -> Unit) {
        AppsFlyerUtil.ShareLinkBuilder(activity) { branchUrl, localBranchShareUrlId, extra -> requestShareCreation(shareModel, onSuccess, this, onFailure, branchUrl, localBranchShareUrlId, extra) }
                .setOnErrorCallback { invokeFailure(onFailure, it) }
                .let { shareBuilder ->
                    val deeplinkPath = when (shareModel.campain) {
                        AppsFlyerUtil.Campain.COURSE -> "teetime/clubProfile?id=" + (shareModel.shareBaseId as ClubId).id
                        AppsFlyerUtil.Campain.FEED -> "feed/detail?id=" + (shareModel.shareBaseId as MessageId).id
                        else -> null
                    }
                    if (!Strings.isNullOrEmpty(deeplinkPath)) shareBuilder.setDeeplinkPath("exampleapp://$deeplinkPath")
                    shareBuilder
                }
                .setCustomBaseId(shareModel.shareBaseId)
                .setChannel(ShareManager.toAppsFlyerChannel(channel))
                .setCampaign(shareModel.campain)
                .setShareImageUrl(shareModel.metadataImageUrl)
                .setTrackingEnabled(false)
                .generateLink()
    }

    companion object {
        /**
         * Progress is shown before link creation starts, and both onShareFailed and onUrlReady
         * dismiss it. Every step in between must therefore end in one of those two.
         */
        private fun shareWithProgress(shareView: ShareUrlView, channel: Channel, onUrlReady: (String) -> Unit) {
            shareView.activity.mainPresenter.show()
            shareView.createShareUrl(shareView.shareModel, channel,
                    { onShareFailed(shareView) }
            ) { onUrlReady(shareView, onUrlReady, it) }
        }

        /**
         * This is the shared failure exit for link-builder errors, create-share errors and
         * rejected error codes. It dismisses progress and shows the share_failed toast.
         */
        private fun onShareFailed(shareView: ShareUrlView) {
            shareView.activity.mainPresenter.dismiss()
            ToastUtil.showToastResource(ResourceIds4.share_failed)
        }

        /**
         * Wraps the sharing URL in a campaign-specific message. For COURSE, the club's localized
         * name is trimmed, or an empty string is used when the club brief or name is missing. For
         * FEED, the author comes from the locally found message, which may be null. Any other
         * campaign produces an empty message.
         */
        private fun onUrlReady(shareView: ShareUrlView, onUrlReady: (String) -> Unit, it: String) {
            val shareStr = when (shareView.shareModel.campain) {
                AppsFlyerUtil.Campain.COURSE -> AppUtil.getString(ResourceIds4.share_course_message, (shareView.shareModel.shareBaseId as ClubId).getClubBrief()?.getClubLocalizedName()?.trim() ?: "", it)
                AppsFlyerUtil.Campain.FEED -> {
                    val message = FeedManager.findMessage(shareView.shareModel.shareBaseId as MessageId)
                    AppUtil.getString(ResourceIds4.share_feed_message, FeedUtil.getIdDisplayName(message?.authorId), it)
                }
                else -> ""
            }
            // The downstream action runs first, and progress is dismissed only after it returns.
            onUrlReady(shareStr)
            shareView.activity.mainPresenter.dismiss()
        }

        private fun shareMessage(shareView: ShareUrlView, channel: Channel, message: String) {
            // The hosting activity is finished through finishDelayed only from ShareManager's
            // completion callback.
            ShareManager.shareText(shareView.activity, channel, message) { finishDelayed(shareView) }
        }

        private fun finishDelayed(shareView: ShareUrlView) {
            shareView.activity.finishDelayed(50L)
        }

        /**
         * Adds the two in-app options to the dialog built in shareToChannel: posting to the feed
         * and sending a direct message.
         */
        private fun showShareOptions(shareView: ShareUrlView, channel: Channel, builder: BottomMenuDialog.Builder) {
            builder.addItem(ResourceIds4.share_to_feed.getStringFromContextDefault(), callBack = { onClick(shareView, channel, it) })
            builder.addItem(ResourceIds4.share_to_direct_message.getStringFromContextDefault(), callBack = { shareDirectMessage(shareView, channel, it) })
        }

        /**
         * Feed messages skip link creation and open the post editor with the message attached.
         * Clubs go through the full link flow and post the built text instead.
         */
        private fun onClick(shareView: ShareUrlView, channel: Channel, v: View) {
            StatisticsUtil.trackShareOption("App Feed")
            if (shareView.shareModel.shareBaseId is MessageId) {
                CreatePostActivity.startWithSharedMessage(shareView.activity, shareView.shareModel.shareBaseId as MessageId)
                shareView.activity.finishDelayed(50L)
            } else {
                shareWithProgress(shareView, channel) { postToFeed(shareView, it) }
            }
        }

        private fun postToFeed(shareView: ShareUrlView, text: String) {
            CreatePostActivity.startWithMediaAndDeeplink(shareView.activity, null, text)
            shareView.activity.finishDelayed(50L)
        }

        private fun shareDirectMessage(shareView: ShareUrlView, channel: Channel, v: View) {
            StatisticsUtil.trackShareOption("Direct Message")
            shareWithProgress(shareView, channel) { sendDirectMessage(shareView, it) }
        }

        /**
         * The user picks a conversation for the text, and the chosen conversation is then opened.
         */
        private fun sendDirectMessage(shareView: ShareUrlView, text: String) {
            shareView.activity.shareToConversation(text
            ) { openConversation(shareView, it) }
        }

        private fun openConversation(shareView: ShareUrlView, conversationId: ConversationId?) {
            // A null conversation id opens nothing and records no tracking event.
            if (conversationId == null) return
            ChatConversationActivity.startWithResult(shareView.activity, ChatManager.getConversation(conversationId))
            StatisticsUtil.trackOpenDmThread("share_to_dm", false)
        }


        private fun updateMeta(shareView: ShareUrlView, meta: UrlMeta?) {
            shareView.showUrlMeta(meta)
        }

        /**
         * Link-builder errors take the same path as API errors, so the user sees the generic
         * share_failed toast and never the builder's text.
         */
        private fun invokeFailure(onFailure: () -> Unit, text: String) {
            onFailure()
        }

        /**
         * The link builder calls this with its branch URL. COURSE sends the local link id, club id
         * and branch URL to the server, while FEED sends only the message id. Any other campaign
         * sends no request and passes the branch URL straight on as the final sharing URL.
         */
        private fun requestShareCreation(shareUrl: ShareUrl, successCallback: (String) -> Unit, shareView: ShareUrlView, failureCallback: () -> Unit, branchUrl: String, localBranchShareUrlId: LocalBranchShareUrlId, extra: String?) {
            val data = when (shareUrl.campain) {
                AppsFlyerUtil.Campain.COURSE -> CreateShareRequestData(localBranchShareUrlId, shareUrl.shareBaseId as ClubId, null, branchUrl)
                AppsFlyerUtil.Campain.FEED -> CreateShareRequestData(shareUrl.shareBaseId as MessageId)
                else -> null
            }
            if (data == null) {
                successCallback(branchUrl)
            } else {
                // On success, the server's sharingUrl, not branchUrl, is what reaches the message
                // builder.
                ApiManager.sendRequest(data, CreateShareCallback(shareView, successCallback, failureCallback))
            }
        }
    }
}
