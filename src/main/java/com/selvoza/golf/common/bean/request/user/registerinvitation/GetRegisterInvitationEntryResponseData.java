/*
 * Response holding one RegisterInvitationEntry, the nested type of
 * GetRegisterInvitationsResponseData, so a single invitation and the full list share one entry
 * shape. The result is stored as passed and may be null.
 */
package com.selvoza.golf.common.bean.request.user.registerinvitation;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.ApiResponseData;
import com.selvoza.golf.common.bean.request.user.registerinvitation.GetRegisterInvitationsResponseData.RegisterInvitationEntry;

@Since(clientVersion = ClientVersion.VERSION_9_2)
public class GetRegisterInvitationEntryResponseData extends ApiResponseData {

	private static final long serialVersionUID = 1L;
	
	private RegisterInvitationEntry result;
	
	public GetRegisterInvitationEntryResponseData(RegisterInvitationEntry result) {
		this.result = result;
	}

	public RegisterInvitationEntry getResult() {
		return result;
	}

}
