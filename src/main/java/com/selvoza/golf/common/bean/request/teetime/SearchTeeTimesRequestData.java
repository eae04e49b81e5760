/*
 * A deprecated, paged request to search tee times by a TeeTimeSearchCondition, marked for
 * user-level AES encryption. It also carries optional redeem and premium-discount flags and a
 * source tag. The condition is fixed at construction and must be non-null. The flags and source
 * are set afterwards through setters, defaulting to false and null. validate checks the condition,
 * then forbids both flags being true at once.
 */
package com.selvoza.golf.common.bean.request.teetime;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.DeprecatedSince;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.teetime.TeeTimeSearchCondition;
import com.selvoza.golf.common.bean.request.BasePageRequestData;

import app.util2.Validator;

@Deprecated
@DeprecatedSince(clientVersion = ClientVersion.VERSION_15_25)
@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_7_6)
public class SearchTeeTimesRequestData extends BasePageRequestData {

	private static final long serialVersionUID = 1L;

	private TeeTimeSearchCondition searchCondition;

	public SearchTeeTimesRequestData(TeeTimeSearchCondition searchCondition) {
		this(searchCondition, null);
	}

	public SearchTeeTimesRequestData(TeeTimeSearchCondition searchCondition, String pageToken) {
		super(pageToken);
		// Guava throws NullPointerException on a null condition, so no instance exists without
		// one.
		Preconditions.checkNotNull(searchCondition);
		this.searchCondition = searchCondition;
	}

	public TeeTimeSearchCondition getSearchCondition() {
		return searchCondition;
	}

	public SearchTeeTimeSource getSource() {
		return source;
	}

	public boolean isFromRedeem() {
		return isFromRedeem;
	}

	public boolean isPremiumDiscount(){
		return isPremiumDiscount;
	}

	
	@Since(clientVersion = ClientVersion.VERSION_8_24)
	private boolean isFromRedeem;
	
	@Since(clientVersion = ClientVersion.VERSION_8_32)
	private boolean isPremiumDiscount;
	
	/**
	 * Stays null unless setSource is called, and validate does not require it.
	 */
	@Since(clientVersion = ClientVersion.VERSION_8_27)
	private SearchTeeTimeSource source;
	
	public void setFromRedeem(boolean isFromRedeem) {
		this.isFromRedeem = isFromRedeem;
	}

	public void setPremiumDiscount(boolean isPremiumDiscount){
		this.isPremiumDiscount = isPremiumDiscount;

	}

	public void setSource(SearchTeeTimeSource source) {
		this.source = source;
	}

	@Override
	public void validate() {
		Validator.checkNotNull("searchCondition", searchCondition);
		// Condition checks run before the flag check. For the flags, true/false passes while
		// true/true fails.
		searchCondition.validate();
		// a search can't be both from redeem and a premium discount
		Validator.checkFalse(isFromRedeem && isPremiumDiscount);
	}

	@Since(clientVersion = ClientVersion.VERSION_8_27)
	public enum SearchTeeTimeSource {
		/**
		 * The trailing comma after ENTRANCE_PAGE is legal Java and adds no constant.
		 */
		UNKNOWN,
		ENTRANCE_PAGE,
	}

}
