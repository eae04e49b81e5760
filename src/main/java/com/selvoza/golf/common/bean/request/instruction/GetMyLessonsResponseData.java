/*
 * Paged response holding the lesson messages, with the next page token handed to the base class.
 */
package com.selvoza.golf.common.bean.request.instruction;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.feed.Message;
import com.selvoza.golf.common.bean.request.BasePageResponseData;

import java.util.List;

@Since(clientVersion = ClientVersion.VERSION_7_2)
public class GetMyLessonsResponseData extends BasePageResponseData {

	private static final long serialVersionUID = 1L;

	private List<Message> messages;

	public GetMyLessonsResponseData(List<Message> messages, String pageToken) {
		super(pageToken);
		this.messages = messages;
	}

	/**
	 * Returns the same list given to the constructor, which may be null; the getter name differs
	 * from the field name.
	 */
	public List<Message> getMyLessons() {
		return messages;
	}

}
