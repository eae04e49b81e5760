/*
 * Represents an amount of money as a whole count of a currency's smallest unit paired with a
 * CurrencyType, with arithmetic, comparison, ratio and formatting over it. Every arithmetic method
 * returns a new instance and leaves both operands unchanged. add, substract and the comparisons
 * reject a null operand or one in a different currency through Guava Preconditions. Multiplication
 * goes through a double and rounds to the nearest cent, while integer division truncates.
 * Formatting converts cents to the basic unit using the currency's cent-to-basic ratio and its
 * precision.
 */
package com.selvoza.golf.common.bean.domain.payment;

import com.google.common.base.MoreObjects;
import com.google.common.base.Preconditions;
import com.selvoza.golf.common.bean.domain.common.CurrencyType;
import com.selvoza.golf.common.bean.request.Validatable;

import java.io.Serializable;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import app.util2.Validator;

/**
 * Money is an immutable object.  All operations returns a new object rather than modifying
 * existing objects.
 */
public class Money implements Validatable, Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Scales a four-place fraction into parts per million in calculateRatio.
     */
    private static final int ONE_MILLION = 1000 * 1000;

    /**
     * Built through Money.of(long), so it is in USD, and comparing it with money in any other
     * currency fails the currency check.
     */
    public static final Money ZERO_MONEY = Money.of(0);

    private final CurrencyType currency;
    private final long amountInCents;  // the smallest currency unit

    /**
     * Defaults the currency to USD.
     */
    public Money(long amountInCents) {
        this(CurrencyType.USD, amountInCents);
    }

    public static Money of(long amountInCents) {
        return new Money(amountInCents);
    }

    public static Money of(CurrencyType currency, long amountInCents) {
        return new Money(currency, amountInCents);
    }

    public Money(CurrencyType currency, long amountInCents) {
        // A null currency throws NullPointerException; the amount is not checked here, so negative
        // amounts are accepted until validate runs.
        Preconditions.checkNotNull(currency);

        this.currency = currency;
        this.amountInCents = amountInCents;
    }

    public Money add(Money another) {
        Preconditions.checkNotNull(another);
        // Currencies are compared with ==, and a mismatch throws IllegalArgumentException before
        // any arithmetic.
        Preconditions.checkArgument(currency == another.currency);

        return Money.of(currency, amountInCents + another.amountInCents);
    }

    public Ratio calculateRatio(Money total) {
        Preconditions.checkNotNull(total);
        // total must be strictly greater than this, so the ratio is below 1.
        Preconditions.checkArgument(total.greaterThan(this));

        // Locale.ROOT keeps '.' as the decimal separator so BigDecimal can parse the text, and the
        // pattern rounds to four places: 1 of 3 cents gives 0.3333.
        String ratio = new DecimalFormat("0.0000", DecimalFormatSymbols.getInstance(Locale.ROOT)).format((float)getAmountInCents() / total.getAmountInCents());
        // 0.3333 times one million gives 333300 ppm; for 250 of 1000 cents, 0.2500 becomes 250000.
        int ratioInPpm = new BigDecimal(ratio).multiply(BigDecimal.valueOf(ONE_MILLION)).toBigInteger().intValue();
        return Ratio.newRatioInPpm(ratioInPpm);
    }

    public Money divide(int operator) {
        Preconditions.checkArgument(operator != 0);

        // Integer division truncates toward zero, so 1000 cents divided by 3 gives 333 and the
        // remaining cent is dropped.
        return Money.of(currency, amountInCents / operator);
    }

    public Money divide(Ratio operator) {
        Preconditions.checkNotNull(operator);

        // The quotient by the ratio's value is rounded to the nearest cent.
        return Money.of(currency, Math.round(amountInCents / operator.getValue()));
    }

    @Override
    public boolean equals(Object object) {
        // Uses getClass rather than instanceof, so a subclass instance never equals a plain Money.
        if (object == null || !getClass().equals(object.getClass())) {
            return false;
        }
        Money another = (Money)object;
        return currency == another.currency && amountInCents == another.amountInCents;
    }

    /**
     * Builds a format such as "%s%.2f" for precision 2, then prints the currency symbol followed
     * by the cents scaled by the cent-to-basic ratio; 1234 cents with a ratio value of 0.01 prints
     * the symbol and "12.34".
     */
    public String getAmountInBasic() {
        Ratio ratio = currency.getRatioFromCent2Basic();
        String fmt = "%s%." + getPrecision() + "f";
        return String.format(fmt, currency.getSymbol(),  amountInCents * ratio.getValue());
    }

    public long getAmountInCents() {
        return amountInCents;
    }

    /**
     * Same scaling and precision as getAmountInBasic, without the currency symbol.
     */
    public String getAmountString() {
        Ratio ratio = currency.getRatioFromCent2Basic();
        String fmt = "%." + getPrecision() + "f";
        return String.format(fmt, amountInCents * ratio.getValue());
    }

    public CurrencyType getCurrency() {
        return currency;
    }

    /**
     * Precision is taken from the currency's cent-to-basic ratio, so every formatter uses that
     * currency's decimal places.
     */
    public int getPrecision() {
        return currency.getRatioFromCent2Basic().getPrecisionType().getPrecision();
    }

    public boolean greaterThan(Money another) {
        Preconditions.checkNotNull(another);
        Preconditions.checkArgument(currency == another.currency);

        // Strict comparison; equal amounts return false.
        return amountInCents > another.amountInCents;
    }

    public boolean greaterThanOrEqual(Money another) {
        Preconditions.checkNotNull(another);
        Preconditions.checkArgument(currency == another.currency);

        return amountInCents >= another.amountInCents;
    }

    @Override
    public int hashCode() {
        // Mixes the currency hash with the amount's high and low 32 bits folded together; it uses
        // the same two fields as equals, so equal values hash alike.
        return 31 * getCurrency().hashCode() + (int)(getAmountInCents() ^ (getAmountInCents() >>> 32));
    }

    public boolean isPositive() {
        // Zero is not positive.
        return amountInCents > 0;
    }

    public Money multiply(double operator) {
        // Math.round rounds halves up, so 999 cents times 0.5 gives 499.5 and then 500.
        return Money.of(currency, Math.round(amountInCents * operator));
    }

    public Money multiply(float operator) {
        // Widened to double so all multiplications share one rounding path.
        return multiply((double)operator);
    }

    public Money multiply(int operator) {
        return multiply((double)operator);
    }

    public Money multiply(Ratio operator) {
        Preconditions.checkNotNull(operator);
        return multiply(operator.getValue());
    }

    public Money substract(Money another) {
        Preconditions.checkNotNull(another);
        Preconditions.checkArgument(currency == another.currency);
        // The result may be negative; no floor is applied.
        return Money.of(currency, amountInCents - another.amountInCents);
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this)
                .add("currency", currency)
                .add("amountInCents", amountInCents)
                .toString();
    }

    @Override
    public void validate() {
        // Accepts only USD with an amount of at least zero, using the Validator checks.
        Validator.checkEnumEquals("currency", CurrencyType.USD, currency);
        Validator.checkGreaterOrEqual("amountInCents", 0L, amountInCents);
    }
}
