/*
 * Contract for objects that check their own state in validate.
 */
package com.selvoza.golf.common.bean.request;

public interface Validatable {

    void validate();

}
