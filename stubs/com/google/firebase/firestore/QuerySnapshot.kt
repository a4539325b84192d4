// Stand-in for Firestore's QuerySnapshot: the documents a collection held at the time of reading.
package com.google.firebase.firestore

/**
 * Not iterable, unlike Firestore's QuerySnapshot.
 */
class QuerySnapshot internal constructor(val documents: List<DocumentSnapshot>)
