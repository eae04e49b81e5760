/*
 * Response holding a single int count, fixed by the constructor because no setter exists, and read
 * back through getCount.
 */
package com.selvoza.golf.common.bean.request.lotto;

import com.selvoza.golf.common.bean.request.ApiResponseData;

public class GetActiveLottosCountResponseData extends ApiResponseData {

	private static final long serialVersionUID = 1L;

	private int count;

	public GetActiveLottosCountResponseData(int count) {
		this.count = count;
	}

	public int getCount() {
		return count;
	}

}
