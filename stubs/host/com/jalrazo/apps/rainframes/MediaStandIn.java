// Stand-in for the device's media store (authority "media"), which nothing answers under Robolectric: an
// SQLite table of the .jpg, .jpeg and .png files under a folder, queried with the caller's own SQL parts.
package com.jalrazo.apps.rainframes;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import java.io.File;
import java.util.Arrays;

public class MediaStandIn extends ContentProvider
{
	private SQLiteDatabase db;

	@Override
	public boolean onCreate()
	{
		db = SQLiteDatabase.create(null);
		db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY, _data TEXT, bucket_display_name TEXT)");
		return true;
	}

	/** Adds the pictures under folder, as the device's media scanner would. */
	public void index(File folder)
	{
		File[] files = folder.listFiles();
		if (files == null)
		{
			return;
		}
		Arrays.sort(files);
		for (File file : files)
		{
			String name = file.getName().toLowerCase();
			if (file.isDirectory())
			{
				index(file);
			}
			else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png"))
			{
				ContentValues values = new ContentValues();
				values.put("_data", file.getAbsolutePath());
				values.put("bucket_display_name", folder.getName());
				db.insert("images", null, values);
			}
		}
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder)
	{
		// Every uri reads this one table, so a query for video or internal storage returns these
		// images too, unlike the device's media store.
		return db.query("images", projection, selection, selectionArgs, null, null, sortOrder);
	}

	@Override
	public String getType(Uri uri)
	{
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values)
	{
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs)
	{
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs)
	{
		return 0;
	}
}
