/*
 * Shows one user's recent rounds. The list header depends on whose feed it is. For the signed-in
 * user it is a banner that offers to start a round, and for anyone else it is a plain icon. The
 * UserId passed to newInstance is stored under BASE_ID and compared through UserManager.isMe, both
 * to pick the header and to hide the hint view on other people's feeds. The banner button asks for
 * confirmation first and, once a round is started, opens either the course already being played or
 * course search.
 */
package com.raldalin.i8birdies.feed.fragment

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import app.playing.PlayingManager
import com.raldalin.i8birdies.R.drawable as Drawables
import com.raldalin.i8birdies.R.id as Ids
import com.raldalin.i8birdies.R.layout as Layouts
import com.raldalin.i8birdies.R.string as Strings
import titlebar.TitlebarItem
import app.view.setVisible as visible
import com.selvoza.golf.common.bean.domain.user.UserId
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.feed.view.FeedBannerView
import com.raldalin.i8birdies.manager.UserManager.instance as UserManager
import com.raldalin.i8birdies.play.CourseSearchActivity
import com.raldalin.i8birdies.scoring.StartRoundActivity
import com.raldalin.i8birdies.scoring.joinRecommendedRoundWithConfirm as joinRecommendedRoundWithConfirmDefaults
import com.raldalin.i8birdies.util.AppUtil

class UserFeedFragment : BaseFeedFragment() {

    companion object {
        @JvmStatic
        fun newInstance(userId: UserId?): UserFeedFragment {
            val fragment = UserFeedFragment()
            val args = Bundle()
            // The id may be null. BaseFeedFragment reads it back as feedId, and both isMe checks
            // compare against that value.
            args.putSerializable("BASE_ID", userId)
            fragment.arguments = args

            return fragment
        }
    }

    override fun onInitialize(savedInstanceState: Bundle?) {
        super.onInitialize(savedInstanceState)

        setTitle(getString(Strings.user_page_recent_rounds_text), TitlebarItem.addItem)
        setLayoutRes(Layouts.feed_user)
        feedType = FeedType.USER
    }

    override fun initViews(view: View, savedInstanceState: Bundle?) {
        super.initViews(view, savedInstanceState)

        // A feedId that is not a UserId is cast to null here, and that null is what isMe receives.
        if (!UserManager.isMe(feedId as? UserId)) {
            findView<View>(Ids.hint_view).visible(false)
        }
    }

    /**
     * Called by the base fragment to get the list header. The banner is only for the user's own
     * feed, and every other feed gets a centered feed icon.
     */
    override fun createListHeaderView(): View {
        return if (UserManager.isMe(feedId as? UserId)) {
            val banner = FeedBannerView(requireActivity())
            banner.setTitle(AppUtil.getString(Strings.user_page_insight_your_game))
            banner.setText(AppUtil.getString(Strings.user_page_insight_banner_text))
            banner.setButton(AppUtil.getString(Strings.user_page_start_a_round_text)) {
                // The button does nothing unless the host activity is a BaseActivity, because the
                // join helper is an extension on that type.
                val activity = requireActivity() as? BaseActivity
                if (activity != null) {
                    activity.joinRecommendedRoundWithConfirmDefaults { started ->
                        if (started) {
                            val playingCourse = PlayingManager.playingCourse
                            // If a course is already in play, its two paired values go straight to
                            // StartRoundActivity. Otherwise the user picks a course through
                            // search, and "others" is passed as the source.
                            if (playingCourse != null) {
                                StartRoundActivity.startRound(
                                    activity,
                                    playingCourse.first,
                                    playingCourse.second
                                )
                            } else {
                                CourseSearchActivity.startFromPlayTab(
                                    activity,
                                    "others"
                                )
                            }
                        }
                    }
                }
            }
            banner
        } else {
            ImageView(requireContext()).apply {
                setImageResource(Drawables.ic_feed)
                scaleType = ImageView.ScaleType.CENTER
            }
        }
    }

}
