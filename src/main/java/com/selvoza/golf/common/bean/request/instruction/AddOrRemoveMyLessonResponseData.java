/*
 * Empty reply to the add or remove request: it adds nothing beyond ApiResponseData and is tagged
 * VERSION_7_2.
 */
package com.selvoza.golf.common.bean.request.instruction;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.ApiResponseData;

@Since(clientVersion = ClientVersion.VERSION_7_2)
public class AddOrRemoveMyLessonResponseData extends ApiResponseData {

    private static final long serialVersionUID = 1L;

}
