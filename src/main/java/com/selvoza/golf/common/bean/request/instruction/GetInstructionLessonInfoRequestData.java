/*
 * Asks for the details of one lesson, picked by instruction id, in a user-key AES-encrypted
 * request. The constructor rejects a null id, and validate() then checks that the id is not empty.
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
public class GetInstructionLessonInfoRequestData extends ApiRequestData {

    private static final long serialVersionUID = 1L;

    private InstructionId instructionId;

    /**
     * A null id throws NullPointerException from Guava at construction, before validate() is ever
     * reached.
     */
    public GetInstructionLessonInfoRequestData(InstructionId instructionId) {
        Preconditions.checkNotNull(instructionId);
        this.instructionId = instructionId;
    }

    public InstructionId getInstructionId() {
        return instructionId;
    }

    @Override
    public void validate() {
        // The only check, since the instruction id is the request's sole field.
        Validator.checkIdNotEmpty("instructionId", instructionId);
    }

}
