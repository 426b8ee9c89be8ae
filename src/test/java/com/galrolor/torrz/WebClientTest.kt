/*
 * Tests the link between web clients and the app. A signed token is drawn as a QR code into a fake
 * camera frame and fed to the stub scanner. The service intent that the activity then starts is
 * used to build SocketService by hand. A socket.io client plays the browser side, so the tests can
 * check the client rows, searches relayed to MainActivity, the app version, refused tokens and how
 * the service and screen end. Events the browser side receives land in got, which the tests poll
 * through StubServer.waitUntil.
 */
package com.galrolor.torrz

import android.content.Intent
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.galrolor.torrz.activities.MainActivity
import com.galrolor.torrz.activities.WebClientActivity
import com.galrolor.torrz.adapters.ClientRowAdapter
import com.galrolor.torrz.databinding.ClientRowBinding
import com.galrolor.torrz.fragments.ScanFragment
import com.galrolor.torrz.services.SocketService
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import io.socket.client.IO
import io.socket.client.Socket
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPopupMenu
import org.robolectric.shadows.ShadowToast
import java.util.Base64
import java.util.concurrent.ConcurrentHashMap
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

@RunWith(RobolectricTestRunner::class)
class WebClientTest {
    /**
     * The shadow records started services and activities, and nextStartedService and
     * nextStartedActivity remove them in order.
     */
    private val app = shadowOf(RuntimeEnvironment.getApplication())
    /**
     * Socket.io callbacks run on the client's own thread while the test thread reads, hence a
     * concurrent map of the latest payload per event name.
     */
    private val got = ConcurrentHashMap<String, Any>()

    /**
     * Builds an HS256 JWT by hand. The header and claims are base64url-encoded without padding and
     * joined by a dot, then the HMAC-SHA256 of that text under the secret is appended after
     * another dot. A null deviceInfo leaves the claim out, because JSONObject.put drops a key
     * given null. The iat from nanoTime makes every token differ, even for the same device text.
     */
    private fun token(deviceInfo: String?, secret: String = System.getenv("TORRZ_JWT_SECRET")): String {
        val enc = Base64.getUrlEncoder().withoutPadding()
        val claims = JSONObject().put("deviceInfo", deviceInfo).put("iat", System.nanoTime())
        val data = enc.encodeToString("""{"alg":"HS256","typ":"JWT"}""".toByteArray()) + "." + enc.encodeToString(claims.toString().toByteArray())
        val mac = Mac.getInstance("HmacSHA256").apply { init(SecretKeySpec(secret.toByteArray(), "HmacSHA256")) }
        return data + "." + enc.encodeToString(mac.doFinal(data.toByteArray()))
    }

    // A 600x600 camera frame with the token's QR code in its middle.
    private fun scan(activity: WebClientActivity, text: String) {
        val code = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300)
        // Pixel i lies at column i % 600 and row i / 600, and the shift by 150 puts the code at
        // 150 to 449. For example, index 90150 is the code's top-left module. Dark modules are 0
        // and the rest are -1, that is 255 as unsigned luminance. The stub's centred 450-pixel
        // frame, from 75 to 524, holds the whole code.
        val frame = ByteArray(600 * 600) { val x = it % 600 - 150; val y = it / 600 - 150
            if (x in 0 until code.width && y in 0 until code.height && code[x, y]) 0 else -1 }
        // The stub decodes at once on this thread, and only while the preview is active and a
        // decode callback is set.
        scanner(activity).decodeFrame(frame, 600, 600)
    }

    private fun scanner(activity: WebClientActivity) =
        (activity.supportFragmentManager.findFragmentById(R.id.scan_fragment_container) as ScanFragment).codeScanner

    /**
     * Starts the stub server, opens the link screen, scans a fresh token and checks that the
     * activity asked for SocketService with ACTION_START_SOCKET_SERVICE and that token. The
     * service is then built from that very intent with start id 1, and later commands in a test
     * pass 2, 3 and so on.
     */
    private fun startLinked(): Triple<WebClientActivity, SocketService, String> {
        StubServer.start()
        val activity = Robolectric.buildActivity(WebClientActivity::class.java).setup().get()
        val t = token("Chrome 126 on Linux")
        scan(activity, t)
        val intent = app.nextStartedService
        assertEquals("ACTION_START_SOCKET_SERVICE" to t, intent.action to intent.getStringExtra("token"))
        val service = Robolectric.buildService(SocketService::class.java, intent).create().startCommand(0, 1).get()
        return Triple(activity, service, t)
    }

    private fun webClient(t: String): Socket {
        // Plays the browser side, with websocket as the only transport.
        val web = IO.socket(System.getenv("TORRZ_SOCKET_ADDRESS"), IO.Options().apply { transports = arrayOf("websocket") })
        // The listeners are registered before connecting, so no event is missed, and each keeps
        // the first argument of its latest emission.
        for (e in listOf("web-joined", "results-web", "android-app-version", "client-disconnected")) web.on(e) { got[e] = it[0] }
        web.connect().emit("join-room-web", t)
        // Returns only after the server has acknowledged the join, so later emits follow it.
        StubServer.waitUntil { got["web-joined"] != null }
        return web
    }

    private fun rows(activity: WebClientActivity) = activity.findViewById<RecyclerView>(R.id.client_list)

    @Test
    fun scannedTokenLinksWebClientThatSearchesInTheApp() {
        val (activity, service, t) = startLinked()
        // The list fills asynchronously, so the test polls until the linked client has a row.
        StubServer.waitUntil { rows(activity).childCount == 1 }
        val row = DataBindingUtil.getBinding<ClientRowBinding>(rows(activity).getChildAt(0))!!
        assertEquals("Chrome 126 on Linux", row.labelText.text)
        // createdFromResId shows which drawable resource the row's browser icon was loaded from.
        assertEquals(R.drawable.ic_browser_chrome, shadowOf(row.browserIcon.drawable).createdFromResId)
        assertEquals(activity.getString(R.string.torrz_web_notification_title),
            shadowOf(shadowOf(service).lastForegroundNotification).contentTitle)

        val web = webClient(t)
        // A search from the browser side must reach the app as a started MainActivity that carries
        // the term in its search extra.
        web.emit("web-search", JSONObject().put("searchTerm", "ubuntu"))
        var search: Intent? = null
        // nextStartedActivity removes the intent it returns, so the intent is kept in search as
        // soon as one appears.
        StubServer.waitUntil { app.nextStartedActivity?.also { search = it } != null }
        assertEquals(MainActivity::class.java.name to "ubuntu", search!!.component!!.className to search!!.getStringExtra("search"))
        // Robolectric does not launch started activities, so MainActivity is built from that
        // intent, and its results are expected back at the browser as results-web.
        Robolectric.buildActivity(MainActivity::class.java, search).setup()
        StubServer.waitUntil { got["results-web"] != null }
        val results = got["results-web"] as JSONObject
        assertEquals("DONE", results.getString("status"))
        assertTrue(results.getString("torrents").contains("Ubuntu 24.04 LTS Desktop amd64"))

        web.emit("get-app-version")
        StubServer.waitUntil { got["android-app-version"] != null }
        assertEquals(22, (got["android-app-version"] as JSONObject).getInt("appVersion"))

        // The last web client leaves: the list empties, the screen closes, the service stops.
        web.disconnect()
        StubServer.waitUntil { activity.isFinishing && shadowOf(service).isStoppedBySelf }
        assertEquals(0, rows(activity).adapter!!.itemCount)
    }

    @Test
    fun secondClientJoinsAndFirstIsDisconnectedFromItsRowMenu() {
        val (activity, service, t) = startLinked()
        val web = webClient(t)
        StubServer.waitUntil { rows(activity).childCount == 1 }
        activity.findViewById<View>(R.id.scanner_view).performClick() // resumes scanning
        scan(activity, t) // the current token again is refused
        StubServer.waitUntil { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.scan_failed_msg) }
        val t2 = token("Firefox 127 on Windows")
        scan(activity, t2)
        // A scan while a client is linked asks for ACTION_CONNECT_NEW_CLIENT instead of a fresh
        // start.
        val join = app.nextStartedService
        assertEquals("ACTION_CONNECT_NEW_CLIENT" to t2, join.action to join.getStringExtra("token"))
        // Delivered straight to the running service, with the next start id, rather than building
        // a second service.
        service.onStartCommand(join, 0, 2)
        StubServer.waitUntil { rows(activity).childCount == 2 }

        // Clicking a row opens its popup menu, and item 0 is the entry that asks to disconnect
        // that row's client, as the intent checked below shows.
        rows(activity).getChildAt(0).performClick()
        val menu = ShadowPopupMenu.getLatestPopupMenu()
        shadowOf(menu).onMenuItemClickListener.onMenuItemClick(menu.menu.getItem(0))
        val intent = app.nextStartedService
        assertEquals("ACTION_DISCONNECT_CLIENT" to t, intent.action to intent.getStringExtra("token"))
        service.onStartCommand(intent, 0, 3)
        // Waits on both sides: the browser hears client-disconnected, and the list drops the first
        // row.
        StubServer.waitUntil { got["client-disconnected"] != null && rows(activity).childCount == 1 }
        // The adapter's list holds tokens, so only t2 is left.
        assertEquals(listOf(t2), (rows(activity).adapter as ClientRowAdapter).currentList)
        // With one client still linked, the browser socket is closed but the screen and the
        // service stay up.
        assertTrue(!web.connected() && !activity.isFinishing && !shadowOf(service).isStoppedBySelf)
        // The service is still running here, so the test stops it itself.
        service.onStartCommand(Intent("ACTION_STOP_SOCKET_SERVICE"), 0, 4)
    }

    @Test
    fun refusedTokenIsReported() {
        StubServer.start()
        val activity = Robolectric.buildActivity(WebClientActivity::class.java).setup().get()
        scan(activity, token("Firefox", "wrong-secret"))
        // The refused token still starts the service, and the refusal shows only later as a toast.
        val service = Robolectric.buildService(SocketService::class.java, app.nextStartedService).create().startCommand(0, 1).get()
        StubServer.waitUntil { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.invalid_jwt_msg) }
        assertEquals(0, rows(activity).childCount)
        service.onStartCommand(Intent("ACTION_STOP_SOCKET_SERVICE"), 0, 2)
    }

    @Test
    fun stopBeforeConnectClosesTheServiceSocket() {
        StubServer.start()
        // No screen is involved: the service is started straight from an intent and stopped at
        // once.
        val start = Intent("ACTION_START_SOCKET_SERVICE").putExtra("token", token("Chrome"))
        val service = Robolectric.buildService(SocketService::class.java, start).create().startCommand(0, 1).get()
        service.onStartCommand(Intent("ACTION_STOP_SOCKET_SERVICE"), 0, 2)
        // mSocket is private, so it is read by reflection, and the test passes once that socket is
        // no longer active.
        val socket = SocketService::class.java.getDeclaredField("mSocket").apply { isAccessible = true }.get(service) as Socket
        StubServer.waitUntil { !socket.isActive }
    }

    @Test
    fun tokenWithoutDeviceInfoIsRejectedAndScanningResumes() {
        // No stub server is started, because a token without deviceInfo never reaches the service.
        val activity = Robolectric.buildActivity(WebClientActivity::class.java).setup().get()
        scan(activity, token(null))
        StubServer.waitUntil { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.scan_failed_msg) }
        assertNull(app.nextStartedService)
        // The scanner preview is active again, so another code can be scanned.
        assertTrue(scanner(activity).isPreviewActive)
    }
}
