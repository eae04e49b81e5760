package com.raldalin.i8birdies.login2.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.view.dpToPxInt

/**
 * The list under an email field that completes the address with a common mail domain. A tap on a
 * suggestion hands the whole address to [onExtensionSelected].
 */
class ExtensionEmailView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    interface ExtensionSelectListener {
        fun onExtensionSelected(result: String)
    }

    var onExtensionSelected: ExtensionSelectListener? = null

    init {
        orientation = VERTICAL
    }

    /**
     * Rebuilds the suggestions for the typed text. Before an "@" every domain is offered; after it
     * only the domains that start with what follows, and none once a domain is typed in full. The
     * container shows only while there is a suggestion.
     */
    fun filterSuggestions(text: String, container: View) {
        removeAllViews()
        val suggestions = suggestionsFor(text.trim())
        for (suggestion in suggestions) {
            addView(createRow(suggestion))
        }
        container.visibility = if (suggestions.isEmpty()) View.GONE else View.VISIBLE
    }

    private fun suggestionsFor(text: String): List<String> {
        if (text.isEmpty()) return emptyList()
        val at = text.indexOf('@')
        if (at < 0) return DOMAINS.map { "$text@$it" }
        val name = text.substring(0, at)
        val typedDomain = text.substring(at + 1)
        if (name.isEmpty() || typedDomain.contains('@')) return emptyList()
        return DOMAINS.filter { it.startsWith(typedDomain, ignoreCase = true) && it != typedDomain.lowercase() }
            .map { "$name@$it" }
    }

    private fun createRow(address: String): TextView = TextView(context).apply {
        text = address
        val padding = 12.dpToPxInt()
        setPadding(padding, padding, padding, padding)
        setOnClickListener { onExtensionSelected?.onExtensionSelected(address) }
    }

    companion object {
        private val DOMAINS = listOf("gmail.com", "yahoo.com", "hotmail.com", "outlook.com", "icloud.com")
    }
}
