package contacts;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;

/**
 * Stands in for the device's contacts provider (authority com.android.contacts), which Robolectric
 * lacks: holds the phone rows a test adds and answers queries for a row's uri with the asked columns.
 */
public final class ContactsProvider extends ContentProvider {
    private final List<String[]> rows = new ArrayList<>();

    public static ContactsProvider install() {
        return Robolectric.buildContentProvider(ContactsProvider.class).create("com.android.contacts").get();
    }

    /** Adds a contact's phone row; returns its uri, as the contact picker hands it back. */
    public Uri add(String name, String number) {
        rows.add(new String[] {name, number});
        return Uri.withAppendedPath(Phone.CONTENT_URI, String.valueOf(rows.size() - 1));
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String[] row = rows.get(Integer.parseInt(uri.getLastPathSegment()));
        MatrixCursor cursor = new MatrixCursor(projection);
        Object[] values = new Object[projection.length];
        for (int i = 0; i < projection.length; i++)
            values[i] = Phone.DISPLAY_NAME.equals(projection[i]) ? row[0] : Phone.NUMBER.equals(projection[i]) ? row[1] : null;
        cursor.addRow(values);
        return cursor;
    }

    @Override public boolean onCreate() { return true; }
    @Override public String getType(Uri uri) { return Phone.CONTENT_ITEM_TYPE; }
    @Override public Uri insert(Uri uri, ContentValues values) { return null; }
    @Override public int delete(Uri uri, String selection, String[] selectionArgs) { return 0; }
    @Override public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) { return 0; }
}
