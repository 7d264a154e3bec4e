/*
 * Performs the network exchange at the end of an OkHttp interceptor chain. It writes the request
 * headers and body through the chain's httpCodec, reads the response headers and attaches a
 * response body. Along the way it handles Expect: 100-continue, an unrequested 100 status, a
 * WebSocket 101 upgrade, Connection: close from either side, and 204 or 205 responses that declare
 * content.
 */
package http

import okhttp3.Interceptor
import okhttp3.Response
import okio.Buffer
import okio.ForwardingSink
import okio.Okio
import okio.Sink
import util.Util
import java.io.IOException
import java.net.ProtocolException
import kotlin.jvm.internal.InternalUtils

class CallServerInterceptor(private val webSocket: Boolean) : Interceptor {
    /**
     * Forwards every write to the wrapped sink unchanged.
     */
    class RequestBodySink(delegate: Sink) : ForwardingSink(delegate) {
        @Throws(IOException::class)
        override fun write(source: Buffer, byteCount: Long) {
            super.write(source, byteCount)
        }
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val sendRequestMillis = System.currentTimeMillis()
        // The cast throws ClassCastException for any other chain type, because call, httpCodec and
        // request are read from SheetDialog.
        val realChain = chain as SheetDialog
        val call = realChain.call

        // 在HttpCodec中定义了用于往服务区写入请求数据和从服务区读取响应数据的两个方法
        val httpCodec = realChain.httpCodec

        // 中间类Interceptor.Chain，用于获取请求数据等
        val request = realChain.request
        // Encode request headers
        httpCodec.writeRequestHeaders(request)
        var responseBuilder: Response.Builder? = null
        if (InternalUtils.isPermitsRequestBody(request.method()) && request.body() != null) {
            // 处理Expect: 100-Continue，如果想要在发送完全部请求数据之前先获取响应结果，用以判断服务器的状态。
            if ("100-continue".equals(request.header("Expect"), ignoreCase = true)) {
                // Flushes the headers so the server can answer before the body is sent. A non-null
                // builder means the server has already replied, so the body is never written and
                // the call takes no new exchanges.
                httpCodec.flushRequest()
                responseBuilder = httpCodec.readResponseHeaders(true)
            }
            if (responseBuilder == null) {
                val requestBodyOut = RequestBodySink(
                    httpCodec.createRequestBody(
                        request, request.body()!!.contentLength()
                    )
                )
                val bufferedRequestBody = Okio.buffer(requestBodyOut)
                request.body()!!.writeTo(bufferedRequestBody)
                bufferedRequestBody.close()
            } else {
                call.noNewExchanges()
            }
        }
        // Runs even when no body was written, ending the request before any response headers are
        // read.
        httpCodec.finishRequest()
        if (responseBuilder == null) {
            responseBuilder = httpCodec.readResponseHeaders(false)
        }
        var response = responseBuilder!!
            .request(request)
            .handshake(call.connection().protocol)
            .sentRequestAtMillis(sendRequestMillis)
            .receivedResponseAtMillis(System.currentTimeMillis())
            .build()
        var code = response.code()
        // A 100 status is only an interim reply, so the headers are read once more to get the
        // final status that follows it.
        if (code == 100) {
            // server sent a 100-continue even though we did not request one.
            // try again to read the actual response
            responseBuilder = httpCodec.readResponseHeaders(false)!!
            response = responseBuilder
                .request(request)
                .handshake(call.connection().protocol)
                .sentRequestAtMillis(sendRequestMillis)
                .receivedResponseAtMillis(System.currentTimeMillis()) // 记录接收服务器响应后的时间
                .build()
            code = response.code()
        }
        val builder = response.newBuilder()
        builder.body(
            if (webSocket && code == 101) {
                Util.EMPTY_RESPONSE
            } else httpCodec.openResponseBody(response)
        )
        response = builder.build()
        if ("close".equals(
                response.request().header("Connection"),
                ignoreCase = true
            ) ||
            "close".equals(response.header("Connection"), ignoreCase = true)
        ) {
            call.noNewExchanges()
        }
        // An unknown length of -1 passes, while a 204 declaring Content-Length 10 throws
        // ProtocolException.
        if ((code == 204 || code == 205) && response.body()!!.contentLength() > 0) {
            throw ProtocolException("HTTP $code had non-zero Content-Length: " + response.body()!!.contentLength())
        }
        return response
    }
}
