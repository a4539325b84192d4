/*
 * Runs after a document fetch and first checks that the user's word-count field holds a number. It
 * then reads the user's document for the current category, adds one to the stored place and writes
 * it back as a string. Separately it marks the category as not open. Only when that second write
 * succeeds does it refresh the Carkifelek screen and load a question. The two writes are sent
 * without waiting for each other, so the refresh does not depend on the position update.
 */
package com.dortano.carkcember

import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.firestore.DocumentSnapshot

class SoruyuDegistirDocumentListener (private val carkifelek: Carkifelek) : OnSuccessListener<DocumentSnapshot> {
    override fun onSuccess(p0: DocumentSnapshot) {
        var kelimeSayisi=(p0.get(carkifelek.kullaniciKelimeSayisi)).toString()

        // A word count field that is missing or not numeric stops the rest of this handler.
        kelimeSayisi.toIntOrNull() ?: return

        carkifelek.db.collection("users").document(carkifelek.uuid)
            .collection("kategori")
            .document(carkifelek.kategoriInternet)
            .get()
            .addOnSuccessListener(object : OnSuccessListener<DocumentSnapshot> {
                override fun onSuccess(p0: DocumentSnapshot) {
                    var kalinanYer = (p0.get(carkifelek.kullaniciKaldigiYer)).toString()

                    // A stored place of "4" becomes 5 and is written back as "5"; a missing or
                    // non-numeric value ends the chain with nothing written.
                    var intKalinanYer = kalinanYer.toIntOrNull() ?: return

                    intKalinanYer += 1

                    carkifelek.db.collection("users").document(carkifelek.uuid)
                        .collection("kategori")
                        .document(carkifelek.kategoriInternet)
                        .update(
                            carkifelek.kullaniciKaldigiYer,
                            intKalinanYer.toString()
                        )

                    carkifelek.db.collection("users").document(carkifelek.uuid)
                        .collection("kategori")
                        .document(carkifelek.kategoriInternet)
                        .update("acik", false).addOnSuccessListener(object : OnSuccessListener<Void> {
                            override fun onSuccess(p0: Void?) {
                                println("578 çalıştı sonda olan")
                                carkifelek.herseyiYenile()
                                carkifelek.getQuestion()
                            }
                        })


                }



            }).addOnFailureListener(SoruyuDegistirFailureListener)

    }


}
