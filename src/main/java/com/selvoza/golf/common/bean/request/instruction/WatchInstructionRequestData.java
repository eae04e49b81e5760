/*
 * Request that reports one or more watch records for instructions. validate checks every record,
 * and doMerge lets two requests of this type be combined into one.
 */
package com.selvoza.golf.common.bean.request.instruction;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.instruction.UserWatchInstruction;
import com.selvoza.golf.common.bean.request.AddMergeRequestData;

import java.util.List;

import app.util2.CollectionUtils;
import app.util2.Validator;

@Since(clientVersion = ClientVersion.VERSION_7_2)
@Encryption(Encryption.Type.AES_USER)
public class WatchInstructionRequestData extends AddMergeRequestData<WatchInstructionRequestData> {

	private static final long serialVersionUID = 1L;

	/**
	 * Package-private rather than private, so classes in this package can reach it directly;
	 * doMerge reassigns it to the merge result.
	 */
	List<UserWatchInstruction> userWatchInstructions;

	public WatchInstructionRequestData(List<UserWatchInstruction> userWatchInstructions) {
		this.userWatchInstructions = userWatchInstructions;
	}

	public List<UserWatchInstruction> getUserWatchInstructions() {
		return userWatchInstructions;
	}

	@Override
	public void validate() {
		// A null or empty list is rejected first, which also keeps the loop below from iterating a
		// null list.
		Validator.checkArgument("invalid userWatchInstructions", !CollectionUtils.isEmpty(userWatchInstructions));
		for (UserWatchInstruction userWatchInstruction : userWatchInstructions) {
			Validator.checkIdNotEmpty("instructionId", userWatchInstruction.getInstructionId());
			Validator.checkIdNotEmpty("instructionClassId", userWatchInstruction.getInstructionClassId());
			// Zero passes for both duration and progress; only negatives fail. Progress is never
			// compared with duration, so progress larger than duration is accepted.
			Validator.checkGreaterOrEqual("durationInSecond", 0L, userWatchInstruction.getDurationInSecond());
			Validator.checkGreaterOrEqual("progressInSecond", 0L, userWatchInstruction.getProgressInSecond());
			// The geo point is optional; when present it must not be the unknown marker and must
			// be valid, checked in that order.
			if (userWatchInstruction.getGeoPoint() != null) {
				Validator.checkFalseWithMessage("geoPoint is unknown", userWatchInstruction.getGeoPoint().isUnKnown());
				Validator.checkArgument("geoPoint is invalid", userWatchInstruction.getGeoPoint().isValid());
			}
		}
	}

	@Override
	protected void doMerge(WatchInstructionRequestData requestData) {
		// Combines this request's records with the other request's records through the merge
		// helper and stores the result in place of the old list.
		userWatchInstructions = CollectionUtils.merge(userWatchInstructions, requestData.getUserWatchInstructions());
	}

}
