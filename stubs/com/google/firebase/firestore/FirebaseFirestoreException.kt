// Stand-in for Firestore's FirebaseFirestoreException: the error a failed Task of the in-memory store carries.
package com.google.firebase.firestore

/**
 * Takes no error code, unlike Firestore's, whose constructor requires one.
 */
class FirebaseFirestoreException(message: String) : Exception(message)
