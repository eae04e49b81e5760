/*
 * Carries one Practice2 to add, a flag for sharing it to the feed, and an optional in-app purchase
 * receipt request. The constructor sets the practice and the flag. The receipt is attached later
 * through its setter, and validate only checks that the practice is present.
 */
package com.selvoza.golf.common.bean.request.practice2;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.practice2.Practice2;
import com.selvoza.golf.common.bean.request.ApiRequestData;
import com.selvoza.golf.common.bean.request.iap.UploadInAppPurchaseReceiptRequestData;

import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER)
@Since (clientVersion=ClientVersion.VERSION_8_28)
public class AddPractice2RequestData extends ApiRequestData {

	private static final long serialVersionUID = 1L;
	
	private Practice2 practice2;
	
	private boolean shareToFeed;
	
    // The constructor does not set this field. It stays null unless
    // setUploadInAppPurchaseReceiptRequestData is called, and validate does not check it.
    private UploadInAppPurchaseReceiptRequestData uploadInAppPurchaseReceiptRequestData;
	
	public AddPractice2RequestData (Practice2 practice2, boolean shareFeed) {
	    this.practice2 = practice2;
	    this.shareToFeed = shareFeed;
	}
	
	public Practice2 getPractice2 () {
	    return practice2;
	}
	
	public UploadInAppPurchaseReceiptRequestData getUploadInAppPurchaseReceiptRequestData () {
	    return uploadInAppPurchaseReceiptRequestData;
	}
	
	public boolean isShareToFeed () {
	    return shareToFeed;
	}
	
	public void setUploadInAppPurchaseReceiptRequestData(UploadInAppPurchaseReceiptRequestData uploadInAppPurchaseReceiptRequestData) {
		this.uploadInAppPurchaseReceiptRequestData = uploadInAppPurchaseReceiptRequestData;
	}

	@Override
	public void validate() {
		Validator.checkNotNull("practice2", practice2);
	}

}
