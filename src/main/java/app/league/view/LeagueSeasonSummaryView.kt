/*
 * Shows one league season as a three-text row: the season summary from LeagueActions, the league
 * name, and a member count line. bindSummary only sets text, so it can be called again to rebind.
 */
package app.league.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.league.ui.LeagueActions
import app.resources.ResourceIds4
import app.ui.binding.ThreeTextRowBinding
import com.selvoza.framework.getStringFormatted
import com.selvoza.golf.common.bean.domain.league2.League2
import com.selvoza.golf.common.bean.domain.league2.League2Season

/**
 * View for showing a league's summary.
 */
class LeagueSeasonSummaryView : FrameLayout {
    private val binding: ThreeTextRowBinding

    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
        binding = ThreeTextRowBinding.inflate(LayoutInflater.from(context), this, true)
    }

    fun bindSummary(league2: League2, season: League2Season) {
        val binding = binding
        binding.secondText.text = league2.name
        // Exactly one member uses a separate singular string. Every other count, including 0, goes
        // through the count format; for example, 5 fills the format with 5.
        binding.thirdText.text = if (league2.memberCount != 1) {
            getStringFormatted(ResourceIds4.memberCountFormat, league2.memberCount)
        } else {
            getStringFormatted(ResourceIds4.oneMember)
        }
        binding.firstText.text = LeagueActions.formatSeasonSummary(season, true)
    }
}
