/*
 * Pairs text content with its mentions; UpdateMessageRequestData implements this through its
 * getters.
 */
package com.selvoza.golf.common.bean.request.feed;

import com.selvoza.golf.common.bean.domain.feed.Mention;

import java.util.List;

public interface WithMentions {
    public String getContent();
    public List<Mention> getMentions();
}
