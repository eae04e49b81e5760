/*
 * Holds a trend as a list of per-practice data entries plus a list of meta entries. Each data
 * entry carries a group id, a practice id, a source video and its flaw results. The entry
 * constructor requires non-empty metas, while datas may be empty. When datas is not empty, the
 * entry constructor adds one more rule on top of each data entry's own checks: the deprecated
 * checked results must be non-null.
 */
package com.selvoza.golf.common.bean.domain.practice2;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.DeprecatedSince;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.image.VideoId;

import java.io.Serializable;
import java.util.List;

import app.util2.CollectionUtils;

@Since(clientVersion = ClientVersion.VERSION_10_7)
public class ImprovementTrendEntry implements Serializable {
    
    /**
     * Holds one practice's contribution to a trend. Both the old boolean results and the newer
     * CheckedFlawResult list are kept.
     */
    public static class ImprovementTrendData implements Serializable {
        /**
         * Note {@link Practice2Id} and {@link PracticeGroupId} cannot be nullable
         */
        @Since(clientVersion = ClientVersion.VERSION_12_5)
        private PracticeGroupId groupId;
        @DeprecatedSince(clientVersion = ClientVersion.VERSION_12_5)
        @Deprecated private Practice2Id practice2Id;
        private VideoId sourceVideoId;
        @DeprecatedSince(clientVersion = ClientVersion.VERSION_12_5)
        @Deprecated private List<Boolean> checkedResults;
        @Since(clientVersion = ClientVersion.VERSION_12_5)
        private List<CheckedFlawResult> checkedFlawResults;
        
        /**
         * Both ids and the video must be non-null and checkedFlawResults must be non-empty.
         * checkedResults is not checked here and may be null.
         */
        public ImprovementTrendData(PracticeGroupId groupId, Practice2Id practice2Id, VideoId sourceVideoId, 
                List<Boolean> checkedResults, List<CheckedFlawResult> checkedFlawResults) {
            Preconditions.checkNotNull(groupId);
            Preconditions.checkNotNull(practice2Id);
            Preconditions.checkNotNull(sourceVideoId);
            Preconditions.checkArgument(!CollectionUtils.isEmpty(checkedFlawResults));
            this.groupId = groupId;
            this.practice2Id = practice2Id;
            this.sourceVideoId = sourceVideoId;
            this.checkedResults = checkedResults;
            this.checkedFlawResults = checkedFlawResults;
        }
        
        public List<CheckedFlawResult> getCheckedFlawResults() {
            return checkedFlawResults;
        }
        
        public List<Boolean> getCheckedResults() {
            return checkedResults;
        }

        public PracticeGroupId getGroupId() {
            return groupId;
        }
        
        public Practice2Id getPractice2Id() {
            return practice2Id;
        }
        
        public VideoId getSourceVideoId() {
            return sourceVideoId;
        }
    }
    
    /**
     * This meta entry carries only a name.
     */
    public static class ImprovementTrendMeta implements Serializable {
        private String name;
        
        public ImprovementTrendMeta(String name) {
            this.name = name;
        }
        
        public String getName() {
            return name;
        }
    }
    
    private static final long serialVersionUID = 1L;
    
    /**
     * This list may be null or empty; its entries are checked only when it holds something.
     */
    private List<ImprovementTrendData> datas;

    @DeprecatedSince(clientVersion = ClientVersion.VERSION_12_5)
    @Deprecated private List<ImprovementTrendMeta> metas;
    
    public ImprovementTrendEntry(List<ImprovementTrendData> datas, List<ImprovementTrendMeta> metas) {
        // Metas are still required to be non-empty even though the field is deprecated, so callers
        // must pass at least one meta entry.
        Preconditions.checkArgument(!CollectionUtils.isEmpty(metas));
        this.datas = datas;
        this.metas = metas;
        // The per-entry checks are skipped for null or empty datas, which is why an entry with no
        // data is allowed.
        if (!CollectionUtils.isEmpty(datas)) {
            checkDatas(datas);
        }
    }
    
    /**
     * The practice id and video checks repeat what the data constructor already enforces. The
     * checkedResults check is new, so a data entry built with null checkedResults cannot be placed
     * in an entry.
     */
    private void checkDatas(List<ImprovementTrendData> datas) {
        for (ImprovementTrendData data : datas) {
            Preconditions.checkNotNull(data.getPractice2Id());
            Preconditions.checkNotNull(data.getSourceVideoId());
            Preconditions.checkNotNull(data.getCheckedResults());
        }
    }
    
    public List<ImprovementTrendData> getDatas() {
        return datas;
    }
    
    public List<ImprovementTrendMeta> getMetas() {
        return metas;
    }
}
