/*
 * Request that reuses the watch-instruction payload, validation and merge logic unchanged and adds
 * only a distinct type. The record list goes straight to the parent constructor.
 */
package com.selvoza.golf.common.bean.request.instruction;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.instruction.UserWatchInstruction;

import java.util.List;

@Since(clientVersion = ClientVersion.VERSION_7_2)
@Encryption(Encryption.Type.AES_USER)
public class WatchInstructionForFillTestDataRequestData extends WatchInstructionRequestData {

	private static final long serialVersionUID = 1L;

	public WatchInstructionForFillTestDataRequestData(List<UserWatchInstruction> userWatchInstructions) {
		super(userWatchInstructions);
	}

}
