/*
 * MinePageMapper orders items by primary, then secondary, then tertiary key, a null key first.
 */
package com.norvovia.viewmodel

import org.junit.Assert.assertEquals
import org.junit.Test

class MinePageMapperTest {

    @Test
    fun tiesFallToTheNextKeyAndNullComesFirst() {
        val items = listOf(
            MinePageMapper.MinePageItem(2, "b", 1),
            MinePageMapper.MinePageItem(1, "b", 2),
            MinePageMapper.MinePageItem(1, "a", 9),
            MinePageMapper.MinePageItem(1, "b", 1),
            MinePageMapper.MinePageItem(null, "z", 0),
        )
        val ordered = MinePageMapper().order(items)
        assertEquals(listOf(items[4], items[2], items[3], items[1], items[0]), ordered)
    }
}
