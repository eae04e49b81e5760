/*
 * Carries the response for one instructor's profile page: the instructor's name card, separate
 * lesson and tip message lists, and a watched flag, on top of the page token held by the paged
 * base class. The constructor fixes only the instructor and the token. The two lists stay null and
 * the flag stays false until their setters are called.
 */
package com.selvoza.golf.common.bean.request.instruction;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.feed.Message;
import com.selvoza.golf.common.bean.domain.user.NameCard;
import com.selvoza.golf.common.bean.request.BasePageResponseData;

import java.util.List;

@Since(clientVersion = ClientVersion.VERSION_7_2)
public class GetInstructorProfileResponseData extends BasePageResponseData {

	private static final long serialVersionUID = 1L;

	private NameCard instructor;

	private List<Message> lessonMessages;
	private List<Message> tipMessages;

	private boolean isWatched;

	public GetInstructorProfileResponseData(NameCard instructor, String pageToken) {
		super(pageToken);
		this.instructor = instructor;
	}

	public NameCard getInstructor() {
		return instructor;
	}

	public List<Message> getLessonMessages() {
		return lessonMessages;
	}

	public List<Message> getTipMessages() {
		return tipMessages;
	}

	public boolean isWatched() {
		return isWatched;
	}

	public void setLessonMessages(List<Message> lessonMessages) {
		this.lessonMessages = lessonMessages;
	}

	public void setTipMessages(List<Message> tipMessages) {
		this.tipMessages = tipMessages;
	}

	public void setWatched(boolean isWatched) {
		this.isWatched = isWatched;
	}

}
