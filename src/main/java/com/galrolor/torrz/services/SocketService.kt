/*
 * Runs an Android service that holds one Socket.IO websocket connection to a server address
 * obtained from the native library and relays traffic between web clients and the app. A start
 * intent carrying a token attaches the event listeners, connects, and posts a foreground
 * notification; later socket events open searches in MainActivity, answer version requests and
 * update the room list held in EventBus. Search results published on EventBus.searchResults are
 * observed while the service lives and emitted back as "results-app" payloads. Every failure or
 * exit path funnels into shutdown, which disconnects, clears the shared socket, releases the wake
 * lock and stops the service.
 */
package com.galrolor.torrz.services

import android.app.ActivityManager
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.PowerManager
import android.util.Base64
import android.widget.Toast

import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer

import com.galrolor.torrz.R
import com.galrolor.torrz.activities.MainActivity
import com.galrolor.torrz.activities.WebClientActivity
import com.galrolor.torrz.utils.EventBus
import com.galrolor.torrz.model.Torrent
import com.galrolor.torrz.viewModel.LoadState
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson

import io.socket.client.IO
import io.socket.client.Socket
import io.socket.emitter.Emitter

import org.json.JSONObject

class SocketService : Service() {

    /**
     * Implemented in native-lib; its Base64 text is decoded into WS_SERVER_ADDRESS when the
     * instance is constructed.
     */
    external fun getSocketServerAddress(): String
    /**
     * mSocket, wakeLock and searchResultsObserver are all assigned in onCreate, before any
     * onStartCommand call can use them.
     */
    private lateinit var mSocket: Socket
    private lateinit var wakeLock: PowerManager.WakeLock
    private lateinit var searchResultsObserver: Observer<Pair<LoadState, MutableList<Torrent>>>

    /**
     * Kotlin runs init blocks and property initializers in declaration order, so the library is
     * loaded before WS_SERVER_ADDRESS calls the native method; moving this block below that
     * property would make that call fail.
     */
    init {
        System.loadLibrary("native-lib")
    }

    // The native library returns the socket server address Base64-encoded
    private val WS_SERVER_ADDRESS = Base64.decode(getSocketServerAddress(),Base64.DEFAULT).toString(Charsets.UTF_8)

    /**
     * Binding is refused, so the service is driven only through started intents handled in
     * onStartCommand.
     */
    override fun onBind(intent: Intent): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        try {
            val pm = this.getSystemService(POWER_SERVICE) as PowerManager
            // A partial wake lock keeps the CPU running with the screen off; its tag is the
            // package name followed by the PowerManager class's simple name.
            wakeLock = pm.newWakeLock(
                PowerManager.PARTIAL_WAKE_LOCK,
                "$packageName${pm.javaClass.simpleName}"
            ).apply {
                // The timeout is 60 × 60 × 1000 = 3,600,000 ms, so the lock is released
                // automatically after an hour even if shutdown never runs.
                acquire(60*60*1000L /*60 minutes*/)
            }
            val options= IO.Options()
            // Only the websocket transport is allowed, so there is no long-polling fallback; the
            // 10000 ms timeout bounds each connection attempt.
            options.transports = arrayOf("websocket")
            options.timeout = 10000
            // IO.socket only builds the client; nothing connects until registerSocketListeners
            // calls connect().
            mSocket = IO.socket(WS_SERVER_ADDRESS, options)
        }catch (e: Exception) {
            shutdown()
            FirebaseCrashlytics.getInstance().recordException(e)
        }

        searchResultsObserver = Observer { result ->
            if (result != null) {
                val status = result.first
                val msg = when(status) {
                    LoadState.ERROR -> getString(R.string.error_text)
                    LoadState.EMPTY -> getString(R.string.no_results_text)
                    else -> null
                }
                // Results are forwarded only while mSocket.connected() returns true. ERROR and EMPTY carry
                // a localized message; every other state sends a null msg.
                if (mSocket.connected()) {
                    // This intent is never delivered to a component; it only carries the JSON
                    // list, the LoadState and the message into sendResults.
                    val intent = Intent(this, SocketService::class.java)
                    intent.putExtra("torrents", Gson().toJson(result.second))
                    intent.putExtra("status", result.first)
                    intent.putExtra("msg", msg)
                    sendResults(intent)
                }
            }
        }

        // observeForever ignores lifecycles, so the matching removeObserver in onDestroy is what
        // stops a stopped service from still receiving results.
        EventBus.instance.searchResults.observeForever(searchResultsObserver)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.instance.searchResults.removeObserver(searchResultsObserver)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {

        // A null intent or an unrecognised action falls through and does nothing.
        when (intent?.action) {
            "ACTION_START_SOCKET_SERVICE" -> {
                startSocketService(intent)
            }
            "ACTION_STOP_SOCKET_SERVICE" -> {
                shutdown()
            }
            "ACTION_SEND_APP_VERSION" -> {
                sendAppVersion(intent)
            }
            "ACTION_CONNECT_NEW_CLIENT" -> {
                handleConnectIntent(intent)
            }
            "ACTION_DISCONNECT_CLIENT" -> {
                handleDisconnectIntent(intent)
            }
            else -> {}
        }

        // START_NOT_STICKY means the system will not recreate the service after killing it; a new
        // start intent is needed.
        return START_NOT_STICKY
    }

    /**
     * With no intent or no "token" extra, nothing is emitted.
     */
    private fun handleDisconnectIntent(intent: Intent?) {
        intent?.let { safeIntent ->
            safeIntent.extras?.getString("token")?.let {
                emitDisconnectClient(it)
            }
        }
    }

    private fun handleConnectIntent(intent: Intent?) {
        intent?.let { safeIntent ->
            safeIntent.extras?.getString("token")?.let {
                emitJoinRoom(it)
            }
        }
    }


    private fun registerSocketListeners(token: String) {
        try {

            // A failed connection attempt and a later disconnect both end the whole service rather
            // than leaving it running unconnected.
            val onConnectError = Emitter.Listener { args ->
                shutdown()
            }

            // Once connected, the socket is shared through EventBus and the app joins the room
            // named by the start token.
            val onConnect = Emitter.Listener { args ->
                EventBus.instance.updateSocket(mSocket)
                mSocket.emit("join-room-app", token)
            }

            val onDisconnect = Emitter.Listener { args ->
                EventBus.instance.updateDeviceTokens(null)
                shutdown()
            }

            val onJoinRoom = Emitter.Listener { args ->
                val data = args[0] as JSONObject
                EventBus.instance.postEvent(Pair("join-room-app",data))
            }

            val onSendAppVersion = Emitter.Listener { args ->
                val data = args[0] as JSONObject
                // The server's "token" field is forwarded as the roomId extra, the same extra that
                // an ACTION_SEND_APP_VERSION intent supplies.
                val token = data.getString("token")
                val intent = Intent()
                intent.putExtra("roomId",token)
                sendAppVersion(intent)
            }

            val onWebSearch = Emitter.Listener { args ->
                val data = args[0] as JSONObject
                val searchTerm = data.getString("searchTerm")
                openSearchInApp(searchTerm)
            }

            val onWebClientDisconnected = Emitter.Listener { args ->
                val data = args[0] as JSONObject
                handleClientDisconnected(data)
                EventBus.instance.postEvent(Pair("web-client-disconnected",data))
            }

            // All handlers are attached with on() before connect() is called at the end, so every
            // listener is in place first.
            mSocket.on("connect_error", onConnectError)
            mSocket.on("connect", onConnect)
            mSocket.on("disconnect", onDisconnect)
            mSocket.on("join-room-app", onJoinRoom)
            mSocket.on("web-search-app", onWebSearch)
            mSocket.on("send-app-version", onSendAppVersion)
            mSocket.on("web-client-disconnected", onWebClientDisconnected)
            mSocket.connect()
        } catch (e: Exception) {
            // Toasts must be shown from the main thread, so the message is posted to the main
            // looper before the service shuts down.
            Handler(Looper.getMainLooper())
                .post(Runnable { Toast.makeText(this, getString(R.string.server_connection_failed_msg), Toast.LENGTH_SHORT).show() })
            shutdown()
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }


    /**
     * The elvis run branch is taken only when the intent has no "token" extra, because the let
     * block ends in startForeground and returns Unit, never null.
     */
    private fun startSocketService(intent: Intent?) {
        intent?.let { safeIntent ->
            safeIntent.extras?.getString("token")?.let {
                registerSocketListeners(it)

                val notificationIntent = Intent(this, WebClientActivity::class.java)
                // Tapping the notification opens WebClientActivity; request code 1 with
                // FLAG_UPDATE_CURRENT reuses one PendingIntent across starts.
                val pendingIntent =
                    PendingIntent.getActivity(this, 1, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT)

                // Notification channels exist only from API 26, so the channel is created there;
                // on older versions the builder's channel id has no effect.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    val channelId = getString(R.string.torrz_web_notification_channel_id)
                    val channelName = getString(R.string.torrz_web_notification_channel_name)
                    createNotificationChannel(channelId, channelName)
                }

                val notification = NotificationCompat.Builder(this, getString(R.string.torrz_web_notification_channel_id))
                    .setContentTitle(getString(R.string.torrz_web_notification_title))
                    .setContentText(getString(R.string.torrz_web_notification_content_text))
                    .setContentIntent(pendingIntent)
                    .setColorized(true)
                    .setSmallIcon(R.drawable.ic_web_icon)
                    .setColor(ContextCompat.getColor(this, R.color.appColor))
                    .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                    .build()
                // Id 98 identifies the ongoing notification that keeps this service in the
                // foreground while the socket is open.
                startForeground(98, notification)
            }?:run {
                shutdown()
            }
        }
    }

    private fun createNotificationChannel(channelId: String, channelName: String) {
        // IMPORTANCE_LOW shows the notification without sound, and the badge is turned off below.
        val channel = NotificationChannel(
            channelId,
            channelName,
            NotificationManager.IMPORTANCE_LOW
        )
        channel.lightColor = Color.BLUE
        channel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
        channel.description = getString(R.string.torrz_web_notification_channel_desc)
        channel.setShowBadge(false)
        val notifManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notifManager.createNotificationChannel(channel)
    }


    private fun handleClientDisconnected(data: JSONObject) {
        val token = data.getString("token")
        // The room list is copied and the copy is published, not edited in place. With roomIds [a,
        // b] and token a, the result is [b], size 1, so only the single-device toast appears. If
        // roomIds is null, newRoomIds is null, null == 0 is false, and the service keeps running.
        val currentRoomIds = EventBus.instance.roomIds
        val newRoomIds = currentRoomIds?.toMutableList()
        newRoomIds?.remove(token)
        EventBus.instance.updateDeviceTokens(newRoomIds)

        if (newRoomIds?.size == 0) {
            Handler(Looper.getMainLooper()).post(Runnable {  Toast.makeText(this, "All Devices Disconnected", Toast.LENGTH_SHORT).show() })
            shutdown()
        } else {
            Handler(Looper.getMainLooper()).post(Runnable {  Toast.makeText(this, "One Device Disconnected", Toast.LENGTH_SHORT).show() })
        }
    }


    private fun shutdown() {
        // The service's own socket is closed even if it never connected, so it stops reconnecting.
        if (::mSocket.isInitialized) {
            mSocket.disconnect()
        }

        // Clearing the shared socket tells other EventBus users that no connection is available.
        EventBus.instance.updateSocket(null)

        // Releasing a lock that is no longer held, for example after the one-hour timeout, throws,
        // hence the isHeld check.
        if (wakeLock.isHeld) {
            wakeLock.release()
        }

        // stopSelf leads to onDestroy, which detaches the search results observer.
        stopSelf()
    }

    private fun emitDisconnectClient(token: String) {
        try {
            // A failed disconnect emit ends the service, whereas a failed join emit below is only
            // recorded and the service keeps running.
            mSocket.emit("disconnect-client-app", token)
        } catch (e: Exception) {
            shutdown()
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    private fun emitJoinRoom(token: String) {
        try {
            mSocket.emit("join-room-app", token)
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    private fun sendAppVersion(intent: Intent?) {
        // With no "roomId" extra, roomId is null; JSONObject.put with a null value drops the key,
        // so the payload then carries only appVersion.
        val roomId = intent?.extras?.getString("roomId")

        // The version number is a fixed literal here, not read from the package info.
        val appVersion = 22
        val payload = JSONObject()
        payload.put("roomId", roomId)
        payload.put("appVersion",appVersion)

        mSocket.emit("android-app-version", payload)
    }

    private fun openSearchInApp(search: String) {
        val intent = Intent(this, MainActivity::class.java)
        val extras = Bundle()
        extras.putString("search", search)
        extras.putString("source", "torrz_web")
        intent.putExtras(extras)

        val am = getSystemService(ACTIVITY_SERVICE) as ActivityManager
        // appTasks lists only this app's tasks; those whose root is MainActivity receive the
        // search intent directly, which reuses each existing task.
        val tasks = am.appTasks.filter { it.taskInfo.baseIntent.component?.className == MainActivity::class.java.name }
        if (tasks.size > 0) {
            for (task in tasks) {
                task.startActivity(this, intent, null)
            }
        } else {
            // Starting an activity from a Service context requires FLAG_ACTIVITY_NEW_TASK, which
            // is why the flag is added only on this path.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
        }
    }

    private fun sendResults(intent: Intent?) {
        // The torrent list arrives as a JSON string, so "torrents" is sent as a string value, not
        // as a nested array.
        val torrents = intent?.extras?.getString("torrents")
        val status = intent?.extras?.get("status")
        val msg = intent?.extras?.getString("msg")
        val roomIds = EventBus.instance.roomIds

        val payload = JSONObject()
        // Every result is addressed to all rooms currently held in EventBus.instance.roomIds; a
        // null msg drops the "msg" key from the payload.
        payload.put("roomIds", org.json.JSONArray(roomIds))
        payload.put("torrents", torrents)
        payload.put("status", status)
        payload.put("msg", msg)

        mSocket.emit("results-app", payload)
    }
}
