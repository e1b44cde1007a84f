/*
 * Cancels the shared xToast when run; hideToast posts it to the UI thread.
 */
package uts.sdk.modules.utsToast

open class UIHideRunnable : Runnable {
    override fun run() {
        xToast.cancel()
    }
}
