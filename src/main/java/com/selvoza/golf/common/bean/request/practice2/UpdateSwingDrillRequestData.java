/*
 * Encrypted request, from client 10.0, updating three int values for one Practice2 entry's swing
 * drill. The id comes from the constructor and the values from setters, so any value left unset
 * stays at zero.
 */
package com.selvoza.golf.common.bean.request.practice2;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.practice2.Practice2Id;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_10_0)
public class UpdateSwingDrillRequestData extends ApiRequestData {
    private Practice2Id practice2Id;

    private int getTheFeel;

    private int stability;

    private int makeItReal;

    /**
     * The id is not checked here, so a null or empty id is reported only by validate.
     */
    public UpdateSwingDrillRequestData(Practice2Id practice2Id) {
        this.practice2Id = practice2Id;
    }

    public int getGetTheFeel() {
        return getTheFeel;
    }

    public int getMakeItReal() {
        return makeItReal;
    }

    public Practice2Id getPractice2Id() {
        return practice2Id;
    }

    public int getStability() {
        return stability;
    }

    public void setGetTheFeel(int getTheFeel) {
        this.getTheFeel = getTheFeel;
    }

    public void setMakeItReal(int makeItReal) {
        this.makeItReal = makeItReal;
    }

    public void setStability(int stability) {
        this.stability = stability;
    }

    /**
     * Zero is allowed, so a request with no setter calls passes as long as its id is present. A
     * negative value such as -1 fails that value's checkArgument.
     */
    @Override
    public void validate() {
        Validator.checkIdNotEmpty("practice2Id", practice2Id);
        Validator.checkArgument("invalid getTheFeel", getTheFeel >= 0);
        Validator.checkArgument("invalid stability", stability >= 0);
        Validator.checkArgument("invalid makeItReal", makeItReal >= 0);
    }
}
