/*
 * Contract exposing an item's amount, tax code, line number and ship-from address for reading and
 * writing, with setTax as a write-only tax field.
 */
package com.selvoza.golf.common.bean.domain.tax;

import com.selvoza.golf.common.bean.domain.payment.Money;
import com.selvoza.golf.common.bean.domain.user.Address;

/**
 * Represents objects which have tax amount and tax code
 */
public interface TaxInfoAware {
  Money getAmount();

  String getLineNumber();

  Address getShipFromAddress();

  String getTaxCode();

  void setLineNumber(String lineNumber);

  void setShipFromAddress(Address shipFromAddress);

  void setTax(Money tax);

  void setTaxCode(String taxCode);
}
