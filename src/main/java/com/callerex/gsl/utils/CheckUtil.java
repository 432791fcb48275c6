package com.callerex.gsl.utils;

import java.util.Collection;
import java.util.Map;

/** Emptiness check of the live SDK: null, or an empty collection, map or text. */
public class CheckUtil {

    public static boolean isEmpty(Object o) {
        if (o == null) return true;
        if (o instanceof Collection) return ((Collection<?>) o).isEmpty();
        if (o instanceof Map) return ((Map<?, ?>) o).isEmpty();
        if (o instanceof CharSequence) return ((CharSequence) o).length() == 0;
        return false;
    }
}
