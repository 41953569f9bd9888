/*
 * Callback that Executer invokes on its background thread with a cursor already moved to its first
 * row.
 */
package com.dalbevex;

import android.database.Cursor;

public interface Runner {
    void run(Cursor cursor) throws Exception;
}
