/*
 * A money amount paired with a quantity, built through of, compared by both fields and checked by
 * validate.
 */
package com.selvoza.golf.common.bean.domain.mellanix;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.NotNull;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.payment.Money;
import com.selvoza.golf.common.bean.request.Validatable;

import java.io.Serializable;

import app.util2.Validator;

@Since(clientVersion = ClientVersion.VERSION_8_8)
public class PackagePrice implements Validatable, Serializable {
  private static final long serialVersionUID = 1L;

  @NotNull
  private Money money;

  private int quantity;

  /**
   * Private so callers go through of; nothing is checked at construction, so invalid values are
   * accepted until validate is called.
   */
  private PackagePrice(Money money, int quantity) {
    this.money = money;
    this.quantity = quantity;
  }

  public static PackagePrice of(Money money, int quantity) {
    return new PackagePrice(money, quantity);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    PackagePrice that = (PackagePrice) o;
    if (quantity != that.quantity) {
      return false;
    }
    // Null-safe money comparison, so two prices with null money and equal quantity are equal.
    return money != null ? money.equals(that.money) : that.money == null;
  }

  public Money getMoney() {
    return money;
  }

  public int getQuantity() {
    return quantity;
  }

  @Override
  public int hashCode() {
    // Uses the same two fields as equals; null money and quantity 5 hash to 5.
    return 31 * (money != null ? money.hashCode() : 0) + quantity;
  }

  @Override
  public void validate() {
    Validator.checkRequired("money", money);
    money.validate();
    // Money must be strictly above ZERO_MONEY and quantity at least 1, so a zero price or a zero
    // quantity is rejected.
    Validator.checkArgument(
        "money should be greater than 0 for package price.",
        money.greaterThan(Money.ZERO_MONEY));
    
    Validator.checkGreaterThan("quantity", 0L, quantity);
  }
}
