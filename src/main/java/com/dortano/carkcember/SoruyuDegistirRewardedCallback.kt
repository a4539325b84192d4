/*
 * Reacts to a rewarded ad on the Carkifelek screen: earning the reward skips to the next question,
 * and closing the ad loads a fresh one. On reward it bumps the question counter and saves it under
 * a key chosen by language. It then either advances the online category index and fetches that
 * category, or advances the local index, saves it and reloads the question at once. Finally it
 * dims the change-question control, shows a no-ad notice and starts a 30-second timer ticking each
 * second.
 */
package com.dortano.carkcember

import android.view.View
import android.widget.TextView
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewarded.RewardedAdCallback
import kotlin.jvm.internal.Ref

class SoruyuDegistirRewardedCallback(private val carkifelek: Carkifelek) : RewardedAdCallback() {
    /**
     * Gives objects handed this callback, such as the snapshot listener below, access to the
     * fragment.
     */
    val outer: Carkifelek get() = carkifelek
    override fun onRewardedAdClosed() {
        carkifelek.soruyuAcrewardedAd = carkifelek.harfAccreateAndLoadRewardedAd()
    }

    override fun onUserEarnedReward(p0: RewardItem) {
        carkifelek.kacinciSoruda++
        if (carkifelek.userLanguage=="eng"){
            carkifelek.sharedPreferences?.edit()?.putInt("kacinciSorudaEng",carkifelek.kacinciSoruda)?.apply()
        } else{
            carkifelek.sharedPreferences?.edit()?.putInt("kacinciSorudaTr",carkifelek.kacinciSoruda)?.apply()
        }
        if (carkifelek.neyeGore){
            carkifelek.uuidInternet++
            carkifelek.sharedPreferences?.let {
                val kategoriSayisi=it.getInt("kategoriSayisi",0)
                println("kategori sayisi: $kategoriSayisi")


                println("qdasdsa uuidInternet: ${carkifelek.uuidInternet}")
                // Wraps back to 1 once the index passes the stored count: with 5 categories, 6
                // becomes 1; with no count stored (0), every step resets to 1.
                if (kategoriSayisi < carkifelek.uuidInternet)
                    carkifelek.uuidInternet=1

                carkifelek.sharedPreferences?.edit()?.putInt("carkifelekSayiNet",carkifelek.uuidInternet)?.apply()

                carkifelek.db.collection("kategori")
                    .document(carkifelek.kategoriInternet)
                    .get()
                    .addOnSuccessListener(SoruyuDegistirSnapshotListener(this))
            }
        }else{
            println("936.satır: ${carkifelek.uuidLocal}")
            carkifelek.uuidLocal++
            if (carkifelek.userLanguage=="eng"){
                carkifelek.sharedPreferences?.edit()?.putInt("carkifelekSayiLocalEng",carkifelek.uuidLocal)?.apply()
                carkifelek.sharedPreferences?.edit()?.putInt("kacinciSorudaEng",carkifelek.kacinciSoruda)?.apply()
            } else{
                carkifelek.sharedPreferences?.edit()?.putInt("carkifelekSayiLocalTr",carkifelek.uuidLocal)?.apply()
                carkifelek.sharedPreferences?.edit()?.putInt("kacinciSorudaTr",carkifelek.kacinciSoruda)?.apply()
            }
            carkifelek.herseyiYenile()
            carkifelek.getQuestion()
        }
        // view!! requires the fragment's view to still exist when the reward is delivered.
        carkifelek.view!!.findViewById<TextView>(R.id.soruyuDegistir).alpha=0.4F
        carkifelek.view!!.findViewById<TextView>(R.id.pasReklamYok).visibility=View.VISIBLE
        // Counter shared with the timer, which updates it on each tick
        val sayac = Ref.IntRef()
        sayac.element = 0
        carkifelek.soruyuAcKazanTimer =SoruyuDegistirTimer(this,sayac,30000,1000)
        carkifelek.soruyuAcKazanTimer.start()
    }

    override fun onRewardedAdFailedToShow(p0: AdError?) {
        super.onRewardedAdFailedToShow(p0)
    }
    override fun onRewardedAdOpened() {
    }


}
