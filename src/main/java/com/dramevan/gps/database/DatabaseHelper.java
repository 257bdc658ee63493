/*
 * Creates and upgrades the SQLite file behind two location tables, history and favourites, which
 * share name, latitude, longitude and zoom columns, with history also keeping a date. onCreate
 * builds both tables, and onUpgrade drops both and rebuilds them, so any version change discards
 * every stored row.
 */
package com.dramevan.gps.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {
  //Database name
  private static final String DATABASE_NAME = "fakegps.db";
  
  //Database version
  private static final int DATABASE_VERSION = 1;
  
  //History table name
  public static final String TABLE_HISTORY = "history";
  
  //Favourite locations table name
  public static final  String TABLE_FAVOURITES = "favourites";
  
  private Context context;
  
  public DatabaseHelper(Context context) {
    // A null cursor factory uses the default one, and raising DATABASE_VERSION above 1 makes
    // onUpgrade run on existing databases.
    super(context, DATABASE_NAME, null, DATABASE_VERSION);
    this.context = context;
  }

  @Override
  public void onCreate(SQLiteDatabase db) {
    String createHistoryTable = "CREATE TABLE " + TABLE_HISTORY
        + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, location_name TEXT,"
        + "latitude REAL,longitude REAL,zoom INTEGER DEFAULT 0," + "date INTEGER" + ");";
    
    db.execSQL(createHistoryTable);

    String createFavouritesTable = "CREATE TABLE " + TABLE_FAVOURITES +
        " (_id INTEGER PRIMARY KEY AUTOINCREMENT, location_name TEXT,"
        + "latitude REAL,longitude REAL,zoom INTEGER DEFAULT 0);";
    
    db.execSQL(createFavouritesTable);
  }

  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    db.execSQL("DROP TABLE IF EXISTS " + TABLE_HISTORY);
    db.execSQL("DROP TABLE IF EXISTS " + TABLE_FAVOURITES);
    
    onCreate(db);
  }
}
