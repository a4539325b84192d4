/*
 * Robolectric tests that drive the Carkifelek fragment through the real MainActivity. Each test
 * seeds shared preferences, builds the activity, clicks the home play button and takes the
 * fragment from the navigation host. It then clicks views or calls the fragment's members and
 * reads texts, preferences or Firestore back. The main looper is paused, so every click is
 * followed by idle(), and timed waits are passed with idle(seconds). Firestore is an in-memory
 * store reset before each test, and offline runs cut only the ConnectivityManager network.
 */
package com.dortano.carkcember

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import com.dortano.carkcember.libwheel.LuckyWheelView
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdCallback
import com.google.firebase.firestore.FirebaseFirestore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The game screen, opened from home as a signed-up player does.
 */
@RunWith(RobolectricTestRunner::class)
class GameTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * The tests both seed and read back this preferences file, so its name must match the one the
     * game uses, or the saved-gold and counter checks fail.
     */
    private val prefs = context.getSharedPreferences("com.example.carkcember", Context.MODE_PRIVATE)
    private lateinit var activity: MainActivity
    private lateinit var game: Carkifelek

    @Before
    fun signedUp() {
        // The store lives in a companion object and outlasts each test, so without reset a place
        // written by one test (kaldigiYerEng) would be seen by the next.
        FirebaseFirestore.reset()
        // commit() writes synchronously, so the values are in place before play() builds the
        // activity; "altin" stored as "50.0" is what the game shows as "50.000".
        prefs.edit().putBoolean("baslangıc", true).putString("uuidDegeri", "u1").putBoolean("kazan", true)
            .putString("altin", "50.0").putString("languageDil", "eng").commit()
    }

    /**
     * Moves the paused main looper's clock forward and runs every task due by then; with 0 only
     * tasks already due run.
     */
    private fun idle(seconds: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    private fun play(online: Boolean) {
        if (!online) {
            // Only the connectivity service goes offline; FirebaseFirestore.online is left true.
            shadowOf(context.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        }
        // setup() takes the activity through create, start and resume so its views exist before
        // the click.
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        activity.findViewById<View>(R.id.carkifelekBtnOyna).performClick()
        idle()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        // The cast throws if the click did not navigate to Carkifelek.
        game = host.childFragmentManager.primaryNavigationFragment as Carkifelek
    }

    private fun text(id: Int) = game.requireView().findViewById<TextView>(id).text.toString()
    private fun shown(id: Int) = game.requireView().findViewById<View>(id).visibility == View.VISIBLE
    private fun click(id: Int) {
        game.requireView().findViewById<View>(id).performClick()
        idle()
    }

    /** The answer as the slots show it, "_" for a hidden letter. */
    private fun board() = game.eklenenBtnlerinYeri.joinToString("") { text(R.id.btnA + it) }

    /**
     * Expects the panel's children to be rows and each row's children to be Buttons; first throws
     * if no key carries harf.
     */
    private fun letter(panel: Int, harf: String) {
        val rows = game.requireView().findViewById<LinearLayout>(panel)
        val keys = (0 until rows.childCount).flatMap { r ->
            val row = rows.getChildAt(r) as ViewGroup
            (0 until row.childCount).map { row.getChildAt(it) as Button }
        }
        keys.first { it.text == harf }.performClick()
        idle()
    }

    /**
     * Calls the wheel's listener directly with a slice index, skipping the spin so the outcome is
     * fixed.
     */
    private fun slice(index: Int) = LuckyItemSelectedListener(game).LuckyRoundItemSelected(index)

    @Test
    fun offlineQuestionSpinAndBackHome() {
        play(online = false)
        assertEquals("ANIMAL", text(R.id.txtSoru))
        assertEquals("_________", board())
        assertEquals("50.000", text(R.id.txtInternetAltin))
        assertEquals("5", text(R.id.txtCan))

        val selected = ArrayList<Int>()
        val wheel = game.requireView().findViewById<LuckyWheelView>(R.id.luckyWheel)
        // Wraps the real listener so the landed index is recorded and still forwarded to the game.
        wheel.setLuckyRoundItemSelectedListener(object : LuckyWheelView.LuckyRoundItemSelectedListener {
            override fun LuckyRoundItemSelected(index: Int) {
                selected.add(index)
                LuckyItemSelectedListener(game).LuckyRoundItemSelected(index)
            }
        })
        wheel.performClick()
        // Five seconds of looper time let the spin finish; exactly one selection must then have
        // been reported.
        idle(5)
        assertEquals(1, selected.size)
        assertEquals(game.data[selected[0]].topText, text(R.id.txtBaslik))

        click(R.id.geriBtn)
        val nav = (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController
        assertEquals(R.id.mainFragment, nav.currentDestination?.id)
    }

    @Test
    fun onlineQuestionStartsTheUserAtPlaceZero() {
        play(online = true)
        assertTrue(game.neyeGore)
        assertEquals("ANIMALS", text(R.id.txtSoru))
        assertEquals("____", board())
        // get() returns an already finished Task, so result is readable once idle() has run the
        // game's pending work.
        val place = FirebaseFirestore.getInstance().collection("users").document("u1").collection("kategori").document("1").get()
        idle()
        // The place is kept as a string, "0", not a number.
        assertEquals("0", place.result.get("kaldigiYerEng"))
        assertEquals(false, place.result.get("acik"))
    }

    @Test
    fun wheelSlices() {
        play(online = false)
        // Slice 0 is worth 100: ttpuan and the title both read "100", and the consonant panel and
        // letter field appear.
        slice(0)
        assertEquals("100", game.ttpuan)
        assertEquals("100", text(R.id.txtBaslik))
        assertTrue(shown(R.id.sessizHarflerLayout) && shown(R.id.editTextHarfSec))

        // Clears the layouts slice 0 opened, so the PASS check starts from a reset screen.
        game.tumLayoutSifirla()
        slice(4)
        assertEquals("PASS", text(R.id.txtBaslik))
        assertTrue(!shown(R.id.sessizHarflerLayout))

        game.requireView().findViewById<TextView>(R.id.txtCan).text = "3"
        // Slice 10 adds one life, 3 to 4; at 5 it adds none and shows FULL, a title that is empty
        // again after 4 seconds.
        slice(10)
        assertEquals("4", text(R.id.txtCan))
        assertEquals("HEART", text(R.id.txtBaslik))

        game.requireView().findViewById<TextView>(R.id.txtCan).text = "5"
        slice(10)
        assertEquals("5", text(R.id.txtCan))
        assertEquals("FULL", text(R.id.txtBaslik))
        idle(4)
        assertEquals("", text(R.id.txtBaslik))
    }

    @Test
    fun lettersLivesAndVowels() {
        play(online = false)
        // Worked score: B fills two slots at 100 each, so 0 + 2 × 100 = 200.
        slice(0)
        letter(R.id.sessizHarflerLayout, "B")
        assertEquals("B____B___", board())
        assertEquals("200 Score", text(R.id.puantxt))
        assertTrue(!shown(R.id.sessizHarflerLayout))

        slice(1)
        letter(R.id.sessizHarflerLayout, "Z")
        assertEquals("4", text(R.id.txtCan))

        // With 200 points the vowel field refuses with "500 points needed"; R then fills two slots
        // and lifts the score from 200 to 800.
        slice(2)
        click(R.id.editTextHarfSec)
        assertEquals("500 points needed", text(R.id.txtBaslik))
        assertTrue(!shown(R.id.sesliHarflerLayoutEng))
        letter(R.id.sessizHarflerLayout, "R")
        assertEquals("800 Score", text(R.id.puantxt))
        // Buying the vowel O costs 500: 800 − 500 = 300.
        slice(3)
        click(R.id.editTextHarfSec)
        assertTrue(shown(R.id.sesliHarflerLayoutEng) && !shown(R.id.sessizHarflerLayout))
        letter(R.id.sesliHarflerLayoutEng, "O")
        assertEquals("BRO__B__R", board())
        assertEquals("300 Score", text(R.id.puantxt))

        // A miss with one life left gives back 5 lives and empties the board.
        game.requireView().findViewById<TextView>(R.id.txtCan).text = "1"
        slice(0)
        letter(R.id.sessizHarflerLayout, "X")
        assertEquals("5", text(R.id.txtCan))
        assertEquals("_________", board())
    }

    @Test
    fun openLetterByAdThenByGold() {
        play(online = false)
        // The first open uses the rewarded ad, which is then spent and shows harfAcReklamYok; the
        // second open pays 5 from 50, shown as "45.000" and saved as "45.0".
        click(R.id.harfAcBtn)
        assertEquals("B________", board())
        assertTrue(shown(R.id.harfAcReklamYok))
        click(R.id.harfAcBtn)
        assertEquals("BR_______", board())
        assertEquals("45.000", text(R.id.txtInternetAltin))
        assertEquals("45.0", prefs.getString("altin", ""))
    }

    /** An ad that the user closes before it grants its reward. */
    private fun closedEarly() = object : RewardedAd(context, "closed early") {
        // isLoaded is forced true so the game will show it; show opens and closes without calling
        // onUserEarnedReward.
        override fun isLoaded() = true
        override fun show(activity: Activity?, callback: RewardedAdCallback) {
            callback.onRewardedAdOpened()
            callback.onRewardedAdClosed()
        }
    }

    @Test
    fun adClosedWithoutRewardOffersTheAdAgain() {
        play(online = false)
        // The ad is swapped in after the fragment is up, so the closed-early ad is the one the
        // click shows.
        game.harfrewardedAd = closedEarly()
        // No reward means no letter; the next click opens B while gold stays 50, so the ad is
        // offered again rather than charging.
        click(R.id.harfAcBtn)
        assertEquals("_________", board())
        click(R.id.harfAcBtn)
        assertEquals("B________", board())
        assertEquals("50.000", text(R.id.txtInternetAltin))

        game.requireView().findViewById<TextView>(R.id.txtCan).text = "3"
        // The same for lives: the closed-early ad leaves 3, and the next click gives 4 with gold
        // still at 50.
        game.canrewardedAd = closedEarly()
        click(R.id.cankazanBtn)
        assertEquals("3", text(R.id.txtCan))
        click(R.id.cankazanBtn)
        assertEquals("4", text(R.id.txtCan))
        assertEquals("50.000", text(R.id.txtInternetAltin))
    }

    @Test
    fun lifeByAdByGoldAndFull() {
        play(online = false)
        // At 5 lives the button only shows FULL; at 0 lives it grants nothing.
        click(R.id.cankazanBtn)
        assertEquals("FULL", text(R.id.txtBaslik))
        game.requireView().findViewById<TextView>(R.id.txtCan).text = "0"
        click(R.id.cankazanBtn)
        assertEquals("0", text(R.id.txtCan))

        game.requireView().findViewById<TextView>(R.id.txtCan).text = "3"
        // From 3, the ad gives the fourth life free and shows canAcReklamYok; the fifth life costs
        // 5 gold, 50 to 45.
        click(R.id.cankazanBtn)
        assertEquals("4", text(R.id.txtCan))
        assertTrue(shown(R.id.canAcReklamYok))
        assertEquals("50.000", text(R.id.txtInternetAltin))
        click(R.id.cankazanBtn)
        assertEquals("5", text(R.id.txtCan))
        assertEquals("45.000", text(R.id.txtInternetAltin))
    }

    @Test
    fun goldAdPaysThenWaitsThirtySeconds() {
        play(online = false)
        // Each paid ad adds 5, 50 to 55; a click within the wait pays nothing, and after 31 looper
        // seconds it pays again, 55 to 60, saved as "60.0".
        click(R.id.btnAltinKazan)
        assertEquals("55.000", text(R.id.txtInternetAltin))
        click(R.id.btnAltinKazan)
        assertEquals("55.000", text(R.id.txtInternetAltin))
        idle(31)
        click(R.id.btnAltinKazan)
        assertEquals("60.000", text(R.id.txtInternetAltin))
        assertEquals("60.0", prefs.getString("altin", ""))
    }

    @Test
    fun changeQuestionOffline() {
        // A stored counter of 4 starts on COUNTRY; one change shows ANIMAL and leaves 1 in both
        // counters.
        prefs.edit().putInt("carkifelekSayiLocalEng", 4).commit()
        play(online = false)
        assertEquals("COUNTRY", text(R.id.txtSoru))
        click(R.id.soruyuDegistir)
        assertEquals("ANIMAL", text(R.id.txtSoru))
        assertEquals(1, prefs.getInt("carkifelekSayiLocalEng", 0))
        assertEquals(1, prefs.getInt("kacinciSorudaEng", 0))
        assertTrue(shown(R.id.pasReklamYok))
        // A second change right away does nothing; after 31 seconds it moves on to CITY.
        click(R.id.soruyuDegistir)
        assertEquals("ANIMAL", text(R.id.txtSoru))
        idle(31)
        click(R.id.soruyuDegistir)
        assertEquals("CITY", text(R.id.txtSoru))
    }

    @Test
    fun changeQuestionOnline() {
        play(online = true)
        // Online, a change moves carkifelekSayiNet to 2, giving COUNTRIES with the word JAPAN.
        click(R.id.soruyuDegistir)
        assertEquals(2, prefs.getInt("carkifelekSayiNet", 0))
        assertEquals("COUNTRIES", text(R.id.txtSoru))
        assertEquals("JAPAN", game.kelimeArray.joinToString(" "))
    }

    @Test
    fun confirmMovesToTheNextQuestion() {
        play(online = false)
        // Nine harfAcFun calls fill all nine slots of the offline word, which brings up the guess
        // keyboard.
        repeat(9) { game.harfAcFun() }
        assertTrue(shown(R.id.keyboradKlavyeTahminEt))
        click(R.id.btnOnayla)
        assertEquals("CITY", text(R.id.txtSoru))
        assertEquals(1, prefs.getInt("kacinciSorudaEng", 0))
        assertTrue(!shown(R.id.keyboradKlavyeTahminEt))
    }

    @Test
    fun confirmOnlineMovesThePlaceInTheCategory() {
        play(online = true)
        // Four calls fill the online word; confirming moves to GIRAFFE and stores the place "1" as
        // a string.
        repeat(4) { game.harfAcFun() }
        click(R.id.btnOnayla)
        assertEquals("GIRAFFE", game.kelimeArray.joinToString(" "))
        val place = FirebaseFirestore.getInstance().collection("users").document("u1").collection("kategori").document("1").get()
        idle()
        assertEquals("1", place.result.get("kaldigiYerEng"))
    }

    @Test
    fun onlineWithoutWordCountOrPlaceStaysPut() {
        play(online = true)
        val store = FirebaseFirestore.getInstance()
        // A non-numeric kelimeSayisiEng leaves both confirm and getQuestion on LION.
        store.collection("kategori").document("1").update("kelimeSayisiEng", "x")
        repeat(4) { game.harfAcFun() }
        click(R.id.btnOnayla)
        game.getQuestion()
        idle()
        assertEquals("LION", game.kelimeArray.joinToString(" "))

        store.collection("kategori").document("1").update("kelimeSayisiEng", "3")
        val place = store.collection("users").document("u1").collection("kategori").document("1")
        // set replaces the whole document, so the place has acik but no kaldigiYerEng; confirm
        // keeps LION and acik stays true.
        place.set(hashMapOf("acik" to true))
        click(R.id.btnOnayla)
        assertEquals("LION", game.kelimeArray.joinToString(" "))
        val saved = place.get()
        idle()
        assertEquals(true, saved.result.get("acik"))

        // Neither change attempt, before or after the 31-second wait with kategori/3's count made
        // non-numeric, moves off LION.
        store.collection("users").document("u1").collection("kategori").document("2").set(hashMapOf("acik" to true))
        click(R.id.soruyuDegistir)
        assertEquals("LION", game.kelimeArray.joinToString(" "))
        idle(31)
        store.collection("kategori").document("3").update("kelimeSayisiEng", "x")
        click(R.id.soruyuDegistir)
        assertEquals("LION", game.kelimeArray.joinToString(" "))
    }
}
