// Stand-in for the unserved VK SDK: an error object returned by the VK API ({error_code, error_msg} plus code-specific extras).
package com.vk.api.sdk.exceptions;

import android.os.Bundle;
import org.json.JSONException;
import org.json.JSONObject;

public class VKApiExecutionException extends VKApiException {
    private final int code;
    private final String method;
    private final Bundle extras;

    private VKApiExecutionException(int code, String method, String message, Bundle extras) {
        super(message);
        this.code = code;
        this.method = method;
        this.extras = extras;
    }

    /** Builds the error from the API's error JSON; extras carry captcha/validation/confirmation fields. */
    public static VKApiExecutionException parse(JSONObject json, String method, Bundle extras) throws JSONException {
        return new VKApiExecutionException(json.getInt("error_code"), method, json.optString("error_msg"), extras);
    }

    private String extra(String key) {
        return extras != null ? extras.getString(key, "") : "";
    }

    public int getCode() { return code; }
    public boolean isInvalidCredentialsError() { return code == 5; }
    public boolean isTooManyRequestsError() { return code == 6; }
    public boolean isInternalServerError() { return code == 10; }
    public boolean isCaptchaError() { return code == 14; }
    public boolean isValidationRequired() { return code == 17; }
    public boolean isUserConfirmRequired() { return code == 24; }
    public String getCaptchaSid() { return extra("captcha_sid"); }
    public String getCaptchaImg() { return extra("captcha_img"); }
    public String getValidationUrl() { return extra("validation_url"); }
    public String getUserConfirmText() { return extra("confirmation_text"); }

    @Override
    public String getMessage() {
        return "VK API error " + code + " in " + method + ": " + super.getMessage();
    }
}
