/*
 * Request carrying the ids of the explore categories the user has chosen, sent with per-user AES
 * encryption.
 */
package com.selvoza.golf.common.bean.request.explore;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.explore.ExploreCategoryId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import java.util.List;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_7_4)
public class UpdateUserExploreCategoryPreferenceRequestData extends ApiRequestData
{
	private static final long serialVersionUID = 1L;
	private List<ExploreCategoryId> selectedExploreCategoryIds;

	public UpdateUserExploreCategoryPreferenceRequestData(List<ExploreCategoryId> selectedExploreCategoryIds)
	{
		// The list is stored without a copy, so later changes to the caller's list show up in this
		// request.
		this.selectedExploreCategoryIds = selectedExploreCategoryIds;
	}

	public List<ExploreCategoryId> getSelectedExploreCategoryIds()
	{
		return selectedExploreCategoryIds;
	}

	/**
	 * No checks are made: a null or empty list, or one with duplicate ids, passes validation
	 * unchanged.
	 */
	@Override
	public void validate()
	{
		// no-op
	}
}
