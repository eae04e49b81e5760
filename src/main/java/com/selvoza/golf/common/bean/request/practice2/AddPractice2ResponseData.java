/*
 * Returns the stored Practice2 together with two Quota values and a free-trial end timestamp. All
 * four are set by the single constructor and read through getters. The two swing-analyze fields
 * carry a later version annotation than the class itself.
 */
package com.selvoza.golf.common.bean.request.practice2;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.misc.Quota;
import com.selvoza.golf.common.bean.domain.practice2.Practice2;
import com.selvoza.golf.common.bean.request.ApiResponseData;

@Since (clientVersion=ClientVersion.VERSION_8_28)
public class AddPractice2ResponseData extends ApiResponseData {

	private static final long serialVersionUID = 1L;
	
	private Practice2 practice2;
	
	private Quota quota;
	
	@Since (clientVersion=ClientVersion.VERSION_10_0)
	private Quota swingAnalyzeQuota;
	
	@Since (clientVersion=ClientVersion.VERSION_10_0)
	private long swingAnalyzeFreeTrialEndTimestamp;
	
	public AddPractice2ResponseData (Practice2 practice2, Quota quota, Quota swingAnalyzeQuota, long swingAnalyzeFreeTrialEndTimestamp) {
	    this.practice2 = practice2;
	    this.quota = quota;
	    this.swingAnalyzeQuota = swingAnalyzeQuota;
	    this.swingAnalyzeFreeTrialEndTimestamp = swingAnalyzeFreeTrialEndTimestamp;
	}
	
	public Practice2 getPractice2 () {
	    return practice2;
	}
	
	public Quota getQuota () {
		return quota;
	}
	
	public long getSwingAnalyzeFreeTrialEndTimestamp() {
		return swingAnalyzeFreeTrialEndTimestamp;
	}
	
	public Quota getSwingAnalyzeQuota() {
		return swingAnalyzeQuota;
	}
	
}
