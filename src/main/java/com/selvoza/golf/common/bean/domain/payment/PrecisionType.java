/*
 * Fixed-point scales for ratios: each constant stores a count of decimal digits and the
 * denominator 10 raised to that count, so PPM (6) has denominator 1,000,000 and PERCENTAGE (2) has
 * 100.
 */
package com.selvoza.golf.common.bean.domain.payment;

import com.google.common.base.Preconditions;

public enum PrecisionType {

	/**
	 * UNKNOWN uses the empty constructor, so its precision and its denominator both stay 0.
	 */
	UNKNOWN,
	ONETH(0),
	ONE_THETH(1),
	PERCENTAGE(2),
	MILLESIMAL(3),
	TEN_MILLESIMAL(4),
	PPM(6 /*part-per-million*/);

	public static final int MAX_SUPPORTED_PRECISION = 8;
	private int denominator;
	private int precision;

	PrecisionType() {

	}

	PrecisionType(int precision) {

		Preconditions.checkArgument(0 <= precision && precision <= MAX_SUPPORTED_PRECISION);
		this.precision = precision;
		this.denominator = calculateDenominator(precision);
	}

	/**
	 * Multiplies by ten once per digit; the cap of 8 keeps the largest result, 100,000,000, inside
	 * int range.
	 */
	private int calculateDenominator(int precision) {
		int denominator = 1;
		for (int i = precision; i > 0; --i) {
			denominator *= 10;
		}
		return denominator;
	}

	public int getDenominator() {

		return denominator;
	}

	public int getPrecision() {
		return precision;
	}
}
