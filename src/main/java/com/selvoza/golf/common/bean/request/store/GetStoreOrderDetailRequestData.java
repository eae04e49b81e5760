/*
 * Request payload carrying one store order id. It has no constructor taking the id, so setOrderId
 * must be called before validate hands orderId to Validator.checkRequired.
 */
package com.selvoza.golf.common.bean.request.store;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.store.StoreOrderId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

@Since(clientVersion = ClientVersion.VERSION_7_7)
@Encryption(Encryption.Type.AES_USER)
public class GetStoreOrderDetailRequestData extends ApiRequestData {

    private StoreOrderId orderId;

    public StoreOrderId getOrderId() {
        return orderId;
    }

    public void setOrderId(StoreOrderId orderId) {
        this.orderId = orderId;
    }

    @Override
    public void validate() {
        // The label "orderId" passed here is the name Validator receives for this field, so keep
        // it in step if the field is renamed.
        Validator.checkRequired("orderId", orderId);
    }

}
