// Stand-in for SQLCipher's net.sqlcipher.database.SQLiteDatabase: hands each call on to
// Android's own android.database.sqlite.SQLiteDatabase. There is no encryption.
package net.sqlcipher.database;

import android.content.ContentValues;
import android.content.Context;

import net.sqlcipher.Cursor;

public class SQLiteDatabase {

    private final android.database.sqlite.SQLiteDatabase db;

    SQLiteDatabase(android.database.sqlite.SQLiteDatabase db) {
        this.db = db;
    }

    /**
     * Nothing to load: Android's SQLite is already there.
     */
    public static void loadLibs(Context context) {
    }

    public void execSQL(String sql) {
        db.execSQL(sql);
    }

    public boolean isOpen() {
        return db.isOpen();
    }

    public Cursor query(String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy) {
        return new Cursor(db.query(table, columns, selection, selectionArgs, groupBy, having, orderBy));
    }

    public long insert(String table, String nullColumnHack, ContentValues values) {
        return db.insert(table, nullColumnHack, values);
    }

    public int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
        return db.update(table, values, whereClause, whereArgs);
    }

    public int delete(String table, String whereClause, String[] whereArgs) {
        return db.delete(table, whereClause, whereArgs);
    }
}
