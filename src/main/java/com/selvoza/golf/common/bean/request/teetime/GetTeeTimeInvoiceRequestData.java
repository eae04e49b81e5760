/*
 * Request for a tee time invoice that names a club, an optional course, a rate and 1 to 5 players.
 * It also carries a club vendor, a contact, punch card ids and an in-app purchase receipt request.
 * The constructor checks the core fields with Guava preconditions, while the contact, punch cards
 * and receipt come through setters afterwards. validate needs setTeeTimeContact to have been
 * called first, and it rewrites courseId, so it changes state as well as checking it.
 */
package com.selvoza.golf.common.bean.request.teetime;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.course.ClubId;
import com.selvoza.golf.common.bean.domain.course.CourseId;
import com.selvoza.golf.common.bean.domain.teetime.TeeTime;
import com.selvoza.golf.common.bean.domain.teetime.TeeTimeContact;
import com.selvoza.golf.common.bean.domain.teetime.TeeTimePunchCardId;
import com.selvoza.golf.common.bean.domain.teetime.TeeTimeRateId;
import com.selvoza.golf.common.bean.domain.vendorclub.ClubVendor;
import com.selvoza.golf.common.bean.request.ApiRequestData;
import com.selvoza.golf.common.bean.request.iap.UploadInAppPurchaseReceiptRequestData;

import java.util.List;

import app.util2.Validator;

@Since(clientVersion = ClientVersion.VERSION_7_6)
@Encryption(Encryption.Type.AES_USER)
public class GetTeeTimeInvoiceRequestData extends ApiRequestData {

    private static final long serialVersionUID = 1L;

    private ClubId clubId;

    /**
     * May be null, because the constructor does not check it. validate replaces it with the result
     * of TeeTime.getNotDummyCourseId.
     */
    private CourseId courseId;

    private TeeTimeRateId teeTimeRateId;

    private int playerCount;

    private TeeTimeContact teeTimeContact;

    @Since(clientVersion = ClientVersion.VERSION_8_14)
    private ClubVendor clubVendor;

    @Since(clientVersion = ClientVersion.VERSION_8_24)
    private List<TeeTimePunchCardId> teeTimePunchCardIds;

    /**
     * validate inspects neither this field nor teeTimePunchCardIds; both are optional and set only
     * through their setters.
     */
    @Since(clientVersion = ClientVersion.VERSION_7_8)
    private UploadInAppPurchaseReceiptRequestData uploadInAppPurchaseReceiptRequestData;

    /**
     * courseId is the only reference argument left unchecked. A null clubVendor, clubId or
     * teeTimeRateId throws NullPointerException.
     */
    public GetTeeTimeInvoiceRequestData(ClubVendor clubVendor, ClubId clubId, CourseId courseId,
                                        TeeTimeRateId teeTimeRateId, int playerCount) {
        Preconditions.checkNotNull(clubVendor);
        Preconditions.checkNotNull(clubId);
        Preconditions.checkNotNull(teeTimeRateId);
        // Accepts 1 through 5: a playerCount of 0 or 6 throws IllegalArgumentException here, and
        // validate repeats the same bound.
        Preconditions.checkArgument(playerCount > 0 && playerCount <= 5);

        this.clubVendor = clubVendor;
        this.clubId = clubId;
        this.courseId = courseId;
        this.teeTimeRateId = teeTimeRateId;
        this.playerCount = playerCount;
    }

    /**
     * The only way to change clubVendor after construction. It skips the constructor's null check,
     * and validate never looks at clubVendor, so a null passed here is kept.
     */
    public void fixClubVendor(ClubVendor newClubVendor) {
        clubVendor = newClubVendor;
    }

    public ClubId getClubId() {
        return clubId;
    }

    public ClubVendor getClubVendor() {
        return clubVendor;
    }

    public CourseId getCourseId() {
        return courseId;
    }

    public int getPlayerCount() {
        return playerCount;
    }

    public TeeTimeContact getTeeTimeContact() {
        return teeTimeContact;
    }

    public List<TeeTimePunchCardId> getTeeTimePunchCardIds() {
        return teeTimePunchCardIds;
    }

    public TeeTimeRateId getTeeTimeRateId() {
        return teeTimeRateId;
    }

    public UploadInAppPurchaseReceiptRequestData getUploadInAppPurchaseReceiptRequestData() {
        return uploadInAppPurchaseReceiptRequestData;
    }

    public void setTeeTimeContact(TeeTimeContact teeTimeContact) {
        this.teeTimeContact = teeTimeContact;
    }

    public void setTeeTimePunchCardIds(List<TeeTimePunchCardId> teeTimePunchCardIds) {
        this.teeTimePunchCardIds = teeTimePunchCardIds;
    }

    public void setUploadInAppPurchaseReceiptRequestData(
            UploadInAppPurchaseReceiptRequestData uploadInAppPurchaseReceiptRequestData) {
        this.uploadInAppPurchaseReceiptRequestData = uploadInAppPurchaseReceiptRequestData;
    }

    @Override
    public void validate() {
        Validator.checkRequired("clubId", clubId);
        Validator.checkRequired("teeTimeRateId", teeTimeRateId);
        Validator.checkValid(playerCount > 0 && playerCount <= 5);
        // Comes before the next call, which calls validate on teeTimeContact itself and so needs a
        // non-null contact to reach its own checks.
        Validator.checkRequired("teeTimeContact", teeTimeContact);
        teeTimeContact.validate();
        // Runs last, after every check, so courseId is rewritten only once the earlier checks have
        // been passed. Calling validate again applies getNotDummyCourseId to its own earlier
        // result.
        courseId = TeeTime.getNotDummyCourseId(courseId);
    }

}
