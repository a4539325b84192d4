// Stand-in for Firestore's FieldValue: only serverTimestamp(), a marker that the in-memory
// store replaces with the time of the write (a java.util.Date).
package com.google.firebase.firestore

class FieldValue private constructor() {
    companion object {
        private val SERVER_TIMESTAMP = FieldValue()

        @JvmStatic
        fun serverTimestamp(): FieldValue = SERVER_TIMESTAMP
    }
}
