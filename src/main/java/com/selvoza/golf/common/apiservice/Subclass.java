package com.selvoza.golf.common.apiservice;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Mark that subtype fields of the current object, should be populated
 * at deserialization. This is to force the Gson to use one of the subtypes when unmarshalling.
 * For example,
 * abstract class Animal {
 *   ...
 * }
 * class Cat extends Animal {
 *   ...
 * }
 * class Dog extends Animal {
 *   ...
 * }
 * class Pet {
 *   @Subclass private List<Animal> pets;
 * }
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Subclass { }
