/*
 * Persistent base record for one enterprise configuration. It is stored in the enterprise
 * database's EnterpriseConfiguration collection, is keyed by its configuration type and carries a
 * store rule.
 */
package com.selvoza.golf.common.bean.domain.enterprise.conf;

import com.selvoza.golf.common.apiservice.Entity;
import com.selvoza.golf.common.apiservice.Primary;
import com.selvoza.golf.common.bean.domain.store.StoreRule;
import com.selvoza.golf.common.bean.request.Validatable;

@Entity(database = "enterprise",
        replicaSet = "enterprise",
        collection = "EnterpriseConfiguration")
public class BaseEnterpriseConfiguration implements Validatable {
    /**
     * The configuration type is the record's primary key.
     */
    @Primary
    protected EnterpriseConfigurationType type;
    protected StoreRule storeRule;

    public EnterpriseConfigurationType getType() {
        return type;
    }

    public void setType(EnterpriseConfigurationType type) {
        this.type = type;
    }

    public StoreRule getStoreRule() {
        return storeRule;
    }

    public void setStoreRule(StoreRule storeRule) {
        this.storeRule = storeRule;
    }

    @Override
    public void validate() {

    }
}
