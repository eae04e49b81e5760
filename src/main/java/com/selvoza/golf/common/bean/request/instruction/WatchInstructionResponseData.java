/*
 * Response to a watch-instruction request that carries nothing beyond what the base response class
 * holds; its subclass adds nothing either.
 */
package com.selvoza.golf.common.bean.request.instruction;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.ApiResponseData;

@Since(clientVersion = ClientVersion.VERSION_7_2)
public class WatchInstructionResponseData extends ApiResponseData {

	private static final long serialVersionUID = 1L;

}
