/*
 * Typed identifier formerly used for Green's id field. Both the class and that field are
 * deprecated, and Green.cleanId() clears the field.
 */
package com.selvoza.golf.common.bean.domain.course;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.DeprecatedSince;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.BaseId;

@Since(clientVersion = ClientVersion.VERSION_16_11)
@Deprecated
@DeprecatedSince(clientVersion = ClientVersion.VERSION_16_20)
public class GreenId extends BaseId {
	private static final long serialVersionUID = 1L;

	public GreenId(String id) {
		super(id);
	}
}
