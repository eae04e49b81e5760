/*
 * Defines the variables an A/B test can carry, each with a value class and a default value. The
 * generic constructor makes the compiler check that a default matches its class. getDefaultValue
 * checks this again at run time before handing the value back.
 */
package com.selvoza.golf.common.bean.domain.abtest;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;

@Since(clientVersion = ClientVersion.VERSION_9_1)
public enum ABTestVariableType {

    TEE_TIME_RECOMMENDATION(String.class, "main"),
    HOT_DEAL(String.class, "third_party_hot_deal"),
    REFERRAL_MESSAGE(String.class, "A");

    private Class<?> variableClass;
    private Object defaultValue;

    <T> ABTestVariableType(Class<T> variableClass, T defaultValue) {
        this.variableClass = variableClass;
        this.defaultValue = defaultValue;
    }

    public <T> T getDefaultValue() {
        // Null passes the check. The cast to T is unchecked, so a caller that asks for the wrong
        // type gets a ClassCastException where it uses the value, not here.
        Preconditions.checkArgument(defaultValue == null || variableClass.isInstance(defaultValue));
        return (T) defaultValue;
    }

    public Class getVariableClass() {
        return variableClass;
    }
}
