/*
 * Sends club-media changes (mutators) to the server as one UpdateClubMediasRequestData built from
 * per-media entries. The constructor wraps a single mutator in a single entry. mergeOrCancel adds
 * the entries of one task to the other, and mergeDuplicateMutators then collapses entries that
 * share a media id. execute sends the combined request once and returns its result whether or not
 * it succeeded.
 */
package com.raldalin.i8birdies.manager.upload;

import static com.google.common.base.Preconditions.checkNotNull;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.selvoza.framework.api.ApiRequest;
import com.selvoza.framework.api.ApiRequestClient;
import com.selvoza.framework.api.ApiResponse;
import com.selvoza.framework.util.JkLog;
import com.selvoza.framework.ProcessUtils;
import com.selvoza.golf.common.bean.domain.course.LocalClubMediaId;
import com.selvoza.golf.common.bean.request.course.UpdateClubMediasRequestData;
import com.selvoza.golf.common.bean.request.course.UpdateClubMediasRequestData.ClubMediaMutator;
import com.selvoza.golf.common.bean.request.course.UpdateClubMediasRequestData.ClubMediaMutatorEntry;
import com.selvoza.golf.common.bean.request.course.UpdateClubMediasRequestData.UpdateClubMediaMutator;
import com.raldalin.i8birdies.api.ApiClientHolder;

import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;

public class ClubMediaMutatorUploadTask extends UploadTask {

    private static final long serialVersionUID = 1L;

    /**
     * The request payload; merges change its entry list in place, so it must stay mutable.
     */
    private UpdateClubMediasRequestData updateClubMediasRequestData;

    /**
     * Both arguments are required; Guava's checkNotNull throws NullPointerException on null before
     * any logging or state is set.
     */
    public ClubMediaMutatorUploadTask(LocalClubMediaId localClubMediaId, ClubMediaMutator clubMediaMutator) {
        checkNotNull(localClubMediaId);
        checkNotNull(clubMediaMutator);

        JkLog.logInfo("ClubMediaMutatorUploadTask", "add ClubMediaMutator: " + clubMediaMutator.getClass().getSimpleName() + " " + localClubMediaId.getId());
        ClubMediaMutatorEntry mutatorEntry = new UpdateClubMediasRequestData.ClubMediaMutatorEntry(
                localClubMediaId, Lists.newArrayList(clubMediaMutator));
        updateClubMediasRequestData = new UpdateClubMediasRequestData(Lists.newArrayList(mutatorEntry));
    }

    @Override
    public UploadResult execute() {
        // Outside the constructor, the payload is only written through merges, which add to its
        // list and never replace it.
        checkNotNull(updateClubMediasRequestData);

        JkLog.logInfo("ClubMediaMutatorUploadTask", "UpdateClubMediasRequestData...");
        ApiRequest request = ApiClientHolder.createRequestWithVersion(updateClubMediasRequestData, createVersion);
        ApiResponse response = ApiRequestClient.send(request);
        // The isInitialized check only decides whether the result is logged; the UploadResult is
        // returned either way.
        if (ProcessUtils.isInitialized()) {
            JkLog.logInfo("ClubMediaMutatorUploadTask", "UpdateClubMediasResponseData: " +
                    (response.hasError() ? response.getException().getMessage() : "success!"));
        }
        return new UploadResult(request, response);
    }

    public UpdateClubMediasRequestData getUpdateClubMediasRequestData() {
        return updateClubMediasRequestData;
    }


    /**
     * Joins entries with the same LocalClubMediaId into the one that comes earliest in the list
     * and keeps only the last UpdateClubMediaMutator of that group. Example: [A(id1,[U1]),
     * B(id2,[C]), A2(id1,[U2])] becomes [A(id1,[U2]), B(id2,[C]]: walking back from A2, B is
     * stored, then A takes over A2's mutators to give [U1,U2], U1 is dropped, and A2 is removed.
     */
    private void mergeDuplicateMutators(List<ClubMediaMutatorEntry> entries) {
        Map<LocalClubMediaId, ClubMediaMutatorEntry> mutatorEntryMap = Maps.newHashMap();
        // An identity set, so only the exact entry objects that were absorbed are marked, not
        // other entries that compare equal.
        Set<ClubMediaMutatorEntry> entriesToBeDelete = Sets.newIdentityHashSet();

        // walk backwards so an entry takes over the mutators of a later entry with the same id
        for (ListIterator<UpdateClubMediasRequestData.ClubMediaMutatorEntry> iterator = entries.listIterator(entries.size()); iterator.hasPrevious(); ) {
            ClubMediaMutatorEntry entry = iterator.previous();
            ClubMediaMutatorEntry existingEntry = mutatorEntryMap.get(entry.getLocalClubMediaId());
            if (existingEntry != null) {
                // Appending keeps time order: the earlier entry's mutators come first and the
                // absorbed later ones follow.
                entry.getMutators().addAll(existingEntry.getMutators());
                entriesToBeDelete.add(existingEntry);
                List<ClubMediaMutator> mutatorsToBeDelete = Lists.newArrayList();
                ClubMediaMutator preUpdateClubMediaMutator = null;
                // only the last UpdateClubMediaMutator of the entry is retained by this loop
                for (ListIterator<ClubMediaMutator> iter = entry.getMutators().listIterator(entry.getMutators().size()); iter.hasPrevious(); ) {
                    ClubMediaMutator curMutator = iter.previous();
                    if (curMutator instanceof UpdateClubMediaMutator) {
                        if (preUpdateClubMediaMutator == null) {
                            preUpdateClubMediaMutator = curMutator;
                        } else {
                            JkLog.logInfo("ClubMediaMutatorUploadTask", "remove duplicated ClubMediaMutator: " + curMutator.getClass().getSimpleName() + " " + entry.getLocalClubMediaId().getId());
                            mutatorsToBeDelete.add(curMutator);
                        }
                    }
                }
                // Removal happens after the scan so the reverse iterator is not disturbed;
                // mutators that are not update mutators are all kept.
                entry.getMutators().removeAll(mutatorsToBeDelete);
            }
            // The map always points to the earliest entry seen so far for each id, so an entry
            // further back absorbs this one in turn.
            mutatorEntryMap.put(entry.getLocalClubMediaId(), entry);
        }
        entries.removeAll(entriesToBeDelete);
    }

    @Override
    public boolean mergeOrCancel(UploadTask task, boolean isLatest) {
        super.mergeOrCancel(task, isLatest);
        ClubMediaMutatorUploadTask source = (ClubMediaMutatorUploadTask) task;
        ClubMediaMutatorUploadTask dest = isLatest ? (ClubMediaMutatorUploadTask) task : this;
        List<ClubMediaMutatorEntry> sourceEntries = isLatest ? this.updateClubMediasRequestData.getMutatorEntries() : source.updateClubMediasRequestData.getMutatorEntries();
        // Nothing to move, so the receiving task's entries are left as they were.
        if (sourceEntries.isEmpty()) {
            return true;
        }
        dest.updateClubMediasRequestData.getMutatorEntries().addAll(sourceEntries);
        mergeDuplicateMutators(dest.updateClubMediasRequestData.getMutatorEntries());
        return true;
    }
}
