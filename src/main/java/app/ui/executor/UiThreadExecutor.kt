package app.ui.executor

import android.os.Handler
import android.os.Looper
import android.os.Message

object UiThreadExecutor {
    /**
     * A message that carries a callback and a Token in obj counts its token down once the callback
     * has run; one posted without a Token only runs its callback.
     */
    val mainHandler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun dispatchMessage(message: Message) {
            val callback = message.callback
            if (callback != null) {
                callback.run()
                // Once no queued runnable uses the token any more, drop it,
                // but keep a newer token registered under the same key
                synchronized(UiThreadExecutor.tokens) {
                    val token = message.obj as? Token ?: return
                    token.refCount--
                    if (token.refCount == 0) {
                        val oldToken = UiThreadExecutor.tokens.remove(token.key)
                        if (oldToken !== token && oldToken != null) {
                            UiThreadExecutor.tokens.put(token.key, oldToken)
                        }
                    }
                }
                return
            }
            // Messages without a callback get the default Handler handling and never touch tokens.
            super.dispatchMessage(message)
        }
    }

    /**
     * Key to its live Token; always accessed while synchronized on this map.
     */
    val tokens = HashMap<String, Token>()

    class Token(key: String) {
        val key: String = key
        var refCount: Int
            get() = runnablesCount
            set(value) {
                runnablesCount = value
            }

        // Java callers count the queued runnables under this name.
        @JvmField
        var runnablesCount: Int = 0
    }

    // Java callers (TimeLineViewCropper) read the handler and the tokens under these names.
    @JvmField
    val HANDLER: Handler = mainHandler

    @JvmField
    val TOKENS: HashMap<String, Token> = tokens

    /**
     * Drops the queued runnables posted under key.
     */
    fun cancel(key: String) {
        synchronized(tokens) {
            val token = tokens.remove(key)
            if (token != null) {
                mainHandler.removeCallbacksAndMessages(token)
            }
        }
    }

    fun cancelAll(key: String) = cancel(key)
}
