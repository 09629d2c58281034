/*
 * Resolves a uri to a file path: a file uri gives its own path, and any other uri gives the DATA
 * column of a content resolver query.
 */
package hnzx.pydaily.tools;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * The file path behind a file:// or content:// uri (camera output, gallery pick).
 */
public class Uri2Path {

    public static String getPath(Context context, Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        // Stays null when the query returns no cursor or no row.
        String path = null;
        // Only DATA is requested, so column 0 holds the path.
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(0);
            }
            cursor.close();
        }
        return path;
    }
}
