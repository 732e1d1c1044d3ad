/*
 * Keeps the chosen amount in LiveData for observers; setSelectedAmount assigns value directly, so
 * it must run on the main thread.
 */
package com.veldaro.consumermobile.common.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class VeldaroAmountSelectorViewModel : ViewModel() {

    val selectedAmount: MutableLiveData<Int> = MutableLiveData()

    fun setSelectedAmount(amount: Int) {
        selectedAmount.value = amount
    }
}
