/*
 * Feeds Firebase messages to MyFirebaseMessagingService and inspects the notifications it posts.
 * It then drives AppUpdater with Play's FakeAppUpdateManager through a flexible update, up to the
 * restart Snackbar that installs it. The helpers build the service through Robolectric and read
 * the last posted notification, its title and text, and the URI that each action's pending intent
 * would open.
 */
package com.galrolor.torrz

import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.content.Intent.ACTION_VIEW
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.widget.TextView
import com.galrolor.torrz.activities.MainActivity
import com.galrolor.torrz.firebase.MyFirebaseMessagingService
import com.galrolor.torrz.update.*
import com.google.android.material.R.id.*
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import com.google.android.play.core.install.model.AppUpdateType
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric.*
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment.getApplication
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NotificationsUpdateTest {
    // Delivers a message as Firebase does; returns the posted notification.
    private fun post(vararg data: Pair<String, String>): Notification {
        // A new service is built for each message, while posted notifications collect in the
        // shared manager's shadow, so last returns this message's notification.
        val service = buildService(MyFirebaseMessagingService::class.java).create().get()
        service.onMessageReceived(RemoteMessage.Builder("torrz@fcm").setData(mapOf(*data)).build())
        return shadowOf(service.getSystemService(NotificationManager::class.java)).allNotifications.last()
    }

    /**
     * EXTRA_TEXT is read as a CharSequence because builders may store styled text there.
     */
    private val Notification.texts get() = listOf(extras.getString(Notification.EXTRA_TITLE), extras.getCharSequence(Notification.EXTRA_TEXT).toString())

    /**
     * savedIntent is the intent wrapped in the PendingIntent; its data is where the action leads.
     */
    private val Notification.Action.target get() = shadowOf(actionIntent).savedIntent.dataString

    @Test
    fun dataMessagePostsUpdateNotification() {
        val store = ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "store"; name = "Store" } }
        // Registers an app that can open the market URI for the package, which the Update action
        // then targets.
        shadowOf(getApplication().packageManager).addResolveInfoForIntent(Intent(ACTION_VIEW, Uri.parse("market://details?id=org.example.app")), store)
        val n = post("title" to "Torrz 2.0", "message" to "Faster search", "package" to "org.example.app")
        assertEquals(listOf("Torrz 2.0", "Faster search"), n.texts)
        assertEquals("Update", n.actions[0].title)
        assertEquals("market://details?id=org.example.app", n.actions[0].target)
        // Without a package, the action follows actionUrl instead.
        assertEquals("https://a.example/n", post("actionUrl" to "https://a.example/n").actions[0].target)
    }

    @Test
    fun notificationMessageOpensMainActivityWithItsSearch() {
        StubServer.start()
        // The gcm.n keys give the RemoteMessage a notification part alongside the search and link
        // data keys.
        val n = post("gcm.n.e" to "1", "gcm.n.title" to "New torrents", "gcm.n.body" to "Debian is out", "search" to "debian", "link" to "https://example.com/d")
        assertEquals(listOf("New torrents", "Debian is out"), n.texts)
        // Such a notification has no action buttons; only its content intent opens MainActivity.
        assertEquals(null, n.actions)
        val intent = shadowOf(n.contentIntent).savedIntent
        assertEquals("https://example.com/d", intent.getStringExtra("link"))
        // Building MainActivity from the content intent makes it run the carried search at
        // startup.
        val main = buildActivity(MainActivity::class.java, intent).setup().get()
        // The query in the request shows that the search came from the intent, not from typing.
        StubServer.waitUntil { StubServer.requests().any { it.startsWith("GET /search?q=debian&") } }
        assertEquals("debian", main.binding.searchBar.text.toString())
    }

    @Test
    fun availableUpdateRunsFlexibleFlowToRestart() {
        val main = buildActivity(MainActivity::class.java).setup().get()
        // Version code 2 is offered before AppUpdater checks for updates.
        val fake = FakeAppUpdateManager(main).apply { setUpdateAvailable(2) }
        AppUpdater(main, main, fake).checkForUpdate(UpdateType.TYPE_FLEXIBLE)
        // Idling runs the update-info callback, which opens the fake's confirmation dialog.
        shadowOf(main.mainLooper).idle()
        assertTrue(fake.isConfirmationDialogVisible)
        // The fake advances the download in steps; completion makes AppUpdater show the restart
        // Snackbar.
        with(fake) { userAcceptsUpdate(); downloadStarts(); downloadCompletes() }
        shadowOf(main.mainLooper).idle()
        assertEquals("An update has just been downloaded.", main.findViewById<TextView>(snackbar_text).text.toString())
        // The Snackbar action is RestartClickListener, and its completeUpdate shows the fake's
        // install splash screen.
        main.findViewById<TextView>(snackbar_action).performClick()
        assertTrue(fake.isInstallSplashScreenVisible)
    }

    @Test
    fun resumeAnnouncesUpdateDownloadedAfterUpdaterStarted() {
        val main = buildActivity(MainActivity::class.java).setup().get()
        val fake = FakeAppUpdateManager(main)
        val updater = AppUpdater(main, main, fake)
        fake.setUpdateAvailable(2)
        // The flow is started on the fake directly, bypassing AppUpdater, so only the resume check
        // can announce the finished download.
        fake.startUpdateFlowForResult(fake.appUpdateInfo.result, AppUpdateType.FLEXIBLE, main, 0)
        with(fake) { userAcceptsUpdate(); downloadStarts(); downloadCompletes() }
        updater.resumeUpdateIfNeeded()
        shadowOf(main.mainLooper).idle()
        assertEquals("An update has just been downloaded.", main.findViewById<TextView>(snackbar_text).text.toString())
    }
}
