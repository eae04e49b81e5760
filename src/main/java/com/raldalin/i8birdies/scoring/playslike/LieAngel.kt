/*
 * Seven lie slopes, ordered from steepest uphill to steepest downhill, each carrying a full title
 * resource id, a short title resource id and a signed offset.
 */
package com.raldalin.i8birdies.scoring.playslike

import app.resources.ResourceIds4

/**
 * offset runs from 3 to -3 in declaration order: positive for uphill, 0 for FLAT, negative for
 * downhill.
 */
enum class LieAngel(val titleRes: Int, val titleShortRes: Int, val offset: Int) {
    HIGH_UPHILL(ResourceIds4.lieAngelHighUphill, ResourceIds4.lieAngelHighUphillShort, 3),
    MID_UPHILL(ResourceIds4.lieAngelMidUphill, ResourceIds4.lieAngelMidUphillShort, 2),
    LOW_UPHILL(ResourceIds4.lieAngelLowUphill, ResourceIds4.lieAngelLowUphillShort, 1),
    FLAT(ResourceIds4.lieAngelFlat, ResourceIds4.lieAngelFlatShort, 0),
    LOW_DOWNHILL(ResourceIds4.lieAngelLowDownhill, ResourceIds4.lieAngelLowDownhillShort, -1),
    MID_DOWNHILL(ResourceIds4.lieAngelMidDownhill, ResourceIds4.lieAngelMidDownhillShort, -2),
    HIGH_DOWNHILL(ResourceIds4.lieAngelHighDownhill, ResourceIds4.lieAngelHighDownhillShort, -3);
}
