/*
 * Paged response carrying a list of practices, with the page token passed on to
 * BasePageResponseData. Unlike the other responses here, it has no null check on its list.
 */
package com.selvoza.golf.common.bean.request.practice;

import com.selvoza.golf.common.bean.domain.practice.Practice;
import com.selvoza.golf.common.bean.request.BasePageResponseData;

import java.util.List;

public class GetPracticeTimelineResponseData extends BasePageResponseData {

	private static final long serialVersionUID = 1L;	
	
	private List<Practice> practices;
	
	public GetPracticeTimelineResponseData(String pageToken, List<Practice> practices) {
		super(pageToken);
		this.practices = practices;
	}

	public List<Practice> getPractices() {
		return practices;
	}
}
