/*
 * Paged request with no fields of its own: the optional page token lives in the base class.
 * validate() performs no checks, so any instance passes.
 */
package com.selvoza.golf.common.bean.request.feed;

import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.BasePageRequestData;

@Encryption(Encryption.Type.AES_USER)
@Since(2)
public class GetMessageNotificationsRequestData extends BasePageRequestData {
    private static final long serialVersionUID = 1L;

    public GetMessageNotificationsRequestData() {
        super();
    }

    public GetMessageNotificationsRequestData(String pageToken) {
        super(pageToken);
    }

    @Override
    public void validate() {
    }
}
