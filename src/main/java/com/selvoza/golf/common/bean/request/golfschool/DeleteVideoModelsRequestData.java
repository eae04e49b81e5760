/*
 * Carries the list of video model ids to delete. The constructor enforces a non-empty list, while
 * validate only checks it is non-null.
 */
package com.selvoza.golf.common.bean.request.golfschool;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.golfschool.VideoModelId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import java.util.List;

import app.util2.CollectionUtils;
import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_14_33)
public class DeleteVideoModelsRequestData extends ApiRequestData {

	/**
	 * The list is stored as given, not copied, so later changes by the caller show through getIds.
	 */
	private List<VideoModelId> ids;
	
	public DeleteVideoModelsRequestData(final List<VideoModelId> ids) {
		// Guava throws IllegalArgumentException whenever CollectionUtils.isEmpty reports the list
		// empty.
		Preconditions.checkArgument(!CollectionUtils.isEmpty(ids));
		this.ids = ids;
	}
	
	public List<VideoModelId> getIds() {
		return ids;
	}
	
	@Override
	public void validate() {
		// Only non-null is checked here. The emptiness rule lives in the constructor alone.
		Validator.checkNotNull("ids", ids);
	}
	
}
