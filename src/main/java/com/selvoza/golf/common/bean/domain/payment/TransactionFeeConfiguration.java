/*
 * Describes how a platform fee is taken from a payment, chosen by cutType: a fixed cutAmount, a
 * cutRatioInPpm percentage, or a courseServiceFee of percentage plus fixed amount together with a
 * discountServiceFee. Static factories set cutType and only the fields that type needs. The fee
 * methods pass this object to the TransactionFeeCutType, which reads those fields back. validate
 * both checks and fills gaps: it sets zero service fees, an all-zero DiscountServiceFee and a zero
 * tax ratio where these are null. Code that reads those fields before validate runs can therefore
 * see null.
 */
package com.selvoza.golf.common.bean.domain.payment;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.DeprecatedSince;
import com.selvoza.golf.common.apiservice.NotNull;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.enterprise.product.EnterpriseProductType;
import com.selvoza.golf.common.bean.request.Validatable;

import java.io.Serializable;

import app.util2.Validator;

@Since(clientVersion = ClientVersion.VERSION_6_3)
public class TransactionFeeConfiguration implements Validatable, Serializable {

	public static final int DEFAULT_DISCOUNT_FEE = 0;
	public static final int DEFAULT_LEAGUE_TRANSACTION_FEE_PERCENTAGE_IN_PPM = 45000;     // 4.5%
	public static final int DEFAULT_MARKETPLACE_TRANSACTION_FEE_PERCENTAGE_IN_PPM = DEFAULT_LEAGUE_TRANSACTION_FEE_PERCENTAGE_IN_PPM;
	public static final int DEFAULT_SERVICE_FEE = 0;
	public static final int DEFAULT_TRANSACTION_FEE_FIXED_AMOUNT_IN_CENTS = 40;
	/**
	 * 47000 over the PPM denominator 1,000,000 is 0.047; the tournament and instruction-fee
	 * factories pair it with the 40-cent fixed amount.
	 */
	public static final int DEFAULT_TRANSACTION_FEE_PERCENTAGE_IN_PPM = 47000;
	/**
	 * validate applies these bounds to a positive CourseServiceFee fixed amount, which must lie
	 * between 30 and 50 cents.
	 */
	public static final int MAX_M_TRANSACTION_FEE_FIXED_AMOUNT_IN_CENTS = 50;
	public static final int MIN_M_TRANSACTION_FEE_FIXED_AMOUNT_IN_CENTS = 30;
	public static final int MIN_TRANSACTION_FEE_FIXED_AMOUNT_IN_CENTS = 40;
	/**
	 * Lower bound for the course service fee percentage. validate pairs it with half the PPM
	 * denominator, so the range runs from 30000 to 500000 ppm, that is 3% to 50%.
	 */
	public static final int MIN_TRANSACTION_FEE_PERCENTAGE_IN_PPM = 30000;
	/**
	 * 50000 ppm is a ratio value of 0.05.
	 */
	public static final int SYSTEM_DEFAULT_RATIO_IN_PPM = 50000;
	public static final Money MIN_PRE_TAX_ENTRY_FEE = Money.of(500L);
	private static final long serialVersionUID = 1L;
	@Server
	@Deprecated
	@DeprecatedSince(clientVersion = ClientVersion.VERSION_6_6)
	private Money cutAmount;
	@Server
	@Deprecated
	@DeprecatedSince(clientVersion = ClientVersion.VERSION_6_6)
	private Ratio cutRatioInPpm;
	@Server
	private TransactionFeeCutType cutType;
	@NotNull
	@Since(clientVersion = ClientVersion.VERSION_7_0)
	private EnterpriseProductType productType;
	@Deprecated
	@DeprecatedSince(clientVersion = ClientVersion.VERSION_7_0)
	private Money serviceFeeForNonPremiumUsers;
	@Deprecated
	@DeprecatedSince(clientVersion = ClientVersion.VERSION_7_0)
	private Money serviceFeeForPremiumUsers;
	@Since(clientVersion = ClientVersion.VERSION_7_0)
	private DiscountServiceFee discountServiceFee;
	@Since(clientVersion = ClientVersion.VERSION_6_6)
	private CourseServiceFee courseServiceFee;
	@Server
	@Since(clientVersion = ClientVersion.VERSION_6_6)
	private Ratio taxRatioInPpm;

	/**
	 * Private, so callers obtain instances only through the static factories below.
	 */
	private TransactionFeeConfiguration() {

	}

	/**
	 * The league, marketplace, MellaNix and tournament factories all go through
	 * newTransactionFeeConfiguration and differ only in product type and percentage: 45000 ppm for
	 * the first three, 47000 for tournament.
	 */
	public static TransactionFeeConfiguration newLeagueTransactionConfigurationByCourseServiceFee() {
		return newTransactionFeeConfiguration(EnterpriseProductType.LEAGUE,
				DEFAULT_LEAGUE_TRANSACTION_FEE_PERCENTAGE_IN_PPM);
	}

	public static TransactionFeeConfiguration newMarketplaceTransactionConfigurationByCourseServiceFee() {
		return newTransactionFeeConfiguration(EnterpriseProductType.MARKETPLACE,
				DEFAULT_MARKETPLACE_TRANSACTION_FEE_PERCENTAGE_IN_PPM);
	}

	public static TransactionFeeConfiguration newMellaNixTransactionConfigurationByCourseServiceFee() {

		return newTransactionFeeConfiguration(EnterpriseProductType.TEACHING_PRO,
				DEFAULT_LEAGUE_TRANSACTION_FEE_PERCENTAGE_IN_PPM);
	}

	public static TransactionFeeConfiguration newTournamentTransactionConfigurationByCourseServiceFee() {
		return newTransactionFeeConfiguration(EnterpriseProductType.TOURNAMENT, DEFAULT_TRANSACTION_FEE_PERCENTAGE_IN_PPM);
	}

	/**
	 * Besides type and product, only cutAmount is set. courseServiceFee, discountServiceFee and
	 * the tax ratio stay null until validate fills the last two.
	 */
	public static TransactionFeeConfiguration newTransactionConfigurationByAmount(Money cutAmount) {

		Preconditions.checkNotNull(cutAmount);

		TransactionFeeConfiguration configuration = new TransactionFeeConfiguration();
		configuration.cutAmount = cutAmount;
		configuration.cutType = TransactionFeeCutType.BY_AMOUNT;
		configuration.setProductType(EnterpriseProductType.TOURNAMENT);
		return configuration;
	}

	/**
	 * Yields the same field values as newTournamentTransactionConfigurationByCourseServiceFee: a
	 * course service fee of 47000 ppm plus 40 cents, zero discount fees and product TOURNAMENT.
	 */
	public static TransactionFeeConfiguration newTransactionConfigurationByInstructionFee() {

		TransactionFeeConfiguration configuration = new TransactionFeeConfiguration();
		configuration.cutType = TransactionFeeCutType.BY_COURSE_SERVICE_FEE;
		configuration.courseServiceFee = new CourseServiceFee(Ratio.newRatioInPpm(DEFAULT_TRANSACTION_FEE_PERCENTAGE_IN_PPM),
				Money.of(DEFAULT_TRANSACTION_FEE_FIXED_AMOUNT_IN_CENTS));
		configuration.setProductType(EnterpriseProductType.TOURNAMENT);
		configuration.discountServiceFee = new DiscountServiceFee(Money.of(DEFAULT_SERVICE_FEE),
				Money.of(DEFAULT_SERVICE_FEE), Money.of(DEFAULT_DISCOUNT_FEE));
		return configuration;
	}

	public static TransactionFeeConfiguration newTransactionConfigurationByPercentage(Ratio cutRatioInPpm) {

		// The ratio is stored as given; its PPM type and its 0 to 1,000,000 range are checked only
		// by validate.
		Preconditions.checkNotNull(cutRatioInPpm);

		TransactionFeeConfiguration configuration = new TransactionFeeConfiguration();
		configuration.cutType = TransactionFeeCutType.BY_PERCENTAGE;
		configuration.cutRatioInPpm = cutRatioInPpm;
		configuration.setProductType(EnterpriseProductType.TOURNAMENT);
		return configuration;
	}

	/**
	 * @param percentage , the value is from 0 divide by (PrecisionType.PPM.getDenominator())
	 */
	private static TransactionFeeConfiguration newTransactionFeeConfiguration(EnterpriseProductType productType,
																			  int percentage) {
		// For LEAGUE the course service fee becomes 45000 ppm plus 40 cents, which is within
		// CourseServiceFee.validate's bounds of 30000 to 500000 ppm and 30 to 50 cents.
		TransactionFeeConfiguration configuration = new TransactionFeeConfiguration();
		configuration.cutType = TransactionFeeCutType.BY_COURSE_SERVICE_FEE;
		configuration.courseServiceFee = new CourseServiceFee(Ratio.newRatioInPpm(percentage),
				Money.of(DEFAULT_TRANSACTION_FEE_FIXED_AMOUNT_IN_CENTS));
		configuration.discountServiceFee = new DiscountServiceFee(Money.of(DEFAULT_SERVICE_FEE),
				Money.of(DEFAULT_SERVICE_FEE), Money.of(DEFAULT_DISCOUNT_FEE));
		configuration.setProductType(productType);
		return configuration;
	}

	public CourseServiceFee getCourseServiceFee() {
		return courseServiceFee;
	}

	public Money getCutAmount() {

		return cutAmount;
	}

	public Ratio getCutRatioInPpm() {

		return cutRatioInPpm;
	}

	public TransactionFeeCutType getCutType() {

		return cutType;
	}

	public DiscountServiceFee getDiscountServiceFee() {
		return discountServiceFee;
	}

	public Money getMinimumAmount() {

		// Delegates to the strategy on cutType, so it throws NullPointerException if cutType is
		// still null.
		return cutType.getMimimumAmount(this);
	}

	public Money getOthers(Money moneyIncludeServiceFeeWithoutTax) {
		// Ignores its argument and returns zero, so getTaxAndOthers amounts to the tax plus zero.
		return Money.of(0L);
	}

	public Money getPayoutAmount(Money moneyIncludeServiceFeeWithoutTax) {

		return cutType.getPayoutAmount(this, moneyIncludeServiceFeeWithoutTax);
	}

	public Money getPlatformFee(Money fee) {

		// Unlike getTransactionFee, this asks the cut type for its fee whatever the cut type is.
		return cutType.getCutFee(this, fee);
	}

	public EnterpriseProductType getProductType() {
		return productType;
	}

	public Money getServiceFeeForNonPremiumUsers() {

		// The newer discountServiceFee wins whenever it is present; the deprecated field is read
		// only while it is null. validate creates a discount object when none exists, so after
		// validation the deprecated value is no longer returned.
		if (discountServiceFee == null) {
			return serviceFeeForNonPremiumUsers;
		} else {
			return discountServiceFee.getServiceFeeForNonPremium();
		}
	}

	public Money getServiceFeeForPremiumUsers() {

		if (discountServiceFee == null) {
			return serviceFeeForPremiumUsers;
		} else {
			return discountServiceFee.getServiceFeeForPremium();
		}
	}

	public Money getTax(Money moneyIncludeServiceFeeWithoutTax) {

		Preconditions.checkNotNull(moneyIncludeServiceFeeWithoutTax);
		// Tax applies only to course-service-fee cuts that have a tax ratio, and is zero
		// otherwise. Otherwise the amount is multiplied by the ratio; 70000 ppm, for instance, has
		// value 0.07.
		if (cutType != TransactionFeeCutType.BY_COURSE_SERVICE_FEE || taxRatioInPpm == null) {
			return Money.of(0L);
		} else {
			return moneyIncludeServiceFeeWithoutTax.multiply(taxRatioInPpm);
		}
	}

	/**
	 * @return the tax + others
	 */
	public Money getTaxAndOthers(Money moneyIncludeServiceFeeWithoutTax) {

		Preconditions.checkNotNull(moneyIncludeServiceFeeWithoutTax);
		return getTax(moneyIncludeServiceFeeWithoutTax).add(getOthers(moneyIncludeServiceFeeWithoutTax));
	}

	public Ratio getTaxRatioInPpm() {
		return taxRatioInPpm;
	}

	public Money getTransactionFee(Money moneyIncludeServiceFeeWithoutTax) {
		// Zero for the amount and percentage cut types; only BY_COURSE_SERVICE_FEE asks the cut
		// type for a fee.
		if (cutType != TransactionFeeCutType.BY_COURSE_SERVICE_FEE) {
			return Money.of(0L);
		} else {
			return cutType.getCutFee(this, moneyIncludeServiceFeeWithoutTax);
		}
	}

	public void setCourseServiceFee(CourseServiceFee courseServiceFee) {
		this.courseServiceFee = courseServiceFee;
	}

	public void setCutType(TransactionFeeCutType cutType) {

		this.cutType = cutType;
	}

	public void setDiscountServiceFee(DiscountServiceFee discountServiceFee) {
		this.discountServiceFee = discountServiceFee;
	}

	public void setProductType(EnterpriseProductType productType) {
		this.productType = productType;
	}

	public void setServiceFeeForNonPremiumUsers(Money serviceFeeForNonPremiumUsers) {
		this.serviceFeeForNonPremiumUsers = serviceFeeForNonPremiumUsers;
	}

	public void setServiceFeeForPremiumUsers(Money serviceFeeForPremiumUsers) {
		this.serviceFeeForPremiumUsers = serviceFeeForPremiumUsers;
	}

	public void setTaxRatioInPpm(Ratio taxRatioInPpm) {
		this.taxRatioInPpm = taxRatioInPpm;
	}

	@Override
	public void validate() {

		// cutType is checked first because the switch below throws NullPointerException on a null
		// enum.
		Validator.checkNotNull("cutType", cutType);
		// Missing deprecated service fees become zero before their cents and currencies are read
		// below, which would otherwise dereference null.
		if (serviceFeeForPremiumUsers == null) {
			serviceFeeForPremiumUsers = Money.of(0L);
		}
		if (serviceFeeForNonPremiumUsers == null) {
			serviceFeeForNonPremiumUsers = Money.of(0L);
		}
		Validator.checkNotNull("productType", productType);
		Validator.checkGreaterOrEqual("serviceFeeForPremiumUsers", 0L, serviceFeeForPremiumUsers.getAmountInCents());
		Validator.checkGreaterOrEqual("serviceFeeForNonPremiumUsers", 0L, serviceFeeForNonPremiumUsers.getAmountInCents());
		Validator.checkArgument("currencyTypes must be the same between serviceFeeForNonPremiumUsers and serviceFeeForPremiumUsers",
				serviceFeeForPremiumUsers.getCurrency() == serviceFeeForNonPremiumUsers.getCurrency());
		// Filled before the switch so the BY_COURSE_SERVICE_FEE branch can validate it without a
		// null check.
		if (discountServiceFee == null) {
			discountServiceFee = new DiscountServiceFee(new Money(0L), new Money(0L), new Money(0L));
		}
		switch (cutType) {
			case BY_AMOUNT:
				Validator.checkNotNull("cutAmount", cutAmount);
				cutAmount.validate();
				// The amount's currency must match the premium service fee, which at this point is
				// either the caller's value or the zero default set above.
				Validator.checkArgument("currencyTypes must be the same between serviceFeeForPremiumUsers and cutAmount",
						serviceFeeForPremiumUsers.getCurrency() == cutAmount.getCurrency());
				break;
			case BY_PERCENTAGE:
				// For percentage cuts the ratio must be PPM, with a numerator from 0 to 1,000,000,
				// that is 0% to 100%.
				Validator.checkNotNull("ratioInPpm", cutRatioInPpm);
				Validator.checkEnumEquals("ratioInPpm.precisionType", cutRatioInPpm.getPrecisionType(),
						PrecisionType.PPM);
				Validator.checkInRange("ratioInPpm.numerator", 0L, cutRatioInPpm.getPrecisionType().getDenominator(),
						cutRatioInPpm.getNumerator());
				break;
			case BY_COURSE_SERVICE_FEE:
				Validator.checkNotNull("courseServiceFee", courseServiceFee);
				// Checks the percentage and fixed-amount bounds and may reset the fixed amount to
				// zero, so this object changes during validation.
				courseServiceFee.validate(productType);
				discountServiceFee.validate();
				break;
			// Any other cut type passes with no field checks.
			default:
				break;
		}
		// Runs last, so every cut type leaves validation with a non-null tax ratio of zero ppm
		// unless one was set.
		if (taxRatioInPpm == null) {
			taxRatioInPpm = Ratio.newRatioInPpm(0);
		}
	}

	/**
	 * Course service fee: a PPM percentage of the amount plus a fixed amount, both required at
	 * construction.
	 */
	@Since(clientVersion = ClientVersion.VERSION_6_6)
	public static class CourseServiceFee implements Serializable {

		private static final long serialVersionUID = 1L;
		@NotNull
		private Money fixedAmount;
		@NotNull
		private Ratio percentageInPpm;

		public CourseServiceFee(Ratio percentageInPpm, Money fixedAmount) {
			Preconditions.checkNotNull(percentageInPpm);
			Preconditions.checkNotNull(fixedAmount);
			this.percentageInPpm = percentageInPpm;
			this.fixedAmount = fixedAmount;
		}

		public Money calculateCourseServiceFee(Money amount) {
			Preconditions.checkNotNull(amount);
			// The amount times the ratio, plus the fixed amount. With 47000 ppm and 40 cents, a
			// 10000-cent amount gives 10000 × 0.047 + 40.
			return amount.multiply(percentageInPpm).add(fixedAmount);
		}

		public Money getFixedAmount() {
			return fixedAmount;
		}

		public Ratio getPercentageInPpm() {
			return percentageInPpm;
		}

		public void validate(EnterpriseProductType productType) {
			Validator.checkNotNull("percentageInPpm", percentageInPpm);
			// Requires a PPM percentage from MIN_TRANSACTION_FEE_PERCENTAGE_IN_PPM up to half the
			// denominator: 47000 passes, 600000 fails.
			Validator.checkEnumEquals("percentageInPpm.precisionType", percentageInPpm.getPrecisionType(), PrecisionType.PPM);
			Validator.checkInRange("percentageInPpm.numerator", MIN_TRANSACTION_FEE_PERCENTAGE_IN_PPM,
					percentageInPpm.getPrecisionType().getDenominator() / 2, percentageInPpm.getNumerator());
			// a missing or non-positive fixed amount is reset to zero
			if (fixedAmount != null && fixedAmount.greaterThan(new Money(0L))) {
				Validator.checkNotNull("fixedAmount", fixedAmount);
				// A positive fixed amount must be between 30 and 50 cents: 40 passes, and 60 fails
				// rather than being clamped.
				Validator.checkInRange("fixedAmount", MIN_M_TRANSACTION_FEE_FIXED_AMOUNT_IN_CENTS,
						MAX_M_TRANSACTION_FEE_FIXED_AMOUNT_IN_CENTS, fixedAmount.getAmountInCents());
			} else {
				this.fixedAmount = new Money(0L);
			}
			// Runs on the final value, whether that is the checked amount or the zero replacement.
			fixedAmount.validate();

		}
	}
}
