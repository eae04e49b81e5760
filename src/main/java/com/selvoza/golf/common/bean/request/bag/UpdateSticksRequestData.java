/*
 * Sends a list of sticks to update. validate() checks the list, every stick in it, and each
 * stick's id.
 */
package com.selvoza.golf.common.bean.request.bag;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.bag.Stick;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import java.util.List;

import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_5_6)
public class UpdateSticksRequestData extends ApiRequestData {

	private static final long serialVersionUID = 1L;

	private List<Stick> sticks;

	public UpdateSticksRequestData(List<Stick> sticks) {
		this.sticks = sticks;
	}

	public List<Stick> getSticks() {
		return sticks;
	}

	@Override
	public void validate() {
		// The for-each would throw NullPointerException on a null list, and stick.getId() would
		// throw it on a null element, so each null check comes before the step that dereferences
		// that value. An empty list skips the loop entirely.
		Validator.checkNotNull("sticks", sticks);
		for (Stick stick : sticks) {
			Validator.checkNotNull("stick", stick);
			Validator.checkIdNotEmpty("stick.id", stick.getId());
		}
	}
}
