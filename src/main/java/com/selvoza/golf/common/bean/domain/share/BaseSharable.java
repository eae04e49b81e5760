/*
 * Abstract base for anything shared through a short URL, holding that URL and a deleted flag. The
 * one-argument constructor delegates to the two-argument one, so every instance passes the
 * non-null check on the URL and starts not deleted.
 */
package com.selvoza.golf.common.bean.domain.share;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.bean.domain.misc.ShortUrl;

public abstract class BaseSharable implements Sharable {
	protected ShortUrl shortUrl;
	protected boolean deleted;
	
	public BaseSharable(ShortUrl shortUrl) {
		this(shortUrl, false);
	}

	@Override
	public boolean isDeleted() {
		return deleted;
	}

	public void setDeleted(boolean deleted) {
		this.deleted = deleted;
	}

	@Override
	public ShortUrl shortUrl() {
		return shortUrl;
	}

	public BaseSharable(ShortUrl shortUrl, boolean deleted) {
		Preconditions.checkNotNull(shortUrl);
		this.shortUrl = shortUrl;
		this.deleted = deleted;
	}

}
