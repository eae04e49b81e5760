package com.selvoza.golf.common.bean.domain.common;

import com.google.common.base.Strings;
import com.selvoza.golf.common.bean.domain.payment.PrecisionType;
import com.selvoza.golf.common.bean.domain.payment.Ratio;

/**
 * CurrencyType, internationalization
 *
 */
public enum CurrencyType {
	
	/**
	 * unknown type.
	 */
	UNKNOWN,
	
    /**
	 * US dollar.
	 */
	USD("$"),
	
	/**
	 * Australian dollar.
	 */
	AUD("$"),
	
	/**
	 * Canadian dollar.
	 */
	CAD("$"),
	
	/**
	 * Yuan, chinese currency.
	 */
	CNY("¥"),

    /**
     * Euro.
     */
    EUR("€"),

    /**
     * Rupee, indian currency
     */
    INR("₹"),

    /**
     * Yen, japanese currency.
     */
    JPY("¥"){
    	
    	// JPY is the only constant that overrides this; every other currency uses the one-percent
    	// default.
    	@Override
    	public Ratio getRatioFromCent2Basic() {
    		return JPY_RATIO_FROM_CENT_2_BASIC;
    	}
    	
    	
    },
    
    /**
     * Mexican New Peso.
     */
    MXN("$"), 

    /**
     * GB Pound.
     */
	GBP("£");

    /**
     * This indicates the default ratio from the smallest unit of currency (ex. cent) to the basic
     * unit of currency (ex. dollar) : 100 cents/dollar = 1/100 = 1 percent.
     */
    public static final Ratio DEFAULT_RATIO_FROM_CENT_BASIC = Ratio.of(PrecisionType.PERCENTAGE, 1);

    /**
     * This indicates the ratio from the smallest unit of JPY to its basic unit: the yen has no
     * smaller unit, so the ratio is one.
     */
    public static final Ratio JPY_RATIO_FROM_CENT_2_BASIC = Ratio.of(PrecisionType.ONETH, 1);

	/**
	 * Lookup CurrencyType with name.
	 * @param name name.
	 * @return CurrencyType
	 */
    public static CurrencyType fromName(String name) {
        // Returns UNKNOWN, never null, for a null, empty or unmatched name; valueOf's exception is
        // swallowed.
        CurrencyType type = null;
        if(!Strings.isNullOrEmpty(name)) {
            try {
                // Upper-casing makes the lookup case-insensitive, e.g. "usd" and "Usd" both give
                // USD.
                type = CurrencyType.valueOf(name.toUpperCase());
            } catch (Exception e) { }
        }
        return type != null ? type : UNKNOWN;
    }

	/**
	 * @return the symbol
	 */
	public String getSymbol() {
		// Null for UNKNOWN, whose no-argument constructor never sets a symbol.
		return symbol;
	}

    /**
     * @return name in lower case
     */
    public String lowerCaseName() {
        return name().toLowerCase();
    }

    /**
     * The recommended ratio from the smallest unit to the basic unit
     * of the currency.
     * @return ratio
     */
    public Ratio getRatioFromCent2Basic() {
        return DEFAULT_RATIO_FROM_CENT_BASIC;
    }

	/**
	 * The default currency type.
	 */
	public static final CurrencyType DEFAULT_CURRENCY = USD;



	/**
	 * The symbol.
	 */
	private String symbol;

	/**
	 * Instantiates a new currency type.
	 */
	private CurrencyType() {

	}
    /**
     * Instantiates a new currency type.
     */
    private CurrencyType(String symbol) {
        // USD, AUD, CAD and MXN share "$", and CNY and JPY share "¥", so the symbol alone does not
        // identify a currency.
        this.symbol = symbol;
    }
}
