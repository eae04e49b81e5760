/*
 * Request carrying a VideoModelId and note text for one video model, under AES_USER encryption
 * from VERSION_14_33. The constructor rejects a null id, while validate() checks the id for
 * emptiness and limits only a non-empty note.
 */
package com.selvoza.golf.common.bean.request.golfschool;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.golfschool.VideoModelId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_14_33)
public class UpdateVideoModelNoteRequestData extends ApiRequestData {

    private VideoModelId id;
    private String note;

    public UpdateVideoModelNoteRequestData(VideoModelId id, String note) {
        Preconditions.checkNotNull(id);
        this.id = id;
        this.note = note;
    }

    public VideoModelId getId() {
        return id;
    }

    public String getNote() {
        return note;
    }

    @Override
    public void validate() {
        Validator.checkIdNotEmpty("id", id);
        // an empty note is allowed; a present one is limited in length
        if (!Strings.isNullOrEmpty(note)) {
            // For example a 12-character note is passed to the length check with limit 30, while
            // null or "" skips it.
            Validator.checkMaxLength("note", note, 30);
        }
    }
}
