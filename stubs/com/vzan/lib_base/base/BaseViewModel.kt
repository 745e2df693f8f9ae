/*
 * Stand-in for the outside base library's BaseViewModel, which is not to be had: a plain androidx
 * ViewModel, so that subclasses get viewModelScope.
 */
package com.vzan.lib_base.base

import androidx.lifecycle.ViewModel

abstract class BaseViewModel : ViewModel()
