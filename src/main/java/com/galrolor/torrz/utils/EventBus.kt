/*
 * A single shared holder: producers call the update and post methods, and screens observe the
 * LiveData fields. Setters used from socket threads hand their values to the main thread through
 * mainHandler. post sets searchResults directly, so its caller must already be on the main thread.
 */
package com.galrolor.torrz.utils

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import com.galrolor.torrz.model.Torrent
import com.galrolor.torrz.viewModel.LoadState
import io.socket.client.Socket
import org.json.JSONObject

/**
 * Hands search results, socket events, the socket and the joined web clients' tokens between the
 * screens and SocketService. Values coming from socket threads are delivered on the main thread.
 */
class EventBus private constructor() {
    private val mainHandler = Handler(Looper.getMainLooper())

    val searchResults = MutableLiveData<Pair<LoadState, MutableList<Torrent>>>()
    /**
     * Observers must skip null, which postEvent sets right after each event.
     */
    val events = MutableLiveData<Pair<String, JSONObject>?>()
    val deviceTokens = MutableLiveData<List<String>?>()

    var socket: Socket? = null
        private set

    @Volatile
    var roomIds: List<String>? = null
        private set

    fun updateSocket(socket: Socket?) {
        this.socket = socket
    }

    fun updateDeviceTokens(tokens: List<String>?) {
        roomIds = tokens
        mainHandler.post { deviceTokens.value = tokens }
    }

    /**
     * An event reaches the observers that are active now; it is not replayed to later ones.
     */
    fun postEvent(event: Pair<String, JSONObject>) {
        mainHandler.post {
            events.value = event
            events.value = null
        }
    }

    /**
     * A failed or empty search carries no list.
     */
    @Suppress("UNCHECKED_CAST")
    fun post(result: Pair<LoadState, List<Torrent>?>) {
        // Generics are erased, so this cast never fails; observers can receive null as the list,
        // as SearchTest shows for EMPTY and ERROR.
        searchResults.value = result as Pair<LoadState, MutableList<Torrent>>
    }

    companion object {
        val instance = EventBus()
    }
}
