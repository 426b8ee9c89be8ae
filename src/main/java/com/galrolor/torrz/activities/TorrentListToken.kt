/*
 * A Gson TypeToken subclass that captures List<Torrent?>, so Gson sees the element type at
 * runtime.
 */
package com.galrolor.torrz.activities

import com.galrolor.torrz.model.Torrent
import com.google.gson.reflect.TypeToken

class TorrentListToken internal constructor() : TypeToken<List<Torrent?>?>()
