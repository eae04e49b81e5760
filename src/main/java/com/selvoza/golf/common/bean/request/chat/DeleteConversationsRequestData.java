/*
 * Asks to delete several conversations by id. As an AddMergeRequestData of its own type, two such
 * requests can be combined through doMerge, which folds the other request's ids into this one's
 * list. validate() passes the list to checkNotEmptyCollection.
 */
package com.selvoza.golf.common.bean.request.chat;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.chat.ConversationId;
import com.selvoza.golf.common.bean.request.AddMergeRequestData;

import java.util.List;

import app.util2.Validator;
import app.util2.CollectionUtils;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_8_8)
public class DeleteConversationsRequestData extends AddMergeRequestData<DeleteConversationsRequestData> {

    private static final long serialVersionUID = 1L;

    private List<ConversationId> conversationIds;

    public DeleteConversationsRequestData(List<ConversationId> conversationIds) {
        super();
        this.conversationIds = conversationIds;
    }

    public List<ConversationId> getConversationIds() {
        return conversationIds;
    }

    @Override
    public void validate() {
        Validator.checkNotEmptyCollection("conversationIds", conversationIds);
    }

    @Override
    protected void doMerge(DeleteConversationsRequestData another) {
        // Replaces this request's list with the result of CollectionUtils.merge, passing this
        // side's ids first and the other's second. The other request's field is read directly and
        // not reassigned here.
        this.conversationIds = CollectionUtils.merge(conversationIds, another.conversationIds);
    }
}
