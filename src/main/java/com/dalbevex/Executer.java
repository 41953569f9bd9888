/*
 * Runs one database read off the UI thread and then hands control back to the UI thread. Each
 * constructor opens an SQL helper and calls execute() at once, so every instance runs exactly
 * once. doInBackground either runs the string as a query through getRecords or reads a table
 * through getTable, and passes the cursor to the Runner on the background thread. onPostExecute
 * then calls the AfterAction on the UI thread. The Runner therefore always finishes before the
 * AfterAction starts, so the two can share state such as a list.
 */
package com.dalbevex;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.util.Log;

import com.lansato.SQL;

public class Executer extends AsyncTask<String, Generics, Generics> {
    private BeforeAction action;
    private AfterAction afterAction;
    private Runner runner;
    private Context context;
    private SQL sql;
    private String table;
    /**
     * When true, the table string is run as a query through getRecords. The five-argument
     * constructor leaves it false, which selects getTable.
     */
    private boolean isQuery;

    public Executer(Context context, String table, BeforeAction action, Runner runner, AfterAction afterAction) {
        this.context = context;
        this.action = action;
        this.table = table;
        this.runner = runner;
        this.afterAction = afterAction;
        sql = new SQL(context.getApplicationContext());
        sql.open();
        // AsyncTask requires execute() on the UI thread, so these constructors must be called
        // there.
        execute();
    }

    public Executer(Context context, String table, BeforeAction action, Runner runner, AfterAction afterAction, boolean isQuery) {
        this.context = context;
        this.action = action;
        this.table = table;
        this.isQuery = isQuery;
        this.runner = runner;
        this.afterAction = afterAction;
        sql = new SQL(context.getApplicationContext());
        sql.open();
        Log.d("__DATA__", table);
        execute();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Generics doInBackground(String... params) {
        Cursor cursor = null;
        try {
            if (isQuery)
                cursor = sql.getRecords(this.table);
            else
                cursor = sql.getTable(this.table);

            if (cursor != null) {
                // An empty result skips the Runner, but afterAction still runs later, so the after
                // step must cope with no rows.
                if (cursor.moveToFirst()) {
                    runner.run(cursor);
                }
            }
        } catch (Exception e) {
            // Failures from the query or from the Runner are only printed. The task still
            // completes and onPostExecute still calls afterAction.
            e.printStackTrace();
        } finally {
            // The task's own cursor and database are released once read, whatever the runner did.
            if (cursor != null) cursor.close();
            sql.close();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Generics s) {
        super.onPostExecute(s);
        try {
            // Runs on the UI thread after doInBackground returns, so the Runner's work is complete
            // by now.
            afterAction.onAction();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
