/*
 * Response to a local players update that returns the name cards given to its constructor. Its
 * success flag starts true and nothing here changes it.
 */
package com.selvoza.golf.common.bean.request.play;

import com.selvoza.golf.common.bean.domain.user.NameCard;
import com.selvoza.golf.common.bean.request.ApiResponseData;

import java.util.List;

public class UpdateLocalPlayersResponseData extends ApiResponseData {

	private static final long serialVersionUID = 1L;

	private boolean success = true;
	
	private List<NameCard> nameCards;
	
	public UpdateLocalPlayersResponseData(List<NameCard> nameCards) {
		this.nameCards = nameCards;
	}
	
	public List<NameCard> getNameCards() {
		return nameCards;
	}

	public boolean isSuccess() {
		return success;
	}
}
