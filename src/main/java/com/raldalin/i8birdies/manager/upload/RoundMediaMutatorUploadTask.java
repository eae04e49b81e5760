/*
 * Sends queued changes to round media as one UpdateRoundMediasRequestData, which starts with one
 * entry holding one mutator for one media id. When two tasks of this type are merged, the entries
 * of one are appended to the other's, and entries for the same media id are folded into the
 * earliest one, keeping only the last UpdateRoundMediaMutator there. After sending, a NO_ROUND_YET
 * code in an error-free reply is replaced by a dedicated result from CommonApiRequestUtil; every
 * other outcome returns the raw request and response.
 */
package com.raldalin.i8birdies.manager.upload;

import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.selvoza.framework.api.ApiRequest;
import com.selvoza.framework.api.ApiRequestClient;
import com.selvoza.framework.api.ApiResponse;
import com.selvoza.framework.util.JkLog;
import com.selvoza.framework.ProcessUtils;
import com.selvoza.golf.common.bean.domain.feed.LocalRoundMediaId;
import com.selvoza.golf.common.bean.request.play.UpdateRoundMediasRequestData;
import com.selvoza.golf.common.bean.request.play.UpdateRoundMediasRequestData.RoundMediaMutator;
import com.selvoza.golf.common.bean.request.play.UpdateRoundMediasRequestData.RoundMediaMutatorEntry;
import com.selvoza.golf.common.bean.request.play.UpdateRoundMediasRequestData.UpdateRoundMediaMutator;
import com.selvoza.golf.common.bean.request.play.UpdateRoundMediasResponseData;
import com.selvoza.golf.common.bean.request.play.UpdateRoundMediasResponseData.ErrorCode;
import com.raldalin.i8birdies.api.CommonApiRequestUtil;

import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;

public class RoundMediaMutatorUploadTask extends UploadTask {
    private static final long serialVersionUID = 1L;

    /**
     * The task's whole payload; merging changes its entry list in place, and execute sends it as
     * it stands.
     */
    private UpdateRoundMediasRequestData updateRoundMediasRequestData;

    public RoundMediaMutatorUploadTask(LocalRoundMediaId localRoundMediaId, RoundMediaMutator roundMediaMutator) {
        Preconditions.checkNotNull(localRoundMediaId);
        Preconditions.checkNotNull(roundMediaMutator);

        JkLog.logInfo("RoundMediaMutatorUploadTask", "add RoundMediaMutator: " + roundMediaMutator.getClass().getSimpleName() + " " + localRoundMediaId.getId());
        // Passes mutable ArrayLists; merging later appends to and removes from the lists returned
        // by getMutatorEntries and getMutators.
        updateRoundMediasRequestData = new UpdateRoundMediasRequestData(
                Lists.newArrayList(
                        new RoundMediaMutatorEntry(
                                localRoundMediaId,
                                Lists.newArrayList(roundMediaMutator))));
    }

    // appends the mutators of a later entry for the same media to the earlier entry
    // and keeps only the last UpdateRoundMediaMutator there
    private void mergeDuplicateMutators(List<RoundMediaMutatorEntry> mutatorEntries) {
        // Keyed by LocalRoundMediaId, so entries are grouped by that id's equals and hashCode.
        Map<LocalRoundMediaId, RoundMediaMutatorEntry> tempMap = Maps.newHashMap();
        // Walks backward so tempMap always holds the nearest later entry for each media id. For
        // example, entries [A1, B, A2, A3] give: A2 gets A3's mutators, then A1 gets A2's extended
        // list. A1 ends with all of A's mutators in order. The later entries are then removed.
        Set<RoundMediaMutatorEntry> mergedEntries = Sets.newIdentityHashSet();
        // Starts past the last element so previous() walks from the end. Absorbed entries are
        // collected in an identity set, matched by reference rather than equals, and are removed
        // only after the walk, so the iterator is not disturbed.
        ListIterator<RoundMediaMutatorEntry> iterator = mutatorEntries.listIterator(mutatorEntries.size());
        while (iterator.hasPrevious()) {
            RoundMediaMutatorEntry cur = iterator.previous();
            RoundMediaMutatorEntry prev = tempMap.get(cur.getLocalRoundMediaId());
            // Deduplication runs only for an entry that has just absorbed a later entry for the
            // same id.
            if (prev != null) {
                // cur sits earlier in the list than prev, so appending keeps the mutators in list
                // order: cur's own first, then those of the later entry.
                cur.getMutators().addAll(prev.getMutators());
                mergedEntries.add(prev);
                List<RoundMediaMutator> toBeRemovedMutators = Lists.newArrayList();
                // Scanning backward, the first UpdateRoundMediaMutator met is the last in order
                // and is kept, and each earlier one is marked. For example, [Create, Update1,
                // Delete, Update2] becomes [Create, Delete, Update2]; mutators of other types are
                // never removed.
                ListIterator<RoundMediaMutator> iterator2 = cur.getMutators().listIterator(cur.getMutators().size());
                RoundMediaMutator lastUpdateRoundMediaMutator = null;
                while (iterator2.hasPrevious()) {
                    RoundMediaMutator mutator = iterator2.previous();
                    if (mutator instanceof UpdateRoundMediaMutator) {
                        if (lastUpdateRoundMediaMutator == null) {
                            lastUpdateRoundMediaMutator = mutator;
                        } else {
                            JkLog.logInfo("RoundMediaMutatorUploadTask", "remove duplicated RoundMediaMutator: " + mutator.getClass().getSimpleName() + " " + cur.getLocalRoundMediaId().getId());
                            toBeRemovedMutators.add(mutator);
                        }
                    }
                }

                // Removal waits until the scan is done so the list is not changed under iterator2.
                cur.getMutators().removeAll(toBeRemovedMutators);
            }

            tempMap.put(cur.getLocalRoundMediaId(), cur);
        }

        // Removing forward through the iterator keeps the surviving entries in their original
        // relative order.
        ListIterator<RoundMediaMutatorEntry> removeIterator = mutatorEntries.listIterator();
        while (removeIterator.hasNext()) {
            if (mergedEntries.contains(removeIterator.next())) {
                removeIterator.remove();
            }
        }
    }

    @Override
    public UploadResult execute() {
        // A missing payload fails with NullPointerException before any request is built.
        Preconditions.checkNotNull(updateRoundMediasRequestData);
        JkLog.logInfo("RoundMediaMutatorUploadTask", "UpdateRoundMediasRequestData...");
        ApiRequest request = CommonApiRequestUtil.createRequestWithVersion(updateRoundMediasRequestData, createVersion);
        ApiResponse response = ApiRequestClient.send(request);

        if (ProcessUtils.isInitialized()) {
            if (response.hasError()) {
                JkLog.logInfo("RoundMediaMutatorUploadTask", "UpdateRoundMediasResponseData: " + response.getException().getMessage());
            } else {
                JkLog.logInfo("RoundMediaMutatorUploadTask", "UpdateRoundMediasResponseData: success!");
            }
        }

        // The response data is cast only when the reply has no error. A NO_ROUND_YET code is
        // turned into createNoRoundUploadResult, built from this task's payload instead of the raw
        // request and response.
        if (!response.hasError() &&
                ((UpdateRoundMediasResponseData) response.getApiResponseData()).getErrorCode() == ErrorCode.NO_ROUND_YET) {
            return CommonApiRequestUtil.createNoRoundUploadResult(updateRoundMediasRequestData);
        }

        return new UploadResult(request, response);
    }

    /**
     * Returns the task's own payload object, so any change made through it alters what execute
     * sends.
     */
    public UpdateRoundMediasRequestData getUpdateRoundMediasRequestData() {
        return updateRoundMediasRequestData;
    }

    @Override
    public boolean mergeOrCancel(UploadTask otherTask, boolean mergeIntoOther) {
        super.mergeOrCancel(otherTask, mergeIntoOther);

        // mergeIntoOther chooses the survivor: when true, this task's entries move into otherTask;
        // when false, otherTask's entries move into this task. Both casts require the other task
        // to be of this type.
        RoundMediaMutatorUploadTask newTask = mergeIntoOther ? (RoundMediaMutatorUploadTask) otherTask : this;
        RoundMediaMutatorUploadTask theOtherTaskToBeMerged = mergeIntoOther ? this : (RoundMediaMutatorUploadTask) otherTask;

        List<RoundMediaMutatorEntry> mutatorEntries = theOtherTaskToBeMerged.updateRoundMediasRequestData.getMutatorEntries();
        // The absorbed entries are appended after the survivor's own, so the survivor's changes
        // come first before duplicates are folded; an empty source list skips both steps.
        if (!mutatorEntries.isEmpty()) {
            newTask.updateRoundMediasRequestData.getMutatorEntries().addAll(mutatorEntries);
            mergeDuplicateMutators(newTask.updateRoundMediasRequestData.getMutatorEntries());
        }

        return true;
    }
}
