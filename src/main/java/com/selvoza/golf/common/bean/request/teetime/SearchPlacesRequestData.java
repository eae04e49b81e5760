/*
 * A deprecated, paged request for places that match a search key, marked for user-level AES
 * encryption. Three constructors take the key with or without a page token. Only one of them also
 * sets includeNotLikedClubs; the other two leave it false. validate trims the key in place before
 * requiring it to be non-empty.
 */
package com.selvoza.golf.common.bean.request.teetime;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.DeprecatedSince;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.BasePageRequestData;

import app.util2.StringUtils;
import app.util2.Validator;

@Deprecated
@DeprecatedSince(clientVersion = ClientVersion.VERSION_14_12)
@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_7_6)
public class SearchPlacesRequestData extends BasePageRequestData {

	private static final long serialVersionUID = 1L;

	private String key;

	public String getKey() {
		return key;
	}

	public SearchPlacesRequestData(String key) {
		// Delegates with a null page token.
		this(key, null);
	}

	public SearchPlacesRequestData(String key,
			String pageToken) {
		super(pageToken);
		this.key = key;
	}
	
	/**
	 * Declared below the constructors but still an ordinary instance field, false unless the
	 * three-argument constructor sets it.
	 */
	@Since(clientVersion = ClientVersion.VERSION_8_3)
	private boolean includeNotLikedClubs;

	public SearchPlacesRequestData(String key, boolean includeNotLikedClubs, String pageToken) {
		super(pageToken);
		this.key = key;
		this.includeNotLikedClubs = includeNotLikedClubs;
	}

	public boolean isIncludeNotLikedClubs() {
		return includeNotLikedClubs;
	}

	@Override
	public void validate() {
		// The trimmed value is stored back into key before checkNotEmpty sees it. The check
		// therefore applies to the trimmed text, and later calls to getKey return the trimmed
		// form.
		Validator.checkNotEmpty("key", key = StringUtils.trimmed(key));
	}

}
