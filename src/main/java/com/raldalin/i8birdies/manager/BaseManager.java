/*
 * Declares an empty abstract class with no fields or methods to inherit.
 */
package com.raldalin.i8birdies.manager;

public abstract class BaseManager {

}
