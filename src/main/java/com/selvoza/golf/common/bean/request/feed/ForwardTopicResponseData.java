/*
 * Result of forwarding a topic. One constructor carries the forwarded message with SUCCESS; the
 * other carries only an error code and leaves the message null.
 */
package com.selvoza.golf.common.bean.request.feed;

import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.feed.Message;
import com.selvoza.golf.common.bean.request.ApiResponseData;

@Since(2)
public class ForwardTopicResponseData extends ApiResponseData
{
	private static final long serialVersionUID = 1L;
	private Message message;

	@Since(3)
	private ErrorCode errorCode;

	@Since(3)
	public enum ErrorCode
	{
		SUCCESS, UNKNOWN, TOPIC_ALREADY_DELETED
	}

	/**
	 * Sets only the code, so message stays null whichever code is passed.
	 */
	public ForwardTopicResponseData(ErrorCode errorCode)
	{
		this.errorCode = errorCode;
	}

	public ErrorCode getErrorCode()
	{
		return errorCode;
	}

	public Message getMessage()
	{
		return message;
	}

	public ForwardTopicResponseData(Message message)
	{
		this.message = message;
		this.errorCode = ErrorCode.SUCCESS;
	}
}
