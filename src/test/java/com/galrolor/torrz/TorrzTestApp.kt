/*
 * An Application whose onCreate also creates FirebaseInitProvider, so Firebase is initialised
 * before tests build activities or services.
 */
package com.galrolor.torrz

import android.app.Application
import com.google.firebase.provider.FirebaseInitProvider
import org.robolectric.Robolectric

/** Robolectric does not start the manifest's providers: starts FirebaseInitProvider as a device does. */
class TorrzTestApp : Application() {
    override fun onCreate() {
        super.onCreate()
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java)
    }
}
