/*
 * Share record for a round. A live share carries the round, its score card and the round's
 * revision. The other two constructors build shares from just a short URL, one with a given
 * revision and one already marked deleted.
 */
package com.selvoza.golf.common.bean.domain.share;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.bean.domain.misc.ShortUrl;
import com.selvoza.golf.common.bean.domain.round.Round;
import com.selvoza.golf.common.bean.domain.round.RoundScoreCard;

public final class RoundShare extends BaseSharableWithRevision {
	private Round round;
    private RoundScoreCard roundScoreCard;
    
    /**
     * Only the score card is checked explicitly, but the round is dereferenced to copy its
     * revision onto the share, so a null round also throws.
     */
    public RoundShare(Round round, RoundScoreCard roundScoreCard, ShortUrl shortUrl) {
    	super(shortUrl);
    	Preconditions.checkNotNull(roundScoreCard);
        this.round = round;
        this.roundScoreCard = roundScoreCard;
        this.setRevision(round.getRevision());
    }
    
    public Round getRound() {
		return round;
	}
    
    public RoundScoreCard getRoundScoreCard() {
        return roundScoreCard;
    }

	/**
	 * Builds a live, undeleted share with a known revision but no round or score card loaded.
	 */
	public RoundShare(ShortUrl shortUrl, int revision) {
		super(shortUrl, revision, false);
	}

	/**
	 * Builds a share already marked deleted at revision 0, with round and score card left null.
	 */
	public RoundShare(ShortUrl shortUrl) {
		super(shortUrl, 0, true);
	}
}
