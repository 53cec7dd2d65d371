package com.brirabex.engine.util;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import java.io.File;
import java.util.Vector;

/**
 * The app's database, in the data directory of the package packageName names.
 */
public class SQLiteUtil {
	public static String packageName;
	static SQLiteDatabase db;

	public static void initDatabase() {
		File dir = new File(Environment.getDataDirectory(), "data/" + packageName + "/databases");
		dir.mkdirs();
		db = SQLiteDatabase.openOrCreateDatabase(new File(dir, "billiards.db"), null);
		// the record tables of the eight-ball and snooker modes
		db.execSQL("create table if not exists record(grade integer, rod integer)");
		db.execSQL("create table if not exists snokerrecord(grade integer, rod integer)");
	}

	// each row's column values as strings, in select order
	public static Vector<Vector<String>> query(String sql) {
		Vector<Vector<String>> rows = new Vector<Vector<String>>();
		Cursor cursor = db.rawQuery(sql, null);
		try {
			while (cursor.moveToNext()) {
				Vector<String> row = new Vector<String>();
				for (int i = 0; i < cursor.getColumnCount(); i++) {
					row.add(cursor.getString(i));
				}
				rows.add(row);
			}
		} finally {
			cursor.close();
		}
		return rows;
	}
}
