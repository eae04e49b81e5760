/*
 * Two operations that each take a domain object T and return a T.
 */
package com.selvoza.golf.common.bean.request;

public interface ServerReservable<T> {

    T reserveServerFields(T domain);

    T reserveWebServerFields(T domain);
}
