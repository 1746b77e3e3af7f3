// Stand-in for SQLCipher's net.sqlcipher.Cursor: wraps a cursor of Android's own
// android.database.sqlite and hands every call on to it.
package net.sqlcipher;

import android.database.CursorWrapper;

public class Cursor extends CursorWrapper {

    public Cursor(android.database.Cursor cursor) {
        super(cursor);
    }
}
