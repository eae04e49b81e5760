/*
 * Asks for the name cards of the listed chatters. The list is checked once when the object is
 * built, and again in validate() through Validator.checkRequired.
 */
package com.selvoza.golf.common.bean.request.chat;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.chat.ChatterId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import java.util.List;

import app.util2.Validator;
import app.util2.CollectionUtils;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_8_0)
public class GetChatterNameCardsRequestData extends ApiRequestData {

    private static final long serialVersionUID = 1L;

    private List<ChatterId> chatterIds;

    public GetChatterNameCardsRequestData(List<ChatterId> chatterIds) {
        // When CollectionUtils.isEmpty is true for the list, Guava checkArgument throws
        // IllegalArgumentException, so no instance is built around such a list.
        Preconditions.checkArgument(!CollectionUtils.isEmpty(chatterIds));
        this.chatterIds = chatterIds;
    }

    public List<ChatterId> getChatterIds() {
        return chatterIds;
    }

    @Override
    public void validate() {
        Validator.checkRequired("chatterIds", chatterIds);
    }

}
