/*
 * Adds an integer revision to the sharable base to satisfy the revision interface. The short
 * constructor starts at revision 0, not deleted. The overrides of isDeleted, setDeleted and
 * shortUrl read and write the same inherited fields as the base class.
 */
package com.selvoza.golf.common.bean.domain.share;

import com.selvoza.golf.common.bean.domain.WithRevision;
import com.selvoza.golf.common.bean.domain.misc.ShortUrl;

public abstract class BaseSharableWithRevision extends BaseSharable implements WithRevision {
	protected int revision;
	
	public BaseSharableWithRevision(ShortUrl shortUrl) {
		this(shortUrl, 0, false);
	}
	
	@Override
	public int getRevision() {
		return revision;
	}

	@Override
	public boolean isDeleted() {
		return deleted;
	}

	@Override
	public void setDeleted(boolean deleted) {
		this.deleted = deleted;		
	}

	@Override
	public void setRevision(int revision) {
		this.revision = revision;
	}

	@Override
	public ShortUrl shortUrl() {
		return shortUrl;
	}

	public BaseSharableWithRevision(ShortUrl shortUrl, int revision, boolean deleted) {
		// Going through super keeps the base class's non-null short URL check.
		super(shortUrl, deleted);
		this.revision = revision;
	}

}
