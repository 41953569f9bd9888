package com.valvolin;

import android.database.Cursor;

import com.dalbevex.Runner;

/**
 * Hands each query's cursor to ColorsActivity.addColors, on the background thread.
 */
public class ColorsCursorCallback implements Runner {

    private ColorsActivity activity;

    public ColorsCursorCallback(ColorsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run(Cursor cursor) throws Exception {
        activity.addColors(cursor);
    }
}
