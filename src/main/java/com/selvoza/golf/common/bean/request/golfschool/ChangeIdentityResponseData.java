/*
 * Returns a NameCard as the reply to an identity change. It is set once in the constructor, never
 * null-checked, and exposed read-only.
 */
package com.selvoza.golf.common.bean.request.golfschool;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.user.NameCard;
import com.selvoza.golf.common.bean.request.ApiResponseData;

@Since(clientVersion = ClientVersion.VERSION_14_31)
public class ChangeIdentityResponseData extends ApiResponseData {
    public ChangeIdentityResponseData(NameCard nameCard) {
        this.nameCard = nameCard;
    }

    // Getters.

    public NameCard getNameCard() {
        return nameCard;
    }

    // Private fields.

    private NameCard nameCard;
}
