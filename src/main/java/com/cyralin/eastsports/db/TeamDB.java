/*
 * Keeps team label entries in a local SQLite table and reads them back through one lazily created
 * shared instance. insert converts a LabelBean.DataBean with putData, looks the team up by team_id
 * and writes a row only when none exists; query returns every row as a new bean. Both methods open
 * the database through DBHelper and close the cursor and database in finally, even when an
 * exception is swallowed.
 */
package com.cyralin.eastsports.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.cyralin.eastsports.base.BaseApplication;
import com.cyralin.eastsports.business.guide.bean.LabelBean;

import java.util.ArrayList;
import java.util.List;

public class TeamDB {
    public static final String TABLE = "team_table";
    /**
     * team_id has no UNIQUE constraint and _auto_id is the only key, so replace here always adds a
     * new row; duplicates are kept out only by the existence check in insert.
     */
    public static final String CREATE_TABLE =
            "create table if not exists " + TABLE +
                    "(_auto_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
                    "team_id text,name text,ico text,category text)";
    public static final String TEAM_ID = "team_id";
    public static final String TEAM_NAME = "name";
    public static final String ICON = "ico";
    public static final String CATEGORY = "category";


    /**
     * Order matters: query reads cursor columns by position, so 0 is team_id, 1 name, 2 ico and 3
     * category.
     */
    public static final String[] COLUMUS = {TEAM_ID, TEAM_NAME, ICON, CATEGORY};
    private DBHelper dbHelper;
    /**
     * volatile is needed for the double-checked locking in getInstance, so another thread never
     * sees a reference to a half-built instance.
     */
    private static volatile TeamDB instance;

    public static TeamDB getInstance() {
        if (instance == null) {
            synchronized (TeamDB.class) {
                // Checked again under the lock because two threads can both pass the outer check;
                // only the first one to enter creates the instance.
                if (instance == null) {
                    instance = new TeamDB();
                }
            }
        }
        return instance;
    }

    private TeamDB() {
        dbHelper = new DBHelper(BaseApplication.getContext());
    }

    /**
     * Returns null for a null team; otherwise any getter that returns null leaves a null value in
     * that column.
     */
    public ContentValues putData(LabelBean.DataBean team) {
        if (team == null) {
            return null;
        }
        ContentValues result = new ContentValues();
        result.put(TEAM_ID, team.getId());
        result.put(TEAM_NAME, team.getName());
        result.put(ICON, team.getIco());
        result.put(CATEGORY, team.getCategory());
        return result;
    }

    public void insert(LabelBean.DataBean team) {
        if (team == null) {
            return;
        }
        Cursor cursor = null;
        try {
            dbHelper = new DBHelper(BaseApplication.getContext());
            final SQLiteDatabase db = dbHelper.openDatabase();
            ContentValues values = putData(team);
            if (values == null) {
                return;
            }
            // The columns fetched are not used; the query only tests whether a row with this
            // team_id exists.
            cursor = db.query(TABLE, COLUMUS, TEAM_ID + "=?", new String[]{team.getId()},
                    null, null, null);
            // Writes only when nothing matched, so an existing row keeps its old name, icon and
            // category and is never updated here.
            if (cursor == null || !cursor.moveToFirst()) {
                db.replace(TABLE, null, values);
            }
        } catch (Exception e) {
            // Failures are printed and swallowed, so the caller cannot tell whether the row was
            // written.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (dbHelper != null) {
                dbHelper.closeDatabase();
            }
        }
    }

    public List<LabelBean.DataBean> query() {
        List<LabelBean.DataBean> teams = new ArrayList<>();
        Cursor cursor = null;
        try {
            final SQLiteDatabase db = dbHelper.openDatabase();
            cursor = db.query(TABLE, COLUMUS, null, null, null, null, null);
            if (cursor != null) {
                // On an empty cursor moveToFirst fails and isAfterLast is already true, so the
                // loop runs zero times and an empty list is returned.
                for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                    LabelBean.DataBean bean = new LabelBean.DataBean();
                    // Indexes follow COLUMUS; the category at index 3 is not read into the bean.
                    bean.setName(cursor.getString(1));
                    bean.setIco(cursor.getString(2));
                    bean.setId(cursor.getString(0));
                    teams.add(bean);
                }
            }
            // finally still closes the cursor and database before this return; after an exception,
            // the rows read so far are returned by the later return instead.
            return teams;
        } catch (Exception ignored) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (dbHelper != null) {
                dbHelper.closeDatabase();
            }
        }
        return teams;
    }
}
