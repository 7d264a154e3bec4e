/*
 * Exposes the app's server endpoints as suspend functions. Each one moves to Dispatchers.IO and
 * either builds a Params set for the shared request method or constructs a call object and invokes
 * it. request is the common path: it POSTs through NetManager with the combined security flags,
 * logs analytics events named after the endpoint, reads a JSON envelope of code, msg and data, and
 * converts data with Gson into a ResponseData. Code 1 means success. Any other code gives a failed
 * result with null data, and so does any exception, which is reported as code -1. Several calls
 * send whatever uid and access token AccountStore holds when they run.
 */
package api

import account.AccountStore
import app.core.UserPropertyTracker
import com.renrafen.lib.appusage.AppUseInfo
import com.renrafen.lib.net.Method
import com.renrafen.lib.net.NetManager
import com.renrafen.lib.net.Params
import com.renrafen.lib.net.SecurityController
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import locket.live.LocketApplication
import locket.live.data.api.bean.CloudImgData
import locket.live.data.api.bean.ImgPushData
import locket.live.data.api.bean.InviteData
import locket.live.data.api.bean.LoginData
import locket.live.data.api.bean.ResponseData
import locket.live.data.api.bean.SurveyData
import org.json.JSONObject
import kotlin.jvm.internal.AndroidUtils

object LocketApi {

    /**
     * Every endpoint constant below is this prefix plus a path.
     */
    private const val BASE_URL = "https://api.app.example"

    /**
     * The three flags are OR-ed into one bit mask, which every fastRequestString call in request
     * receives.
     */
    private val SECURITY_FLAGS = SecurityController.SIGN_V2 or SecurityController.REQUEST_V2 or SecurityController.RESPONSE_V2
    /**
     * Gson cannot see T at runtime because it is erased, so callers pass the matching TypeToken
     * type, and that type decides what data becomes. The result always carries the code, a success
     * flag and data, which is non-null only on the code-1 path.
     */
    fun <T> request(url: String, params: Params, type: Type): ResponseData<T?> {
        // The endpoint name is the last path segment. For example, ".../friend/confirm" gives
        // "confirm", so the events become api_request_confirm, api_request_confirm_success and
        // api_request_confirm_failure. It is computed before the try so the catch can use it.
        val portName = url.substring(url.lastIndexOf("/") + 1)
        try {
            AndroidUtils.logWithLevel(LocketApi, "start request -> $url, params: $params", 4)
            UserPropertyTracker.logEvent("api_request_$portName", null)
            // This call blocks the thread, which is why every public function here wraps its work
            // in withContext(Dispatchers.IO).
            val requestString = NetManager.getInstance().fastRequestString(LocketApplication.appContext, url, Method.POST, null, params, SECURITY_FLAGS)
            AndroidUtils.logWithLevel(LocketApi, "request result $url -> $requestString", 4)
            // The body must be JSON with both code and msg. A missing key or non-JSON text throws
            // here and lands in the catch with code -1, even when the server meant success.
            val jsonObject = JSONObject(requestString)
            val errorCode = jsonObject.getInt("code")
            val msg = jsonObject.getString("msg")
            if (errorCode == 1) {
                // data is read back as text and parsed a second time by Gson, so a missing data
                // key on a code-1 response also ends in the catch.
                val data = jsonObject.getString("data")
                val fromJson = Gson().fromJson<T>(data, type)
                UserPropertyTracker.logEvent("api_request_${portName}_success", null)
                // success is true on code 1 even if Gson produced null, so callers still
                // null-check data.
                return ResponseData(errorCode, true, fromJson)
            }
            AndroidUtils.logWithException(LocketApi, "service error $url -> $errorCode, msg: $msg")
            UserPropertyTracker.logEvent("api_request_${portName}_failure", "error", errorCode.toString())
            // The server's own code is kept. For example, code 0 returns ResponseData(0, false,
            // null).
            return ResponseData(errorCode, false, null)
        } catch (throwable: Exception) {
            AndroidUtils.reportThrowable(LocketApi, throwable)
            UserPropertyTracker.logEvent("api_request_${portName}_failure", "error", (-1).toString())
            return ResponseData(-1, false, null)
        }
    }
    val USER_PHONE_URL = "$BASE_URL/user/phone"
    val MESSAGE_LIST_URL = "$BASE_URL/image/message_all_list"
    val COMMENT_DELETE_URL = "$BASE_URL/image/comment_del"
    val MESSAGE_COUNT_URL = "$BASE_URL/image/message_count"
    val TOKEN_URL = "$BASE_URL/user/token"
    val FRIEND_LIST_URL = "$BASE_URL/friend/list"
    val FRIEND_DELETE_URL = "$BASE_URL/friend/del"
    val FRIEND_INVITE_URL = "$BASE_URL/friend/invite"
    val FRIEND_CONFIRM_URL = "$BASE_URL/friend/confirm"

    suspend fun loginWithProvider(
        authType: Int,
        authToken: String,
        phoneNumber: String,
    ): LoginData? {
        // Auth types 0 and 1 map to login type "0". Every other value, including unknown ones,
        // maps to "1".
        val loginType = when (authType) {
            0,
            1 -> "0"
            else -> "1"
        }

        // For example, authType 4 sends login type "1" with source "vk", and authType 9 sends "1"
        // with "unknown".
        val source = when (authType) {
            0 -> "firebase"
            1 -> "third"
            2 -> "google"
            3 -> "facebook"
            4 -> "vk"
            5 -> "email"
            6 -> "twitter"
            7 -> "tiktok"
            else -> "unknown"
        }

        return withContext(Dispatchers.IO) {
            LoginRequest(authToken, phoneNumber, loginType, source)()
        }
    }

    val LOGIN_URL = "$BASE_URL/user/login"
    val USER_INFO_URL = "$BASE_URL/user/info"
    val SMS_CODE_URL = "$BASE_URL/sms/code"
    val SMS_CHECK_URL = "$BASE_URL/sms/check"
    val USER_SEARCH_URL = "$BASE_URL/user/search"
    val USER_AUTH_URL = "$BASE_URL/user/auth"
    val LIKE_INFO_URL = "$BASE_URL/image/likeinfo"
    val LIKE_URL = "$BASE_URL/image/like"
    val COMMENT_LIST_URL = "$BASE_URL/image/comment_list"
    val COMMENT_URL = "$BASE_URL/image/comment"
    val IMAGE_INFO_URL = "$BASE_URL/image/info"
    val CONFIG_ALL_URL = "$BASE_URL/config/all"
    val INVITE_PUSH_URL = "$BASE_URL/friend/invite_push"

    /**
     * 确认添加好友
     */
    suspend fun confirmFriend(friendPhone: String, friendFirebaseId: String, allow: Boolean): Boolean {
        return withContext(Dispatchers.IO) {
            // type is "1" to accept the friend and "0" to decline.
            val params = Params.create(
                "phone", AccountStore.getAccessToken(),
                "firebase_id", AccountStore.getCurrentUid(),
                "f_phone", friendPhone,
                "f_firebase_id", friendFirebaseId,
                "type", if (allow) "1" else "0"
            )
            // Only the success flag matters here, so data is parsed as Any.
            request<Any>(FRIEND_CONFIRM_URL, params, object : TypeToken<Any>() {}.type).success
        }
    }

    suspend fun fetchCloudImageList(pn: Int, id: Long): CloudImgData? {
        return withContext(Dispatchers.IO) {
            // Page size is fixed at 50. max_id is sent along with the page index.
            val params = Params.create(
                "firebase_id", AccountStore.getCurrentUid(),
                "page_index", pn.toString(),
                "page_size", 50.toString(),
                "max_id", id.toString())
            val responseData = request<CloudImgData>(IMAGE_LIST_URL, params, object : TypeToken<CloudImgData>() {}.type)

            // A success with no data becomes an empty list with -1, and a failure becomes null.
            // This lets callers tell an empty page from a failed request.
            if (responseData.success) {
                responseData.data ?: CloudImgData(emptyList(), -1)
            } else {
                null
            }
        }
    }

    val IMAGE_LIST_URL = "$BASE_URL/image/list"
    val IMAGE_DELETE_URL = "$BASE_URL/image/del"
    val PUSH_INFO_URL = "$BASE_URL/image/push_info"

    suspend fun deleteFriends(friendPhone: String, friendFirebaseId: String): Boolean {
        return withContext(Dispatchers.IO) {
            val params = Params.create(
                "phone", AccountStore.getAccessToken(),
                "firebase_id", AccountStore.getCurrentUid(),
                "f_phone", friendPhone,
                "f_firebase_id", friendFirebaseId
            )
            request<Any>(FRIEND_DELETE_URL, params, object : TypeToken<Any>() {}.type).success
        }
    }

    /**
     * The whole ResponseData is returned, so callers can inspect the code as well as the data.
     */
    suspend fun fetchImgPushData(name: String): ResponseData<ImgPushData?> {
        return withContext(Dispatchers.IO) {
            val params = Params.create("image_name", name)
            val type = object : TypeToken<ImgPushData>() {}.type
            request<ImgPushData>(PUSH_INFO_URL, params, type)
        }
    }

    suspend fun fetchUserInfo(phone: String) =
        withContext(Dispatchers.IO) {
            UserInfoByPhoneCall(phone)()
        }

    /**
     * 邀请好友
     */
    suspend fun inviteFriend(friendPhone: String, friendFirebaseId: String, firstName: String?, last: String?, invite: Boolean): InviteData? {
        return withContext(Dispatchers.IO) {
            // Unlike confirmFriend, type is "0" when invite is true and "1" otherwise. Null names
            // are sent as empty strings.
            val params = Params.create(
                "phone", AccountStore.getAccessToken(),
                "firebase_id", AccountStore.getCurrentUid(),
                "f_phone", friendPhone,
                "f_firebase_id", friendFirebaseId,
                "f_fname", firstName.orEmpty(),
                "f_lname", last.orEmpty(),
                "type", if (invite) "0" else "1"
            )
            val responseData = request<InviteData>(
                FRIEND_INVITE_URL, params, object : TypeToken<InviteData>() {}.type)
            // data is returned without checking success. request only fills data on code 1, so
            // failures come back as null.
            responseData.data
        }
    }

    /**
     * 删除图片
     */
    suspend fun deleteImg(id: Long, name: String, isOnlyIcon: Boolean): Boolean {
        return withContext(Dispatchers.IO) {
            // del_type is "1" when only the icon should be removed and "0" otherwise.
            val params = Params.create(
                "firebase_id", AccountStore.getCurrentUid(),
                "image_id", id.toString(),
                "image_name", name,
                "del_type", if (isOnlyIcon) "1" else "0"
            )
            request<Any>(IMAGE_DELETE_URL, params, object : TypeToken<Any>() {}.type).success
        }
    }

    suspend fun fetchSurvey(inviter: String): SurveyData? {
        return withContext(Dispatchers.IO) {
            // The install-day count comes from AppUseInfo at the moment of the call.
            val params = Params.create("invite_code", inviter, "install_days", AppUseInfo.getInstance().installDayCount.toString())
            val responseData = request<SurveyData>(CONFIG_ALL_URL, params, object : TypeToken<SurveyData>() {}.type)
            if (responseData.success && responseData.data == null) {
                null
            } else {
                responseData.data
            }
        }
    }

    suspend fun delComment(firebaseId: String, imageName: String, commentId: String): Boolean {
        return withContext(Dispatchers.IO) {
            // image_firebase_id is the caller-supplied id, sent alongside the current user's own
            // uid.
            val params = Params.create(
                "image_firebase_id", firebaseId,
                "firebase_id", AccountStore.getCurrentUid(),
                "image_name", imageName,
                "comment_id", commentId
            )
            request<Any>(COMMENT_DELETE_URL, params, object : TypeToken<Any>() {}.type).success
        }
    }

    /**
     * From here on, each function constructs its call object on the IO dispatcher, invokes it with
     * (), and returns whatever that invocation returns.
     */
    suspend fun verifyPhone(phone: String) = withContext(Dispatchers.IO) { VerifyPhone(phone)() }

    suspend fun verifyCode(phone: String, code: String) = withContext(Dispatchers.IO) { VerifyCode(phone, code)() }

    suspend fun generateToken(jwtId: String) = withContext(Dispatchers.IO) { GenerateTokenCall(jwtId)() }

    suspend fun updateFcmToken(phone: String, firebaseId: String, fcmToken: String, firstName: String, lastName: String) =
        withContext(Dispatchers.IO) { UpdateFcmTokenRequest(phone, firebaseId, fcmToken, firstName, lastName)() }

    suspend fun getFriends(phone: String, firebaseId: String) = withContext(Dispatchers.IO) { FriendsListCall(phone, firebaseId)() }

    suspend fun getLikeList(pageIndex: Int, pageSize: Int, imageName: String) =
        withContext(Dispatchers.IO) { LikeInfoListCall(pageIndex, pageSize, imageName)() }

    suspend fun getCurrentUserInfo() = withContext(Dispatchers.IO) { CurrentUserInfoCall()() }

    suspend fun searchInviteCode(inviteCode: String) = withContext(Dispatchers.IO) { SearchInviteCodeRequest(inviteCode)() }

    suspend fun askPic(friendFirebaseId: String) = withContext(Dispatchers.IO) { AskPic(friendFirebaseId)() }

    suspend fun updateUser(phone: String, firebaseId: String, firstName: String, lastName: String, imageUrl: String) =
        withContext(Dispatchers.IO) { UpdateUserInfoRequest(phone, firebaseId, firstName, lastName, imageUrl)() }

    suspend fun updateUserInfoFlags() = withContext(Dispatchers.IO) { UpdateUserInfoFlags()() }
}
