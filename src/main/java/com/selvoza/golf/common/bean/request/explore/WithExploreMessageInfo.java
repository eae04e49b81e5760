/*
 * Contract for responses that hold explore messages. It lets shared code read the messages through
 * getMessages and attach the authors and categories for them through the two setters.
 */
package com.selvoza.golf.common.bean.request.explore;

import com.selvoza.golf.common.bean.domain.explore.ExploreCategory;
import com.selvoza.golf.common.bean.domain.explore.ExploreMessage;
import com.selvoza.golf.common.bean.domain.explore.ExploreUser;

import java.util.List;

public interface WithExploreMessageInfo
{
	List<ExploreMessage> getMessages();

	void setAuthors(List<ExploreUser> authors);

	void setCategories(List<ExploreCategory> categories);
}
