/*
 * Request to update a user's data, carried either as a deprecated whole UserData object or as a
 * map of modified key-value pairs. validate requires exactly one of the two forms. It then checks
 * the UserData itself, or requires the map to be non-empty. Merging a later request of the same
 * type folds it into this one: a later UserData replaces whatever this request held, and otherwise
 * the later map entries are copied into whichever form this request already uses.
 */
package com.selvoza.golf.common.bean.request.user;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.DeprecatedSince;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.user.UserData;
import com.selvoza.golf.common.bean.request.AddMergeRequestData;

import java.util.Map;

import app.util2.CollectionUtils;
import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER)
@Since(5)
public class UpdateUserDataRequestData extends AddMergeRequestData<UpdateUserDataRequestData> {

	private static final long serialVersionUID = 1L;
	
	@DeprecatedSince(clientVersion = ClientVersion.VERSION_15_2)
	@Deprecated
	private UserData userData;
	
	@Since(clientVersion = ClientVersion.VERSION_15_2)
	private Map<String, String> modified;
	
	@Deprecated
	public UpdateUserDataRequestData(UserData userData) {
		this.userData = userData;
	}
	
	public UpdateUserDataRequestData(Map<String, String> modified) {
		this.modified = modified;
	}

	public Map<String, String> getModified() {
		return modified;
	}

	@Deprecated
	public UserData getUserData() {
		return userData;
	}

	@Override
	public void validate() {
		// Fails when both forms are set or both are null, before the branch below picks which form
		// to check.
		Validator.checkExactlyOneNotNull("only one of modified or updated should has value", userData, modified);
		if (null != userData) {
			userData.validate();
		} else {
			Validator.checkArgument("modified should not empty", !CollectionUtils.isEmpty(modified));
		}
	}

	@Override
	protected void doMerge(UpdateUserDataRequestData requestData) {
		Preconditions.checkNotNull(requestData);
		// A later request must carry at least one form, or there is nothing to merge.
		Preconditions.checkArgument(requestData.getUserData() != null || requestData.getModified() != null);
		if (requestData.getUserData() != null) {
			// Clearing the map keeps the exactly-one rule after adopting the later UserData.
			modified = null;
			userData = requestData.userData;
		} else if (userData != null) {
			// Later map entries are put into the UserData's data, so a key such as a=1 becomes a=2
			// after merging a later a=2.
			userData.getData().putAll(requestData.getModified());
		} else {
			// Reached only when this request holds the map, so the later entries are added to it.
			modified.putAll(requestData.getModified());
		}
	}

}
