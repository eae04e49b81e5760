/*
 * Asks for one stored address to become the default billing address, the default shipping address,
 * or both, and is marked for AES_USER encryption from client version 6.7. The constructor rejects
 * null arguments with a NullPointerException, and validate checks the same two fields again
 * through Validator.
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
public class SetDefaultAddressRequestData extends ApiRequestData {
    /**
     * Only nullness is checked, so UNKNOWN passes both the constructor and validate.
     */
    public static enum Operation {
        UNKNOWN,
        SET_DEFAULT_BILLING_ADDRESS,
        SET_DEFAULT_SHIPPING_ADDRESS,
        SET_BOTH,;
    }

    private static final long serialVersionUID = 1L;

    private AddressId addressId;
    private Operation operation;

    public SetDefaultAddressRequestData(AddressId addressId, Operation operation) {
        Preconditions.checkNotNull(addressId);
        Preconditions.checkNotNull(operation);
        this.addressId = addressId;
        this.operation = operation;
    }

    public AddressId getAddressId() {
        return addressId;
    }

    public Operation getOperation() {
        return operation;
    }

    @Override
    public void validate() {
        // The address id must be a non-empty id, not merely non-null.
        Validator.checkIdNotEmpty("addressId", addressId);
        Validator.checkNotNull("operation", operation);
    }
}
