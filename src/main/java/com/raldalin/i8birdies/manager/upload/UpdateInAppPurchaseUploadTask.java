/*
 * Uploads in-app purchase receipt entries, together with their receipt infos and optional extra
 * parameters, in a single request. Merging appends a later task's infos and entries to this task's
 * own lists. execute drops entries that share an original receipt string before building the
 * request. getBackgroundReceiptInfos asks UploadManager for the running and the waiting task of
 * this class, so callers can see receipt infos still being uploaded.
 */
package com.raldalin.i8birdies.manager.upload;

import com.google.common.collect.Lists;
import com.google.common.collect.Sets;
import com.selvoza.framework.api.ApiRequest;
import com.selvoza.framework.api.ApiRequestClient;
import com.selvoza.framework.api.ApiResponse;
import com.selvoza.framework.util.JkLog;
import com.selvoza.golf.common.bean.domain.iap.InAppPurchaseReceiptInfo;
import com.selvoza.golf.common.bean.request.iap.UploadInAppPurchaseReceiptRequestData;
import com.selvoza.golf.common.bean.request.iap.UploadInAppPurchaseReceiptRequestData.InAppPurchaseReceiptEntry;
import com.raldalin.i8birdies.api.CommonApiRequestUtil;

import java.util.List;
import java.util.Set;

import app.util2.CollectionUtils;

public class UpdateInAppPurchaseUploadTask extends UploadTask {

    private List<InAppPurchaseReceiptInfo> infos;
    private List<InAppPurchaseReceiptEntry> entries;
    private String inAppPurchaseReceiptInfoParams;

    public UpdateInAppPurchaseUploadTask(List<InAppPurchaseReceiptInfo> infos, List<InAppPurchaseReceiptEntry> entries) {
        this(infos, entries, null);
    }

    /**
     * Gathers infos from the current task first, then the waiting one; a missing task or an empty
     * list adds nothing, and the result is never null.
     */
    public static List<InAppPurchaseReceiptInfo> getBackgroundReceiptInfos() {
        List<InAppPurchaseReceiptInfo> result = Lists.newArrayList();

        UploadManager uploadManager = UploadManager.instance;
        UpdateInAppPurchaseUploadTask task = (UpdateInAppPurchaseUploadTask) uploadManager.getCurrentTask(UpdateInAppPurchaseUploadTask.class);
        UpdateInAppPurchaseUploadTask waitingTask = (UpdateInAppPurchaseUploadTask) uploadManager.getWaitingTask(UpdateInAppPurchaseUploadTask.class);
        if (task != null && !CollectionUtils.isEmpty(task.infos)) {
            result.addAll(task.infos);
        }
        if (waitingTask != null && !CollectionUtils.isEmpty(waitingTask.infos)) {
            result.addAll(waitingTask.infos);
        }

        return result;
    }

    @Override
    public UploadResult execute() {

        JkLog.logInfo("UpdateInAppPurchaseUploadTask", "Entry Size: " + entries.size());
        JkLog.logInfo("UpdateInAppPurchaseUploadTask", "Info Size: " + infos.size());

        // remove duplicated entries
        Set<String> receiptStringSet = Sets.newHashSet();
        // Keeps the first entry per original receipt string in its original order, e.g. receipts
        // A, B, A become A, B with size 2.
        List<InAppPurchaseReceiptEntry> distinctEntries = Lists.newArrayList();
        for (InAppPurchaseReceiptEntry entry : entries) {
            String receipt = entry.getOriginalReceiptString();
            if (!receiptStringSet.contains(receipt)) {
                distinctEntries.add(entry);
                receiptStringSet.add(receipt);
            }
        }
        // The field is replaced by the distinct list, so a retried execute starts from the
        // deduplicated entries.
        entries = distinctEntries;
        JkLog.logInfo("UpdateInAppPurchaseUploadTask", "Unique Entry Size: " + distinctEntries.size());

        UploadInAppPurchaseReceiptRequestData requestData = new UploadInAppPurchaseReceiptRequestData(distinctEntries);
        // Extra params are set on the request only when present; null leaves the request data
        // without them.
        if (inAppPurchaseReceiptInfoParams != null) {
            requestData.setExtraParams(inAppPurchaseReceiptInfoParams);
        }
        ApiRequest request = CommonApiRequestUtil.createRequestWithVersion(requestData, createVersion);

        JkLog.logInfo("UpdateInAppPurchaseUploadTask", "Calling UploadInAppPurchaseReceiptRequest...");
        ApiResponse response = ApiRequestClient.send(request);

        return new UploadResult(request, response);
    }

    @Override
    public boolean mergeOrCancel(UploadTask task, boolean mergeIntoHead) {
        super.mergeOrCancel(task, mergeIntoHead);
        UpdateInAppPurchaseUploadTask theTask = (UpdateInAppPurchaseUploadTask) task;

        // merge two lists of infos
        if (infos == null) {
            infos = Lists.newArrayList();
        }
        JkLog.logInfo("UpdateInAppPurchaseUploadTask", "Info Size before merge: " + infos.size());
        // Infos and entries are appended without deduplication; duplicates that merging creates
        // are removed by execute before sending.
        infos.addAll(theTask.infos);
        JkLog.logInfo("UpdateInAppPurchaseUploadTask", "Info Size after merge: " + infos.size());


        // merge two lists of entries
        if (entries == null) {
            entries = Lists.newArrayList();
        }
        JkLog.logInfo("UpdateInAppPurchaseUploadTask", "Entry Size before merge: " + entries.size());
        entries.addAll(theTask.entries);
        JkLog.logInfo("UpdateInAppPurchaseUploadTask", "Entry Size after merge: " + entries.size());


        // A later task's params replace ours only when it has some, so a merge never clears params
        // already set.
        if (theTask.inAppPurchaseReceiptInfoParams != null) {
            this.inAppPurchaseReceiptInfoParams = theTask.inAppPurchaseReceiptInfoParams;
        }

        return true;
    }

    public UpdateInAppPurchaseUploadTask(List<InAppPurchaseReceiptInfo> infos,
                                         List<InAppPurchaseReceiptEntry> entries,
                                         String inAppPurchaseReceiptInfoParams) {
        // Null input becomes an empty list, and non-null input is copied, so appends in
        // mergeOrCancel change only the task's own lists.
        this.infos = infos == null ? Lists.newArrayList() : Lists.newArrayList(infos);
        this.entries = entries == null ? Lists.newArrayList() : Lists.newArrayList(entries);

        this.inAppPurchaseReceiptInfoParams=inAppPurchaseReceiptInfoParams;
    }
}
