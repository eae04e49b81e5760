/*
 * Shows one league entry as a rounded row. bind loads the league logo at 300x300 into the avatar,
 * with a placeholder until it loads, sets the name, member-count text and description, and makes
 * the whole row open the league detail screen.
 */
package app.groupevent

import android.content.Context
import android.view.LayoutInflater
import app.view2.setOnSafeClickListener
import com.selvoza.framework.view.RoundedFrameLayout
import com.selvoza.golf.common.bean.domain.image.ImageMeta
import com.selvoza.golf.common.bean.domain.league2.League2Entry
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.league2.League2DetailActivity
import com.raldalin.i8birdies.util.MediaUtil
import app.ui.binding.AvatarRowBinding6
import app.resources.ResourceIds

class LeagueEntryView(context: Context) :
    RoundedFrameLayout(context) {

    private val binding =
        AvatarRowBinding6.inflate(LayoutInflater.from(context), this, true)

    fun bind(entry: League2Entry, source: String? = null) {
        val league = entry.league
        binding.avatarView.loadAvatar(
            ResourceIds.leagueLogoPlaceholder,
            MediaUtil.getImageUrlWithFlag(
                league.logoImageId,
                ImageMeta.SizeType._300x300,
                false
            ),
            true
        )
        binding.subtitleView.text = league.name
        binding.badgeView.text = getParticipantText(league.memberCount)
        binding.nameView.text = league.desc

        // The listener captures this entry and source, so the most recent bind decides which
        // league opens. A null source is passed through unchanged.
        binding.root.setOnSafeClickListener {
            League2DetailActivity.launch(
                iViewHelper.tActivity as BaseActivity,
                entry.league2Id,
                source
            )
        }
    }
}
