/*
 * Lists email templates. Each constant fixes three things: whether the mail goes to a user or a
 * business mailbox, a default subject line, and the name of its body template resource. The
 * constructor sets these once and getters read them back. Two boolean helpers test the recipient
 * kind. Subjects may hold brace placeholders such as {{{leagueName}}}; this enum keeps them
 * verbatim and fills nothing in. @Since and @DeprecatedSince tag constants with client versions.
 */
package com.selvoza.golf.common.bean.domain.email;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.DeprecatedSince;
import com.selvoza.golf.common.apiservice.Since;

/**
 * Declaration order sets each constant's ordinal() and the order of values(), so inserting or
 * moving constants changes both.
 */
public enum EmailTemplateType {
  /**
   * Arguments come in constructor order: recipient kind, subject, body resource. For example, this
   * constant goes to a user with the fixed subject "You're invited!" and the body
   * "promocode-invitation".
   */
  CB_PROMO_CODE_INVITATION(EmailType.TO_USER_MAIL,
      "You're invited!",
      "promocode-invitation"),
  /**
   * Its two placeholders use double braces {{...}}, while most subjects here use triple braces
   * {{{...}}}; each string is kept exactly as written.
   */
  CB_DRIVERS_PAYOUT_INVENTORY(EmailType.TO_BUSINESS_MAIL,
      "Community Builder Summary for {{apPayoutDurationStart}} - {{apPayoutDurationEnd}}",
      "cb-payout-notification"),
  TRAVEL_PACKAGE_ORDER_CONFIRM(EmailType.TO_USER_MAIL,
      "Here's your receipt to {{{travelPackageName}}}",
      "travelpackage-order-confirm"),
  LEAGUE_MEMBER_INVITATION(EmailType.TO_USER_MAIL,
      "You're invited to join {{{leagueName}}}",
      "league-member-invitation"),
  LEAGUE_MEMBER_ORDER_CONFIRM(EmailType.TO_USER_MAIL,
      "Here's your receipt to {{{leagueName}}}",
      "league-member-orderconfirm"),
  LEAGUE_MEMBER_REFUND(EmailType.TO_USER_MAIL,
      "Refund for {{{leagueName}}}",
      "league-member-refund"),
  TRAVEL_PACKAGE_VOUCHER_CONFIRM(EmailType.TO_USER_MAIL,
      "Here's your receipt to {{{travelPackageName}}}",
      "travelpackage-order-confirm-voucher"),
  ACTIVITY_SIGN_UP_NOTIFICATION(EmailType.TO_BUSINESS_MAIL,
      "You Have a New Participant for {{{activityName}}}",
      "b-marketplace-new-participant"),
  ACTIVITY_REFUND_NOTIFICATION(EmailType.TO_BUSINESS_MAIL,
      "A Customer was Refunded for {{{activityName}}}",
      "b-marketplace-refund"),
  //store
  MERCHANDISE_CUSTOMER_ORDER_CONFIRM(EmailType.TO_USER_MAIL,
      "Order Confirmation {{{orderNo}}}",
      "store-purchase-confirm"),
  MERCHANDISE_CUSTOMER_SHIPMENT_CONFIRM(EmailType.TO_USER_MAIL,
      "Shipping Confirmation Order {{{orderNo}}}",
      "store-shipment-confirm"),
  MERCHANDISE_CUSTOMER_REFUND_APPROVED(EmailType.TO_USER_MAIL,
      "Good News! You've Been Refunded!",
      "store-refund"),
  MERCHANDISE_CUSTOMER_REFUND_REJECT(EmailType.TO_USER_MAIL,
      "Refund Request Not Approved",
      "store-refund-reject"),
  MERCHANDISE_NEW_ORDER(EmailType.TO_BUSINESS_MAIL,
      "A new order is waiting for shipment",
      "b-store-new-order"),
  MERCHANDISE_REQUEST_REFUND(EmailType.TO_BUSINESS_MAIL,
      "A new refund request is waiting for your approval",
      "b-store-new-refund"),
  MERCHANDISE_REFUND_EXPIRED(EmailType.TO_BUSINESS_MAIL,
      "A refund request has been pending for 15 days",
      "b-store-30-refund"),
  //MellaNix
  @Since(clientVersion = ClientVersion.VERSION_8_8)
  TEACHING_PRO_NEW_STUDENT_INVITATION(EmailType.TO_USER_MAIL,
      "You're invited to {{{firstName}}} {{{lastName}}}'s golf lesson!",
      "mellanix-invitation"),
  @Since(clientVersion = ClientVersion.VERSION_8_8)
  TEACHING_PRO_EXIST_STUDENT_INVITATION(EmailType.TO_USER_MAIL,
      "{{{firstName}}} {{{lastName}}} added you as a student in FairwayPal",
      "mellanix-invitation-free"),
  TEACHING_PRO_SUBSCRIPTION_CONFIRMATION(EmailType.TO_BUSINESS_MAIL,
      "FairwayPal Golf Instruction & Lessons Order Confirmation",
      "b-mellanix-subscription-confirmation"),
  TEACHING_PRO_SUBSCRIPTION_AUTO_BILLING(EmailType.TO_BUSINESS_MAIL,
      "Your auto-renew payment has been received!",
      "b-mellanix-subscription-auto-billing"),
  TEACHING_PRO_SUBSCRIPTION_RENEW_REMINDER(EmailType.TO_BUSINESS_MAIL,
      "Payment Reminder - Golf Instruction & Lessons",
      "b-mellanix-subscription-renew-reminder"),

  @Since(clientVersion = ClientVersion.VERSION_8_18)
  NEW_COURSE_REVIEW_NOTIFICATION(EmailType.TO_BUSINESS_MAIL,
      "You have received a new course review!",
      "b-new-course-review-notification"),

  @Since(clientVersion = ClientVersion.VERSION_9_3)
  GIFT_CARD_CHARGE_SUCCEED(EmailType.TO_USER_MAIL,
      "Your FairwayPal order is confirmed",
      "giftcard-charge-succeed"),
  @Since(clientVersion = ClientVersion.VERSION_9_3)
  GIFT_CARD_SEND_CARD_PROMO_CODE(EmailType.TO_USER_MAIL,
      "{{{buyerName}}} sent you a gift!",
      "giftcard-send-code"),
  @Since(clientVersion = ClientVersion.VERSION_10_0_4)
  PREMIUM_PROMO_CODE_EXPIRED(EmailType.TO_USER_MAIL,
      "Your Premium promo period has expired. Re-Activate Premium now!",
      "promo-period-expired"),

  @DeprecatedSince(clientVersion = ClientVersion.VERSION_16_23)
  @Since(clientVersion = ClientVersion.VERSION_11_6)
  @Deprecated
  SUBSCRIPTION_CANCELED(EmailType.TO_USER_MAIL,
      "Save $30 when you restart your Premium Membership today!",
      "winback"),

  @Since(clientVersion = ClientVersion.VERSION_13_3)
  FRIEND_RECOMMENDATION(EmailType.TO_USER_MAIL,
      "Golfers You May Know on FairwayPal",
      "friend-friend-recommendation"),
  @Since(clientVersion = ClientVersion.VERSION_13_3)
  FRIEND_INVITATION_REQUESTED(EmailType.TO_USER_MAIL,
      "{{{name}}} just sent you a friend request",
      "friend-user-get-friend-request"),
  @Since(clientVersion = ClientVersion.VERSION_13_3)
  FRIEND_REGISTERED(EmailType.TO_USER_MAIL,
      "{{{name}}} just joined FairwayPal",
      "friend-friend-sign-up"),

  /**
   * The whole subject is the single placeholder {{{randomSubject}}}, so the subject text comes
   * entirely from the value supplied for it.
   */
  @Since(clientVersion = ClientVersion.VERSION_13_14)
  FRIEND_ROUND_JUST_COMPLETED(EmailType.TO_USER_MAIL,
      "{{{randomSubject}}}",
      "friend-friend-play-round"),

  @DeprecatedSince(clientVersion = ClientVersion.VERSION_16_23)
  @Since(clientVersion = ClientVersion.VERSION_15_6)
  @Deprecated
  FREE_TRIAL_ENDING_REMINDER(EmailType.TO_USER_MAIL,
      "Friendly Reminder: Your Free Trial is Ending Soon",
      "reminder-free-trial-ending"),

  @Since(clientVersion = ClientVersion.VERSION_16_23)
  SUBSCRIPTION_EXPIRED(EmailType.TO_USER_MAIL,
      "Your Premium subscription has ended",
      "reminder-premium-access-ended"),

  @Since(clientVersion = ClientVersion.VERSION_16_23)
  ACCOUNT_EMAIL_VERIFICATION(EmailType.TO_USER_MAIL,
      "Verify your FairwayPal account",
      "account-account-verify"),

  /**
   * The last constant ends with a semicolon, which Java requires before the field declarations
   * that follow.
   */
  @Since(clientVersion = ClientVersion.VERSION_16_23)
  ACCOUNT_RESET_PASSWORD(EmailType.TO_USER_MAIL,
      "Reset your FairwayPal password",
      "account-reset-password");

  /**
   * Set once per constant and never reassigned here, so the two isEmailType checks below give a
   * fixed answer for each constant.
   */
  private EmailType emailType;

  /**
   * Returned verbatim by getDefaultSubjectTemplate, placeholders included.
   */
  private String defaultSubjectTemplate;

  /**
   * Bare resource name such as "store-refund"; this enum adds no path or extension.
   */
  private String bodyTemplateResource;

  /**
   * Enum constructors are implicitly private, so the constants above are the only instances.
   * Arguments are stored without checks.
   */
  EmailTemplateType(EmailType emailType,
                    String defaultSubjectTemplate,
                    String bodyTemplateResource) {
    this.emailType = emailType;
    this.defaultSubjectTemplate = defaultSubjectTemplate;
    this.bodyTemplateResource = bodyTemplateResource;
  }

  public String getBodyTemplateResource() {
    return bodyTemplateResource;
  }

  public String getDefaultSubjectTemplate() {
    return defaultSubjectTemplate;
  }

  public EmailType getEmailType() {
    return emailType;
  }

  /**
   * Enum values compare correctly by identity. Every constant above passes one of the two
   * EmailType values, so exactly one of this method and isEmailTypeToUser returns true. For
   * example, MERCHANDISE_NEW_ORDER gives true here and false there.
   */
  public boolean isEmailTypeToBusiness() {
    return emailType == EmailType.TO_BUSINESS_MAIL;
  }

  public boolean isEmailTypeToUser() {
    return emailType == EmailType.TO_USER_MAIL;
  }

  /**
   * Only two recipient kinds exist, so a constant given a new third kind would make both helper
   * checks return false.
   */
  public enum EmailType {
    TO_BUSINESS_MAIL,
    TO_USER_MAIL
  }
}
