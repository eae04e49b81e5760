/*
 * Enum with two country codes, US and CA, marked @Server.
 */
package com.selvoza.golf.common.bean.domain.course;

import com.selvoza.golf.common.apiservice.Server;

@Server
public enum CountryCode {
    US,
    CA
}
