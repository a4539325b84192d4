package com.dortano.carkcember

import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.firestore.DocumentSnapshot

internal class SoruyuDegistirUpdateListener (
        val outer: SoruyuDegistirSnapshotListener
) :
        OnSuccessListener<DocumentSnapshot> {
    /**
     * The snapshot must not be null, otherwise this throws; a saved position that is not an
     * integer stops the change here. For example, a stored "7" is written back as "8".
     */
    override fun onSuccess(snapshot: DocumentSnapshot?) {
        val kullaniciKaldigiYere = (snapshot!!.get(outer.outer.outer.kullaniciKaldigiYer).toString().toIntOrNull() ?: return) + 1
        // The two updates are sent separately. Only the second one's success carries the chain on,
        // and that chain does not wait for the first update.
        outer.outer.outer.db.collection("users").document(outer.outer.outer.uuid).collection("kategori").document(outer.outer.outer.kategoriInternet).update(outer.outer.outer.kullaniciKaldigiYer,kullaniciKaldigiYere.toString())
        outer.outer.outer.db.collection("users").document(outer.outer.outer.uuid).collection("kategori").document(outer.outer.outer.kategoriInternet).update("acik",false).addOnSuccessListener (SoruyuDegistirDoneListener(this))

    }

}
