/*
 * Requests one tip, picked by instruction id, together with a cursor that BasePageRequestData uses
 * for paging. The constructor rejects a null id, and validate() then checks that the id is not
 * empty.
 */
package com.selvoza.golf.common.bean.request.instruction;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.instruction.InstructionId;
import com.selvoza.golf.common.bean.request.BasePageRequestData;

import app.util2.Validator;

@Since(clientVersion = ClientVersion.VERSION_7_2)
@Encryption(Encryption.Type.AES_USER)
public class GetInstructionTipInfoRequestData extends BasePageRequestData {

    private static final long serialVersionUID = 1L;

    private InstructionId instructionId;

    /**
     * The cursor goes to the base class first; the id is checked only after that call.
     */
    public GetInstructionTipInfoRequestData(String cursor, InstructionId instructionId) {
        super(cursor);
        Preconditions.checkNotNull(instructionId);
        this.instructionId = instructionId;
    }

    public InstructionId getInstructionId() {
        return instructionId;
    }

    @Override
    public void validate() {
        // Only the id is checked here; the cursor is not validated in this class.
        Validator.checkIdNotEmpty("instructionId", instructionId);
    }

}
