/*
 * Answers contacts-directory queries with one made-up row each time. The directories URI returns a
 * single directory entry named after the app label. The filter and lookup URIs return a single
 * email data row built from the static DISPLAY_NAME and EMAIL. onCreate calls init, which reads
 * the label into ACCOUNT_NAME and typeResourceId, resolves the provider's authority and registers
 * four URI patterns on the matcher. query dispatches on the matcher code, while insert, delete,
 * update and getType do nothing. The static fields are shared by every instance and caller, so
 * setContactInfo must run before a lookup for the row to carry those values.
 */
package com.renrafen.lib.applive.wake;

import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.content.pm.ApplicationInfo;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renrafen.lib.applive.R;
import com.renrafen.lib.applive.util.LiveLog;

import java.util.Arrays;

public class ContactLiveProvider extends ContentProvider {
    /**
     * Static and mutable: setContactInfo writes DISPLAY_NAME and EMAIL, and handleLookup reads
     * them when it builds each row, so a lookup before setContactInfo returns empty strings.
     */
    public static String DISPLAY_NAME = "";
    public static String EMAIL = "";
    /**
     * Filled by init from the app label and reused as the directory's account name, account type
     * and display name, and as both account columns of a lookup row.
     */
    public static String ACCOUNT_NAME = "";
    /**
     * String resource id reported as the directory type: the app label resource, or the library's
     * live_lib_name when the label is not a resource.
     */
    private int typeResourceId = 0;

    /**
     * Codes returned by sURIMatcher; FILTER, LOOKUP and LOOKUP_ID share one handler in query.
     */
    private static final int DIRECTORIES = 0;
    private static final int FILTER = 1;
    private static final int LOOKUP = 2;
    private static final int LOOKUP_ID = 3;
    /**
     * Empty until init adds the patterns; before that every URI gives NO_MATCH and query returns
     * null.
     */
    private final UriMatcher sURIMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    @Override
    public boolean onCreate() {
        // Returning true tells the system the provider loaded even when reading the label failed
        // inside init.
        init();
        return true;
    }

    /**
     * Asks PackageManager for the authority declared for this class's component. Any failure, such
     * as no provider declared under this class name, falls back to the package name plus
     * ".applive.WakeProvider"; for package com.example that gives
     * "com.example.applive.WakeProvider".
     */
    private static String getAuthority(final Context context) {
        String authority;
        try {
            ComponentName cn = new ComponentName(context, ContactLiveProvider.class.getCanonicalName());
            ProviderInfo pi = context.getPackageManager().getProviderInfo(cn, 0);
            authority = pi.authority;
        } catch (Exception e) {
            authority = context.getPackageName() + ".applive.WakeProvider";
        }
        return authority;
    }

    private void init() {
        try {
            ApplicationInfo info = getContext().getApplicationInfo();
            // A labelRes of 0 means the label was given as literal text rather than as a resource.
            typeResourceId = info.labelRes;
            if (typeResourceId == 0) {
                typeResourceId = R.string.live_lib_name;
            }
            // When the label is literal text, nonLocalizedLabel is used; if that is null, toString
            // throws, the catch logs it, and ACCOUNT_NAME keeps its earlier value while
            // typeResourceId is already set.
            ACCOUNT_NAME = info.labelRes == 0 ? info.nonLocalizedLabel.toString()
                    : getContext().getString(info.labelRes);
        } catch (Exception e) {
            LiveLog.log(e.getMessage());
        }

        // Kept outside the try so the URI patterns are registered even when reading the label
        // fails.
        String authority = getAuthority(getContext());
        sURIMatcher.addURI(authority, "directories", DIRECTORIES);
        // "*" matches one path segment of any text and "#" only digits, so
        // contacts/lookup/key/42/entities gives LOOKUP_ID while contacts/lookup/key/abc/entities
        // matches nothing.
        sURIMatcher.addURI(authority, "contacts/filter/*", FILTER);
        sURIMatcher.addURI(authority, "contacts/lookup/*/entities", LOOKUP);
        sURIMatcher.addURI(authority, "contacts/lookup/*/#/entities", LOOKUP_ID);
    }

    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection,
                        @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        LiveLog.log("App Live ContactLiveProvider query :" + uri + " , projection : " + Arrays.toString(projection)
                + " , selection:" + selection + " , selectionArgs: " + Arrays.toString(selectionArgs) + " , sortOrder : " + sortOrder);

        int match = sURIMatcher.match(uri);
        LiveLog.log("match is " + match);
        switch (match) {
            case DIRECTORIES: {
                try {
                    // Any exception while building the cursor, such as one thrown for a null
                    // projection, is logged and turned into a null result.
                    return handleDirectories(projection);
                } catch (Exception e) {
                    LiveLog.log("Caught exception : " + e.getMessage());
                    return null;
                }
            }

            case FILTER:
            case LOOKUP:
            case LOOKUP_ID: {
                try {
                    return handleLookup(projection);
                } catch (Exception e) {
                    LiveLog.log("Caught exception : " + e.getMessage());
                    return null;
                }
            }

            default: {
                break;
            }
        }

        // Reached for NO_MATCH; the caller gets null rather than an empty cursor.
        return null;
    }

    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        return null;
    }

    /**
     * Affects later lookups only: rows already built hold the strings that were current when they
     * were made.
     */
    public static void setContactInfo(String displayName, String email) {
        DISPLAY_NAME = displayName;
        EMAIL = email;
    }

    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        return null;
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }

    /**
     * Builds a cursor containing the directories we support
     */
    private Cursor handleDirectories(final String[] projection) {
        // The row follows the caller's column order; a column not named below keeps the array's
        // default null.
        final MatrixCursor cursor = new MatrixCursor(projection);
        final Object[] columnValues = new Object[projection.length];
        for (int i = 0; i < projection.length; i++) {
            String col = projection[i];
            if (col.equals(ContactsContract.Directory.ACCOUNT_NAME)) {
                columnValues[i] = ContactLiveProvider.ACCOUNT_NAME;
            } else if (col.equals(ContactsContract.Directory.ACCOUNT_TYPE)) {
                // The account type column gets the same text as the account name.
                columnValues[i] = ContactLiveProvider.ACCOUNT_NAME;
            } else if (col.equals(ContactsContract.Directory.TYPE_RESOURCE_ID)) {
                columnValues[i] = typeResourceId;
            } else if (col.equals(ContactsContract.Directory.DISPLAY_NAME)) {
                columnValues[i] = ContactLiveProvider.ACCOUNT_NAME;
            } else if (col.equals(ContactsContract.Directory.EXPORT_SUPPORT)) {
                // 0 for export, shortcut and photo support.
                columnValues[i] = 0;
            } else if (col.equals(ContactsContract.Directory.SHORTCUT_SUPPORT)) {
                columnValues[i] = 0;
            } else if (col.equals(ContactsContract.Directory.PHOTO_SUPPORT)) {
                columnValues[i] = 0;
            }
        }

        // Exactly one directory row is returned.
        cursor.addRow(columnValues);

        return cursor;
    }

    /**
     * Builds one row describing a single email data item for contact, raw contact and data id 1.
     * For example, the projection [display_name, data1, contact_id] gives [DISPLAY_NAME, EMAIL,
     * 1].
     */
    private Cursor handleLookup(String[] projection) {
        final MatrixCursor cursor = new MatrixCursor(projection);
        final Object[] columnValues = new Object[projection.length];

        for (int i = 0; i < projection.length; i++) {
            String col = projection[i];
            // "data_id", "account_type" and "account_name" are compared as literal column names.
            if ("data_id".equals(col)) {
                columnValues[i] = 1;
            } else if (ContactsContract.Data.IS_PRIMARY.equals(col)) {
                columnValues[i] = 0;
            } else if (ContactsContract.Data.TIMES_USED.equals(col)) {
                columnValues[i] = 0;
            } else if ("account_type".equals(col)) {
                columnValues[i] = ACCOUNT_NAME;
            } else if (ContactsContract.Data.MIMETYPE.equals(col)) {
                // The email item MIME type makes readers treat data1 as an email address.
                columnValues[i] = ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE;
            } else if (ContactsContract.Data.IS_SUPER_PRIMARY.equals(col)) {
                columnValues[i] = 0;
            } else if (ContactsContract.Data.DATA1.equals(col)) {
                columnValues[i] = EMAIL;
            } else if (ContactsContract.Data.NAME_RAW_CONTACT_ID.equals(col)) {
                columnValues[i] = 1;
            } else if (ContactsContract.Data.DISPLAY_NAME_SOURCE.equals(col)) {
                // The display name is marked as coming from an email source.
                columnValues[i] = ContactsContract.DisplayNameSources.EMAIL;
            } else if (ContactsContract.Data.LOOKUP_KEY.equals(col)) {
                // The lookup key reuses DISPLAY_NAME, so it changes whenever setContactInfo
                // changes the name.
                columnValues[i] = DISPLAY_NAME;
            } else if (ContactsContract.Data.DISPLAY_NAME.equals(col)) {
                columnValues[i] = DISPLAY_NAME;
            } else if (ContactsContract.Data.DISPLAY_NAME_ALTERNATIVE.equals(col)) {
                columnValues[i] = DISPLAY_NAME;
            } else if (ContactsContract.Data.CONTACT_STATUS.equals(col)) {
                columnValues[i] = 0;
            } else if (ContactsContract.Data.CONTACT_ID.equals(col)) {
                columnValues[i] = 1;
            } else if (ContactsContract.Data.RAW_CONTACT_ID.equals(col)) {
                columnValues[i] = 1;
            } else if ("account_name".equals(col)) {
                columnValues[i] = ACCOUNT_NAME;
            } else if (ContactsContract.Data.IS_USER_PROFILE.equals(col)) {
                columnValues[i] = 0;
            } else if (ContactsContract.Data.DELETED.equals(col)) {
                columnValues[i] = 0;
            } else {
                // Any column not recognised above is returned as null.
                columnValues[i] = null;
            }
        }

        cursor.addRow(columnValues);

        return cursor;
    }
}
