/*
 * Carries one locally identified practice group: a stand type, the Practice2 swings in it, and one
 * joint result per swing. validate enforces that pairing. Every Practice2 must be of type
 * SWING_ANALYZE and have a distinct local id, and the joint results must map one-to-one onto those
 * ids. The class is marked deprecated, as is its response counterpart.
 */
package com.selvoza.golf.common.bean.request.practice2;

import com.google.common.collect.Sets;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.DeprecatedSince;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.practice2.LocalPracticeGroupId;
import com.selvoza.golf.common.bean.domain.practice2.Practice2;
import com.selvoza.golf.common.bean.domain.practice2.Practice2Type;
import com.selvoza.golf.common.bean.domain.practice2.PracticeJointResult;
import com.selvoza.golf.common.bean.domain.practice2.SwingDetectionResult;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import java.util.List;
import java.util.Set;

import app.util2.CollectionUtils;
import app.util2.Validator;

@DeprecatedSince(clientVersion = ClientVersion.VERSION_12_7)
@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_12_5)
@Deprecated
public class AddPracticeGroupRequestData extends ApiRequestData {

	private LocalPracticeGroupId localGroupId;
	private SwingDetectionResult.StandType standType;
	private List<Practice2> practice2s;
	private List<PracticeJointResult> practiceJointResults;
	
	public AddPracticeGroupRequestData(
			LocalPracticeGroupId localGroupId,
			SwingDetectionResult.StandType standType, 
			List<Practice2> practice2s,
			List<PracticeJointResult> practiceJointResults) {
		this.localGroupId = localGroupId;
		this.standType = standType;
		this.practice2s = practice2s;
		this.practiceJointResults = practiceJointResults;
	}
	
	public LocalPracticeGroupId getLocalGroupId() {
		return localGroupId;
	}
	
	public List<Practice2> getPractice2s() {
		return practice2s;
	}
	
	public List<PracticeJointResult> getPracticeJointDetectionResults () {
		return practiceJointResults;
	}
	
	public SwingDetectionResult.StandType getStandType() {
		return standType;
	}

	@Override
	public void validate() {
		Validator.checkIdNotEmpty("localGroupId", localGroupId);
		Validator.checkNotNull("standType", standType);
		// Both lists are checked for emptiness before the loops below iterate over them.
		Validator.checkFalseWithMessage("practice2s could not be null or empty", CollectionUtils.isEmpty(practice2s));
		Validator.checkFalseWithMessage("practiceJointResults could not be null or empty", CollectionUtils.isEmpty(practiceJointResults));
		
		// Collects the local ids of practice2s, so duplicates are caught and the joint results can
		// be matched against them later.
		Set practice2Ids = Sets.newHashSet();
		for (Practice2 p : practice2s) {
			Validator.checkRequired("practice2 should not be null", p);
			Validator.checkObjectEquals("type", Practice2Type.SWING_ANALYZE, p.getType());
			p.validate();
			Validator.checkFalseWithMessage("duplicated localPractice2Ids in practice2s", practice2Ids.contains(p.getLocalPractice2Id()));
			practice2Ids.add(p.getLocalPractice2Id());
		}
		
		Set practiceJointResultIds = Sets.newHashSet();
		for (PracticeJointResult pr : practiceJointResults) {
			Validator.checkRequired("practiceJointResult should not be null", pr);
			pr.validate();
			Validator.checkFalseWithMessage("duplicated localPractice2Ids in practiceJointResults", practiceJointResultIds.contains(pr.getLocalPractice2Id()));
			// Each joint result must point at a practice2 in this request, which makes its id set
			// a subset of practice2Ids.
			Validator.checkArgument("invalid localPractice2Id", practice2Ids.contains(pr.getLocalPractice2Id()));
			practiceJointResultIds.add(pr.getLocalPractice2Id());
		}
		// Neither side has duplicates and every joint id is contained in practice2Ids, so equal
		// sizes mean the two id sets are identical. Example: practice2s with ids a and b plus a
		// single joint result for a give sizes 1 and 2. Swing b has no joint result, so this check
		// fails.
		Validator.requireIntEquals(
				"the size of localPractice2Ids in practice2s and practiceJointResults should be same", 
				practiceJointResultIds.size(), practice2Ids.size());
	}

}
