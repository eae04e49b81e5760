/*
 * An empty final class with no fields, constructors or methods.
 */
package com.moengage.inapp.internal;

public final class U_2 {}
