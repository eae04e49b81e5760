/*
 * Card showing a played course under a header with a player's avatar, name and handicap. initView
 * inflates the layout, fills the header from the signed-in user's name card and styles the course
 * section. bindCourse then shows the course name, address, round count, pars and average stats,
 * sets the avatar to the course's player, and replaces the handicap when that player is someone
 * else. bindCourse uses the lateinit binding, so it must follow initView.
 */
package sharecard

import android.content.Context
import android.util.AttributeSet
import com.raldalin.i8birdies.R.color as ColorRes
import app.view.findActivity
import app.dialog3.toPixels
import app.golf.localization.getCourseDisplayName
import app.golf.localization.getFormattedAddress
import com.raldalin.i8birdies.R.string as Strings
import app.resources.getBaseSize
import app.ui.binding.SectionHeaderBinding
import app.view.colorOf
import app.view.dpToPx
import app.view.setGone
import com.selvoza.framework.getStringFormatted
import com.selvoza.framework.inflaterOf
import com.selvoza.framework.setPaddingBottom
import com.selvoza.framework.setPaddingRect
import com.selvoza.framework.view.applyTypefaceStyle
import com.selvoza.golf.common.bean.domain.play.PlayedCourse
import com.selvoza.golf.common.bean.domain.user.HandicapMode
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.manager.FeedManager
import com.raldalin.i8birdies.manager.UserManager
import com.raldalin.i8birdies.scoring.getCoursePars
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.view.BaseLinearLayout

class PlayedCourseCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : BaseLinearLayout(context, attrs, defStyleAttr) {

    private lateinit var viewBinding: SectionHeaderBinding

    /**
     * The cast throws if the context does not resolve to a BaseActivity.
     */
    val activity: BaseActivity = context.findActivity() as BaseActivity

    override fun initView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        viewBinding = SectionHeaderBinding.inflate(inflaterOf(), this, true)
        val myNameCard = UserManager.instance.nameCard
        viewBinding.userAvatar.player = myNameCard
        viewBinding.userAvatar.imageView.setBorder(colorOf(ColorRes.cardBackground), toPixels(2))
        viewBinding.actionText.text = myNameCard?.name
        // The handicap mode picks the value: I8BIRDIES shows i8BirdiesHandicap, while any other
        // mode or a missing name card shows manualHandicap, each passed through
        // normalizeNumberText.
        val useI8Birdies =
            UserManager.instance.nameCard?.handicapMode == HandicapMode.I8BIRDIES
        val myHandicap = UserManager.instance.nameCard?.i8BirdiesHandicap
        val handicapStr = AppUtil.normalizeNumberText(myHandicap)
        viewBinding.headerText.text = getStringFormatted(
            Strings.handicap
        ) + ": " + if (useI8Birdies) handicapStr else AppUtil.normalizeNumberText(
            UserManager.instance.nameCard?.manualHandicap
        )
        val space15dp = AppUtil.dpToPx(15f)
        viewBinding.sectionView.shareLayout.setGone()
        viewBinding.sectionView.root.setBackgroundResource(ColorRes.cardBackground)
        viewBinding.sectionView.root.setCornerRadius(12.dpToPx())
        viewBinding.sectionView.layoutContent.setPaddingRect(space15dp, space15dp, space15dp, space15dp)
        viewBinding.sectionView.tvRound.applyTypefaceStyle()
        viewBinding.sectionView.tvCoursePar.setPaddingBottom(getBaseSize())
        viewBinding.sectionView.viewCourseTv.setGone()
    }

    fun bindCourse(item: PlayedCourse) {
        // Falls back to the signed-in user's name card when the feed has no player for
        // item.userId; the !! throws if that is null too.
        val player = FeedManager.instance.getPlayer(item.userId) ?: UserManager.instance.nameCard
        viewBinding.userAvatar.player = player
        // For the signed-in user the handicap text from initView stays; for other players it shows
        // their preferredHandicap instead.
        if (!UserManager.instance.isMe(player!!.id)) {
            viewBinding.headerText.text = (getStringFormatted(
                Strings.handicap
            ) + ": " + AppUtil.normalizeNumberText(player.preferredHandicap))
        }
        viewBinding.sectionView.thirdStat.text = item.getCourseDisplayName()
        viewBinding.sectionView.secondStat.text = item.getFormattedAddress()
        viewBinding.sectionView.tvRound.text = item.roundsPlayedCount.toString()
        viewBinding.sectionView.tvCoursePar.text = AppUtil.getFormattedString(Strings.courseParFormat, item.getCoursePars())
        viewBinding.sectionView.averageStats.setStats(item.averageGalvaTia)
    }
}
