/*
 * Shared base for requests that build practice groups from one local capture. It holds the capture
 * id, a non-empty list of joint results and an optional homework id. Subclasses call the
 * constructor, which rejects a null capture id or an empty list through Guava Preconditions. They
 * also call super.validate to run the per-result checks.
 */
package com.selvoza.golf.common.bean.request.practice2;

import com.google.common.base.Preconditions;
import com.google.common.collect.Sets;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.golfschool.LocalHomeworkId;
import com.selvoza.golf.common.bean.domain.practice2.LocalCaptureId;
import com.selvoza.golf.common.bean.domain.practice2.PracticeJointResult;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import java.util.List;
import java.util.Set;

import app.util2.CollectionUtils;
import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_12_7)
public class BaseCreatePracticeGroupsRequestData extends ApiRequestData {

	private LocalCaptureId localCaptureId;
	private List<PracticeJointResult> practiceJointResults;
	/**
	 * Optional, and set only through setLocalHomeworkId after construction. validate does not
	 * check it.
	 */
	@Since (clientVersion = ClientVersion.VERSION_14_33)
	private LocalHomeworkId localHomeworkId;
	
	public BaseCreatePracticeGroupsRequestData(LocalCaptureId localCaptureId,
			List<PracticeJointResult> practiceJointResults) {
		Preconditions.checkNotNull(localCaptureId);
		Preconditions.checkArgument(! CollectionUtils.isEmpty(practiceJointResults));
		
		this.localCaptureId = localCaptureId;
		this.practiceJointResults = practiceJointResults;
	}
	
	public LocalCaptureId getLocalCaptureId() {
		return localCaptureId;
	}
	
	public LocalHomeworkId getLocalHomeworkId() {
		return localHomeworkId;
	}
	
	public List<PracticeJointResult> getPracticeJointResults() {
		return practiceJointResults;
	}
	
	public void setLocalHomeworkId(LocalHomeworkId localHomeworkId) {
		this.localHomeworkId = localHomeworkId;
	}

	@Override
	public void validate() {
		Validator.checkIdNotEmpty("localCaptureId", localCaptureId);
		
		Validator.checkFalseWithMessage("practiceJointResults could not be null or empty", 
				CollectionUtils.isEmpty(practiceJointResults));
		
		// Records each result's local id to reject duplicates. For ids x, y, x the third result
		// fails because x is already in the set. Unlike AddPracticeGroupRequestData, there is no
		// Practice2 list here to match the ids against.
		Set localPractice2IdSet = Sets.newHashSet();
		for (PracticeJointResult r : practiceJointResults) {
			Validator.checkRequired("practiceJointResult", r);
			r.validate();
			Validator.checkFalseWithMessage("duplicated localPractice2Ids", 
					localPractice2IdSet.contains(r.getLocalPractice2Id()));
			localPractice2IdSet.add(r.getLocalPractice2Id());
		}
	}

}
