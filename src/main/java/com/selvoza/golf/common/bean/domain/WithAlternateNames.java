/*
 * Implemented by objects that expose extra names as a string array.
 */
package com.selvoza.golf.common.bean.domain;

public interface WithAlternateNames {

    String[] getAlternateNames();

}
