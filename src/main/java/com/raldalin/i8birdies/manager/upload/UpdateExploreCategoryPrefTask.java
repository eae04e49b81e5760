/*
 * Sends the user's explore category preference to the server as the ids of the selected
 * categories. Both selected and unselected lists are kept on the task and exposed through getters,
 * but only the selected list goes into the request. On a response without an exception, a
 * category-preference event is posted on EventBus2. Merging keeps one pending task whose lists
 * come from the task it absorbs.
 */
package com.raldalin.i8birdies.manager.upload;

import com.selvoza.framework.api.ApiRequest;
import com.selvoza.framework.api.ApiRequestClient;
import com.selvoza.framework.api.ApiResponse;
import com.selvoza.golf.common.bean.domain.explore.ExploreCategory;
import com.selvoza.golf.common.bean.request.explore.UpdateUserExploreCategoryPreferenceRequestData;
import com.raldalin.i8birdies.api.CommonApiRequestUtil;

import java.util.List;

import app.event.EventBus2;
import com.annimon.stream.Stream;

public class UpdateExploreCategoryPrefTask extends UploadTask {

    private static final long serialVersionUID = 1L;

    private List<ExploreCategory> selectedExploreCategories;
    private List<ExploreCategory> unselectedExploreCategories;

    public UpdateExploreCategoryPrefTask(List<ExploreCategory> selectedExploreCategories, List<ExploreCategory> unselectedExploreCategories) {
        this.selectedExploreCategories = selectedExploreCategories;
        this.unselectedExploreCategories = unselectedExploreCategories;
    }

    @Override
    public UploadResult execute() {
        // Only ids of selected categories are sent; the unselected list never reaches the request.
        List arrSelectedIds = Stream.of(selectedExploreCategories)
                .map(ExploreCategory::getId).toList();
        ApiRequest request = CommonApiRequestUtil.createRequestWithVersion(
                new UpdateUserExploreCategoryPreferenceRequestData(arrSelectedIds), createVersion);

        // start request sending to network
        ApiResponse response = ApiRequestClient.send(request);

        // notify listeners that the category preference changed
        if (response.getException() == null) {
            // Posted only when the send returned no exception, so listeners never react to a
            // failed update.
            EventBus2.instance.post("EVENT_CATEGORY_PREFERENCE_UPDATED");
        }

        return new UploadResult(request, response);
    }

    public List<ExploreCategory> getSelectedExploreCategories() {
        return selectedExploreCategories;
    }

    public List<ExploreCategory> getUnselectedExploreCategories() {
        return unselectedExploreCategories;
    }

    @Override
    public boolean mergeOrCancel(UploadTask task, boolean mergeIntoHead) {
        super.mergeOrCancel(task, mergeIntoHead);
        UpdateExploreCategoryPrefTask thisTask = (UpdateExploreCategoryPrefTask) task;
        // The absorbed task's lists replace ours outright, so the last preference wins and nothing
        // is combined.
        selectedExploreCategories = thisTask.selectedExploreCategories;
        unselectedExploreCategories = thisTask.unselectedExploreCategories;
        return true;
    }
}
