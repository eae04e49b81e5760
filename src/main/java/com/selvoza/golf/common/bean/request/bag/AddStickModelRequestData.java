/*
 * Request for a new stick model. validate null-checks the model and its name before calling
 * trimName, then checks that the trimmed name is not empty, so a name of only spaces fails. A
 * brand ID, a user ID and a known stick type are also required.
 */
package com.selvoza.golf.common.bean.request.bag;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.bag.Stick;
import com.selvoza.golf.common.bean.domain.bag.StickModel;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

/**
 * 添加一个球杆机型。
 *
 * @see StickModel
 */
@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_13_12)
public class AddStickModelRequestData extends ApiRequestData {

    private static final long serialVersionUID = 1L;

    private StickModel stickModel;

    public AddStickModelRequestData(StickModel stickModel) {
        this.stickModel = stickModel;
    }

    public StickModel getStickModel() {
        return stickModel;
    }

    @Override
    public void validate() {
        Validator.checkNotNull("stickModel", stickModel);

        Validator.checkNotNull("stickModel.name", stickModel.getName());
        stickModel.trimName();
        Validator.checkNotEmptyUntrimmed("stickModel.name", stickModel.getName()); // trimmed

        Validator.checkIdNotEmpty("stickModel.stickBrandId", stickModel.getStickBrandId());
        // A null type or Stick.Type.UNKNOWN fails; any other type passes.
        Validator.checkArgument("stickModel.type", stickModel.getType() != null && stickModel.getType() != Stick.Type.UNKNOWN);
        Validator.checkIdNotEmpty("stickModel.userId", stickModel.getUserId());
    }

}
