/*
 * Request to attach uploaded media to a user, marked for AES_USER encryption. validate checks each
 * entry, then removes entries that repeat an earlier original local media id, and only then
 * applies the limit of nine. The de-duplication changes the request's own list in place.
 */
package com.selvoza.golf.common.bean.request.user;

import com.google.common.base.Preconditions;
import com.google.common.collect.Sets;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.LocalMediaId;
import com.selvoza.golf.common.bean.domain.misc.ClientVersionUtil;
import com.selvoza.golf.common.bean.domain.misc.UploadedMediaInfo;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

import app.util2.CollectionUtils;
import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_15_22)
public class AddUserMediasRequestData extends ApiRequestData {
    /**
     * final fixes only the reference. validate removes duplicates from this same list, so what
     * getUploadedMediaInfos returns can shrink after validate runs.
     */
    private final List<UploadedMediaInfo> uploadedMediaInfos;

    public AddUserMediasRequestData(List<UploadedMediaInfo> uploadedMediaInfos) {
        this.uploadedMediaInfos = uploadedMediaInfos;
    }

    /**
     * Removes, in place, every entry whose original local media id was already seen earlier in the list.
     */
    @Server
    private void removeDuplicatedMedias(List<UploadedMediaInfo> uploadedMediaInfos) {
        Set<LocalMediaId> originalLocalMediaIds = Sets.newHashSet();
        for (Iterator<UploadedMediaInfo> uploadedMediaInfoIter = uploadedMediaInfos.iterator(); uploadedMediaInfoIter.hasNext();) {
            UploadedMediaInfo uploadedMediaInfo = uploadedMediaInfoIter.next();
            LocalMediaId originalLocalMediaId = uploadedMediaInfo.getOriginalLocalMediaId();
            // A missing original id throws NullPointerException; when this is called from
            // validate, each id has already been checked.
            Preconditions.checkNotNull(originalLocalMediaId);

            if (originalLocalMediaIds.contains(originalLocalMediaId)) {
                // Removal goes through the iterator, so the list passed in must support
                // Iterator.remove. The first occurrence is kept, so entries with ids a, b, a
                // become a, b.
                uploadedMediaInfoIter.remove();
                continue;
            }

            originalLocalMediaIds.add(originalLocalMediaId);
        }
    }

    public List<UploadedMediaInfo> getUploadedMediaInfos() {
        return uploadedMediaInfos;
    }

    @Override
    public void validate() {
        // The non-empty rule applies only when the request's create version is VERSION_15_30_2 or
        // later. For older requests a null or empty list is allowed, and the block below skips it.
        if (ClientVersionUtil.isRequestCreateVersionGreaterOrEquals(ClientVersion.VERSION_15_30_2)) {
            Validator.checkNotEmptyCollection("uploadedMediaInfos", uploadedMediaInfos);
        }

        if (!CollectionUtils.isEmpty(uploadedMediaInfos)) {
            for (UploadedMediaInfo uploadedMediaInfo : uploadedMediaInfos) {
                // Every id is checked before de-duplication, so removeDuplicatedMedias never meets
                // a null id on this path.
                Validator.checkIdNotEmpty("uploadedMediaInfo.getOriginalLocalMediaId()", uploadedMediaInfo.getOriginalLocalMediaId());
                uploadedMediaInfo.validate();
            }
            // De-duplication runs before the size limit, so ten uploads in which one original id
            // appears twice shrink to nine and pass the check below.
            removeDuplicatedMedias(uploadedMediaInfos);

            Validator.checkArgument("up to 9 media's is allowed", uploadedMediaInfos.size() <= 9);
        }
    }
}
