package handler

import model.BaseRequest
import model.BaseResponse

/**
 * Receives what ShareDialog.handleIntent reads from TikTok's result intent.
 */
interface ApiEventHandler {
    fun onReq(req: BaseRequest)

    fun onResp(resp: BaseResponse)

    fun onErrorIntent()
}
