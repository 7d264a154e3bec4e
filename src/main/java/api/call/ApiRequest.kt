/*
 * Mutable holder of a request's method, params and secure flag.
 */
package api.call

class ApiRequest {
    @JvmField var method = ""
    @JvmField var params = ""
    @JvmField var secure = false
}
