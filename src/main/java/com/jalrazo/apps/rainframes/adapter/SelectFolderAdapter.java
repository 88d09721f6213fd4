/*
 * Renders one row per Entry: the folder name as text and the entry's image path loaded
 * asynchronously by Universal Image Loader into a square view one sixth of the screen width. The
 * constructor keeps the caller's list and configures the shared ImageLoader singleton. getCount
 * and getView read that list directly, not the ArrayAdapter's own storage, which super(a, 0)
 * leaves empty.
 */
package com.jalrazo.apps.rainframes.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrazo.apps.rain.photo.frames.R;
import com.jalrazo.apps.rainframes.bean.Entry;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;

public class SelectFolderAdapter extends ArrayAdapter<Entry>
{
	private Activity activity;
	private ArrayList<Entry> entries;
	/**
	 * Static, so each new adapter replaces it with an inflater from its own activity.
	 */
	private static LayoutInflater inflater=null;
	int textViewresid;
	int mSelectedItem;
	ImageLoader imageLoader;
	DisplayImageOptions options;

	public SelectFolderAdapter(Activity a, ArrayList<Entry> e)
	{
		super(a, 0);
		activity = a;
		entries = e;
		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		initImageLoader();

	}
	
	
	/**
	 * default_thumb shows while loading and for empty URIs; RGB_565 stores two bytes per pixel,
	 * and the weak memory cache lets the collector reclaim decoded bitmaps. ImageLoader is a
	 * process-wide singleton; the library keeps its first configuration and ignores init on an
	 * already initialised loader.
	 */
	private void initImageLoader()
	{
		DisplayImageOptions.Builder b = new DisplayImageOptions.Builder();
		b.showImageOnLoading(R.drawable.default_thumb);
		b.showImageForEmptyUri(R.drawable.default_thumb);
		b.considerExifParams(true);
		b.bitmapConfig(Bitmap.Config.RGB_565);
		b.resetViewBeforeLoading(true);
		b.imageScaleType(ImageScaleType.EXACTLY_STRETCHED);
		
		options = b.build();
		
		
		ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(activity).defaultDisplayImageOptions(options).memoryCache(new WeakMemoryCache());
		ImageLoaderConfiguration config = builder.build();
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(config);
	}

	public void setSelectedItem(int selectedItem)
	{
		this.mSelectedItem = selectedItem;
	}

	@Override
	public int getCount()
	{
		return entries.size();
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{

		View vi = convertView;
		if (convertView == null)
		{
			// Rows are recycled: a convertView is reused, so every field must be reset below for
			// the new position.
			vi = inflater.inflate(R.layout.row_layout, null);
		}

		TextView title = (TextView) vi.findViewById(R.id.nametextView); 
		ImageView image = (ImageView) vi.findViewById(R.id.imageView1); 
		
		title.setText(entries.get(position).getFolderName());
		imageLoader.displayImage("file://"+entries.get(position).getImagePath(), image,options);
		Display display =activity.getWindowManager().getDefaultDisplay();
		int width = display.getWidth();
		// Example: a display 1080 pixels wide gives a 180 by 180 pixel image view.
		LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams(width/6, width/6);
		image.setLayoutParams(parms);




		return vi;
	}
}
