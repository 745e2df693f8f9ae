/*
 * Builds a chained ordering of MinePageMapper.MinePageItem values: first by primary key, then by
 * secondary key, then by tertiary key. Each outer comparator consults the next key only when the
 * wrapped comparator returns zero. Arguments are typed Any? and cast, so a non-item argument
 * throws ClassCastException.
 */
package com.norvovia.viewmodel

import java.util.Comparator

internal class MineItemComparators {
    class PrimaryKeyComparator<T> : Comparator<Any?> {
        /**
         * compareValues places a null key before any non-null key.
         */
        override fun compare(
            o1: Any?,
            o2: Any?,
        ): Int = compareValues((o1 as MinePageMapper.MinePageItem).primaryKey(), (o2 as MinePageMapper.MinePageItem).primaryKey())
    }

    class SecondaryKeyComparator<T>(
        private val comparator: Comparator<Any?>,
    ) : Comparator<Any?> {
        override fun compare(
            o1: Any?,
            o2: Any?,
        ): Int {
            val result = comparator.compare(o1, o2)
            if (result != 0) return result
            // Example: equal primary keys make the wrapped result 0, so the secondary keys decide;
            // only a tie here too gives 0.
            return compareValues((o1 as MinePageMapper.MinePageItem).secondaryKey(), (o2 as MinePageMapper.MinePageItem).secondaryKey())
        }
    }

    class TertiaryKeyComparator<T>(
        private val comparator: Comparator<Any?>,
    ) : Comparator<Any?> {
        override fun compare(
            o1: Any?,
            o2: Any?,
        ): Int {
            val result = comparator.compare(o1, o2)
            if (result != 0) return result
            return compareValues((o1 as MinePageMapper.MinePageItem).tertiaryKey(), (o2 as MinePageMapper.MinePageItem).tertiaryKey())
        }
    }
}
