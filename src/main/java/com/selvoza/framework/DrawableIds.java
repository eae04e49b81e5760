package com.selvoza.framework;

/**
 * Has no members and cannot be subclassed; it only names a type.
 */
public final class DrawableIds {}
