package com.dortano.carkcember.libwheel.modelWheel

/**
 * One slice of the wheel: its text, an optional icon (drawable id, 0 for none) and its colour.
 */
class LuckyItem {
    var topText: String? = null
    var icon: Int = 0
    var color: Int = 0
}
