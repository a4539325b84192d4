package com.dortano.carkcember

import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.firestore.DocumentSnapshot

internal class SoruyuDegistirSnapshotListener(

        val outer: SoruyuDegistirRewardedCallback
) :
        OnSuccessListener<DocumentSnapshot> {
    /**
     * The snapshot must not be null and the field must parse as an integer, otherwise this throws.
     */
    override fun onSuccess(snapshot: DocumentSnapshot?) {
        var kullaniciKelimeSayisi = snapshot!!.get(outer.outer.kullaniciKelimeSayisi).toString().toInt()
        // Success passes to SoruyuDegistirUpdateListener and failure to
        // SoruyuDegistirFailureListener.
        outer.outer.db.collection("users").document(outer.outer.uuid).collection("kategori").document(outer.outer.kategoriInternet).get()
                .addOnSuccessListener(SoruyuDegistirUpdateListener(this))
                .addOnFailureListener(SoruyuDegistirFailureListener)
    }

}
