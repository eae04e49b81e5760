/*
 * Holds the reply to a reset-my-bag call as three lists: sticks, stick brands and stick models.
 * The constructor is the only place they are set. Each getter returns the stored list reference
 * unchanged.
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
public class ResetMyBagResponseData extends ApiResponseData {

	private static final long serialVersionUID = 1L;

	private List<Stick> sticks;
	private List<StickBrand> stickBrands;
	private List<StickModel> stickModels;

	/**
	 * Stores the three lists exactly as given, with no null or emptiness check, so a null argument
	 * comes back as null from its getter.
	 */
	public ResetMyBagResponseData(List<Stick> sticks, List<StickBrand> stickBrands, List<StickModel> stickModels) {
		super();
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
}
