/*
 * Sends the queued golf shots to the server one request per shot, saving each server-returned shot
 * locally and posting a shot-added event after every success. execute first narrows the list to
 * shots with a usable start location and no local-file snapshot, then drains it in order. It stops
 * at the first failed request and returns that result, leaving the unsent shots in the field for a
 * later run. mergeOrCancel folds another task's shots into this one, keyed by local id, so queued
 * add-shot tasks collapse into a single upload.
 */
package com.raldalin.i8birdies.manager.upload;

import com.selvoza.framework.event.EventBus;
import app.util2.CollectionUtils;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.selvoza.framework.api.ApiRequest;
import com.selvoza.framework.api.ApiRequestClient;
import com.selvoza.framework.api.ApiResponse;
import com.selvoza.framework.loader.Downloader;
import com.selvoza.framework.util.JkLog;
import com.selvoza.golf.common.bean.domain.digitalcaddy.Shot;
import com.selvoza.golf.common.bean.request.digitalcaddy.AddShotsRequestData;
import com.selvoza.golf.common.bean.request.digitalcaddy.AddShotsResponseData;
import com.raldalin.i8birdies.api.ApiClientHolder;
import com.raldalin.i8birdies.manager.ShotManager;

import java.util.List;
import java.util.ListIterator;
import java.util.Map;

public class BaseAddShotsUploadTask extends UploadTask {

    private static final long serialVersionUID = 1L;

    /**
     * Shots still waiting to be sent: execute swaps in the filtered list and removes each shot
     * once its request succeeds, so after a failure it holds the failed shot and every shot after
     * it.
     */
    private List<Shot> shots;

    public BaseAddShotsUploadTask(List<Shot> shots) {
        this.shots = shots;
    }

    @Override
    public UploadResult execute() {
        // Writing the filtered list back to the field drops the unuploadable shots for good, so
        // later retries and merges never see them.
        shots = filterUploadableShots(shots);
        if (CollectionUtils.isNullOrEmpty(shots)) {
            return null;
        }

        ApiResponse response;
        // A ListIterator is used so that it.remove() can drop a sent shot from the field while the
        // loop is still walking it.
        for (ListIterator<Shot> it = shots.listIterator(); it.hasNext(); ) {
            JkLog.logInfo("AddShotsUploadTask", "Valid Shots: " + shots.size());
            Shot shot = it.next();

            JkLog.logInfo("AddShotsUploadTask", "AddShotsRequestData...");
            // Each request wraps a one-element list, so a failing shot cannot undo the shots
            // already accepted before it.
            ApiRequest request = ApiClientHolder.createRequestWithVersion(new AddShotsRequestData(Lists.newArrayList(shot)), createVersion);

            response = ApiRequestClient.send(request);
            if (response.getException() != null) {
                JkLog.logInfo("AddShotsUploadTask", "AddShotsResponseData: " + response.getException().getMessage());
                // The failing shot has not been removed, so it stays at the head of shots and is
                // tried first on the next run.
                return new UploadResult(request, response);
            } else {
                JkLog.logInfo("AddShotsUploadTask", "AddShotsResponseData: success!");
                EventBus.INSTANCE.post("EVENT_SHOT_ADDED");
                it.remove();
                JkLog.logInfo("AddShotsUploadTask", "shots size:" + shots.size());

                // The server's copy of the shot is what gets saved and passed to the hook; an
                // empty or null reply skips both steps.
                List<Shot> returnShots = ((AddShotsResponseData) response.getApiResponseData()).getShots();
                if (!(CollectionUtils.isNullOrEmpty(returnShots))) {
                    ShotManager.INSTANCE.saveShots(returnShots);
                    onAddShotsSuccess(returnShots);
                }
            }
        }
        return null;
    }

    /**
     * Hook called with the shots returned by the server after a successful upload.
     */
    public void onAddShotsSuccess(List<Shot> returnShots) {
    }


    public List<Shot> getShots() {
        return shots;
    }


    /**
     * Keeps a shot only if its start geo point is available and its snapshot id, when present, is
     * not a file-scheme path. For example, of three shots where one has no start location and one
     * has a file snapshot, only the third is kept.
     */
    private List<Shot> filterUploadableShots(List<Shot> originShots) {
        List<Shot> result = Lists.newArrayList();
        for (Shot shot : originShots) {
            if (hasAvailableStartLocation(shot) && !isLocalFileSnapshot(shot)) {
                result.add(shot);
            }
        }
        return result;
    }

    private boolean isLocalFileSnapshot(Shot shot) {
        return shot.getSnapshotId() != null && Downloader.Scheme.FILE.belongsTo(shot.getSnapshotId().getId());
    }

    private boolean hasAvailableStartLocation(Shot shot) {
        // No null checks here, so every shot must have a start location whose geoPoint() is
        // non-null.
        return shot.getStartLocation().geoPoint().isAvailable();
    }

    @Override
    public boolean mergeOrCancel(UploadTask task, boolean merged) {
        super.mergeOrCancel(task, merged);
        BaseAddShotsUploadTask addShotsUploadTask = (BaseAddShotsUploadTask) task;
        // Keyed by local id, so a shot queued twice is sent only once.
        Map<Object, Shot> shotsMap = Maps.newHashMap();

        if (!CollectionUtils.isNullOrEmpty(shots))
            for (Shot shot : shots) {
                shotsMap.put(shot.getLocalId(), shot);
            }
        // This task's shots are put in first and the other task's shots second, so for the same
        // local id the other task's shot replaces this one.
        if (!CollectionUtils.isNullOrEmpty(addShotsUploadTask.shots))
            for (Shot shot : addShotsUploadTask.shots) {
                shotsMap.put(shot.getLocalId(), shot);
            }
        // HashMap values come back in no fixed order, so the merged list does not keep the
        // original queue order.
        shots = Lists.newArrayList(shotsMap.values());
        return true;
    }
}
