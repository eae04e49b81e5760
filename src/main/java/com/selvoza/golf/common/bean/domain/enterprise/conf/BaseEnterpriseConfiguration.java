package com.selvoza.golf.common.bean.domain.enterprise.conf;

import com.selvoza.golf.common.apiservice.Entity;
import com.selvoza.golf.common.apiservice.Primary;
import com.selvoza.golf.common.bean.domain.store.StoreRule;
import com.selvoza.golf.common.bean.request.Validatable;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
@Entity(database = "enterprise",
        replicaSet = "enterprise",
        collection = "EnterpriseConfiguration")
public class BaseEnterpriseConfiguration implements Validatable {
    /**
     * Marked as primary, so the configuration type itself identifies the stored record rather than
     * a separate id.
     */
    @Primary
    protected EnterpriseConfigurationType type;
    protected StoreRule storeRule;

    @Override
    public void validate() {

    }
}
