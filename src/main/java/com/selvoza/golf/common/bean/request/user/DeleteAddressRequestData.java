/*
 * Identifies one saved address to delete by its AddressId. The constructor throws
 * NullPointerException on a null id, and validate passes the same id to Validator.checkId. The id
 * therefore meets both the constructor's null check and the validator's id check.
 */
package com.selvoza.golf.common.bean.request.user;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.user.AddressId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_6_7)
public class DeleteAddressRequestData extends ApiRequestData {

    private static final long serialVersionUID = 1L;

    private AddressId addressId;

    public DeleteAddressRequestData(AddressId addressId) {
        Preconditions.checkNotNull(addressId);
        this.addressId = addressId;
    }

    public AddressId getAddressId() {
        return addressId;
    }

    @Override
    public void validate() {
        Validator.checkId("addressId", addressId);
    }

}
