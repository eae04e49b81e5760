/*
 * Holds a CtaButton's name and deepLinking string, plus an id that is optional. Neither
 * constructor checks its inputs. Instead, validate() fails through Validator.checkValid when name
 * or deepLinking is null or empty, and it ignores the id.
 */
package com.selvoza.golf.common.bean.domain.megachallenges;

import com.google.common.base.Strings;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Index;
import com.selvoza.golf.common.apiservice.NotNull;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.WithId;
import com.selvoza.golf.common.bean.request.Validatable;

import java.io.Serializable;

import app.util2.Validator;

@Since(clientVersion = ClientVersion.VERSION_8_11)
public class CtaButton implements Serializable, WithId<CtaButtonId>, Validatable {

  @Index
  @NotNull
  private CtaButtonId id;

  @NotNull
  private String name;

  @NotNull
  private String deepLinking;

  public CtaButton(final CtaButtonId id, final String name, final String deepLinking) {
    this.id = id;
    this.name = name;
    this.deepLinking = deepLinking;
  }

  /**
   * Leaves id null; setId can supply it later, and validate() still passes without an id.
   */
  public CtaButton(final String name, final String deepLinking) {
    this.name = name;
    this.deepLinking = deepLinking;
  }


  public String getDeepLinking() {
    return deepLinking;
  }

  public String getName() {
    return name;
  }

  public void setDeepLinking(String deepLinking) {
    this.deepLinking = deepLinking;
  }

  public void setId(CtaButtonId id) {
    this.id = id;
  }

  @Override
  public void validate() {
    // Checks name first, so when both values are empty the failure comes from the name check.
    Validator.checkValid(!Strings.isNullOrEmpty(name));
    Validator.checkValid(!Strings.isNullOrEmpty(deepLinking));
  }

  @Override
  public CtaButtonId getId() {
    return this.id;
  }

}
