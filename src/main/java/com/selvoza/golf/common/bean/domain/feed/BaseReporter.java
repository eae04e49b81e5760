/*
 * Tracks who has reported an item, keeping user reporters (ReportInfo, with reasons and an
 * optional desc) and enterprise reporters (EnterpriseReportInfo) in two separate lists. Each
 * constructor seeds one list with the first reporter, sets count to 1 and gives both timestamps
 * the same clock reading. addOrUpdateReporter and addReporter add reporters, recompute count as
 * the sum of both list sizes, move updateTimestamp forward and clear ignored when something
 * changed. Block state is set from outside through setBlockBy and setBlockTimestamp, and
 * subclasses supply the id.
 */
package com.selvoza.golf.common.bean.domain.feed;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.common.collect.Lists;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.DeprecatedSince;
import com.selvoza.golf.common.apiservice.Index;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.BaseId;
import com.selvoza.golf.common.bean.domain.WithId;
import com.selvoza.golf.common.bean.domain.enterprise.user.EnterpriseUserId;
import com.selvoza.golf.common.bean.domain.user.UserId;

import java.util.List;

import app.util2.Clock;
import app.util2.CollectionUtils;

public abstract class BaseReporter<ID extends BaseId> implements WithId<ID> {
    
    private BlockBy blockBy;

    /**
     * isBlocked treats any value above zero as blocked, so the default of zero means not blocked.
     */
    @Index
    private long blockTimestamp;
    
    private boolean deleted;
    
    private List<EnterpriseReportInfo> enterpriseReportInfos;

    /**
     * Reset to the combined size of reportInfos and enterpriseReportInfos each time a reporter is
     * added; updating an existing reporter's reasons or desc leaves it as it is.
     */
    private int count;

    private boolean ignored;

    private List<ReportInfo> reportInfos;
    
    @Index
    private long updateTimestamp;
    
    private long createTimestamp;

    /**
     * Delegates with null reasons, so the first ReportInfo has neither a reason list nor a legacy
     * reason.
     */
    public BaseReporter(UserId reporterId) {
        this(reporterId, null);
    }

    /**
     * Reads the clock once so the first report's timestamp, updateTimestamp and createTimestamp
     * are identical; enterpriseReportInfos stays null until addReporter creates it.
     */
    public BaseReporter(UserId reporterId, List<ReportReason> reportReasons) {
        Preconditions.checkNotNull(reporterId);
        long now = Clock.now();
        reportInfos = Lists.newArrayList(new ReportInfo(reporterId, now, reportReasons));

        count = 1;
        updateTimestamp = now;
        createTimestamp = updateTimestamp;
        ignored = false;
    }
    
    /**
     * Enterprise counterpart of the user constructor; reportInfos stays null until
     * addOrUpdateReporter creates it.
     */
    public BaseReporter(EnterpriseUserId enterpriseUserId) {
        Preconditions.checkNotNull(enterpriseUserId);
        long now = Clock.now();
        enterpriseReportInfos =
                Lists.newArrayList(new EnterpriseReportInfo(enterpriseUserId, now));

        count = 1;
        updateTimestamp = now;
        createTimestamp = updateTimestamp;
        ignored = false;
    }
    
    public boolean addOrUpdateReporter(UserId reporterId) {
        return addOrUpdateReporter(reporterId, null, null);
    }
    
    /**
     * Any report reason with type {@link ReportReason#UNKNOWN} will be treated as invalid input.
     * @param desc if empty and the reporter exists, the old desc will be kept.
     * @return <code>true</code> if the reporter was added or its reasons or desc were changed
     */
    public boolean addOrUpdateReporter(UserId reporterId, List<ReportReason> reportReasons,
            String desc) {
        Preconditions.checkNotNull(reporterId);
        Preconditions.checkArgument(!CollectionUtils.containsItem(
                reportReasons, ReportReason.UNKNOWN));
        boolean updateTriggered = false;
        if (reportInfos == null) {
            reportInfos = Lists.newArrayListWithCapacity(1);
        }
        // Matched by reporterId equality; null means this user has not reported yet, so a new
        // entry is appended.
        ReportInfo reportInfo = getReportInfo(reporterId);
        if (reportInfo == null) {
            long updateTimestamp = Clock.now();
            reportInfos.add(new ReportInfo(reporterId, updateTimestamp, reportReasons));
            
            this.updateTimestamp = updateTimestamp;
            // Counts both kinds of reporter: two user entries after this add plus one enterprise
            // entry gives a count of 3.
            count = reportInfos.size() + (enterpriseReportInfos == null ? 0 : enterpriseReportInfos.size());
            
            updateTriggered = true;
        } else {
            // Reasons count as unchanged only when the entry has no legacy single reason and
            // either its list equals the new one or the new list is empty, so passing no reasons
            // keeps the old ones. An entry that still holds a legacy reason is always rewritten,
            // even when the new list holds that same reason.
            if ((reportInfo.reportReason == null 
                    && CollectionUtils.equalLists(reportInfo.getFixedReportReasons(), reportReasons)) // no update by comparing the list content
                    || (CollectionUtils.isEmpty(reportReasons)
                            && (reportInfo.reportReason == null)) // no update by comparing the old reason
                    ) { 
                // reasons unchanged
            } else {
                // the new reasons replace the legacy single reason
                reportInfo.reportReasons = reportReasons;
                reportInfo.reportReason = null;

                // This assigns the field, since the local updateTimestamp exists only in the other
                // branch; a change to desc alone leaves updateTimestamp unchanged.
                updateTimestamp = Clock.now();
                updateTriggered = true;
            }
            // The comparison ignores case, so a desc that differs only in letter case is neither
            // stored nor counted as an update.
            if (!Strings.isNullOrEmpty(desc) && !desc.equalsIgnoreCase(reportInfo.desc)) {
                reportInfo.desc = desc;
                updateTriggered = true;
            }
        }
        // Only a real change clears ignored, so repeating a report with identical data leaves an
        // ignored record ignored.
        if (updateTriggered) {
            if (ignored) {
                ignored = false;
            }
        }
        return updateTriggered;
    }

    /**
     * See {@link #addOrUpdateReporter(UserId, List, String)}.
     */
    public boolean addReporter(EnterpriseUserId enterpriseUserId) {
        Preconditions.checkNotNull(enterpriseUserId);
        if (enterpriseReportInfos == null) {
            enterpriseReportInfos = Lists.newArrayListWithCapacity(1);
        }
        
        // Enterprise reporters are deduplicated by id equality; a repeat returns false and changes
        // nothing, not even ignored.
        for (EnterpriseReportInfo enterpriseReportInfo : enterpriseReportInfos) {
            if (enterpriseReportInfo.enterpriseUserId.equals(enterpriseUserId)) {
                return false;
            }
        }
        
        long updateTimestamp = Clock.now();
        enterpriseReportInfos.add(new EnterpriseReportInfo(enterpriseUserId, updateTimestamp));
        
        this.updateTimestamp = updateTimestamp;
        
        int reporteeCount = enterpriseReportInfos.size();
        count = (reporteeCount
                + (reportInfos == null ? 0 : reportInfos.size()));
        
        ignored = false;
        return true;
    }
    
    public BlockBy getBlockBy() {
        return blockBy;
    }
    
    public long getBlockTimestamp() {
        return blockTimestamp;
    }
    
    public int getCount() {
        return count;
    }

    @Override
    public abstract ID getId();
    
    public long getCreateTimestamp() {
        return createTimestamp;
    }
    
    public List<EnterpriseReportInfo> getEnterpriseReportInfos() {
        return enterpriseReportInfos;
    }
    
    public List<ReportInfo> getReportInfos() {
        return reportInfos;
    }
    
    public long getUpdateTimestamp() {
        return updateTimestamp;
    }
    
    public boolean isBlocked() {
        return blockTimestamp > 0;
    }
    
    public boolean isDeleted() {
        return deleted;
    }
    
    public boolean isIgnored() {
        return ignored;
    }
    
    public void setBlockBy(BlockBy blockBy) {
        this.blockBy = blockBy;
    }
    
    public void setBlockTimestamp(long blockTimestamp) {
        this.blockTimestamp = blockTimestamp;
    }
    
    /**
     * Linear scan that returns the first entry whose reporterId equals the argument, or null when
     * none does or the list is empty.
     */
    private ReportInfo getReportInfo(UserId reporterId) {
        if (!CollectionUtils.isEmpty(reportInfos)) {
            for (ReportInfo reportInfo : reportInfos) {
                if (reportInfo.reporterId.equals(reporterId)) {
                    return reportInfo;
                }
            }
        }
        return null;
    }
    
    /**
     * Immutable record of one enterprise reporter and the time it was added; unlike ReportInfo it
     * carries no reasons and no desc.
     */
    public static class EnterpriseReportInfo {

        public final EnterpriseUserId enterpriseUserId;

        public final long timestamp;

        public EnterpriseReportInfo(EnterpriseUserId reporterId, long updateTimestamp) {
            enterpriseUserId = reporterId;
            timestamp = updateTimestamp;
        }
    }
    
    /**
     * One user's report. Its reasons sit either in the legacy single reportReason or in
     * reportReasons, and addOrUpdateReporter moves an entry to the list form by setting the legacy
     * field to null.
     */
    public static class ReportInfo {

        @Since(clientVersion = ClientVersion.VERSION_16_22)
        public String desc;

        /**
         * @deprecated since client version 15_32, use {@link #reportReasons} instead.
         */
        @Deprecated
        @DeprecatedSince(clientVersion = ClientVersion.VERSION_15_32)
        @Since(clientVersion = ClientVersion.VERSION_6_9)
        private ReportReason reportReason;

        public final UserId reporterId;

        public final long timestamp;

        @Since(clientVersion = ClientVersion.VERSION_15_32)
        public List<ReportReason> reportReasons;

        public ReportInfo(UserId reporterId, long updateTimestamp,
                List<ReportReason> reportReasons) {
            this.reporterId = reporterId;
            timestamp = updateTimestamp;
            this.reportReasons = reportReasons;
        }

        /**
         * Gives one view over both forms: a legacy reason R yields a new list [R], otherwise the
         * stored reportReasons list itself, which may be null.
         */
        public List<ReportReason> getFixedReportReasons() {
            return reportReason == null ? reportReasons : Lists
                    .newArrayList(reportReason);
        }

    }
}
