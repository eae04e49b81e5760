/*
 * Returns the instruction tag category infos as a single list set through the setter. The list
 * stays null if the setter is never called, and the getter returns the stored list itself rather
 * than a copy.
 */
package com.selvoza.golf.common.bean.request.instruction;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.instruction.InstructionTagCategoryInfo;
import com.selvoza.golf.common.bean.request.ApiResponseData;

import java.util.List;

@Since(clientVersion = ClientVersion.VERSION_7_2)
public class GetInstructionTagCategoryInfosResponseData extends ApiResponseData {

    private static final long serialVersionUID = 1L;

    /**
     * Set only through the setter; no constructor assigns it.
     */
    private List<InstructionTagCategoryInfo> instructionTagCategoryInfos;

    public List<InstructionTagCategoryInfo> getInstructionTagCategoryInfos() {
        return instructionTagCategoryInfos;
    }

    public void setInstructionTagCategoryInfos(List<InstructionTagCategoryInfo> instructionTagCategoryInfos) {
        this.instructionTagCategoryInfos = instructionTagCategoryInfos;
    }

}
