/*
 * Chart label payload that carries a Shot, exposes it again as extraData and starts with no
 * sub-label.
 */
package com.raldalin.i8birdies.digitalcaddy.bag

import com.selvoza.golf.common.bean.domain.digitalcaddy.Shot
import com.raldalin.i8birdies.round.stats.view.ChartLabelRenderer

class ShotLabelPayload(label: CharSequence, val shot: Shot) : ChartLabelRenderer.LabelPayload {

    override var subLabelPayload: CharSequence? = null
    override var label: CharSequence = label
    override var extraData: Any? = shot
}
