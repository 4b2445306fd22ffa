/*
 * Null-tolerant emptiness checks, so callers need no separate null test.
 */
package cn.valririo.www.util;

import java.util.Collection;

public class CollectionUtil {

    /**
     * null 或空
     */
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isNotEmpty(Collection<?> collection) {
        return !isEmpty(collection);
    }
}
