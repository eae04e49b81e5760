/*
 * A hand-built ParameterizedType, such as List<String>, for code that needs a generic type at
 * runtime. The constructor rejects a null raw type or a null argument array, and any argument
 * count that differs from the raw type's declared type parameters. equals and hashCode compare the
 * raw type, arguments and owner, so instances can match other ParameterizedType implementations.
 */
package com.selvoza.golf.common.gson;

import com.google.common.base.Objects;
import com.google.common.base.Preconditions;

import java.io.Serializable;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Arrays;

public class ParameterizedTypeImpl implements ParameterizedType, Serializable {

    private static final long serialVersionUID = 0;

    private final Type ownerType;
    private final Class<?> rawType;
    private final Type[] typeArguments;

    public ParameterizedTypeImpl(Class<?> rawType, Type[] typeArguments) {
        this(rawType, typeArguments, null);
    }

    public ParameterizedTypeImpl(Class<?> rawType, Type[] typeArguments, Type ownerType) {
        Preconditions.checkNotNull(rawType);
        Preconditions.checkNotNull(typeArguments);
        // Example: List.class declares one type parameter, so passing new Type[]{String.class}
        // succeeds, while two arguments throw IllegalArgumentException.
        Preconditions.checkArgument(typeArguments.length == rawType.getTypeParameters().length);
        this.rawType = rawType;
        // The array is stored and returned by reference, so changing it later changes this type's
        // equality and hash.
        this.typeArguments = typeArguments;
        this.ownerType = ownerType;
    }

    @Override
    public boolean equals(Object other) {
        // Accepts any ParameterizedType, not only this class, so it can compare equal to types
        // obtained through reflection.
        if (!(other instanceof ParameterizedType)) {
            return false;
        }
        ParameterizedType that = (ParameterizedType) other;
        return rawType.equals(that.getRawType())
                && Arrays.equals(typeArguments, that.getActualTypeArguments())
                && Objects.equal(ownerType, that.getOwnerType());
    }

    public Type[] getActualTypeArguments() {
        return typeArguments;
    }

    @Override
    public Type getOwnerType() {
        return ownerType;
    }

    @Override
    public Type getRawType() {
        return rawType;
    }

    @Override
    public int hashCode() {
        // XOR of the raw type, argument and owner hashes, with a null owner counting as 0.
        int result = rawType.hashCode() ^ Arrays.hashCode(typeArguments);
        result ^= ownerType == null ? 0 : ownerType.hashCode();
        return result;
    }

}
