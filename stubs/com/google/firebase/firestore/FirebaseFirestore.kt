// Stand-in for Cloud Firestore's FirebaseFirestore: a small in-memory document store,
// filled from the classpath resource firestore-seed.json (stubs/firestore-seed.json).
package com.google.firebase.firestore

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import org.json.JSONArray
import org.json.JSONObject
import java.util.Date

class FirebaseFirestore private constructor() {

    fun collection(name: String): CollectionReference = CollectionReference(name)

    companion object {
        private val instance = FirebaseFirestore()

        /** Documents by full path, e.g. "users/<uuid>/kategori/1" -> its fields. */
        private val documents = LinkedHashMap<String, MutableMap<String, Any?>>()
        private var loaded = false

        @JvmStatic
        fun getInstance(): FirebaseFirestore = instance

        /** TEST HOOK: when false, every call fails as if the server could not be reached. */
        @JvmStatic
        var online = true

        /** TEST HOOK: puts the store back to the seed content and sets [online] back to true. */
        @JvmStatic
        fun reset() {
            synchronized(documents) {
                documents.clear()
                loaded = false
                online = true
            }
        }

        /**
         * Runs [work] on the store and wraps its result in a finished Task; listeners added
         * without an executor then run on the main thread.
         */
        internal fun <T> run(work: (MutableMap<String, MutableMap<String, Any?>>) -> T?): Task<T> {
            synchronized(documents) {
                if (!online) {
                    // The library would instead serve reads from its cache and hold writes until
                    // it is back online.
                    return Tasks.forException(FirebaseFirestoreException("UNAVAILABLE: the server could not be reached"))
                }
                if (!loaded) {
                    loadSeed()
                    loaded = true
                }
                return try {
                    Tasks.forResult(work(documents))
                } catch (e: FirebaseFirestoreException) {
                    Tasks.forException(e)
                }
            }
        }

        /** Copies fields for storing, putting the time of the write in place of serverTimestamp(). */
        internal fun stored(fields: Map<String, Any?>): MutableMap<String, Any?> =
            fields.mapValuesTo(LinkedHashMap()) { storedValue(it.value) }

        internal fun storedValue(value: Any?): Any? =
            if (value === FieldValue.serverTimestamp()) Date() else value

        /** The seed file maps document paths to their fields: {"kategori/1": {"adEng": "...", ...}, ...}. */
        private fun loadSeed() {
            val stream = FirebaseFirestore::class.java.classLoader!!.getResourceAsStream("firestore-seed.json")
                ?: throw IllegalStateException("firestore-seed.json is not on the classpath")
            val seed = JSONObject(stream.bufferedReader(Charsets.UTF_8).use { it.readText() })
            for (path in seed.keys()) {
                @Suppress("UNCHECKED_CAST")
                documents[path] = fromJson(seed.getJSONObject(path)) as MutableMap<String, Any?>
            }
        }

        /** JSON objects become maps, arrays become lists (so a string array reads back as List<String>). */
        private fun fromJson(value: Any?): Any? = when (value) {
            is JSONObject -> value.keys().asSequence().associateWithTo(LinkedHashMap()) { fromJson(value.get(it)) }
            is JSONArray -> (0 until value.length()).map { fromJson(value.get(it)) }
            JSONObject.NULL -> null
            else -> value
        }
    }
}
