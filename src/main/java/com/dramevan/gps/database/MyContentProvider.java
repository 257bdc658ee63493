/*
 * Exposes the two DatabaseHelper tables through content URIs, opening one writable database in
 * onCreate that every query, insert, update and delete then reuses. Each change notifies the
 * content resolver so observers of the URI can refresh, and query results are registered for those
 * notifications.
 */
package com.dramevan.gps.database;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/**
 * Serves two tables under the "com.dramevan.gps" authority. Codes 1 and 2 from uriMatcher select
 * history and favourites, and every operation switches on them.
 */
public class MyContentProvider extends ContentProvider {
  public static final Uri HISTORY_URI = Uri.parse("content://com.dramevan.gps/history");
  public static final Uri FAVOURITES_URI = Uri.parse("content://com.dramevan.gps/favourites");
  
  private static final UriMatcher uriMatcher;
  
  static {
    uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    
    uriMatcher.addURI("com.dramevan.gps", "history", 1);
    uriMatcher.addURI("com.dramevan.gps", "favourites", 2);
  }
  
  private SQLiteDatabase database;

  @Override
  public int delete(Uri uri, String selection, String[] selectionArgs) {
    int rowsDeleted = 0;
    switch (uriMatcher.match(uri)) {
      case 1:
        rowsDeleted = database.delete(DatabaseHelper.TABLE_HISTORY, selection, selectionArgs);
        break;
      case 2:
        rowsDeleted = database.delete(DatabaseHelper.TABLE_FAVOURITES, selection, selectionArgs);
        break;
    }

    // This notifies even when the URI matched neither table and nothing was deleted, in which case
    // the count stays 0.
    getContext().getContentResolver().notifyChange(uri, null);

    return rowsDeleted;
  }

  @Override
  public String getType(Uri uri) {
    switch (uriMatcher.match(uri)) {
      case 1:
        return "";
    }

    return "";
  }

  @Override
  public Uri insert(Uri uri, ContentValues values) {
    Uri itemUri = null;
    
    switch (uriMatcher.match(uri)) {
      case 1: {
        long id = database.insert(DatabaseHelper.TABLE_HISTORY, null, values);
        if (id > 0) {
          itemUri = ContentUris.withAppendedId(HISTORY_URI, id);
          getContext().getContentResolver().notifyChange(itemUri, null);
        }
        break;
      }
      case 2: {
        long id = database.insert(DatabaseHelper.TABLE_FAVOURITES, null, values);
        if (id > 0) {
          itemUri = ContentUris.withAppendedId(FAVOURITES_URI, id);
          getContext().getContentResolver().notifyChange(itemUri, null);
          // When the favourites insert fails, control falls through to default, which leaves
          // itemUri null.
          break;
        }
      }
      default:
        itemUri = null;
        break;
    }

    return itemUri;
  }

  @Override
  public boolean onCreate() {
    // getWritableDatabase may create or upgrade the file through DatabaseHelper here, before any
    // request is served.
    DatabaseHelper dbHelper = new DatabaseHelper(getContext());  
    database = dbHelper.getWritableDatabase();
    
    return true;
  }

  @Override
  public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
      String sortOrder) {
    Cursor result = null;

    switch (uriMatcher.match(uri)) {
      case 1:
        // The projection and sortOrder arguments are not used, so all columns come back, with
        // history ordered oldest date first and favourites ordered alphabetically by name.
        result = database.query(DatabaseHelper.TABLE_HISTORY, null, selection, selectionArgs, null,
            null, "date ASC");
        break;
      case 2:
        result = database.query(DatabaseHelper.TABLE_FAVOURITES, null, selection, selectionArgs,
            null, null, "location_name ASC");
        break;
    }

    // An unmatched URI leaves result null, which is returned without a notification URI.
    if (result != null)
      result.setNotificationUri(getContext().getContentResolver(), uri);

    return result;
  }

  @Override
  public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
    int rowsUpdated = 0;

    switch (uriMatcher.match(uri)) {
      case 1:
        rowsUpdated = database.update(DatabaseHelper.TABLE_HISTORY, values, selection, selectionArgs);
        break;
      case 2:
        rowsUpdated = database.update(DatabaseHelper.TABLE_FAVOURITES, values, selection, selectionArgs);
        break;
    }

    // Like delete, this notifies on the given URI no matter how many rows changed.
    getContext().getContentResolver().notifyChange(uri, null);

    return rowsUpdated;
  }
}
