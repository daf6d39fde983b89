/*
 * Null-aware comparison helpers: identical references compare equal, null sorts before any
 * non-null value, and naturalOrder hands out a shared comparator.
 */
package util.compare

public object Comparisons {

    @Suppress("UNCHECKED_CAST")
    fun <T : Comparable<*>> compare(a: T?, b: T?): Int {
        if (a === b) return 0
        if (a == null) return -1
        if (b == null) return 1
        return (a as Comparable<Any>).compareTo(b)
    }

    fun <T : Comparable<T>> naturalOrder(): Comparator<T>  {
        return NaturalOrderComparator as Comparator<T>
    }
}
