package com.dortano.carkcember

import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Context
import android.content.SharedPreferences
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.dortano.carkcember.libwheel.LuckyWheelView
import com.google.firebase.firestore.FirebaseFirestore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AppTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val prefs: SharedPreferences = context.getSharedPreferences("com.example.carkcember", Context.MODE_PRIVATE)
    private val twentyMin = 20 * 60 * 1000L

    @Before
    fun resetStore() = FirebaseFirestore.reset()

    private fun idle(ms: Long = 100) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private fun <T : android.app.Activity> launch(c: Class<T>): T = Robolectric.buildActivity(c).setup().get().also { idle() }

    private fun nextStarted(a: android.app.Activity): String? = shadowOf(a).nextStartedActivity?.component?.className

    private fun home(): Pair<MainActivity, NavController> {
        prefs.edit().putBoolean("baslangıc", true).putString("uuidDegeri", "u1").commit()
        val a = launch(MainActivity::class.java)
        val host = a.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        return a to host.navController
    }

    private fun assertAlarmIn20Min(before: Long): AlarmManager {
        val am = context.getSystemService(AlarmManager::class.java)
        val alarm = shadowOf(am).peekNextScheduledAlarm()
        assertNotNull("no alarm scheduled", alarm)
        assertEquals(AlarmManager.RTC_WAKEUP, alarm!!.type)
        assertTrue(alarm.triggerAtTime in before + twentyMin - 60_000..System.currentTimeMillis() + twentyMin + 60_000)
        return am
    }

    @Test
    fun startRoutesAndPaysTheGiftOnce() {
        val before = System.currentTimeMillis()
        val first = launch(MainActivity::class.java)
        assertEquals(Language::class.java.name, nextStarted(first))
        assertTrue(first.isFinishing)
        assertEquals("20.0", prefs.getString("altin", null))
        assertTrue(prefs.getBoolean("kazan", false))
        assertAlarmIn20Min(before)

        // Language chosen, no id yet; the gift was already taken
        prefs.edit().clear().putBoolean("baslangıc", true).putBoolean("kazan", true).putString("altin", "20.0").commit()
        assertEquals(Login::class.java.name, nextStarted(launch(MainActivity::class.java)))
        assertEquals("20.0", prefs.getString("altin", null))

        val (a, nav) = home()
        assertNull(nextStarted(a))
        assertFalse(a.isFinishing)
        assertEquals(R.id.mainFragment, nav.currentDestination?.id)
        assertEquals("20.0", prefs.getString("altin", null))
    }

    @Test
    fun languageButtonsStoreLanguageAndOpenLogin() {
        val eng = launch(Language::class.java)
        eng.findViewById<Button>(R.id.englishBtn).performClick()
        assertEquals("eng", prefs.getString("languageDil", null))
        assertTrue(prefs.getBoolean("baslangıc", false))
        assertEquals(Login::class.java.name, nextStarted(eng))
        assertTrue(eng.isFinishing)

        val tr = launch(Language::class.java)
        tr.findViewById<Button>(R.id.turkceBtn).performClick()
        assertEquals("tr", prefs.getString("languageDil", null))
        assertEquals(Login::class.java.name, nextStarted(tr))
    }

    private fun signUp(name: String): Login {
        val a = launch(Login::class.java)
        a.findViewById<EditText>(R.id.userNameEdt).setText(name)
        a.findViewById<Button>(R.id.userNameSigUp).performClick()
        idle()
        return a
    }

    @Test
    fun signUpWritesUserSavesIdAndReportsFailure() {
        val empty = signUp("")
        assertNull(nextStarted(empty))
        assertEquals(View.VISIBLE, empty.findViewById<View>(R.id.userNameEdt).visibility)
        assertEquals("", empty.uuid)

        FirebaseFirestore.online = false
        for ((lang, text) in listOf("eng" to "ERROR", "tr" to "HATA")) {
            prefs.edit().putString("languageDil", lang).commit()
            val failed = signUp("Ali")
            val hata = failed.findViewById<TextView>(R.id.textViewHata)
            assertEquals(View.VISIBLE, hata.visibility)
            assertEquals(text, hata.text.toString())
            assertNull(nextStarted(failed))
        }
        assertFalse(prefs.contains("uuidDegeri"))

        FirebaseFirestore.online = true
        val ok = signUp("Ali")
        val uuid = prefs.getString("uuidDegeri", null)
        assertNotNull(uuid)
        assertEquals("Ali", prefs.getString("kadi", null))
        assertEquals(MainActivity::class.java.name, nextStarted(ok))
        assertTrue(ok.isFinishing)

        val read = FirebaseFirestore.getInstance().collection("users").document(uuid!!).collection("usersInfo").get()
        idle()
        val docs = read.result.documents
        assertEquals(1, docs.size)
        assertEquals("Ali", docs[0].get("names"))
    }

    @Test
    fun homeShowsStateSpinsWheelNavigatesAndSyncsCategories() {
        prefs.edit().putString("altin", "33.5").putString("kadi", "Veli").putBoolean("kazan", true).commit()
        val (a, nav) = home()
        assertEquals("33.5", a.findViewById<TextView>(R.id.textViewAltin).text.toString())
        assertEquals("Veli", a.findViewById<TextView>(R.id.kadiTxtMain).text.toString())
        assertEquals(3, prefs.getInt("kategoriSayisi", 0))

        val picked = mutableListOf<Int>()
        val wheel = a.findViewById<LuckyWheelView>(R.id.luckyWheel)
        wheel.setLuckyRoundItemSelectedListener(object : LuckyWheelView.LuckyRoundItemSelectedListener {
            override fun LuckyRoundItemSelected(index: Int) { picked.add(index) }
        })
        wheel.performClick()
        idle(4000)
        assertEquals(1, picked.size)
        assertTrue(picked[0] in 0..11)

        a.findViewById<View>(R.id.carkifelekBtnAyarlar).performClick()
        idle()
        assertEquals(R.id.ayarlar, nav.currentDestination?.id)
        a.onBackPressed()
        idle()
        assertEquals(R.id.mainFragment, nav.currentDestination?.id)
        a.findViewById<View>(R.id.carkifelekBtnOyna).performClick()
        idle()
        assertEquals(R.id.carkifelek, nav.currentDestination?.id)
    }

    @Test
    fun settingsSavesTurkishToastsAndReturnsHome() {
        prefs.edit().putString("languageDil", "eng").commit()
        val (a, nav) = home()
        a.findViewById<View>(R.id.carkifelekBtnAyarlar).performClick()
        idle()
        a.findViewById<Spinner>(R.id.spinnerLanguageSelect).setSelection(1)
        idle()
        a.findViewById<Button>(R.id.btnSaveSettings).performClick()
        idle()
        assertEquals("tr", prefs.getString("languageDil", null))
        assertEquals("Dil Güncellendi", ShadowToast.getTextOfLatestToast())
        assertEquals(R.id.mainFragment, nav.currentDestination?.id)
        // home and settings now read their labels (systemLanguage rows 4, 5, 6) in Turkish
        assertEquals("AYARLAR", a.findViewById<TextView>(R.id.carkifelekBtnAyarlarTxt).text.toString())

        a.findViewById<View>(R.id.carkifelekBtnAyarlar).performClick()
        idle()
        assertEquals("DİL SEÇ", a.findViewById<TextView>(R.id.txtDilSec).text.toString())
        assertEquals("KAYDET", a.findViewById<Button>(R.id.btnSaveSettings).text.toString())
    }

    @Test
    fun networkConnectionReportsActiveNetwork() {
        val cm = context.getSystemService(ConnectivityManager::class.java)
        fun observe(state: NetworkInfo.State, detailed: NetworkInfo.DetailedState): List<Boolean> {
            shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(detailed, ConnectivityManager.TYPE_WIFI, 0, true, state))
            val seen = mutableListOf<Boolean>()
            NetworkConnection(context).observeForever { seen.add(it) }
            idle()
            return seen
        }
        assertEquals(true, observe(NetworkInfo.State.CONNECTED, NetworkInfo.DetailedState.CONNECTED).lastOrNull())
        assertEquals(false, observe(NetworkInfo.State.DISCONNECTED, NetworkInfo.DetailedState.DISCONNECTED).lastOrNull())

        // Wi-Fi drops while the cellular network stays connected
        val wifi = cm.allNetworks.first { cm.getNetworkInfo(it)?.type == ConnectivityManager.TYPE_WIFI }
        val cellular = cm.allNetworks.first { cm.getNetworkInfo(it)?.type == ConnectivityManager.TYPE_MOBILE }
        assertTrue(cm.getNetworkInfo(cellular)!!.isConnected)
        val seen = observe(NetworkInfo.State.CONNECTED, NetworkInfo.DetailedState.CONNECTED)
        shadowOf(cm).networkCallbacks.forEach { it.onLost(wifi) }
        idle()
        assertEquals(true, seen.last())
    }

    @Test
    fun reminderPostsGiftNotificationAndNextStartPays() {
        prefs.edit().putBoolean("kazan", true).putString("altin", "20.0").commit()
        val before = System.currentTimeMillis()
        CreateNatif().notificationIlk(context)
        val am = assertAlarmIn20Min(before)
        val fired = shadowOf(shadowOf(am).peekNextScheduledAlarm()!!.operation).savedIntent
        assertEquals(AlarmReceiver::class.java.name, fired.component?.className)

        AlarmReceiver().onReceive(context, fired)
        idle()
        val nm = context.getSystemService(NotificationManager::class.java)
        assertNotNull(nm.getNotificationChannel("carkChannel"))
        val posted = shadowOf(nm).getNotification(200)
        assertNotNull("no notification 200", posted)
        assertEquals("carkChannel", posted.channelId)
        assertFalse(prefs.getBoolean("kazan", true))

        home()
        assertEquals("30.0", prefs.getString("altin", null))
        assertTrue(prefs.getBoolean("kazan", false))
    }
}
