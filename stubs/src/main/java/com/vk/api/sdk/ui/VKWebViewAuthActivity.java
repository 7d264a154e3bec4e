// Stand-in for the unserved VK SDK login page: no network here, so it returns at once a token built from the request's app id and scopes.
package com.vk.api.sdk.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import java.util.ArrayList;

public class VKWebViewAuthActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle params = getIntent().getBundleExtra("vk_auth_params");
        int appId = params != null ? params.getInt("vk_app_id") : 0;
        if (appId == 0) {
            setResult(RESULT_CANCELED);
        } else {
            ArrayList<String> scopes = params.getStringArrayList("vk_app_scope");
            String scope = scopes != null ? TextUtils.join(",", scopes) : "";
            // Same form as the query of the redirect after a VK login.
            String token = "access_token=vk" + appId + "." + scope.toLowerCase().replace(',', '.')
                    + "&expires_in=0&user_id=" + appId;
            setResult(RESULT_OK, new Intent().putExtra("extra-token-data", token));
        }
        finish();
    }
}
