/*
 * Opens the SQLite database of blocked players, one row per player holding an id and a name, and
 * creates its table the first time the database is opened.
 */
package com.alronia.trucoargentino;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;

// Base "bloqueados": los jugadores que no pueden enviarme solicitudes.
public class AdminSQLBloqueados extends SQLiteOpenHelper {
	public AdminSQLBloqueados(Context context,String nombre,CursorFactory factory,int version) {
		super(context,nombre,factory,version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Both columns are text, with no primary key or unique constraint, so the table itself
		// accepts the same id more than once.
		db.execSQL("create table tbloqueados(id text,nombre text)");
	}

	/**
	 * A version bump leaves the existing table and its rows as they were.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db,int versionAnte,int versionNue) {
	}
}
