/*
 * A closed set of UiIntent values: page load, refresh and retry, a click carrying a
 * MineDestination, and open, dismiss or toggle actions for several panels. Because the interface
 * is sealed, a `when` over it can be exhaustive.
 */
package com.norvovia.viewmodel

import com.norvovia.bean.MineDestination
import mvi.UiIntent

sealed interface MineIntent : UiIntent {
    data object Load : MineIntent

    data object Refresh : MineIntent

    data object Retry : MineIntent

    data class DestinationClick(val destination: MineDestination) : MineIntent

    data object AgentCenterClick : MineIntent

    data object CustomerServiceClick : MineIntent

    data object OpenMemberRecord : MineIntent

    data object DismissMemberRecord : MineIntent

    data object ToggleMemberExpanded : MineIntent

    data object OpenCustomerCode : MineIntent

    data object DismissCustomerCode : MineIntent

    data object DismissCustomerService : MineIntent
}
