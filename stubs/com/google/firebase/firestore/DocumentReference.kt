// Stand-in for Firestore's DocumentReference: a path into the in-memory store of FirebaseFirestore.
// A document may hold subcollections whether or not it has fields itself.
package com.google.firebase.firestore

import com.google.android.gms.tasks.Task

class DocumentReference internal constructor(internal val path: String) {

    fun collection(name: String): CollectionReference = CollectionReference("$path/$name")

    fun get(): Task<DocumentSnapshot> = FirebaseFirestore.run { docs ->
        DocumentSnapshot(path.substringAfterLast('/'), docs[path])
    }

    /** Replaces the whole document. */
    fun set(data: Map<String, Any?>): Task<Void> = FirebaseFirestore.run { docs ->
        docs[path] = FirebaseFirestore.stored(data)
        null
    }

    /** Changes one field; fails on a missing document, as the server does. */
    fun update(field: String, value: Any?): Task<Void> = FirebaseFirestore.run { docs ->
        val fields = docs[path] ?: throw FirebaseFirestoreException("NOT_FOUND: No document to update: $path")
        // A dotted name stays one key here; the library treats it as a nested path.
        fields[field] = FirebaseFirestore.storedValue(value)
        null
    }
}
