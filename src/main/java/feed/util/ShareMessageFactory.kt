/*
 * Builds the local Message created when a user shares something to the feed. A ShareMessage
 * becomes a forward of the underlying original message. Every other share model becomes a topic
 * message whose type and data depend on the model's class, with optional scratchcard and media
 * details. Both paths then get visibility, club id and, when text is given, parsed content,
 * mentions and hashtags.
 */
package feed.util

import com.google.common.base.Strings
import com.google.common.collect.Lists
import com.selvoza.golf.common.bean.domain.feed.HashtagBuilder
import com.selvoza.golf.common.bean.domain.feed.LocalMessageId
import com.selvoza.golf.common.bean.domain.feed.Mention
import com.selvoza.golf.common.bean.domain.feed.Message
import com.selvoza.golf.common.bean.domain.play.PlayUtil
import com.selvoza.golf.common.bean.domain.play.SharedHole
import com.selvoza.golf.common.bean.domain.round.Round
import com.selvoza.golf.common.bean.domain.tournament.Tournament
import com.raldalin.i8birdies.feed.model.ShareHole
import com.raldalin.i8birdies.feed.model.ShareImprovementTrend
import com.raldalin.i8birdies.feed.model.ShareLink
import com.raldalin.i8birdies.feed.model.ShareLocalMedias
import com.raldalin.i8birdies.feed.model.ShareMessage
import com.raldalin.i8birdies.feed.model.ShareModel
import com.raldalin.i8birdies.feed.model.ShareRound
import com.raldalin.i8birdies.feed.model.ShareScorecard
import com.raldalin.i8birdies.feed.model.ShareScratchcard
import com.raldalin.i8birdies.feed.model.ShareShot
import com.raldalin.i8birdies.feed.model.ShareSinglePhoto
import com.raldalin.i8birdies.feed.model.ShareSwingAnalyzePractice
import com.raldalin.i8birdies.feed.model.WithImageIdShareModel
import com.raldalin.i8birdies.manager.FeedManager
import com.raldalin.i8birdies.manager.SessionManager
import com.raldalin.i8birdies.scoring.createRoundBrief
import app.util2.IdFactory

object ShareMessageFactory {

    @JvmStatic
    fun createMessage(shareModel: ShareModel, text: String?, mentions: List<Mention?>?): Message {
        var message: Message
        val userId = SessionManager.instance.getCurrentUserId()
        // Each call asks IdFactory for a new LocalMessageId keyed with the current user id.
        val messageId = IdFactory.newId(LocalMessageId::class.java, userId)
        if (shareModel is ShareMessage) {
            val originMessage: Message = FeedManager.instance.findMessage(shareModel.messageId)
            // A forward of a forward is flattened: the count increase and the new forward go to
            // the message it wraps, not to the intermediate forward.
            val targetMessage: Message = if (originMessage.isForwardMessage()) {
                FeedUtil.unwrapMessage(originMessage)
            } else {
                originMessage
            }

            // Raises the target's forwarder count by one locally before the forward is built, so 4
            // becomes 5.
            targetMessage.setForwarderCount( targetMessage.getWithForwardCount().forwardCount + 1)
            val forward = Message.Forward.of(targetMessage, originMessage)
            // After of() has received both messages, originMessage is set to the unwrapped target,
            // so the forward refers to the original post.
            forward.originMessage = targetMessage
            message = Message(messageId, userId, forward)
        } else {
            // The first matching type in this chain picks the topic; an unmatched model becomes a
            // NORMAL topic that carries the text itself.
            val topic = if (shareModel is ShareLink) {
                Message.Topic(shareModel.urlMeta)
            } else if (shareModel is ShareRound) {
                Message.Topic(shareModel.round.getId()).apply { roundBrief = createRoundBrief(shareModel.round) }
            } else if (shareModel is ShareShot) {
                Message.Topic(shareModel.shot.getId()).apply { shot = shareModel.shot }
            } else if (shareModel is ShareScorecard) {
                // Scorecard topics hold no content of their own and point at the round only
                // through roundId.
                Message.Topic(Message.Topic.Type.SCORE_CARD, null).apply { roundId = shareModel.roudId }
            } else if (shareModel is ShareSwingAnalyzePractice) {
                Message.Topic(shareModel.practice2, Message.Topic.Type.SWING_ANALYZE)
            } else if (shareModel is ShareImprovementTrend) {
                Message.Topic(shareModel.cameraOrientation)
            } else if (shareModel is ShareHole) {
                val round: Round = shareModel.scoringContext.round
                val tournament: Tournament? = shareModel.scoringContext.tournament
                // holeIndex is turned into a hole number through PlayUtil and both are stored; the
                // SharedHole is built for the current user from the scoring context's round and
                // optional tournament.
                val holeNum: Int = PlayUtil.getHoleNumber(round, shareModel.holeIndex)
                Message.Topic(round.id, holeNum, shareModel.holeIndex).apply {
                    sharedHole = SharedHole.of(userId, round, tournament, null, shareModel.holeIndex)
                }
            } else {
                Message.Topic(Message.Topic.Type.NORMAL, text)
            }

            // A scratchcard id is added on top of whichever topic was chosen above.
            if (shareModel is ShareScratchcard) {
                topic.setScratchcardId(shareModel.scratchcardId)
            }

            // Local media become one media info each; otherwise a model with an image id gives
            // exactly one entry, with alignment only for single photos.
            if (shareModel is ShareLocalMedias) {
                topic.mediaInfos = shareModel.medias.map { toMediaInfo(it) }
            } else if (shareModel is WithImageIdShareModel) {
                val imageAlignment = if (shareModel is ShareSinglePhoto) shareModel.imageAlignment else null
                topic.mediaInfos = Lists.newArrayList(mediaInfoOf(shareModel.imageId, imageAlignment))
            }

            message = Message(messageId, userId, topic)
        }

        // A group share takes the group's visibility; without a group, the model's own visibility
        // is applied.
        if (shareModel.groupId == null) {
            message.updateVisibility(shareModel.visibility, null)
        } else {
            message.updateVisibility(shareModel.groupId)
        }

        message.setClubId(shareModel.clubId)
        // Null or empty text skips this step, so mentions are not set either; otherwise
        // HashtagBuilder splits the text into content and hashtags.
        if (!Strings.isNullOrEmpty(text)) {
            val mc = HashtagBuilder.of(text)
            message.setContentMentionsAndHashtags(mc.content, mentions, mc.hashtags)
        }

        return message
    }
}
