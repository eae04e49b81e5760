/*
 * Lets any player id type, such as LocalPlayerId, report its id as a string.
 */
package com.selvoza.golf.common.bean.domain.user;

import java.io.Serializable;

public interface PlayerId extends Serializable {
    String getId();
}
