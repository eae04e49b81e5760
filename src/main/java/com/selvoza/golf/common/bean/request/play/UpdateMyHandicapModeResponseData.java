/*
 * Response to a handicap mode change that holds the resulting name card. The constructor throws
 * NullPointerException on null, so an instance built here always returns a non-null card.
 */
package com.selvoza.golf.common.bean.request.play;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.user.NameCard;
import com.selvoza.golf.common.bean.request.ApiResponseData;

import static com.google.common.base.Preconditions.checkNotNull;

@Since(clientVersion = ClientVersion.VERSION_10_8)
public class UpdateMyHandicapModeResponseData extends ApiResponseData {
	
	private NameCard nameCard;
	
	public UpdateMyHandicapModeResponseData(NameCard nameCard) {
		checkNotNull(nameCard);
		this.nameCard = nameCard;
	}

	public NameCard getNameCard() {
		return nameCard;
	}
}
