/*
 * Sends a batch of round note mutators as one UpdateRoundNotes request. Merging another task
 * appends its mutators and then keeps at most one mutator per note local id.
 */
package com.raldalin.i8birdies.manager.upload;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.selvoza.framework.api.ApiRequest;
import com.selvoza.framework.api.ApiRequestClient;
import com.selvoza.framework.api.ApiResponse;
import com.selvoza.golf.common.bean.domain.round.RoundNote;
import com.selvoza.golf.common.bean.request.play.UpdateRoundNotesRequestData;
import com.selvoza.golf.common.bean.request.play.UpdateRoundNotesRequestData.AddOrUpdateRoundNoteMutator;
import com.selvoza.golf.common.bean.request.play.UpdateRoundNotesRequestData.DeleteRoundNoteMutator;
import com.selvoza.golf.common.bean.request.play.UpdateRoundNotesRequestData.RoundNoteMutator;
import com.raldalin.i8birdies.api.ApiClientHolder;

import java.util.List;
import java.util.Map;

public class RoundNoteMutatorUploadTask extends UploadTask {
    private static final long serialVersionUID = 1L;

    private List<RoundNoteMutator> roundNoteMutators;

    public RoundNoteMutatorUploadTask(List<RoundNoteMutator> roundNoteMutators) {
        // The list is stored as given, and mergeOrCancel may replace it with a new list.
        this.roundNoteMutators = roundNoteMutators;
    }

    @Override
    public UploadResult execute() {
        // The request is built from whatever list the task holds when it runs.
        UpdateRoundNotesRequestData requestData = new UpdateRoundNotesRequestData(roundNoteMutators);
        ApiRequest apiRequest
            = ApiClientHolder.createRequestWithVersion(requestData, createVersion);
        final ApiResponse apiResponse = ApiRequestClient.send(apiRequest);
        return new UploadResult(apiRequest, apiResponse);
    }

    @Override
    public boolean mergeOrCancel(UploadTask task, boolean forceMerge) {
        super.mergeOrCancel(task, forceMerge);

        if (this.roundNoteMutators == null) {
            this.roundNoteMutators = Lists.newArrayList();
        }
        // The cast assumes the given task is also a RoundNoteMutatorUploadTask.
        this.roundNoteMutators.addAll(((RoundNoteMutatorUploadTask) task).roundNoteMutators);

        Map<Object, RoundNoteMutator> roundNoteMutatorHashMap = Maps.newHashMap();
        for (RoundNoteMutator mutator : this.roundNoteMutators) {
            RoundNoteMutator existingMutator = roundNoteMutatorHashMap.get(mutator.getLocalId());
            if (existingMutator == null) {
                roundNoteMutatorHashMap.put(mutator.getLocalId(), mutator);
            } else if (mutator instanceof DeleteRoundNoteMutator) {
                roundNoteMutatorHashMap.put(mutator.getLocalId(), mutator);
            } else if (existingMutator instanceof AddOrUpdateRoundNoteMutator) {
                RoundNote existingNote = ((AddOrUpdateRoundNoteMutator) existingMutator).getRoundNote();
                RoundNote newNote = ((AddOrUpdateRoundNoteMutator) mutator).getRoundNote();
                if (newNote.getUpdateTimestamp() > existingNote.getUpdateTimestamp()) {
                    roundNoteMutatorHashMap.put(mutator.getLocalId(), mutator);
                }
            }
        }

        List<RoundNoteMutator> mergedMutatorList = Lists.newArrayList();
        for (Map.Entry<Object, RoundNoteMutator> entry : roundNoteMutatorHashMap.entrySet()) {
            mergedMutatorList.add(entry.getValue());
        }
        this.roundNoteMutators = mergedMutatorList;

        return true;
    }
}
