/*
 * Lists the kinds of 3D green media, each mapped to a file extension. The extension differs from
 * the constant name for video and meta_json, so file names should use getFileExtension() rather
 * than name().
 */
package com.selvoza.golf.common.bean.domain.course;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.DeprecatedSince;
import com.selvoza.golf.common.apiservice.Since;

@Since(clientVersion = ClientVersion.VERSION_15_35)
public enum Green3DMediaType {
	@Deprecated
	video("mp4"),
	glb("glb"),
	usdz("usdz"),
	@DeprecatedSince(clientVersion = ClientVersion.VERSION_16_3)
	@Deprecated
	meta_json("byrst_json"),
	@Since(clientVersion = ClientVersion.VERSION_16_3)
	json("json");

	private String fileExtension;

	Green3DMediaType(String fileExtension) {
		this.fileExtension = fileExtension;
	}

	public String getFileExtension() {
		return this.fileExtension;
	}
}
