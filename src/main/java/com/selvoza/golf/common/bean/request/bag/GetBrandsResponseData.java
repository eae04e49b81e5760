/*
 * Response holding two StickBrand lists, stickBrands and popularStickBrands; both are set in the
 * single constructor and returned by reference, with no setters.
 */
package com.selvoza.golf.common.bean.request.bag;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.bag.StickBrand;
import com.selvoza.golf.common.bean.request.ApiResponseData;

import java.util.List;

@Since(clientVersion = ClientVersion.VERSION_5_6)
public class GetBrandsResponseData extends ApiResponseData {

    private static final long serialVersionUID = 1L;

    private List<StickBrand> stickBrands;

    /**
     * Marked as available from client version 16.11, later than the class's own 5.6.
     */
    @Since(clientVersion = ClientVersion.VERSION_16_11)
    private List<StickBrand> popularStickBrands;

    /**
     * Either list may be null; nothing checks or copies them.
     */
    public GetBrandsResponseData(List<StickBrand> stickBrands, List<StickBrand> popularStickBrands) {
        this.stickBrands = stickBrands;
        this.popularStickBrands = popularStickBrands;
    }

    public List<StickBrand> getPopularStickBrands() {
        return popularStickBrands;
    }

    public List<StickBrand> getStickBrands() {
        return stickBrands;
    }
}
