/*
 * Holds one observable string, created on first access and initially unset.
 */
package com.dortano.carkcember.libwheel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class CemberViewModel : ViewModel() {
    val donus: MutableLiveData<String> by lazy {
        MutableLiveData<String>()
    }
}
