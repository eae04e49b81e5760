/*
 * Defines an abstract lesson offering that can be sold: lesson type, length in minutes, a
 * per-lesson unit price, an optional package price, a tax ratio and a disabled flag, plus a
 * product link set after construction. Subclasses pass their fixed type through the protected
 * constructor. They add their own checks in validateInternal, which validate calls last, after the
 * shared fields pass. Equality and hashing use the pricing fields and the disabled flag but ignore
 * productId and product.
 */
package com.selvoza.golf.common.bean.domain.mellanix.lesson;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.ConcreteClass;
import com.selvoza.golf.common.apiservice.ConcreteClasses;
import com.selvoza.golf.common.apiservice.NoPersistence;
import com.selvoza.golf.common.apiservice.NotNull;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.apiservice.WebServerField;
import com.selvoza.golf.common.bean.domain.Model;
import com.selvoza.golf.common.bean.domain.ProductEnabled;
import com.selvoza.golf.common.bean.domain.WithType;
import com.selvoza.golf.common.bean.domain.payment.Money;
import com.selvoza.golf.common.bean.domain.payment.Product;
import com.selvoza.golf.common.bean.domain.payment.ProductId;
import com.selvoza.golf.common.bean.domain.payment.Ratio;
import com.selvoza.golf.common.bean.domain.mellanix.PackagePrice;
import com.selvoza.golf.common.bean.request.Validatable;

import app.util2.Validator;

/**
 * The ConcreteClasses entries pair the names SEMI_PRIVATE and PRIVATE with the two subclasses.
 */
@Since(clientVersion = ClientVersion.VERSION_8_8)
@ConcreteClasses({@ConcreteClass(concreteClz = SemiPrivateLessonDef.class, name = "SEMI_PRIVATE"),
                  @ConcreteClass(concreteClz = PrivateLessonDef.class, name = "PRIVATE")})
public abstract class LessonDef extends Model<LessonDefId> implements
    WithType<LessonType>, ProductEnabled, Validatable {

    @NotNull
    private LessonType lessonType;
    private int durationInMinutes;

    @NotNull
    private Money unitPrice;

    private PackagePrice packagePrice;

    private Ratio taxRatioInPpm;

    private boolean disabled;

    @WebServerField
    @NotNull
    private ProductId productId;

    @NoPersistence
    private Product product;
    private static final long serialVersionUID = 1L;

    // Leaves every field null, zero or false; only unitPrice, productId and product have setters
    // here.
    public LessonDef() {
        // empty
    }

    protected LessonDef(LessonType lessonType, int durationInMinutes, Money unitPrice,
            PackagePrice packagePrice, Ratio taxRatioInPpm, boolean disabled) {
        this.lessonType = lessonType;
        this.durationInMinutes = durationInMinutes;
        this.unitPrice = unitPrice;
        this.packagePrice = packagePrice;
        this.taxRatioInPpm = taxRatioInPpm;
        this.disabled = disabled;
    }

    // The exact class must match, so a PrivateLessonDef never equals a SemiPrivateLessonDef.
    // unitPrice and taxRatioInPpm are expected non-null here, while a null packagePrice equals
    // only another null one.
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        LessonDef that = (LessonDef) o;

        if (durationInMinutes != that.durationInMinutes) return false;
        if (disabled != that.disabled) return false;
        if (lessonType != that.lessonType) return false;
        if (!unitPrice.equals(that.unitPrice)) return false;
        if (packagePrice != null ? !packagePrice.equals(that.packagePrice) : that.packagePrice != null)
            return false;
        return taxRatioInPpm.equals(that.taxRatioInPpm);
    }

    // Returns the lower of the unit price and the package's per-lesson price. Example: a unit
    // price of 60 and a package of 500 for 10 gives 50, so 50 is returned; on a tie the unit price
    // is kept. A null unitPrice or null package money throws NullPointerException, and a package
    // quantity of zero or less throws IllegalArgumentException.
    public Money getCheapestUnitPrice() {
        Preconditions.checkNotNull(this.unitPrice);
        Money cheapestUnitPrice = this.unitPrice;
        if (this.packagePrice != null) {
            Preconditions.checkNotNull(this.packagePrice.getMoney());
            Preconditions.checkArgument(this.packagePrice.getQuantity() > 0, "invalid quantity");
            final Money packageUnitPrice = this.packagePrice.getMoney()
                    .divide(this.packagePrice.getQuantity());
            if (cheapestUnitPrice.greaterThan(packageUnitPrice)) {
                cheapestUnitPrice = packageUnitPrice;
            }
        }
        return cheapestUnitPrice;
    }

    public int getDurationInMinutes() {
        return durationInMinutes;
    }

    // Final and routed through getType, so the subclass's fixed type is returned rather than the
    // lessonType field.
    public final LessonType getLessonType() {
        return getType();
    }

    public PackagePrice getPackagePrice() {
        return packagePrice;
    }

    public Product getProduct() {
        return product;
    }

    public ProductId getProductId() {
        return productId;
    }

    public Ratio getTaxRatioInPpm() {
        return taxRatioInPpm;
    }

    public Money getUnitPrice() {
        return unitPrice;
    }

    @Override
    public int hashCode() {
        int result = lessonType.hashCode();
        result = 31 * result + durationInMinutes;
        result = 31 * result + unitPrice.hashCode();
        result = 31 * result + (packagePrice != null ? packagePrice.hashCode() : 0);
        result = 31 * result + taxRatioInPpm.hashCode();
        result = 31 * result + (disabled ? 1 : 0);
        return result;
    }

    // Rejects null with NullPointerException, unlike setProductId, which accepts any value.
    public void setProduct(Product product) {
        Preconditions.checkNotNull(product);
        this.product = product;
    }

    @Override
    public void setProductId(ProductId productId) {
        this.productId = productId;
    }

    public void setUnitPrice(Money unitPrice) {
        this.unitPrice = unitPrice;
    }

    // Checks run in a fixed order: type, non-negative duration (zero passes), unit price, optional
    // package price, tax ratio, then the subclass hook. The unit price is null-checked before its
    // own validate is called.
    @Override
    public void validate() {
        Validator.checkRequired("lessonType", this.lessonType);
        Validator.checkGreaterOrEqual("durationInMinutes", 0L, this.durationInMinutes);
        Validator.checkNotNull("unitPrice", this.unitPrice);
        this.unitPrice.validate();
        if (this.packagePrice != null) {
            this.packagePrice.validate();
        }
        Validator.checkRequired("taxRatioInPpm", this.taxRatioInPpm);
        this.taxRatioInPpm.validate();
        validateInternal();
    }

    protected abstract void validateInternal();
}
