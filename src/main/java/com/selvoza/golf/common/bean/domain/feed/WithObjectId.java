/*
 * Lets a type expose an ObjectId to code that needs only that.
 */
package com.selvoza.golf.common.bean.domain.feed;

import com.selvoza.golf.common.bean.domain.ObjectId;

public interface WithObjectId {

  ObjectId getObjectId();

}
