/*
 * Encrypted request for a user's coupons, filtered by product type and by two flags that choose
 * available or historical coupons, with an online amount due carried along. It also implements
 * Validatable, and validate constrains only how the two flags combine.
 */
package com.selvoza.golf.common.bean.request.usercoupon;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.payment.Money;
import com.selvoza.golf.common.bean.domain.payment.Product;
import com.selvoza.golf.common.bean.request.ApiRequestData;
import com.selvoza.golf.common.bean.request.Validatable;

import app.util2.Validator;

@Since(clientVersion = ClientVersion.VERSION_8_30)
@Encryption(Encryption.Type.AES_USER)
public class GetUserCouponsRequestData extends ApiRequestData implements Validatable {

    private static final long serialVersionUID = 1L;

    private Product.ProductType productType;
    private boolean onlyAvailable;
    private boolean onlyHistory;
    /**
     * Not examined by validate, so it is kept exactly as given, including null.
     */
    private Money dueOnlineTotal;

    public GetUserCouponsRequestData(Product.ProductType productType, boolean onlyAvailable, boolean onlyHistory, Money dueOnlineTotal) {
        this.productType = productType;
        this.onlyAvailable = onlyAvailable;
        this.onlyHistory = onlyHistory;
        this.dueOnlineTotal = dueOnlineTotal;
    }

    public Money getDueOnlineTotal() {
        return dueOnlineTotal;
    }

    public Product.ProductType getProductType() {
        return productType;
    }

    public boolean isOnlyAvailable() {
        return onlyAvailable;
    }

    public boolean isOnlyHistory() {
        return onlyHistory;
    }

    @Override
    public void validate() {
        // The two flags are checked together. With onlyAvailable=true and onlyHistory=true,
        // checkFalse receives true; with onlyAvailable=true and onlyHistory=false, it receives
        // false. When onlyAvailable is false, the onlyHistory value goes to checkValid instead.
        if (onlyAvailable) {
            Validator.checkFalse(onlyHistory);
        } else {
            Validator.checkValid(onlyHistory);
        }
    }
}
