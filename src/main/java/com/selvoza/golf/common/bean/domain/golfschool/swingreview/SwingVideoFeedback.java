/*
 * Holds one piece of feedback on a swing video, with its feedback video, a side-by-side flag,
 * creation time, note, rating and read time. All of these are fixed by the constructor and exposed
 * only through getters. The preferred-reviewer flag is the one value that can change after
 * construction: it starts false and only markAsFromMyPreferredReviewer sets it.
 */
package com.selvoza.golf.common.bean.domain.golfschool.swingreview;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.WithId;
import com.selvoza.golf.common.bean.domain.image.VideoInfo;

import java.io.Serializable;

/**
 * Feedback on a swing video: the feedback video ({@link #videoInfo}), when the feedback
 * was created, rating, text note and when it was read.
 */
@Since(clientVersion = ClientVersion.VERSION_16_1)
public class SwingVideoFeedback implements WithId<SwingVideoFeedbackId>, Serializable {
	
	private SwingVideoFeedbackId id;
	
	private VideoInfo videoInfo;
	
	private boolean sideBySide;
	
	private long feedbackTimestamp;
	
	private String note;
	
	private int rating;
	
	/**
	 * Not a constructor argument, so it is false until markAsFromMyPreferredReviewer runs, and no
	 * method turns it back to false.
	 */
	private boolean isFromMyPreferredReviewer;
	
	private long readTimestamp;
	
	/**
	 * Parameter order differs from field order: feedbackTimestamp comes before sideBySide, and
	 * readTimestamp before rating, so positional callers must match this list.
	 */
	public SwingVideoFeedback(SwingVideoFeedbackId id, VideoInfo videoInfo, long feedbackTimestamp, boolean sideBySide, String note, long readTimestamp, int rating) {
		Preconditions.checkNotNull(id);
		Preconditions.checkNotNull(videoInfo);
		// A null id or videoInfo throws NullPointerException, and a feedbackTimestamp of 0 or
		// below throws IllegalArgumentException. The note, rating and readTimestamp are stored
		// without any check.
		Preconditions.checkArgument(feedbackTimestamp > 0);
		this.id = id;
		this.videoInfo = videoInfo;
		this.feedbackTimestamp = feedbackTimestamp;
		this.readTimestamp = readTimestamp;
		this.sideBySide = sideBySide;
		this.note = note;
		this.rating = rating;
	}
	
	public long getFeedbackTimestamp() {
		return feedbackTimestamp;
	}
	
	@Override
	public SwingVideoFeedbackId getId() {
		return id;
	}
	
	public String getNote() {
		return note;
	}

	public int getRating() {
		return rating;
	}

	public long getReadTimestamp() {
		return readTimestamp;
	}

	public VideoInfo getVideoInfo() {
		return videoInfo;
	}
	
	public boolean isFromMyPreferredReviewer() {
		return isFromMyPreferredReviewer;
	}

	public boolean isSideBySide() {
		return sideBySide;
	}
	
	@Server
	public void markAsFromMyPreferredReviewer() {
		this.isFromMyPreferredReviewer = true;
	}

}
