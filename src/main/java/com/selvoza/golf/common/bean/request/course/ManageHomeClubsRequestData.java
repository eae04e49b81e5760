/*
 * Requests adding and removing home clubs by id in one call, with the same shape and rules as the
 * wish-list request. validate rejects the request when both lists are empty and checks elements
 * only for a list that has entries. doMerge combines a freshly parsed request into this one, list
 * by list. It compares each merged list with the parsed request's opposite list.
 */
package com.selvoza.golf.common.bean.request.course;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.course.ClubId;
import com.selvoza.golf.common.bean.request.AddMergeRequestData;

import java.util.List;

import app.util2.CollectionUtils;
import app.util2.Validator;

@Since(clientVersion = ClientVersion.VERSION_16_13)
@Encryption(Encryption.Type.AES_USER)
public class ManageHomeClubsRequestData extends AddMergeRequestData<ManageHomeClubsRequestData> {

    private List<ClubId> toAddClubIds;
    private List<ClubId> toRemoveClubIds;

    public ManageHomeClubsRequestData() {
    }

    public List<ClubId> getToAddClubIds() {
        return toAddClubIds;
    }

    public List<ClubId> getToRemoveClubIds() {
        return toRemoveClubIds;
    }

    public void setToAddClubIds(List<ClubId> toAddClubIds) {
        this.toAddClubIds = toAddClubIds;
    }

    public void setToRemoveClubIds(List<ClubId> toRemoveClubIds) {
        this.toRemoveClubIds = toRemoveClubIds;
    }

    @Override
    public void validate() {
        // Either list alone is enough; for example, two ids to remove and no adds passes this
        // check.
        Validator.checkFalseWithMessage("at least one of toAddClubIds and toRemoveClubIds should be filled",
                CollectionUtils.isEmpty(toAddClubIds) && CollectionUtils.isEmpty(toRemoveClubIds));

        if (!CollectionUtils.isEmpty(toAddClubIds)) {
            Validator.checkElements("toAddClubIds", toAddClubIds, true);
        }
        if (!CollectionUtils.isEmpty(toRemoveClubIds)) {
            Validator.checkElements("toRemoveClubIds", toRemoveClubIds, true);
        }
    }

    @Override
    protected void doMerge(ManageHomeClubsRequestData parsedRequest) {
        // If the first overlap check throws, toAddClubIds has already been replaced by the merged
        // list while toRemoveClubIds is still unchanged.
        this.toAddClubIds = CollectionUtils.mergeLists(this.toAddClubIds, parsedRequest.getToAddClubIds());
        CollectionUtils.checkNoOverlap(this.toAddClubIds, parsedRequest.getToRemoveClubIds());

        this.toRemoveClubIds = CollectionUtils.mergeLists(this.toRemoveClubIds, parsedRequest.getToRemoveClubIds());
        CollectionUtils.checkNoOverlap(this.toRemoveClubIds, parsedRequest.getToAddClubIds());
    }
}
