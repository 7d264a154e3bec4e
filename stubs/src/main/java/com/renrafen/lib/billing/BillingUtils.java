// Stand-in for the unserved com.renrafen.lib billing library: purchase signature checks and the installed packages that answer content://<pkg>.billing.
package com.renrafen.lib.billing;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.text.TextUtils;
import android.util.Base64;

import com.android.billingclient.api.Purchase;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.List;

public final class BillingUtils {
    private BillingUtils() {
    }

    /** Packages (this one included) that declare a provider with authority "<package>.billing". */
    public static List<String> getBillingPackages(Context context) {
        List<String> result = new ArrayList<>();
        for (PackageInfo info : context.getPackageManager().getInstalledPackages(PackageManager.GET_PROVIDERS)) {
            if (info.providers == null) {
                continue;
            }
            for (ProviderInfo provider : info.providers) {
                if ((info.packageName + ".billing").equals(provider.authority)) {
                    result.add(info.packageName);
                    break;
                }
            }
        }
        return result;
    }

    public static boolean isValidPurchase(Purchase purchase, String base64PublicKey) {
        return purchase != null && verifyValidSignature(base64PublicKey, purchase.getOriginalJson(), purchase.getSignature());
    }

    /** SHA1withRSA check of signedData against the app's base64 X.509 public key; false without a key. */
    public static boolean verifyValidSignature(String base64PublicKey, String signedData, String signature) {
        if (TextUtils.isEmpty(base64PublicKey) || TextUtils.isEmpty(signedData) || TextUtils.isEmpty(signature)) {
            return false;
        }
        try {
            PublicKey key = KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64.decode(base64PublicKey, Base64.DEFAULT)));
            Signature verifier = Signature.getInstance("SHA1withRSA");
            verifier.initVerify(key);
            verifier.update(signedData.getBytes(StandardCharsets.UTF_8));
            return verifier.verify(Base64.decode(signature, Base64.DEFAULT));
        } catch (Exception e) {
            return false;
        }
    }
}
