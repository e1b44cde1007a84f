/*
 * Shows the shared xToast when run; showToast posts it to the UI thread.
 */
package uts.sdk.modules.utsToast

open class UIRunnable : Runnable{
    override fun run() {
        xToast.show()
    }
}
