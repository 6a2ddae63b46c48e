/*
 * Shows a link preview only from open-graph data already in the API client's cache and never
 * fetches any itself. With no URL or no cache entry, the view hides itself. Otherwise it shows the
 * title and the site's host, keeps the description and image hidden, and opens the preview's own
 * URL on a tap.
 */
package se.valtatix.android.otg.features.chat.messages.components.opengraph

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.databinding.ChatSessionCardOpenGraphBinding
import se.valtatix.android.otg.features.chat.messages.contracts.ChatContract

/**
 * The link preview of the first link in a message, from the open-graph data the presenter
 * fetched into the cache. Hidden while there is none.
 */
class OpenGraphView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    private val binding = ChatSessionCardOpenGraphBinding.inflate(LayoutInflater.from(context), this, true)

    fun setUrl(url: String?, view: ChatContract.View) {
        // The lookup uses the trimmed URL, so spaces around the link found in the text do not
        // change the key.
        val openGraph = url?.let { ValtatixApplication.apiClient.cache.getOpenGraphDTO(it.trim()) }
        visibility = if (openGraph == null) View.GONE else View.VISIBLE
        // The early return leaves the texts from an earlier bind in place, but the view is hidden.
        if (openGraph == null) return
        binding.title.text = openGraph.title
        // Only the host part is shown, without the scheme or the path.
        binding.siteName.text = Uri.parse(openGraph.urlString).host
        binding.description.visibility = View.GONE
        binding.image.visibility = View.GONE
        setOnClickListener { view.urlClicked(openGraph.urlString) }
    }
}
