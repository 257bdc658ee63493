// Stand-in for the support library's CursorLoader, under the renamed name the app's files use: the
// platform's CursorLoader.
package android.support.v4.c;

import android.content.Context;
import android.content.CursorLoader;
import android.database.Cursor;
import android.net.Uri;

public class j extends CursorLoader implements m<Cursor> {

    public j(Context context, Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        super(context, uri, projection, selection, selectionArgs, sortOrder);
    }

    @Override
    public int n() {
        return getId();
    }
}
