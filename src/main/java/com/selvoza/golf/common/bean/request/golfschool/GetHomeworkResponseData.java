/*
 * Returns one homework, plus a coachLinked flag added at VERSION_15_20. The homework is fixed at
 * construction, while the flag can only be set afterwards.
 */
package com.selvoza.golf.common.bean.request.golfschool;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.golfschool.Homework;
import com.selvoza.golf.common.bean.request.ApiResponseData;

/**
 * Return a single homework.
 * 
 */
@Since(clientVersion = ClientVersion.VERSION_14_31)
public class GetHomeworkResponseData extends ApiResponseData {
	
	private Homework homework;
	
	/**
	 * Defaults to false until setCoachLinked is called, so an unset flag reads the same as "not
	 * linked".
	 */
	@Since(clientVersion = ClientVersion.VERSION_15_20)
	private boolean coachLinked;
	
	public GetHomeworkResponseData(final Homework homework) {
		this.homework = homework;
	}

	public Homework getHomework() {
		return homework;
	}

	public boolean isCoachLinked() {
		return coachLinked;
	}

	public void setCoachLinked(final boolean linked) {
		this.coachLinked = linked;
	}
	
}
