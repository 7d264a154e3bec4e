// Stand-in for the unserved firebase-auth library: signs in with what it is given (no real verification) and keeps the user in SharedPreferences.
package com.google.firebase.auth;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.UUID;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();
    private FirebaseUser memoryUser;

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public FirebaseUser getCurrentUser() {
        SharedPreferences prefs = prefs();
        if (prefs == null) return memoryUser;
        String uid = prefs.getString("uid", null);
        return uid == null ? null : new FirebaseUser(uid, prefs.getString("phoneNumber", null), prefs.getString("email", null));
    }

    // Tokens issued by the replacement REST server read "uid:<firebase_id>".
    public Task<AuthResult> signInWithCustomToken(String token) {
        if (token == null || !token.startsWith("uid:") || token.length() == 4) return fail("Invalid custom token");
        return signIn(new FirebaseUser(token.substring(4), null, null));
    }

    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        if (credential instanceof PhoneAuthCredential) {
            String id = ((PhoneAuthCredential) credential).verificationId;
            if (id == null || !id.startsWith(PhoneAuthProvider.ID_PREFIX) || isEmpty(credential.token)) {
                return fail("Invalid verification id or code");
            }
            String number = id.substring(PhoneAuthProvider.ID_PREFIX.length());
            return signIn(new FirebaseUser("phone_" + number.replaceAll("\\D", ""), number, null));
        }
        if (credential instanceof EmailAuthCredential) {
            String email = ((EmailAuthCredential) credential).email;
            if (isEmpty(email) || !isSignInWithEmailLink(credential.token)) return fail("Invalid email sign-in link");
            return signIn(new FirebaseUser("email_" + email.trim().toLowerCase(Locale.ROOT), null, email));
        }
        if (isEmpty(credential.token)) return fail("Empty " + credential.provider + " token");
        return signIn(new FirebaseUser(uidFor(credential.provider, credential.token), null, null));
    }

    public Task<AuthResult> startActivityForSignInWithProvider(Activity activity, OAuthProvider provider) {
        // Signs in at once without opening any provider page; since the token passed is the
        // provider id itself, every such sign-in with one provider gives the same user.
        return signIn(new FirebaseUser(uidFor(provider.providerId, provider.providerId), null, null));
    }

    public Task<AuthResult> getPendingAuthResult() {
        return null;
    }

    // A sign-in link carries mode=signIn and an oobCode.
    public boolean isSignInWithEmailLink(String link) {
        if (link == null) return false;
        Uri uri = Uri.parse(link);
        return uri.isHierarchical() && "signIn".equals(uri.getQueryParameter("mode"))
                && !isEmpty(uri.getQueryParameter("oobCode"));
    }

    // No mail is sent.
    public Task<Void> sendSignInLinkToEmail(String email, ActionCodeSettings settings) {
        if (isEmpty(email)) throw new IllegalArgumentException("Given String is empty or null");
        if (!settings.handleCodeInApp) {
            throw new IllegalArgumentException("You must set canHandleCodeInApp in your ActionCodeSettings to true for Email-Link Sign-in.");
        }
        return Tasks.forResult(null);
    }

    public void signOut() {
        save(null);
    }

    private Task<AuthResult> signIn(FirebaseUser user) {
        save(user);
        AuthResult result = () -> user;
        return Tasks.forResult(result);
    }

    private void save(FirebaseUser user) {
        memoryUser = user;
        SharedPreferences prefs = prefs();
        if (prefs == null) return;
        SharedPreferences.Editor editor = prefs.edit().clear();
        if (user != null) {
            editor.putString("uid", user.uid).putString("phoneNumber", user.phoneNumber).putString("email", user.email);
        }
        editor.apply();
    }

    private static Task<AuthResult> fail(String message) {
        return Tasks.forException(new FirebaseAuthInvalidCredentialsException(message));
    }

    private static String uidFor(String provider, String token) {
        String prefix = provider.contains(".") ? provider.substring(0, provider.indexOf('.')) : provider;
        // The uid follows the token, so a provider that issues a fresh token on each sign-in
        // yields a new user each time, whereas Firebase keeps one uid per provider account.
        return prefix + "_" + UUID.nameUUIDFromBytes(token.getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private static SharedPreferences prefs() {
        try {
            Context app = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            return app == null ? null : app.getSharedPreferences("firebase_auth_standin", Context.MODE_PRIVATE);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
