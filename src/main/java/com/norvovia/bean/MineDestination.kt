package com.norvovia.bean

/**
 * A place on the Mine page that a click leads to.
 */
data class MineDestination(val route: String)
