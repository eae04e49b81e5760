/*
 * Base for every share payload, holding the optional text, club, group and visibility that all
 * subclasses inherit. It is Serializable, so each subclass field must also be serializable or Java
 * serialization fails.
 */
package com.raldalin.i8birdies.feed.model

import com.selvoza.golf.common.bean.domain.course.ClubId
import com.selvoza.golf.common.bean.domain.feed.activity.Visibility
import com.selvoza.golf.common.bean.domain.user.GroupId
import java.io.Serializable

abstract class ShareModel(
    var text: String? = null,
    var clubId: ClubId? = null,
    var groupId: GroupId? = null,
    var visibility: Visibility? = Visibility.PUBLIC
) : Serializable {

    /**
     * Returns true unless a subclass overrides it, as ShareLocalMedias does.
     */
    open fun isValid() = true
}
