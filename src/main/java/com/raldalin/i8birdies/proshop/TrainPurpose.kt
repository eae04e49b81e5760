/*
 * Lists the training entries, each with a title resource and either a tutorial type or, for
 * ProSwingAnalysis, the generated link id fallbackCount.
 */
package com.raldalin.i8birdies.proshop

import com.selvoza.golf.common.bean.domain.premiumintro.PremiumProShopTutorialType
import app.resources.ResourceIds4

enum class TrainPurpose(
    val title: Int,
    val type: PremiumProShopTutorialType? = null,
    val link: Int? = null,
) {
    AISwing(ResourceIds4.aiSwingAnalyzer, PremiumProShopTutorialType.AI_SWING_ANALYZER),
    ProSwingAnalysis(ResourceIds4.proSwingAnalysisTrain, link = fallbackCount),
    GolfSchool(ResourceIds4.golfSchoolTrain, PremiumProShopTutorialType.GOLF_SCHOOL),
}
