/*
 * Pairs web clients with the device through a scanned token and lists the paired ones. The tokens
 * travel through EventBus: deviceTokens feeds the list, events carries the server's replies, and
 * roomIds holds the tokens already joined. SocketService is started with an action chosen by
 * whether a socket exists. JwtCallback adds accepted tokens to the shared list.
 */
package com.galrolor.torrz.activities

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galrolor.torrz.R
import com.galrolor.torrz.adapters.ClientRowAdapter
import com.galrolor.torrz.fragments.ScanFragment
import com.galrolor.torrz.listeners.Client
import com.galrolor.torrz.services.SocketService
import com.galrolor.torrz.utils.EventBus
import org.json.JSONObject

/**
 * Links web clients: a scanned token is handed to SocketService, and the joined clients are
 * listed, each with a menu to disconnect it.
 */
class WebClientActivity : AppCompatActivity(), Client {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web_client)
        val clientAdapter = ClientRowAdapter(this)
        val clientList = findViewById<RecyclerView>(R.id.client_list)
        clientList.layoutManager = LinearLayoutManager(this)
        clientList.adapter = clientAdapter
        val bus = EventBus.instance
        bus.deviceTokens.observe(this) { clientAdapter.submitList(it) }
        bus.deviceTokens.observe(this, EmptyListObserver(this))
        bus.events.observe(this, JwtCallback(this))
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(R.id.scan_fragment_container, ScanFragment()).commit()
        }
    }

    /**
     * The most recently added room id, or null when there are none.
     */
    fun currentToken(): String? = EventBus.instance.roomIds?.lastOrNull()

    /**
     * Starts the socket service with the token, or joins the token's room when it already runs.
     */
    fun acceptToken(token: String) {
        // With no socket yet, the service is asked to start one; with a socket, the token is added
        // as a new client.
        val action = if (EventBus.instance.socket != null) "ACTION_CONNECT_NEW_CLIENT" else "ACTION_START_SOCKET_SERVICE"
        startService(Intent(this, SocketService::class.java).setAction(action).putExtra("token", token))
    }

    override fun onMenuItemSelected(token: String) {
        startService(Intent(this, SocketService::class.java).setAction("ACTION_DISCONNECT_CLIENT").putExtra("token", token))
    }

    /**
     * The server's answer to joining a room: an accepted token joins the list, a refused one is
     * reported.
     */
    class JwtCallback(@JvmField val activity: WebClientActivity) : Observer<Pair<String, JSONObject>?> {
        override fun onChanged(value: Pair<String, JSONObject>?) {
            // Null values and every other event name are ignored.
            if (value?.first != "join-room-app") return
            // In org.json, optString gives an empty string and optBoolean gives false when the key
            // is missing, so a reply without a status counts as refused.
            val token = value.second.optString("token")
            val tokens = EventBus.instance.roomIds.orEmpty()
            if (!value.second.optBoolean("status")) {
                activity.runOnUiThread(InvalidJwtToastRunnable(this))
            } else if (token !in tokens) {
                // A new list is built and published, so ["a"] plus "b" gives ["a", "b"]; a token
                // already listed is not added twice.
                EventBus.instance.updateDeviceTokens(tokens + token)
            }
        }
    }
}
