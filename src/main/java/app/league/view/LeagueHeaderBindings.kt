/*
 * Extension that fills a photo card with the league logo at 300x300, using a default league logo
 * as placeholder, plus the league name and participant text built from the member count.
 */
package app.league.view

import app.groupevent.getParticipantText
import app.resources.ResourceIds
import app.ui.binding.PhotoCardBinding2
import com.selvoza.golf.common.bean.domain.image.ImageMeta
import com.selvoza.golf.common.bean.domain.league2.League2

fun PhotoCardBinding2.bindLeagueHeader(league2: League2) {
    photo.loadImageById(league2.logoImageId,
        ImageMeta.SizeType._300x300,
        placeholder = root.context.resources.getDrawable(ResourceIds.defaultLeagueLogo))

    // League info
    label.text = league2.name
    caption.text = getParticipantText(league2.memberCount)
}
