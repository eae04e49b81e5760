/*
 * Typed identifier for swing video feedback; it passes its string to the BaseId constructor and
 * adds no behaviour of its own.
 */
package com.selvoza.golf.common.bean.domain.golfschool.swingreview;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.BaseId;

@Since(clientVersion = ClientVersion.VERSION_16_1)
public class SwingVideoFeedbackId extends BaseId {
	
	public SwingVideoFeedbackId(String value) {
		super(value);
	}
}
