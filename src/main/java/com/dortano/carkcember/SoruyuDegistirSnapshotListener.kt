package com.dortano.carkcember

import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.firestore.DocumentSnapshot

internal class SoruyuDegistirSnapshotListener(

        val outer: SoruyuDegistirRewardedCallback
) :
        OnSuccessListener<DocumentSnapshot> {
    /**
     * The snapshot must not be null, otherwise this throws; a word count that is not an integer
     * stops the change here.
     */
    override fun onSuccess(snapshot: DocumentSnapshot?) {
        var kullaniciKelimeSayisi = snapshot!!.get(outer.outer.kullaniciKelimeSayisi).toString().toIntOrNull() ?: return
        // Success passes to SoruyuDegistirUpdateListener and failure to
        // SoruyuDegistirFailureListener.
        outer.outer.db.collection("users").document(outer.outer.uuid).collection("kategori").document(outer.outer.kategoriInternet).get()
                .addOnSuccessListener(SoruyuDegistirUpdateListener(this))
                .addOnFailureListener(SoruyuDegistirFailureListener)
    }

}
