/*
 * Sends the delivery details for a prize won on a scratchcard: contact email, full name, postal
 * address and phone, plus a flag for a fake play. It is marked for per-user AES encryption, and
 * validate checks the id and each text field.
 */
package com.selvoza.golf.common.bean.request.megachallenges;

import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.scratchcard.ScratchcardId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER)
@Since(12)
public class PostDeliveryInfoRequestData extends ApiRequestData {
    private static final long serialVersionUID = 1L;

    private ScratchcardId scratchcardId;
    private String email;
    private String fullName;
    private String address;
    private String city;
    private String state;
    private String zipCode;
    private String phone;
    /**
     * Not covered by validate, since a primitive boolean always has a value.
     */
    private boolean isFakePlay;

    /**
     * Stores every argument as passed; nothing is checked until validate is called.
     */
    public PostDeliveryInfoRequestData(ScratchcardId scratchcardId, String email, String fullName, String address, String city, String state, String zipCode, String phone, boolean isFakePlay) {
        this.scratchcardId = scratchcardId;
        this.email = email;
        this.fullName = fullName;
        this.address = address;
        this.city = city;
        this.state = state;
        this.zipCode = zipCode;
        this.phone = phone;
        this.isFakePlay = isFakePlay;
    }

    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }

    public String getEmail() {
        return email;
    }

    public String getFullName() {
        return fullName;
    }

    public String getPhone() {
        return phone;
    }

    public ScratchcardId getScratchcardId() {
        return scratchcardId;
    }

    public String getState() {
        return state;
    }

    public String getZipCode() {
        return zipCode;
    }

    public boolean isFakePlay() {
        return isFakePlay;
    }

    /**
     * After the non-empty id check, each of the seven string fields gets only checkNotNull, with
     * no format checks on email, zip code or phone in this method.
     */
    @Override
    public void validate() {
        Validator.checkIdNotEmpty("scratchcardId", scratchcardId);
        Validator.checkNotNull("email", email);
        Validator.checkNotNull("fullName", fullName);
        Validator.checkNotNull("address", address);
        Validator.checkNotNull("city", city);
        Validator.checkNotNull("state", state);
        Validator.checkNotNull("zipCode", zipCode);
        Validator.checkNotNull("phone", phone);
    }
}
