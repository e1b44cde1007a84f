// Stand-in for the uni-app host's prompt module (see io.dcloud.uts.UTSAndroid): a modal's options
// and the results that its callbacks get.
package uts.sdk.modules.DCloudUniPrompt

/**
 * The host's options also take button texts, colours and complete; this stub lacks them.
 */
data class ShowModalOptions(
    val title: String,
    val content: String,
    val showCancel: Boolean = true,
    val success: ((ShowModalSuccess) -> Unit)? = null,
    val fail: ((ShowModalFail) -> Unit)? = null,
)

data class ShowModalSuccess(val confirm: Boolean)

data class ShowModalFail(val errMsg: String)
