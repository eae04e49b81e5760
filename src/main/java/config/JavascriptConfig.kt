/*
 * Holds one JavaScript flag with a default instance.
 */
package config

internal class JavascriptConfig(internal val isJavaScriptEnabled: Boolean) {

    override fun toString(): String {
        return "JavascriptConfig(isJavascriptEnabled=$isJavaScriptEnabled)"
    }

    companion object {
        /**
         * JavaScript is enabled by default.
         */
        fun getDefault() = JavascriptConfig(isJavaScriptEnabled = true)
    }
}
