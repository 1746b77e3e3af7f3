// Stand-in for SQLCipher's net.sqlcipher.database.SQLiteOpenHelper: hands each call on to
// Android's own android.database.sqlite.SQLiteOpenHelper. The password is accepted and not used
// (there is no encryption).
package net.sqlcipher.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase.CursorFactory;

public abstract class SQLiteOpenHelper {

    private final android.database.sqlite.SQLiteOpenHelper helper;

    public SQLiteOpenHelper(Context context, String name, CursorFactory factory, int version) {
        helper = new android.database.sqlite.SQLiteOpenHelper(context, name, factory, version) {
            @Override
            public void onCreate(android.database.sqlite.SQLiteDatabase db) {
                SQLiteOpenHelper.this.onCreate(new SQLiteDatabase(db));
            }

            @Override
            public void onUpgrade(android.database.sqlite.SQLiteDatabase db, int oldVersion, int newVersion) {
                SQLiteOpenHelper.this.onUpgrade(new SQLiteDatabase(db), oldVersion, newVersion);
            }
        };
    }

    public abstract void onCreate(SQLiteDatabase db);

    public abstract void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);

    public SQLiteDatabase getWritableDatabase(String password) {
        return new SQLiteDatabase(helper.getWritableDatabase());
    }

    public void close() {
        helper.close();
    }
}
