/*
 * Asks the server to add one lesson to, or remove it from, the user's own lesson list. The request
 * is encrypted with the user's AES key. The instruction id chooses the lesson, and the flag picks
 * between adding and removing.
 */
package com.selvoza.golf.common.bean.request.instruction;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.instruction.InstructionId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

@Since(clientVersion = ClientVersion.VERSION_7_2)
@Encryption(Encryption.Type.AES_USER)
public class AddOrRemoveMyLessonRequestData extends ApiRequestData {

    private static final long serialVersionUID = 1L;

    private InstructionId instructionId;
    /**
     * False means add and true means remove, so one request type covers both actions.
     */
    private boolean isRemove;

    /**
     * A null id fails here with NullPointerException; an id that is present but empty is left for
     * validate() to reject.
     */
    public AddOrRemoveMyLessonRequestData(InstructionId instructionId, boolean isRemove) {
        Preconditions.checkNotNull(instructionId);
        this.instructionId = instructionId;
        this.isRemove = isRemove;
    }

    public InstructionId getInstructionId() {
        return instructionId;
    }

    public boolean isRemove() {
        return isRemove;
    }

    @Override
    public void validate() {
        // The remove flag needs no check, since both values are valid.
        Validator.checkIdNotEmpty("instructionId", instructionId);
    }

}
