/*
 * Static helpers: one starts a GetCredentialRequest builder from a data Bundle, and another sets
 * handwriting bounds offsets on a SearchBar.
 */
package androidx.credentials;

import android.os.Bundle;

import com.google.android.material.search.SearchBar;

public final class CredentialRequestHelper {

    public static android.credentials.GetCredentialRequest.Builder createGetCredentialRequestBuilder(
            Bundle data) {
        return new android.credentials.GetCredentialRequest.Builder(data);
    }

    // Intentionally empty.
    public static void noOp() {}

    public static void setSearchBarHandwritingOffsets(SearchBar searchBar, float leftOffset,
            float rightOffset) {
        // Top and bottom are fixed at zero, so only the left and right edges of the handwriting
        // bounds change.
        searchBar.setHandwritingBoundsOffsets(leftOffset, /*offsetTop=*/ 0,
                rightOffset, /*offsetBottom=*/ 0);
    }

    // Intentionally empty.
    public static void skip() {}
}
