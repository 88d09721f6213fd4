/*
 * Lists the images whose media store bucket name equals the "folderName" extra and shows them in a
 * grid through SelectFolderAdapter. All the work happens in onCreate: it sets the header, queries
 * the external images table for file paths, wraps each path in an Entry and hands the filled list
 * to the adapter.
 */
package com.jalrazo.apps.rainframes;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.TextView;

import com.jalrazo.apps.rain.photo.frames.R;
import com.jalrazo.apps.rainframes.adapter.SelectFolderAdapter;
import com.jalrazo.apps.rainframes.bean.Entry;

import java.io.File;
import java.util.ArrayList;

/**
 * Shows the pictures of one image folder, the bucket display name given under "folderName", in a
 * grid, one cell each with the file's name.
 */
public class SelectGridFrame extends Activity
{
	/**
	 * This is the same list the adapter is given, and it is complete before the adapter exists;
	 * the tests read it directly.
	 */
	ArrayList<Entry> arrayList = new ArrayList<Entry>();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_grid);

		String folderName = getIntent().getStringExtra("folderName");
		TextView headerText = (TextView) findViewById(R.id.headerText);
		headerText.setText(folderName);

		String[] projection = { MediaStore.Images.Media.DATA };
		// Matching is by bucket name alone, so folders sharing a last path segment, such as Zoo
		// and old/Zoo, fill one grid. No sort order is passed, so the cells follow the provider's
		// row order.
		Cursor cur = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, MediaStore.Images.Media.BUCKET_DISPLAY_NAME + " = ?", new String[] { folderName }, null);
		if (cur != null)
		{
			while (cur.moveToNext())
			{
				Entry entry = new Entry();
				entry.setImagePath(cur.getString(0));
				// The cell label is the bare file name, so /sd/Beach/b.png gives b.png, kept in
				// the field named folderName.
				entry.setFolderName(new File(entry.getImagePath()).getName());
				arrayList.add(entry);
			}
			cur.close();
		}

		GridView gridView = (GridView) findViewById(R.id.gridView);
		gridView.setAdapter(new SelectFolderAdapter(this, arrayList));
	}
}
