/*
 * Deprecated response that returns three separate lists: the user's sticks, plus lists of
 * StickBrand and StickModel. Each list is stored by reference and returned as is, so callers share
 * the same list objects with the response.
 */
package com.selvoza.golf.common.bean.request.bag;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.DeprecatedSince;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.bag.Stick;
import com.selvoza.golf.common.bean.domain.bag.StickBrand;
import com.selvoza.golf.common.bean.domain.bag.StickModel;
import com.selvoza.golf.common.bean.request.ApiResponseData;

import java.util.List;

@Deprecated
@DeprecatedSince(clientVersion = ClientVersion.VERSION_13_12)
@Since(clientVersion = ClientVersion.VERSION_5_6)
public class GetBagResponseData extends ApiResponseData {

    private static final long serialVersionUID = 1L;
    private List<Stick> sticks;
    private List<StickBrand> stickBrands;
    private List<StickModel> stickModels;

    /**
     * Lists are kept as passed, null included, and their sizes are never compared, so the three
     * lists need not match in length.
     */
    public GetBagResponseData(
            List<Stick> sticks,
            List<StickBrand> stickBrands,
            List<StickModel> stickModels) {
        this.sticks = sticks;
        this.stickBrands = stickBrands;
        this.stickModels = stickModels;
    }

    public List<StickBrand> getStickBrands() {
        return stickBrands;
    }

    public List<StickModel> getStickModels() {
        return stickModels;
    }

    public List<Stick> getSticks() {
        return sticks;
    }

    /**
     * The no-argument constructor leaves all three lists null.
     */
    public GetBagResponseData() {
    }
}
