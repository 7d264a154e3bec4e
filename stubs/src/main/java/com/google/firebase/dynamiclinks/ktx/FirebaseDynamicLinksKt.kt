// Stand-in for the unserved firebase-dynamic-links-ktx extensions: hands on to the served firebase-dynamic-links 18.0.0 builders.
package com.google.firebase.dynamiclinks.ktx

import android.net.Uri
import com.google.android.gms.tasks.Task
import com.google.firebase.Firebase
import com.google.firebase.dynamiclinks.DynamicLink
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.firebase.dynamiclinks.ShortDynamicLink

val Firebase.dynamicLinks: FirebaseDynamicLinks
    get() = FirebaseDynamicLinks.getInstance()

fun FirebaseDynamicLinks.dynamicLink(init: DynamicLink.Builder.() -> Unit): DynamicLink =
    createDynamicLink().apply(init).buildDynamicLink()

fun FirebaseDynamicLinks.shortLinkAsync(init: DynamicLink.Builder.() -> Unit): Task<ShortDynamicLink> =
    createDynamicLink().apply(init).buildShortDynamicLink()

// The 18.0.0 builder has setters only, so these properties can be written and not read.
var DynamicLink.Builder.link: Uri
    get() = throw UnsupportedOperationException("link is write-only")
    set(value) { setLink(value) }

var DynamicLink.Builder.longLink: Uri
    get() = throw UnsupportedOperationException("longLink is write-only")
    set(value) { setLongLink(value) }

var DynamicLink.Builder.domainUriPrefix: String
    get() = throw UnsupportedOperationException("domainUriPrefix is write-only")
    set(value) { setDomainUriPrefix(value) }

fun DynamicLink.Builder.androidParameters(init: DynamicLink.AndroidParameters.Builder.() -> Unit) {
    setAndroidParameters(DynamicLink.AndroidParameters.Builder().apply(init).build())
}

// The iOS bundle id is the app's package name.
fun DynamicLink.Builder.iosParameters(init: DynamicLink.IosParameters.Builder.() -> Unit) {
    // The bundle id is fixed in this stub, while the public ktx iosParameters takes it as its
    // first argument.
    setIosParameters(DynamicLink.IosParameters.Builder("locket.live").apply(init).build())
}

fun DynamicLink.Builder.socialMetaTagParameters(init: DynamicLink.SocialMetaTagParameters.Builder.() -> Unit) {
    setSocialMetaTagParameters(DynamicLink.SocialMetaTagParameters.Builder().apply(init).build())
}

fun DynamicLink.Builder.googleAnalyticsParameters(init: DynamicLink.GoogleAnalyticsParameters.Builder.() -> Unit) {
    setGoogleAnalyticsParameters(DynamicLink.GoogleAnalyticsParameters.Builder().apply(init).build())
}

fun DynamicLink.Builder.itunesConnectAnalyticsParameters(init: DynamicLink.ItunesConnectAnalyticsParameters.Builder.() -> Unit) {
    setItunesConnectAnalyticsParameters(DynamicLink.ItunesConnectAnalyticsParameters.Builder().apply(init).build())
}

operator fun ShortDynamicLink.component1(): Uri? = shortLink

operator fun ShortDynamicLink.component2(): Uri? = previewLink
