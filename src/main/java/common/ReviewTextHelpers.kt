package common

import android.text.SpannableStringBuilder
import com.raldalin.i8birdies.manager.FeedManager
import com.raldalin.i8birdies.util.AppUtil
import com.selvoza.golf.common.bean.domain.user.Player
import com.selvoza.golf.common.bean.domain.user.UserId

/** Appends the text of string resource [resId]. */
fun SpannableStringBuilder.appendStringRes(resId: Int): SpannableStringBuilder = append(AppUtil.getString(resId))

/** The cached player of [userId], if any. */
fun getPlayerByUserId(userId: UserId?): Player? = userId?.let { FeedManager.instance.getPlayer(it) }
