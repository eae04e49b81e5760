/*
 * Fixed-point ratio: an int numerator over the denominator of its PrecisionType, so a PPM ratio
 * with numerator 45000 means 0.045. Instances are immutable. complement and substract return new
 * ratios of the same precision type, and validate checks what construction lets through.
 */
package com.selvoza.golf.common.bean.domain.payment;

import com.google.common.base.MoreObjects;
import com.google.common.base.Preconditions;
import com.selvoza.golf.common.bean.request.Validatable;

import java.io.Serializable;
import java.util.Objects;

import app.util2.Validator;

public class Ratio implements Validatable, WithPrecisionType, Serializable {

	private final PrecisionType precisionType;
	private final int numerator;
	private static final long serialVersionUID = 1L;

	public static Ratio newRatioInPpm(int numerator) {

		return of(PrecisionType.PPM, numerator);
	}

	public static Ratio of(PrecisionType precisionType, int numerator) {

		return new Ratio(precisionType, numerator);
	}

	/**
	 * Only the precision type is checked here; a negative numerator is accepted and is rejected
	 * only by validate.
	 */
	public Ratio(PrecisionType precisionType, int numerator) {

		Preconditions.checkNotNull(precisionType);
		this.precisionType = precisionType;
		this.numerator = numerator;
	}

	/**
	 * Returns the denominator minus the numerator, so PPM 45000 gives 955000. For UNKNOWN, whose
	 * denominator is 0, the result is the negated numerator.
	 */
	public Ratio complement() {
		return Ratio.of(precisionType, precisionType.getDenominator() - numerator);
	}

	@Override
	public boolean equals(Object object) {
		if (object == null) {
			return false;
		}
		if (getClass() != object.getClass()) {
			return false;
		}
		Ratio that = (Ratio) object;
		return Objects.equals(this.precisionType, that.precisionType) &&
				Integer.valueOf(this.numerator).equals(that.numerator);
	}

	public int getNumerator() {

		return numerator;
	}

	@Override
	public PrecisionType getPrecisionType() {

		return precisionType;
	}

	/**
	 * Computed in double, so PPM 47000 yields 0.047; a zero denominator gives infinity or NaN, not
	 * an exception.
	 */
	public double getValue() {

		return (double) numerator / (double) precisionType.getDenominator();
	}

	@Override
	public int hashCode() {
		return Objects.hash(precisionType, numerator);
	}

	public boolean isPrecisionTypePpm() {

		return precisionType == PrecisionType.PPM;
	}

	/**
	 * Both ratios must share a precision type, or an IllegalArgumentException is thrown. The
	 * difference may be negative: 30000 minus 45000 gives -15000.
	 */
	public Ratio substract(Ratio other) {
		Preconditions.checkNotNull(other);
		Preconditions.checkArgument(precisionType == other.precisionType);
		return of(precisionType, numerator - other.numerator);
	}

	@Override
	public String toString() {

		return MoreObjects.toStringHelper(this)
				.add("precisionType", precisionType)
				.add("numerator", numerator)
				.toString();
	}

	@Override
	public void validate() {

		Validator.checkNotNull("precisionType", precisionType);
		// Negative numerators, which the constructor, complement and substract can all produce,
		// are caught only here.
		Validator.checkGreaterOrEqual("numerator", 0L, numerator);
	}
}
