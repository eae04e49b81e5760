@file:JvmName("ShareModels")

package feed.util

import com.raldalin.i8birdies.feed.model.ShareModel
import com.selvoza.golf.common.bean.domain.feed.Mention
import com.selvoza.golf.common.bean.domain.feed.Message

/** [target] with the text, club, group and visibility of [source]: the post keeps where it goes when its kind changes. */
fun <T : ShareModel> copyShareTarget(target: T, source: ShareModel): T {
    target.text = source.text
    target.clubId = source.clubId
    target.groupId = source.groupId
    target.visibility = source.visibility
    return target
}

/** The post made from this model with [text] and its [mentions]. */
fun ShareModel.toMessage(text: String?, mentions: List<Mention?>?): Message = ShareMessageFactory.createMessage(this, text, mentions)
