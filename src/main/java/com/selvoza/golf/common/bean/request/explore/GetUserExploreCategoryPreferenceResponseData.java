/*
 * Response listing explore categories, split into those the user has selected and those not
 * selected. There is no constructor, so both lists start null and are filled through the setters.
 */
package com.selvoza.golf.common.bean.request.explore;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.explore.ExploreCategory;
import com.selvoza.golf.common.bean.request.ApiResponseData;

import java.util.List;

@Since(clientVersion = ClientVersion.VERSION_7_4)
public class GetUserExploreCategoryPreferenceResponseData extends ApiResponseData
{
	private static final long serialVersionUID = 1L;
	/**
	 * Paired with unSelectedExploreCategories, but nothing here checks the two lists against each
	 * other for overlap.
	 */
	private List<ExploreCategory> selectedExploreCategories;
	/**
	 * Null until setUnSelectedExploreCategories is called, even when the selected list has been
	 * set.
	 */
	private List<ExploreCategory> unSelectedExploreCategories;

	public List<ExploreCategory> getSelectedExploreCategories()
	{
		return selectedExploreCategories;
	}

	public List<ExploreCategory> getUnSelectedExploreCategories()
	{
		return unSelectedExploreCategories;
	}

	public void setSelectedExploreCategories(List<ExploreCategory> selectedExploreCategories)
	{
		this.selectedExploreCategories = selectedExploreCategories;
	}

	public void setUnSelectedExploreCategories(List<ExploreCategory> unSelectedExploreCategories)
	{
		this.unSelectedExploreCategories = unSelectedExploreCategories;
	}
}
