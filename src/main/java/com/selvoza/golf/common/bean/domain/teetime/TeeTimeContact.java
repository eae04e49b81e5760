/*
 * Contact details for a tee-time booking. The constructor rejects a null or empty name, email or
 * phone. Equality and hashing cover all three fields, and validate repeats the emptiness checks
 * through Validator.
 */
package com.selvoza.golf.common.bean.domain.teetime;

import com.google.common.base.Objects;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.selvoza.golf.common.apiservice.NotNull;
import com.selvoza.golf.common.bean.request.Validatable;

import java.io.Serializable;

import app.util2.Validator;

public class TeeTimeContact implements Validatable, Serializable {

  private static final long serialVersionUID = 1L;

  @NotNull
  private String email;

  @NotNull
  private String name;

  @NotNull
  private String phone;

  public TeeTimeContact(String name, String email, String phone) {
    // Each checkArgument throws IllegalArgumentException when its value is null or empty, so no
    // partially built contact is returned.
    Preconditions.checkArgument(!Strings.isNullOrEmpty(name));
    Preconditions.checkArgument(!Strings.isNullOrEmpty(email));
    Preconditions.checkArgument(!Strings.isNullOrEmpty(phone));
    this.name = name;
    this.email = email;
    this.phone = phone;
  }

  @Override
  public boolean equals(Object o) {
    if (o == null) {
      return false;
    }
    // instanceof lets subclass instances compare equal, whereas RecommendedCourse requires exact
    // class equality.
    if (!(o instanceof TeeTimeContact)) {
      return false;
    }

    // Identity shortcut: the same object is equal to itself without comparing fields.
    if (o == this) {
      return true;
    }
    TeeTimeContact that = (TeeTimeContact) o;
    return Objects.equal(this.name, that.name)
        && Objects.equal(this.email, that.email)
        && Objects.equal(this.phone, that.phone);
  }

  public String getEmail() {
    return email;
  }

  public String getName() {
    return name;
  }

  public String getPhone() {
    return phone;
  }

  @Override
  public int hashCode() {
    return Objects.hashCode(name, email, phone);
  }

  @Override
  public String toString() {
    // Joins the three fields with ", " in name, email, phone order.
    return this.name + ", " + this.email + ", " + this.phone;
  }

  /**
   * Repeats the constructor's checks for values that bypassed it, for example Java
   * deserialization, which does not run this constructor.
   */
  @Override
  public void validate() {
    Validator.checkNotEmptyUntrimmed("name", name);
    Validator.checkNotEmptyUntrimmed("email", email);
    Validator.checkNotEmptyUntrimmed("phone", phone);
  }
}
