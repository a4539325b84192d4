// Stand-in for Firestore's CollectionReference: a path into the in-memory store of FirebaseFirestore.
package com.google.firebase.firestore

import com.google.android.gms.tasks.Task
import java.security.SecureRandom

class CollectionReference internal constructor(private val path: String) {

    fun document(id: String): DocumentReference = DocumentReference("$path/$id")

    /** Writes a new document under an automatic random id. */
    fun add(data: Map<String, Any?>): Task<DocumentReference> = FirebaseFirestore.run { docs ->
        val ref = document(randomId())
        docs[ref.path] = FirebaseFirestore.stored(data)
        ref
    }

    /** All documents directly in this collection, in the order they were first written. */
    fun get(): Task<QuerySnapshot> = FirebaseFirestore.run { docs ->
        val found = docs.filterKeys { it.startsWith("$path/") && '/' !in it.substring(path.length + 1) }
        // Real Firestore orders these by document id, not by write order.
        QuerySnapshot(found.map { (docPath, fields) -> DocumentSnapshot(docPath.substringAfterLast('/'), fields) })
    }

    private fun randomId(): String {
        val letters = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789"
        val random = SecureRandom()
        return (1..20).map { letters[random.nextInt(letters.length)] }.joinToString("")
    }
}
