// Stand-in for the unserved com.renrafen.lib statistical library: privacy level, data-collection consent (SharedPreferences) and plain terms/privacy dialogs.
package com.renrafen.lib.statistical.privacy;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

public final class PrivacyManager {
    private static final PrivacyManager INSTANCE = new PrivacyManager();
    private static final String PREFS = "lib_privacy";
    private static final String KEY_LEVEL = "privacy_level";

    private volatile int iconRes;
    private volatile int nameRes;
    private volatile int privacyVersion;
    private volatile String privacyUrl = "";
    private volatile String termsOfUse = "";

    private PrivacyManager() {
    }

    public static PrivacyManager getInstance() {
        return INSTANCE;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Consent is kept per privacy version, so a new version asks again. */
    private String consentKey() {
        return "agree_v" + privacyVersion;
    }

    /** Level 2 and above: the user may refuse data collection; below 2 agreement is automatic. */
    public PrivacyManager setPrivacyLevel(Context context, int level) {
        prefs(context).edit().putInt(KEY_LEVEL, level).apply();
        return this;
    }

    public int getPrivacyLevel(Context context) {
        return prefs(context).getInt(KEY_LEVEL, 0);
    }

    public PrivacyManager setIconRes(int res) {
        iconRes = res;
        return this;
    }

    public PrivacyManager setNameRes(int res) {
        nameRes = res;
        return this;
    }

    public PrivacyManager setPrivacyVersion(int version) {
        privacyVersion = version;
        return this;
    }

    public PrivacyManager setPrivacyUrl(String url) {
        privacyUrl = url;
        return this;
    }

    public PrivacyManager setTermsOfUse(String url) {
        termsOfUse = url;
        return this;
    }

    /** True only after an explicit refusal; no answer yet is not a refusal. */
    public boolean isUserRefusedAuthorizeDataCollection(Context context) {
        SharedPreferences sp = prefs(context);
        return sp.contains(consentKey()) && !sp.getBoolean(consentKey(), true);
    }

    public void setUserAgreeAuthorizeDataCollection(Context context, boolean agree) {
        prefs(context).edit().putBoolean(consentKey(), agree).apply();
    }

    /** Shows the app name and the terms-of-use URL with one OK button. */
    public void showDescOfTermsDialog(Activity activity, IPrivacyDialogListener listener) {
        show(activity, termsOfUse, false, listener);
    }

    /**
     * Shows the app name and the privacy URL. At level 2 and above OK records consent and Cancel a
     * refusal. The listener gets (privacy level, button pressed, or 0 when dismissed otherwise).
     */
    public void showDescOfPrivacyDialog(Activity activity, IPrivacyDialogListener listener) {
        show(activity, privacyUrl, true, listener);
    }

    private void show(final Activity activity, String url, boolean privacy, final IPrivacyDialogListener listener) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        final Context app = activity.getApplicationContext();
        final int level = getPrivacyLevel(app);
        final boolean ask = privacy && level >= 2;
        final int[] which = {0};
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setMessage(url);
        if (nameRes != 0) {
            builder.setTitle(nameRes);
        }
        if (iconRes != 0) {
            builder.setIcon(iconRes);
        }
        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int button) {
                which[0] = button;
                if (ask) {
                    setUserAgreeAuthorizeDataCollection(app, true);
                }
            }
        });
        if (ask) {
            builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int button) {
                    which[0] = button;
                    setUserAgreeAuthorizeDataCollection(app, false);
                }
            });
        }
        AlertDialog dialog = builder.create();
        if (listener != null) {
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface d) {
                    listener.onShow();
                }
            });
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface d) {
                    listener.onDismissed(level, which[0]);
                }
            });
        }
        dialog.show();
    }

    public interface IPrivacyDialogListener {
        void onDismissed(int privacyLevel, int button);

        void onShow();
    }
}
