/*
 * Request for one page of a premium-intro category. It carries a category id plus the page token
 * held by BasePageRequestData, and its validate step hands the id to Validator.
 */
package com.selvoza.golf.common.bean.request.premiumintro;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.explore.ExploreCategoryId;
import com.selvoza.golf.common.bean.request.BasePageRequestData;

import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_7_2)
public class GetPremiumIntroCategoryInfoRequestData extends BasePageRequestData {
  private static final long serialVersionUID = 1L;
  private ExploreCategoryId categoryId;

  /**
   * The page token goes to the paging superclass and the id is stored as given. Neither argument
   * is checked here; the id is checked only when validate runs.
   */
  public GetPremiumIntroCategoryInfoRequestData(ExploreCategoryId categoryId,
                                                String pageToken) {
    super(pageToken);
    this.categoryId = categoryId;
  }

  @Override
  public void validate() {
    Validator.checkIdNotEmpty("categoryId", categoryId);
  }

  public ExploreCategoryId getCategoryId() {
    return categoryId;
  }
}
