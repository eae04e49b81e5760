/*
 * Request to edit the round recap identified by id, with optional content set after construction.
 * validate requires a non-empty id and, when content is present, a length below 1024.
 */
package com.selvoza.golf.common.bean.request.play;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.play.RoundRecapId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

import static com.google.common.base.Preconditions.checkNotNull;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_15_7)
public class UpdateRoundRecapRequestData extends ApiRequestData {
	private final RoundRecapId id;
	private String content;

	public UpdateRoundRecapRequestData(RoundRecapId id) {
		checkNotNull(id);
		this.id = id;
	}

	public String getContent() {
		return content;
	}

	public RoundRecapId getId() {
		return id;
	}

	public void setContent(String content) {
		this.content = content;
	}

	@Override
	public void validate() {
		Validator.checkIdNotEmpty("id", id);

		// Null content skips the length check, while an empty string passes it.
		if (this.content != null) {
			// Strict less-than: 1023 characters pass and 1024 fail.
			Validator.checkArgument("content too long", this.content.length() < 1024);
		}
	}
}
