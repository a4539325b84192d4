// Stand-in for Firestore's DocumentSnapshot: a copy of one document's fields at the time of reading.
package com.google.firebase.firestore

class DocumentSnapshot internal constructor(val id: String, fields: Map<String, Any?>?) {

    private val data: Map<String, Any?>? = fields?.toMap()

    fun exists(): Boolean = data != null

    /** The field's value, or null when the document or the field is missing. */
    fun get(field: String): Any? = data?.get(field)
}
