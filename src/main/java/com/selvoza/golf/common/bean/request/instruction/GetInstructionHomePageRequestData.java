/*
 * Requests the instruction home page for one explore category. The no-argument constructor falls
 * back to the golf instruction category, and validate() accepts any value.
 */
package com.selvoza.golf.common.bean.request.instruction;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.explore.ExploreCategoryId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

@Since(clientVersion = ClientVersion.VERSION_7_2)
@Encryption(Encryption.Type.AES_USER)
public class GetInstructionHomePageRequestData extends ApiRequestData {

    private static final long serialVersionUID = 1L;

    /**
     * Tagged VERSION_7_5, later than the class itself, so a reader should not count on a category
     * from every client.
     */
    @Since(clientVersion = ClientVersion.VERSION_7_5)
    private ExploreCategoryId categoryId;

    /**
     * Defaults to GOLF_INSTRUCTION_CATEGORY_ID, so a request built this way never carries a null
     * category.
     */
    public GetInstructionHomePageRequestData() {
        this.categoryId = ExploreCategoryId.GOLF_INSTRUCTION_CATEGORY_ID;
    }

    /**
     * Accepts null without a check, and validate() does not reject it either.
     */
    public GetInstructionHomePageRequestData(ExploreCategoryId categoryId) {
        this.categoryId = categoryId;
    }

    public ExploreCategoryId getCategoryId() {
        return categoryId;
    }

    @Override
    public void validate() {
    }

}
