/*
 * Walks up from the object's own class to the first superclass declared with type arguments and
 * reflectively builds its argument at index i, returning null when that is not possible.
 */
package com.talrera.util;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Instantiates the i-th type argument of an object's generic superclass (e.g. the P of BaseActivity&lt;M, P&gt;).
 */
public class InstanceUtil {

    public static <T> T getInstance(Object o, int i) {
        Class<?> c = o.getClass();
        while (c != null && c != Object.class) {
            Type type = c.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                Type[] args = ((ParameterizedType) type).getActualTypeArguments();
                // Only a plain class can be built; a type variable, a parameterized argument or an
                // index past the end gives null, and the search does not go further up.
                if (i < args.length && args[i] instanceof Class) {
                    try {
                        @SuppressWarnings("unchecked")
                        T t = (T) ((Class<?>) args[i]).newInstance();
                        return t;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return null;
                    }
                }
                return null;
            }
            c = c.getSuperclass();
        }
        return null;
    }
}
