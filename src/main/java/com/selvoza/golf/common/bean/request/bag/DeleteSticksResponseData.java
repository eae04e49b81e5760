/*
 * Adds nothing to BaseSticksResponseData, so isSuccess is always true.
 */
package com.selvoza.golf.common.bean.request.bag;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;

@Since(clientVersion = ClientVersion.VERSION_5_6)
public class DeleteSticksResponseData extends BaseSticksResponseData {

    private static final long serialVersionUID = 1L;

}
