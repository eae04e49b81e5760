/*
 * Sends a list of watched instructions to the server in one request. Merging appends the other
 * task's instructions to this task's list, so queued tasks collapse into one request.
 */
package com.raldalin.i8birdies.manager.upload;

import com.selvoza.framework.api.ApiRequest;
import com.selvoza.framework.api.ApiRequestClient;
import com.selvoza.framework.api.ApiResponse;
import com.selvoza.golf.common.bean.domain.instruction.UserWatchInstruction;
import com.selvoza.golf.common.bean.request.instruction.WatchInstructionRequestData;
import com.raldalin.i8birdies.api.CommonApiRequestUtil;

import java.util.List;

public class WatchInstructionUploadTask extends UploadTask {

    private static final long serialVersionUID = 1L;

    private List<UserWatchInstruction> userWatchInstructions;

    public WatchInstructionUploadTask(List<UserWatchInstruction> userWatchInstructions) {
        // Keeps the caller's list by reference, so later merges append into that same list.
        this.userWatchInstructions = userWatchInstructions;
    }

    @Override
    public UploadResult execute() {
        ApiRequest request = CommonApiRequestUtil.createRequestWithVersion(new WatchInstructionRequestData(userWatchInstructions),
                createVersion);
        ApiResponse response = ApiRequestClient.send(request);

        return new UploadResult(request, response);
    }

    @Override
    public boolean mergeOrCancel(UploadTask task, boolean mergeIntoHead) {
        super.mergeOrCancel(task, mergeIntoHead);
        List<UserWatchInstruction> instructions = ((WatchInstructionUploadTask) task).userWatchInstructions;
        // Appended after our own instructions in order; duplicates are kept.
        userWatchInstructions.addAll(instructions);
        return true;
    }
}
