/*
 * Requests a page of instructions filtered by type, tags, author and premium status. Only the
 * cursor is set at construction; every filter is optional and set through setters. validate()
 * requires at least one of the single type and the type list, and it rejects UNKNOWN wherever a
 * type is given. The tag, user and premium filters are not checked at all.
 */
package com.selvoza.golf.common.bean.request.instruction;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.instruction.Instruction;
import com.selvoza.golf.common.bean.domain.instruction.Instruction.InstructionType;
import com.selvoza.golf.common.bean.domain.instruction.InstructionTagId;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.selvoza.golf.common.bean.request.BasePageRequestData;

import java.util.List;

import app.util2.CollectionUtils;
import app.util2.Validator;

@Since(clientVersion = ClientVersion.VERSION_7_2)
@Encryption(Encryption.Type.AES_USER)
public class GetInstructionsRequestData extends BasePageRequestData {

    private static final long serialVersionUID = 1L;

    /**
     * The single-type filter; it can be combined with instructionTypes, and validate() checks
     * both.
     */
    private Instruction.InstructionType instructionType;
    /**
     * Tagged VERSION_7_5, later than the single type, so either form may arrive.
     */
    @Since(clientVersion = ClientVersion.VERSION_7_5)
    private List<Instruction.InstructionType> instructionTypes;

    private List<InstructionTagId> instructionTagIds;
    private UserId userId;
    /**
     * Defaults to false, which means premium and free instructions are both returned.
     */
    private boolean isPremiumOnly;

    /**
     * Sets the paging cursor only, so validate() fails until one type filter is set.
     */
    public GetInstructionsRequestData(String cursor) {
        super(cursor);
    }

    public List<InstructionTagId> getInstructionTagIds() {
        return instructionTagIds;
    }

    public InstructionType getInstructionType() {
        return instructionType;
    }

    public List<InstructionType> getInstructionTypes() {
        return instructionTypes;
    }

    public UserId getUserId() {
        return userId;
    }

    public boolean isPremiumOnly() {
        return isPremiumOnly;
    }

    public void setInstructionTagIds(List<InstructionTagId> instructionTagIds) {
        this.instructionTagIds = instructionTagIds;
    }

    public void setInstructionType(InstructionType instructionType) {
        this.instructionType = instructionType;
    }

    public void setInstructionTypes(List<InstructionType> instructionTypes) {
        this.instructionTypes = instructionTypes;
    }

    public void setPremiumOnly(boolean isPremiumOnly) {
        this.isPremiumOnly = isPremiumOnly;
    }

    public void setUserId(UserId userId) {
        this.userId = userId;
    }

    @Override
    public void validate() {
        // Passes when at least one of the two is non-null. An empty instructionTypes list still
        // counts as set, so a request with type null and an empty list passes this check.
        Validator.checkAnyNotNull("instructionType and instructionTypes should not be all null", instructionType,
                instructionTypes);
        // A single type of UNKNOWN is rejected; null skips this check.
        if (instructionType != null) {
            Validator.checkValid(instructionType != InstructionType.UNKNOWN);
        }
        // Checks every listed type, so a list such as [LESSON, UNKNOWN] fails on its second
        // element.
        if (!CollectionUtils.isEmpty(instructionTypes)) {
            for (InstructionType type : instructionTypes) {
                Validator.checkValid(type != InstructionType.UNKNOWN);
            }
        }
    }

}
