/*
 * Share payload for a list of local media items. Its validity depends on that list not being
 * empty.
 */
package com.raldalin.i8birdies.feed.model

import com.google.common.collect.Lists
import com.selvoza.framework.FrameworkUtils
import com.raldalin.i8birdies.feed.selector.LocalMedia

class ShareLocalMedias(
    var medias: ArrayList<LocalMedia> = Lists.newArrayList()
) : ShareModel() {

    /**
     * This is false for the default empty list, so a default-built instance is invalid until
     * medias are added.
     */
    override fun isValid() = FrameworkUtils.sizeOrZero(medias) > 0
}
