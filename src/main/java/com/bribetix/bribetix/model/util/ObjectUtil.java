package com.bribetix.bribetix.model.util;

public final class ObjectUtil {

    /**
     * Checks if two objects are equal to one another.
     */
    public static boolean areEqual(Object object1, Object object2) {
        return (object1 == object2) || (object1 != null && object1.equals(object2));
    }
}
