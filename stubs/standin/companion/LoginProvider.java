// Stand-in for the companion sign-in app's content provider (content://com.melrolix.login.provider/login), the
// single sign-on the app asks at its start: one row with the signed-in account's uid, username and password,
// which the student app reads at start and writes back after its own login or logout. It keeps the row in
// memory; register it under its authority (under Robolectric: Robolectric.buildContentProvider(..).create(authority)).
package companion;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

public class LoginProvider extends ContentProvider {
    public static final String AUTHORITY = "com.melrolix.login.provider";

    private final ContentValues row = new ContentValues();

    /** The companion app's signed-in account (uid "0": nobody is signed in). */
    public synchronized void signIn(String uid, String username, String password) {
        row.put("uid", uid);
        row.put("username", username);
        row.put("password", password);
    }

    /** The account the provider holds now. */
    public synchronized ContentValues account() {
        return new ContentValues(row);
    }

    @Override
    public boolean onCreate() {
        signIn("0", null, null);
        return true;
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor c = new MatrixCursor(new String[]{"uid", "username", "password"});
        c.addRow(new Object[]{row.getAsString("uid"), row.getAsString("username"), row.getAsString("password")});
        return c;
    }

    @Override
    public synchronized int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        row.putAll(values);
        return 1;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        update(uri, values, null, null);
        return uri;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        signIn("0", null, null);
        return 1;
    }
}
