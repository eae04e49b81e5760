/*
 * Contract for an object reached through a short URL that may be flagged deleted.
 */
package com.selvoza.golf.common.bean.domain.share;

import com.selvoza.golf.common.bean.domain.misc.ShortUrl;

public interface Sharable {
	ShortUrl shortUrl();

	boolean isDeleted();
}
