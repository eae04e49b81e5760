/*
 * Stored record in the "instruction" entity database that pairs an instruction id with its type
 * and an integer sort value, indexed on both id and type. The constructor rejects a null id, a
 * null type or an UNKNOWN type by throwing, and stamps the update time from Clock. validate()
 * repeats the same three rules through Validator for instances that reach it without passing the
 * constructor. Sort and the timestamp are not checked anywhere.
 */
package com.selvoza.golf.common.bean.domain.instruction;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Entity;
import com.selvoza.golf.common.apiservice.Index;
import com.selvoza.golf.common.apiservice.NotNull;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.instruction.Instruction.InstructionType;
import com.selvoza.golf.common.bean.request.Validatable;

import app.util2.Clock;
import app.util2.Validator;

@Entity(database = "instruction")
@Since(clientVersion = ClientVersion.VERSION_7_2)
public class InstructionHot implements Validatable {

    @NotNull
    @Index
    private InstructionId instructionId;

    @NotNull
    @Index
    private InstructionType instructionType;

    private int sort;

    /** Timestamp of the last update. */
    @Server
    private long updateTimestamp;

    public InstructionHot(InstructionId instructionId, InstructionType instructionType, int sort) {
        Preconditions.checkNotNull(instructionId);
        Preconditions.checkNotNull(instructionType);
        // checkState throws IllegalStateException rather than IllegalArgumentException, so an
        // UNKNOWN type passed here surfaces as a state error.
        Preconditions.checkState(instructionType != InstructionType.UNKNOWN);

        this.instructionId = instructionId;
        this.instructionType = instructionType;
        this.sort = sort;
        // Stamped once at creation; only setUpdateTimestamp moves it later.
        updateTimestamp = Clock.now();
    }

    public InstructionId getInstructionId() {
        return instructionId;
    }

    public InstructionType getInstructionType() {
        return instructionType;
    }

    public int getSort() {
        return sort;
    }

    /**
     * Takes no argument; the time always comes from Clock.now(), so callers cannot set an
     * arbitrary value.
     */
    public void setUpdateTimestamp() {
        updateTimestamp = Clock.now();
    }

    @Override
    public void validate() {
        Validator.checkRequired("instructionId", instructionId);
        Validator.checkRequired("instructionType", instructionType);
        // Here an UNKNOWN type is reported through Validator with the message "invalid
        // instructionType", unlike the constructor's unchecked state exception.
        Validator.checkArgument("invalid instructionType", instructionType != InstructionType.UNKNOWN);
    }

}
