/*
 * Asks to add a list of new Shot objects. validate() requires the deprecated
 * needChangeStickDistanceType flag to be false, the list to be present, and each shot in it to
 * have no id yet.
 */
package com.selvoza.golf.common.bean.request.digitalcaddy;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.DeprecatedSince;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.digitalcaddy.Shot;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import java.util.List;

import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_5_7)
public class AddShotsRequestData extends ApiRequestData {

    private static final long serialVersionUID = 1L;
    private List<Shot> shots;

    /**
     * No constructor or setter here assigns this flag, so it keeps its false default, which
     * validate() demands.
     */
    @Deprecated
    @DeprecatedSince(clientVersion = ClientVersion.VERSION_6_2)
    private boolean needChangeStickDistanceType;

    public AddShotsRequestData(List<Shot> shots) {
        this.shots = shots;
    }

    public List<Shot> getShots() {
        return shots;
    }

    @Override
    public void validate() {
        Validator.checkObjectEquals("needChangeStickDistanceType", Boolean.FALSE, needChangeStickDistanceType);
        Validator.checkNotNull("shots", shots);
        // The not-null check must come before this loop, or the loop would throw on a null list; a
        // null element still makes shot.getId() throw NullPointerException.
        for (Shot shot : shots) {
            Validator.checkNull("shot.shotId", shot.getId());
        }
    }


}
