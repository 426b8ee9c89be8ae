/*
 * Builds and fills one list row for a string that is read as a JWT. The factory inflates the row
 * binding. bind shows the token's deviceInfo claim as the label and the raw string as the
 * subtitle, and picks a browser icon by matching text in that claim.
 */
package com.galrolor.torrz.adapters

import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.auth0.android.jwt.JWT
import com.galrolor.torrz.R
import com.galrolor.torrz.databinding.ClientRowBinding
import com.galrolor.torrz.listeners.Client
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.util.Locale

class ClientRowViewHolder private constructor(
    private val context: Context,
    private val itemClickListener: Client,
    private val binding: ClientRowBinding
) : RecyclerView.ViewHolder(binding.root) {
    companion object ClientRowViewHolderFactory {
        /**
         * Inflates with attachToRoot false because RecyclerView attaches the row itself; the
         * parent's context is kept for loading drawables and colours.
         */
        fun createViewHolder(itemClickListener: Client, parent: ViewGroup): ClientRowViewHolder {
            val binding = ClientRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)

            return ClientRowViewHolder(parent.context, itemClickListener, binding)
        }
    }

    fun bind(item: String) {
        // A string that is not a valid JWT is reported to Crashlytics and gives an empty label
        // instead of failing the bind; a missing claim also gives an empty label.
        val deviceInfo = try {
            val jwt = JWT(item)
            jwt.getClaim("deviceInfo").asString().orEmpty()
        } catch (exception: Exception) {
            FirebaseCrashlytics.getInstance().recordException(exception)
            ""
        }
        binding.setLabel(deviceInfo)
        binding.setSubtitle(item)
        binding.setClient(itemClickListener)

        var browserIcon = ContextCompat.getDrawable(context, R.drawable.ic_browser_generic)
        // Checks run in order and the first match wins, so a deviceInfo of "Chrome on Edge" gets
        // the Chrome icon; Locale.ROOT keeps the lowercasing the same on every device locale.
        if (deviceInfo.lowercase(Locale.ROOT).contains("chrome")) {
            browserIcon = ContextCompat.getDrawable(context, R.drawable.ic_browser_chrome)
        }else if (deviceInfo.lowercase(Locale.ROOT).contains("firefox")) {
            browserIcon = ContextCompat.getDrawable(context, R.drawable.ic_browser_firefox)
        }else if (deviceInfo.lowercase(Locale.ROOT).contains("safari")) {
            browserIcon = ContextCompat.getDrawable(context, R.drawable.ic_browser_safari)
        }else if (deviceInfo.lowercase(Locale.ROOT).contains("opera")) {
            browserIcon = ContextCompat.getDrawable(context, R.drawable.ic_browser_opera)
        }else if (deviceInfo.lowercase(Locale.ROOT).contains("edge")) {
            browserIcon = ContextCompat.getDrawable(context, R.drawable.ic_browser_edge)
        }else {
            // The generic icon is tinted to match the text colour
            browserIcon?.setTintList(
                ColorStateList.valueOf(
                    ContextCompat.getColor(
                        context,
                        R.color.primaryTextColor
                    )
                )
            )
        }
        binding.browserIcon.setImageDrawable(browserIcon)
        // Applies the binding variables now rather than on the next frame, so a recycled row does
        // not briefly show the previous item.
        binding.executePendingBindings()
    }
}
