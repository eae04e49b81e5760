package com.selvoza.golf.common.bean.domain;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;

import java.util.Locale;

/**
 * The service returns localized messages for enum values.
 * 
 */
@Since(clientVersion = ClientVersion.VERSION_15_30)
public interface LocalizedEnumMessageService {
    
    <T extends Enum<?>> String getEnumValue(T enumValue, Object... arguments);
    
    <T extends Enum<?>> String getEnumValue(Locale locale, T enumValue, Object... arguments);

    <T extends Enum<?>> String getEnumValue(T enumValue);
}
