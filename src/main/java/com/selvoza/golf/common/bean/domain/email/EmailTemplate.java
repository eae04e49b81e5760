/*
 * Holds one email template: subject, body, optional image and link URLs, an EmailTemplateType, and
 * at most one typed identifier object that goes with that type. Each identifier constructor
 * null-checks its argument and that argument's enterprise account id, then stores the identifier
 * in its own field and sets the matching type constant. The EmailTemplateType constructor sets
 * only the type. Body, subject, image URL, link URL and the full email body are filled in
 * afterwards through setters, while type, id and the identifier fields have no setters here.
 * Callers pick the identifier getter that fits getType and get null from the others.
 */
package com.selvoza.golf.common.bean.domain.email;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Entity;
import com.selvoza.golf.common.apiservice.NoPersistence;
import com.selvoza.golf.common.apiservice.NotNull;
import com.selvoza.golf.common.apiservice.Primary;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.email.identifier.ActivityRefundNotificationEmailIdentifier;
import com.selvoza.golf.common.bean.domain.email.identifier.ActivitySignUpNotificationEmailIdentifier;
import com.selvoza.golf.common.bean.domain.email.identifier.CBDriversPayoutInventoryIdentifier;
import com.selvoza.golf.common.bean.domain.email.identifier.CBPromoCodeInvitationIdentifier;
import com.selvoza.golf.common.bean.domain.email.identifier.LeagueMemberInvitationIdentifier;
import com.selvoza.golf.common.bean.domain.email.identifier.LeagueMemberOrderConfirmIdentifier;
import com.selvoza.golf.common.bean.domain.email.identifier.LeagueMemberRefundIdentifier;
import com.selvoza.golf.common.bean.domain.email.identifier.MerchandiseCustomerOrderConfirmIdentifier;
import com.selvoza.golf.common.bean.domain.email.identifier.MerchandiseCustomerRefundApprovedIdentifier;
import com.selvoza.golf.common.bean.domain.email.identifier.MerchandiseCustomerRefundRejectIdentifier;
import com.selvoza.golf.common.bean.domain.email.identifier.MerchandiseCustomerShipmentConfirmIdentifier;
import com.selvoza.golf.common.bean.domain.email.identifier.MerchandiseNewOrderIdentifier;
import com.selvoza.golf.common.bean.domain.email.identifier.MerchandiseRefundExpiredIdentifier;
import com.selvoza.golf.common.bean.domain.email.identifier.MerchandiseRequestRefundIdentifier;
import com.selvoza.golf.common.bean.domain.email.identifier.NewCourseReviewNotificationIdentifier;
import com.selvoza.golf.common.bean.domain.email.identifier.StorePurchaseConfirmationIdentifier;
import com.selvoza.golf.common.bean.domain.email.identifier.MellaNixExistStudentInvitationIdentifier;
import com.selvoza.golf.common.bean.domain.email.identifier.MellaNixNewStudentInvitationIdentifier;
import com.selvoza.golf.common.bean.domain.email.identifier.MellaNixSubscriptionAutoBillingIdentifier;
import com.selvoza.golf.common.bean.domain.email.identifier.MellaNixSubscriptionConfirmationIdentifier;
import com.selvoza.golf.common.bean.domain.email.identifier.MellaNixSubscriptionRenewReminderIdentifier;

/**
 * Every constructor ends by assigning type from an enum constant or from an argument that passed
 * Preconditions.checkNotNull, so type is non-null on every instance built through this class.
 */
@Since(clientVersion = ClientVersion.VERSION_7_4)
@Entity(database = "email")
public class EmailTemplate {
    @NotNull
    private String body;
    /**
     * Kept apart from body; nothing in this class derives one from the other or copies between
     * them, so each must be set on its own.
     */
    @NoPersistence
    private String fullEmailBody;
    /**
     * No constructor or setter in this class writes id, so getId returns null unless it is
     * assigned by some other means.
     */
    @Primary
    private EmailTemplateId id;
    /**
     * Each identifier constructor writes exactly one of these identifier fields, so on any
     * instance built here at most one is non-null. The activity sign-up, activity refund and
     * type-only constructors leave every identifier field null.
     */
    private CBDriversPayoutInventoryIdentifier cbDriversPayoutInventory;
    private CBPromoCodeInvitationIdentifier cbPromoCode;
    private MerchandiseNewOrderIdentifier merchandiseNewOrderIdentifier;
    private MerchandiseRequestRefundIdentifier merchandiseRequestRefundIdentifier;

    private MerchandiseRefundExpiredIdentifier merchandiseRefundExpiredIdentifier;

    private LeagueMemberInvitationIdentifier leagueMemberInvitation;
    private LeagueMemberOrderConfirmIdentifier leagueMemberOrderConfirm;
    private LeagueMemberRefundIdentifier leagueMemberRefund;
    private StorePurchaseConfirmationIdentifier purchaseConfirmationIdentifier;
    private MerchandiseCustomerShipmentConfirmIdentifier merchandiseCustomerShipmentConfirmIdentifier;
    private MerchandiseCustomerRefundApprovedIdentifier merchandiseCustomerRefundApprovedIdentifier;
    private MerchandiseCustomerRefundRejectIdentifier merchandiseCustomerRefundRejectIdentifier;
    @Since(clientVersion = ClientVersion.VERSION_8_3)
    private MerchandiseCustomerOrderConfirmIdentifier merchandiseCustomerOrderConfirmIdentifier;
    @NotNull
    private String subject;
    /**
     * There is no setter for type, so once a constructor picks the constant it stays with the
     * instance for the life of the object in this class's code.
     */
    @NotNull
    private EmailTemplateType type;
    /**
     * No constructor or setter here writes this long, so it keeps Java's default of 0 unless set
     * by other means.
     */
    private long updateTimestamp;
    private String imageUrl;
    private String linkUrl;

    /**
     * Set by the MellaNix constructors below, each of which pairs its field with a TEACHING_PRO_*
     * type rather than a MellaNix-named one.
     */
    @Since(clientVersion = ClientVersion.VERSION_8_8)
    private MellaNixNewStudentInvitationIdentifier mellaNixNewStudentInvitation;
    @Since(clientVersion = ClientVersion.VERSION_8_8)
    private MellaNixExistStudentInvitationIdentifier mellaNixExistStudentInvitation;
    @Since(clientVersion = ClientVersion.VERSION_8_8)
    private MellaNixSubscriptionConfirmationIdentifier mellaNixSubscriptionConfirmationIdentifier;
    @Since(clientVersion = ClientVersion.VERSION_8_8)
    private MellaNixSubscriptionAutoBillingIdentifier mellaNixSubscriptionAutoBillingIdentifier;
    @Since(clientVersion = ClientVersion.VERSION_8_8)
    private MellaNixSubscriptionRenewReminderIdentifier mellaNixSubscriptionRenewReminderIdentifier;

    @Since(clientVersion = ClientVersion.VERSION_8_18)
    private NewCourseReviewNotificationIdentifier newCourseReviewNotificationIdentifier;

    /**
     * Each identifier constructor hands the identifier and then its enterprise account id to Preconditions.checkNotNull
     * before writing any field. The identifier goes first because the second call dereferences it.
     * New constructors should keep this order.
     */
    public EmailTemplate(CBPromoCodeInvitationIdentifier identifier) {
        Preconditions.checkNotNull(identifier);
        Preconditions.checkNotNull(identifier.getEnterpriseAccountId());
        // Stored in cbPromoCode, the field that both getCbPromoCode and
        // getCbPromoCodeTemplateIdentifier return.
        cbPromoCode = identifier;
        type = EmailTemplateType.CB_PROMO_CODE_INVITATION;
    }

    public EmailTemplate(ActivitySignUpNotificationEmailIdentifier identifier) {
        Preconditions.checkNotNull(identifier);
        Preconditions.checkNotNull(identifier.getEnterpriseAccountId());
        // Only type is recorded here; the identifier is checked and then dropped, so no getter on
        // this class returns it.
        type = EmailTemplateType.ACTIVITY_SIGN_UP_NOTIFICATION;
    }

    public EmailTemplate(ActivityRefundNotificationEmailIdentifier identifier) {
        Preconditions.checkNotNull(identifier);
        Preconditions.checkNotNull(identifier.getEnterpriseAccountId());
        // As with the sign-up constructor, the identifier is checked but not kept, leaving every
        // identifier field null.
        type = EmailTemplateType.ACTIVITY_REFUND_NOTIFICATION;
    }

    public EmailTemplate(CBDriversPayoutInventoryIdentifier identifier) {
        Preconditions.checkNotNull(identifier);
        Preconditions.checkNotNull(identifier.getEnterpriseAccountId());
        // Read back through getCbDriversPayoutInventory; a caller seeing
        // CB_DRIVERS_PAYOUT_INVENTORY from getType should use that getter.
        cbDriversPayoutInventory = identifier;
        type = EmailTemplateType.CB_DRIVERS_PAYOUT_INVENTORY;
    }


    public EmailTemplate(StorePurchaseConfirmationIdentifier purchaseConfirmationIdentifier) {
        Preconditions.checkNotNull(purchaseConfirmationIdentifier);
        Preconditions.checkNotNull(purchaseConfirmationIdentifier.getEnterpriseAccountId());
        this.purchaseConfirmationIdentifier = purchaseConfirmationIdentifier;
        // A StorePurchaseConfirmationIdentifier yields type TRAVEL_PACKAGE_ORDER_CONFIRM, so code
        // that switches on getType reaches this template under that constant and reads the
        // identifier with getPurchaseConfirmationIdentifier.
        type = EmailTemplateType.TRAVEL_PACKAGE_ORDER_CONFIRM;
    }

    public EmailTemplate(LeagueMemberInvitationIdentifier leagueMemberInvitation) {
        Preconditions.checkNotNull(leagueMemberInvitation);
        Preconditions.checkNotNull(leagueMemberInvitation.getEnterpriseAccountId());
        // The three league constructors each pair one LEAGUE_MEMBER_* type with its own field and
        // getter; for example, LEAGUE_MEMBER_REFUND goes with getLeagueMemberRefund.
        this.leagueMemberInvitation = leagueMemberInvitation;
        type = EmailTemplateType.LEAGUE_MEMBER_INVITATION;
    }

    public EmailTemplate(LeagueMemberOrderConfirmIdentifier leagueMemberOrderConfirm) {
        Preconditions.checkNotNull(leagueMemberOrderConfirm);
        Preconditions.checkNotNull(leagueMemberOrderConfirm.getEnterpriseAccountId());
        this.leagueMemberOrderConfirm = leagueMemberOrderConfirm;
        type = EmailTemplateType.LEAGUE_MEMBER_ORDER_CONFIRM;
    }

    public EmailTemplate(LeagueMemberRefundIdentifier leagueMemberRefund) {
        Preconditions.checkNotNull(leagueMemberRefund);
        Preconditions.checkNotNull(leagueMemberRefund.getEnterpriseAccountId());
        this.leagueMemberRefund = leagueMemberRefund;
        type = EmailTemplateType.LEAGUE_MEMBER_REFUND;
    }

    public EmailTemplate(MerchandiseCustomerOrderConfirmIdentifier merchandiseCustomerOrderConfirmIdentifier) {
        Preconditions.checkNotNull(merchandiseCustomerOrderConfirmIdentifier);
        Preconditions.checkNotNull(merchandiseCustomerOrderConfirmIdentifier.getEnterpriseAccountId());
        // The four MerchandiseCustomer constructors follow the same pattern, matching
        // MERCHANDISE_CUSTOMER_ORDER_CONFIRM, _SHIPMENT_CONFIRM, _REFUND_APPROVED and
        // _REFUND_REJECT to the field with the same suffix.
        this.merchandiseCustomerOrderConfirmIdentifier = merchandiseCustomerOrderConfirmIdentifier;
        type = EmailTemplateType.MERCHANDISE_CUSTOMER_ORDER_CONFIRM;
    }
    public EmailTemplate(MerchandiseCustomerShipmentConfirmIdentifier merchandiseCustomerShipmentConfirmIdentifier) {
        Preconditions.checkNotNull(merchandiseCustomerShipmentConfirmIdentifier);
        Preconditions.checkNotNull(merchandiseCustomerShipmentConfirmIdentifier.getEnterpriseAccountId());
        this.merchandiseCustomerShipmentConfirmIdentifier = merchandiseCustomerShipmentConfirmIdentifier;
        type = EmailTemplateType.MERCHANDISE_CUSTOMER_SHIPMENT_CONFIRM;
    }

    public EmailTemplate(MerchandiseCustomerRefundApprovedIdentifier merchandiseCustomerRefundApprovedIdentifier) {
        Preconditions.checkNotNull(merchandiseCustomerRefundApprovedIdentifier);
        Preconditions.checkNotNull(merchandiseCustomerRefundApprovedIdentifier.getEnterpriseAccountId());
        this.merchandiseCustomerRefundApprovedIdentifier = merchandiseCustomerRefundApprovedIdentifier;
        type = EmailTemplateType.MERCHANDISE_CUSTOMER_REFUND_APPROVED;
    }

    public EmailTemplate(MerchandiseCustomerRefundRejectIdentifier merchandiseCustomerRefundRejectIdentifier) {
        Preconditions.checkNotNull(merchandiseCustomerRefundRejectIdentifier);
        Preconditions.checkNotNull(merchandiseCustomerRefundRejectIdentifier.getEnterpriseAccountId());
        this.merchandiseCustomerRefundRejectIdentifier = merchandiseCustomerRefundRejectIdentifier;
        type = EmailTemplateType.MERCHANDISE_CUSTOMER_REFUND_REJECT;
    }

    public EmailTemplate(MerchandiseNewOrderIdentifier merchandiseNewOrderIdentifier) {
        Preconditions.checkNotNull(merchandiseNewOrderIdentifier);
        Preconditions.checkNotNull(merchandiseNewOrderIdentifier.getEnterpriseAccountId());
        // The new-order, request-refund and refund-expired constructors set MERCHANDISE_NEW_ORDER,
        // MERCHANDISE_REQUEST_REFUND and MERCHANDISE_REFUND_EXPIRED, each alongside its own field.
        this.merchandiseNewOrderIdentifier = merchandiseNewOrderIdentifier;
        type = EmailTemplateType.MERCHANDISE_NEW_ORDER;
    }

    public EmailTemplate(MerchandiseRequestRefundIdentifier merchandiseRequestRefundIdentifier) {
        Preconditions.checkNotNull(merchandiseRequestRefundIdentifier);
        Preconditions.checkNotNull(merchandiseRequestRefundIdentifier.getEnterpriseAccountId());
        this.merchandiseRequestRefundIdentifier = merchandiseRequestRefundIdentifier;
        type = EmailTemplateType.MERCHANDISE_REQUEST_REFUND;
    }

    public EmailTemplate(MerchandiseRefundExpiredIdentifier merchandiseRefundExpiredIdentifier) {
        Preconditions.checkNotNull(merchandiseRefundExpiredIdentifier);
        Preconditions.checkNotNull(merchandiseRefundExpiredIdentifier.getEnterpriseAccountId());
        this.merchandiseRefundExpiredIdentifier = merchandiseRefundExpiredIdentifier;
        type = EmailTemplateType.MERCHANDISE_REFUND_EXPIRED;
    }

    public EmailTemplate(MellaNixNewStudentInvitationIdentifier identifier) {
        Preconditions.checkNotNull(identifier);
        Preconditions.checkNotNull(identifier.getEnterpriseAccountId());
        // A caller must map TEACHING_PRO_NEW_STUDENT_INVITATION back to
        // getMellaNixNewStudentInvitation, since the type name and the field name do not share a
        // prefix.
        this.mellaNixNewStudentInvitation = identifier;
        type = EmailTemplateType.TEACHING_PRO_NEW_STUDENT_INVITATION;
    }

    public EmailTemplate(MellaNixExistStudentInvitationIdentifier identifier) {
        Preconditions.checkNotNull(identifier);
        Preconditions.checkNotNull(identifier.getEnterpriseAccountId());
        // Likewise TEACHING_PRO_EXIST_STUDENT_INVITATION goes with
        // getMellaNixExistStudentInvitation.
        this.mellaNixExistStudentInvitation = identifier;
        type = EmailTemplateType.TEACHING_PRO_EXIST_STUDENT_INVITATION;
    }

    public EmailTemplate(MellaNixSubscriptionConfirmationIdentifier identifier) {
        Preconditions.checkNotNull(identifier);
        Preconditions.checkNotNull(identifier.getEnterpriseAccountId());
        this.mellaNixSubscriptionConfirmationIdentifier = identifier;
        type = EmailTemplateType.TEACHING_PRO_SUBSCRIPTION_CONFIRMATION;
    }

    public EmailTemplate(MellaNixSubscriptionAutoBillingIdentifier identifier) {
        Preconditions.checkNotNull(identifier);
        Preconditions.checkNotNull(identifier.getEnterpriseAccountId());
        this.mellaNixSubscriptionAutoBillingIdentifier = identifier;
        type = EmailTemplateType.TEACHING_PRO_SUBSCRIPTION_AUTO_BILLING;
    }

    public EmailTemplate(
            MellaNixSubscriptionRenewReminderIdentifier identifier) {
        Preconditions.checkNotNull(identifier);
        Preconditions.checkNotNull(identifier.getEnterpriseAccountId());
        this.mellaNixSubscriptionRenewReminderIdentifier = identifier;
        type = EmailTemplateType.TEACHING_PRO_SUBSCRIPTION_RENEW_REMINDER;
    }

    public EmailTemplate(NewCourseReviewNotificationIdentifier identifier) {
        Preconditions.checkNotNull(identifier);
        Preconditions.checkNotNull(identifier.getEnterpriseAccountId());
        // Sets NEW_COURSE_REVIEW_NOTIFICATION with its field, like the other identifier
        // constructors.
        this.newCourseReviewNotificationIdentifier = identifier;
        type = EmailTemplateType.NEW_COURSE_REVIEW_NOTIFICATION;
    }
    
    /**
     * Getters return fields exactly as stored, with no default and no copy; any identifier getter
     * other than the one matching getType returns null.
     */
    public String getBody() {
        return body;
    }
    
    public CBDriversPayoutInventoryIdentifier getCbDriversPayoutInventory() {
        return cbDriversPayoutInventory;
    }
    
    public CBPromoCodeInvitationIdentifier getCbPromoCode() {
        return cbPromoCode;
    }
    
    /**
     * Returns the same cbPromoCode field as getCbPromoCode, so both give the same object or both
     * give null.
     */
    public CBPromoCodeInvitationIdentifier getCbPromoCodeTemplateIdentifier() {
        return cbPromoCode;
    }

    /**
     * Null until setFullEmailBody is called; reading it does not fall back to body.
     */
    public String getFullEmailBody() {
        return fullEmailBody;
    }

    /**
     * Returns null for instances built by these constructors unless id was written by other means.
     */
    public EmailTemplateId getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public LeagueMemberInvitationIdentifier getLeagueMemberInvitation() {
        return leagueMemberInvitation;
    }

    public LeagueMemberOrderConfirmIdentifier getLeagueMemberOrderConfirm() {
        return leagueMemberOrderConfirm;
    }

    public LeagueMemberRefundIdentifier getLeagueMemberRefund() {
        return leagueMemberRefund;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public MerchandiseCustomerOrderConfirmIdentifier getMerchandiseCustomerOrderConfirmIdentifier() {
        return merchandiseCustomerOrderConfirmIdentifier;
    }

    public MerchandiseCustomerRefundApprovedIdentifier getMerchandiseCustomerRefundApprovedIdentifier() {
        return merchandiseCustomerRefundApprovedIdentifier;
    }
    public MerchandiseCustomerRefundRejectIdentifier getMerchandiseCustomerRefundRejectIdentifier() {
        return merchandiseCustomerRefundRejectIdentifier;
    }
    public MerchandiseCustomerShipmentConfirmIdentifier getMerchandiseCustomerShipmentConfirmIdentifier() {
        return merchandiseCustomerShipmentConfirmIdentifier;
    }

    public MerchandiseNewOrderIdentifier getMerchandiseNewOrderIdentifier() {
        return merchandiseNewOrderIdentifier;
    }

    public MerchandiseRefundExpiredIdentifier getMerchandiseRefundExpiredIdentifier() {
        return merchandiseRefundExpiredIdentifier;
    }

    public MerchandiseRequestRefundIdentifier getMerchandiseRequestRefundIdentifier() {
        return merchandiseRequestRefundIdentifier;
    }
    public StorePurchaseConfirmationIdentifier getPurchaseConfirmationIdentifier() {
        return purchaseConfirmationIdentifier;
    }

    public String getSubject() {
        return subject;
    }

    public MellaNixExistStudentInvitationIdentifier getMellaNixExistStudentInvitation() {
        return mellaNixExistStudentInvitation;
    }

    public MellaNixNewStudentInvitationIdentifier getMellaNixNewStudentInvitation() {
        return mellaNixNewStudentInvitation;
    }

    /**
     * Never null for an instance built here, since every constructor sets it; callers can switch
     * on it without a null check.
     */
    public EmailTemplateType getType() {
        return type;
    }
    
    /**
     * Returns 0 when nothing outside these constructors and setters has written the field.
     */
    public long getUpdateTimestamp() {
        return updateTimestamp;
    }
    
    /**
     * Setters store the value as given, with no null, empty or format check, so passing null
     * replaces any earlier value with null.
     */
    public void setBody(String body) {
        this.body = body;
    }
    
    public void setFullEmailBody(String fullEmailBody) {
        this.fullEmailBody = fullEmailBody;
    }
    
    /**
     * The URL is kept as a plain string; nothing here parses or checks that it is a well-formed
     * URL.
     */
    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
    
    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }
    
    /**
     * Subject gets no constructor value, so it stays null until this is called.
     */
    public void setSubject(String subject) {
        this.subject = subject;
    }
    
    /**
     * Sets only type after passing it to Preconditions.checkNotNull. Every identifier field stays null, as do body,
     * subject and id.
     */
    public EmailTemplate(EmailTemplateType type) {
        // A null type throws NullPointerException here before the field is written, which keeps
        // type non-null on every instance.
        Preconditions.checkNotNull(type);
        this.type = type;
    }
}
