package com.fenrozo.hot.free.health.check.data;

import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 描述：一般sqlite数据库
 */

public class DBHelper extends SQLiteOpenHelper {

    static final String DB_NAME = "StressCheck.db";
    static final int DB_VERSION = 1;
    Context mContext;

    /**
     * The asset copy runs before any database is opened, so the framework finds the bundled file
     * on first open.
     */
    public DBHelper(Context ctx, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(ctx, name, factory, version);
        mContext = ctx;
        ensureDb();
    }

    public DBHelper(Context ctx) {
        this(ctx, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the opened file has no schema version set. A bundled copy is kept, as the
        // live connection works on it; a file without its Questions table (the asset copy failed) is
        // replaced by a fresh asset copy for the next open.
        if (DatabaseUtils.queryNumEntries(db, "sqlite_master", "name = ?", new String[] { "Questions" }) == 0) {
            File f = mContext.getDatabasePath(DB_NAME);
            f.delete();
            ensureDb();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * Copies the bundled database from assets if it does not exist yet.
     */
    private void ensureDb() {
        File f = mContext.getDatabasePath(DB_NAME);
        // The databases directory may not exist on first install, and FileOutputStream needs it.
        f.getParentFile().mkdirs();
        try {
            // An existing file is never overwritten, so the copy happens once per install.
            if (!f.exists()) {
                try (InputStream in = mContext.getAssets().open(DB_NAME);
                        FileOutputStream out = new FileOutputStream(f)) {
                    byte[] buffer = new byte[4096];
                    int read = -1;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                    out.flush();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            // A partial copy is removed, so a later open copies the asset again.
            f.delete();
        }
    }
}
