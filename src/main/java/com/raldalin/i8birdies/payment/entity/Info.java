/*
 * Holds two text fields about a card: its details string and its network name.
 */
package com.raldalin.i8birdies.payment.entity;

public class Info {
    public String cardDetails;
    public String cardNetwork;
}
