/*
 * Orders the Mine page's items by their primary, then secondary, then tertiary key through the
 * comparators of MineItemComparators.
 */
package com.norvovia.viewmodel

internal class MinePageMapper {
    class MinePageItem(
        private val primary: Comparable<*>?,
        private val secondary: Comparable<*>?,
        private val tertiary: Comparable<*>?,
    ) {
        fun primaryKey(): Comparable<*>? = primary

        fun secondaryKey(): Comparable<*>? = secondary

        fun tertiaryKey(): Comparable<*>? = tertiary
    }

    fun order(items: List<MinePageItem>): List<MinePageItem> =
        items.sortedWith(
            MineItemComparators.TertiaryKeyComparator<MinePageItem>(
                MineItemComparators.SecondaryKeyComparator<MinePageItem>(MineItemComparators.PrimaryKeyComparator<MinePageItem>()),
            ),
        )
}
