package com.selvoza.golf.common.bean.domain.coupon;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Entity;
import com.selvoza.golf.common.apiservice.Index;
import com.selvoza.golf.common.apiservice.NotNull;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.apiservice.WebServerField;
import com.selvoza.golf.common.bean.domain.Model;
import com.selvoza.golf.common.bean.domain.enterprise.product.EnterpriseProductType;
import com.selvoza.golf.common.bean.domain.misc.TimeRange;
import com.selvoza.golf.common.bean.request.Validatable;

import app.util2.StringUtils;
import app.util2.Validator;

/**
 * The coupon entity.
 *
 */
@Entity(database = "enterprise", replicaSet = "enterprise")
@Since(clientVersion = ClientVersion.VERSION_8_8)
public class Coupon extends Model<CouponId> implements Validatable {


    /**
     * Instantiates a new coupon.
     *
     * @param name the coupon name
     * @param code the coupon code
     * @param applyRange the coupon apply range
     * @param productType the {@code EnterpriseProductType}
     * @param discount the discount
     */
    public Coupon(String name, String code, TimeRange applyRange, EnterpriseProductType productType, Discount discount) {
        // normalizedCode is not set here; it stays null until validate() or setNormalizedCode.
        this.name = name;
        this.code = code;
        this.applyRange = applyRange;
        this.productType = productType;
        this.discount = discount;
    }

    /**
     * Returns the coupon apply range.
     *
     * @return the coupon apply range
     */
    public TimeRange getApplyRange() {
        return applyRange;
    }

    /**
     * Returns the coupon code.
     *
     * @return the coupon code
     */
    public String getCode() {
        return code;
    }

    /**
     * Returns the discount.
     *
     * @return the discount
     */
    public Discount getDiscount() {
        return discount;
    }

    /**
     * Returns the coupon name.
     *
     * @return the coupon name
     */
    public String getName() {
        return name;
    }

    /**
     * Returns the coupon normalized code.
     *
     * @return the coupon normalized code
     */
    public String getNormalizedCode() {
        return normalizedCode;
    }

    /**
     * Returns the product type.
     *
     * @return the product type
     */
    public EnterpriseProductType getProductType() {
        return productType;
    }

    /**
     * Returns the Stripe coupon id.
     *
     *  @return the stripe coupon id
     */
    public String getStripeCouponId() {
        return stripeCouponId;
    }

    /**
     * Returns the concatenation of the product type and the normalized code.
     *
     * @return the stripe id
     */
    public String getStripeId() {
        // Reads normalizedCode, so before validate() or setNormalizedCode this yields
        // "<productType>_null"; with code " save10 " it ends in "_SAVE10".
        return String.format("%s_%s", productType, normalizedCode);
    }

    /**
     * Sets the coupon apply range.
     *
     * @param applyRange the coupon apply range
     */
    public void setApplyRange(TimeRange applyRange) {
        this.applyRange = applyRange;
    }

    /**
     * Sets the coupon code.
     *
     * @param code the coupon code
     */
    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Sets the discount.
     *
     * @param discount the discount
     */
    public void setDiscount(Discount discount) {
        this.discount = discount;
    }

    /**
     * Sets the coupon name.
     *
     * @param name the coupon name
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Sets the coupon normalized code.
     *
     * @param code the normalized coupon code
     */
    public void setNormalizedCode(String code) {
        // Stored exactly as given; no trimming or upper-casing here.
        this.normalizedCode = code;
    }

    /**
     * Sets the product type.
     *
     * @param productType the product type
     */
    public void setProductType(EnterpriseProductType productType) {
        this.productType = productType;
    }

    /**
     * Sets the Stripe coupon id.
     *
     * @param stripeCouponId the id
     */
    public void setStripeCouponId(String stripeCouponId) {
        this.stripeCouponId = stripeCouponId;
    }

    @Override
    public void validate() {
        super.validate();
        Validator.checkRequired("name", name);
        // Rejects a whitespace-only name that the required check lets through.
        Validator.checkArgument("name should not be empty", !StringUtils.isBlank(name));
        Validator.checkArgument("code", !StringUtils.isBlank(code));
        // The 4 to 64 length limits apply to the code before trimming.
        Validator.checkMaxLength("code", code, 64);
        Validator.checkMinLength("code", code, 4);
        // normalizedCode is only derived here, so validate() must run before saving: the field is
        // @NotNull and uniquely indexed. " save10 " becomes "SAVE10", so codes differing only in
        // case or outer spaces collide on that index.
        normalizedCode = code.trim().toUpperCase();
        Validator.checkRequired("applyRange", applyRange);
        // Each nested object is validated only after its own null check.
        applyRange.validate();
        Validator.checkRequired("productType", productType);
        Validator.checkRequired("discount", discount);
        discount.validate();
    }

    /**
     * The coupon name.
     */
    @NotNull
    private String name;

    /**
     * The coupon code.
     */
    @NotNull
    private String code;

    /**
     * The coupon normalized code.
     */
    @Index(unique = true)
    @NotNull @WebServerField
    private String normalizedCode;

    /**
     * The discount.
     */
    @NotNull
    private Discount discount;

    /**
     * The product type.
     */
    @Index() @NotNull
    private EnterpriseProductType productType;

    /**
     * The coupon apply range.
     */
    @NotNull
    private TimeRange applyRange;

    /**
     * Not checked by validate(); may stay null.
     */
    @Index() @WebServerField
    private String stripeCouponId;

    private static final long serialVersionUID = 1L;
}
