// Stand-in for the unserved Google reCAPTCHA SDK: the action a token is asked for (the code only passes it on).
package com.google.android.recaptcha;

public final class RecaptchaAction {
}
