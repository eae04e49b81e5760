/*
 * Holds a token string together with the type label that comes with it.
 */
package com.raldalin.i8birdies.payment.entity;

public class TokenizationData {
    public String token;
    public String type;
}
