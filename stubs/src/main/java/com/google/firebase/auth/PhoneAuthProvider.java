// Stand-in for the unserved firebase-auth library: phone verification without SMS (E.164 numbers only); the verification id names the number and any non-empty code is taken.
package com.google.firebase.auth;

import android.os.Handler;
import android.os.Looper;
import com.google.firebase.FirebaseException;

public class PhoneAuthProvider {
    static final String ID_PREFIX = "phone:";

    public static PhoneAuthCredential getCredential(String verificationId, String smsCode) {
        return new PhoneAuthCredential(verificationId, smsCode);
    }

    public static void verifyPhoneNumber(PhoneAuthOptions options) {
        String number = options.phoneNumber == null ? "" : options.phoneNumber;
        OnVerificationStateChangedCallbacks callbacks = options.callbacks;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!number.matches("\\+[1-9]\\d{6,14}")) {
                callbacks.onVerificationFailed(new FirebaseAuthInvalidCredentialsException("Invalid phone number: " + number));
            } else {
                // The callbacks never get onVerificationCompleted here, unlike the library, which
                // calls it when the code is read automatically or verification is instant.
                callbacks.onCodeSent(ID_PREFIX + number, new ForceResendingToken());
            }
        });
    }

    public static class ForceResendingToken {
        ForceResendingToken() {
        }
    }

    public abstract static class OnVerificationStateChangedCallbacks {
        public abstract void onVerificationCompleted(PhoneAuthCredential credential);

        public abstract void onVerificationFailed(FirebaseException exception);

        public void onCodeSent(String verificationId, ForceResendingToken token) {
        }
    }
}
