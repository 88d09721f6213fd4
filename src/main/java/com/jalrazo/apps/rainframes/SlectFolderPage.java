/*
 * Lists the device's image folders so the user can pick one. onCreate reads distinct bucket names
 * from MediaStore into folderList, then starts performBackgroundtask. Off the main thread, that
 * task finds a thumbnail path for each folder and appends an Entry to arrayList. onPostExecute
 * binds arrayList to the list view through SelectFolderAdapter and opens SelectGridFrame with the
 * tapped folder's name. The back key is intercepted to show a confirmation dialog and then a
 * dialog of store links whose exit button finishes the activity.
 */
package com.jalrazo.apps.rainframes;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrazo.apps.rain.photo.frames.R;
import com.jalrazo.apps.rainframes.adapter.SelectFolderAdapter;
import com.jalrazo.apps.rainframes.bean.Entry;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;

public class SlectFolderPage extends Activity
{	
	

	ImageView imageView;
	AdView adView;
	TimerTask task;
	String realPath;
	ArrayList<Entry> myList;
	List<File> tFileList = new ArrayList<File>();
	/**
	 * Bucket names filled by mybucket on the main thread and read by the background task; each
	 * name appears once.
	 */
	ArrayList<String> folderList = new ArrayList<String>();
	/**
	 * One Entry per folder, appended by doInBackground and handed as is to the adapter; the item
	 * click handler indexes it by row position.
	 */
	ArrayList<Entry> arrayList = new ArrayList<Entry>();
	GridView gridView;
	Handler handler = new Handler();

	InterstitialAd interstitialAd;
	private int PICK_IMAGE_REQUEST =1; 
	private int REQUEST_CAMERA=1;

	@Override
	protected void onStart() {
		super.onStart();
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_main);
		
		TextView headerText = (TextView) findViewById(R.id.headerText);
		
		


		try
		{
			// mybucket runs on the main thread before the task is started, so folderList is
			// complete by the time doInBackground reads it.
			folderList = mybucket();
			new performBackgroundtask().execute();

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		AdView adView = (AdView) this.findViewById(R.id.adView);
		// Devices added with addTestDevice are served test ads instead of live ones.
		AdRequest adRequest = new AdRequest.Builder()
			.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
			.addTestDevice("TEST_DEVICE_ID")
			.build();
		adView.loadAd(adRequest);






	}    

	/**
	 * Queries external images for bucket display names sorted by name and copies each name into
	 * folderList once; both the DISTINCT prefix in the projection and the contains check drop
	 * duplicates. The field itself is cleared, filled and returned, so the caller's assignment
	 * points at the same list. If the cursor has no rows the list is neither cleared nor changed.
	 */
	public ArrayList<String> mybucket()
	{
		Uri uri;
		String[] projection  =  { "DISTINCT " + MediaStore.Images.Media.BUCKET_DISPLAY_NAME };
		uri=MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
		Cursor cur = managedQuery(uri, projection, "",null, MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
		if (cur.moveToFirst())
		{
			String bucketName;
			int bucketColumn = cur.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
			folderList.clear();
			do
			{
				bucketName = cur.getString(bucketColumn);
			
				if (!folderList.contains(bucketName))
				{
					folderList.add(bucketName);
				}
			}
			while (cur.moveToNext());
		}	
		return folderList;
	}


	
	
	/**
	 * Returns the DATA path of an image whose path contains /folderName/, or null if none matches.
	 * The loop starts at the last row and steps back only while the path read is null, so normally
	 * the last row's path wins; no sort order is given, so which row that is depends on the
	 * provider. The pattern matches a folder of that name under any parent: for "Camera", both
	 * /sdcard/DCIM/Camera/a.jpg and /sdcard/Backup/Camera/b.jpg match.
	 */
	public String getThumbNailImage(String folderName)
	{
		String imagePath = null;
		
		String[] projection = new String[] { MediaStore.Images.Media._ID,MediaStore.Images.Media.DATA };
		Cursor mImageCursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,projection, MediaStore.Images.Media.DATA +" like ? ", new String[] {"%/" + folderName + "/%"}, null);
		// A null cursor or zero rows skips the loop and leaves imagePath null.
		if (mImageCursor != null && mImageCursor.getCount() != 0)
		{
			mImageCursor.moveToLast();
			do
			{
				mImageCursor.getInt(mImageCursor.getColumnIndex(MediaStore.Images.Media._ID));
				int data = mImageCursor.getColumnIndex(MediaStore.Images.Media.DATA);
				imagePath = mImageCursor.getString(data);
			}
			while (mImageCursor.moveToPrevious() && imagePath == null);
		}
		if (mImageCursor != null)
		{
			mImageCursor.close();
		}
		
		return imagePath;

	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		boolean isKeyCodeHandled = false;
		// Returning true without calling super consumes the key, so the default back handling is
		// not run from it; the activity then closes through the exit button in generatepopup or
		// through goBack.
		if (keyCode == KeyEvent.KEYCODE_BACK) 
		{
			exitByBackKey();
			isKeyCodeHandled = true;//true prevents change of activity
		} 
		else 
		{
			isKeyCodeHandled = super.onKeyDown(keyCode, event);//false allows change of activity
		}

		return isKeyCodeHandled;
	}
	//Asks for confirmation before showing the exit popup
	private void exitByBackKey() 
	{
		// Not cancelable, so back and outside taps leave it open; only the two buttons dismiss it.
		final Dialog dialog = new Dialog(SlectFolderPage.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.closedialoguebox);
		dialog.setCancelable(false);
		Button yesbt = (Button) dialog.findViewById(R.id.btn_yes);
		Button nobt = (Button) dialog.findViewById(R.id.btn_no);
		yesbt.setOnClickListener(new View.OnClickListener() 
			{
				public void onClick(View v) 
				{  
					// Yes opens the second dialog and dismisses this one; the activity is not
					// finished here.
					generatepopup();
					dialog.dismiss();
				}  
			});
		nobt.setOnClickListener(new View.OnClickListener() 
			{
				public void onClick(View v) 
				{
					dialog.dismiss();
				}
			});
		dialog.show();
	}
	//This is the exit popup with links to other apps
	protected void generatepopup() 
	{ 
		// Not cancelable either: cancel returns to the folder list, exit finishes the activity,
		// and each image opens the store page of one fixed package through openplaystore.
		final Dialog dialog = new Dialog(SlectFolderPage.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.appcustumdialogue);
		dialog.setCancelable(false);
		Button cancelbt = (Button) dialog.findViewById(R.id.cancelbt);
		Button exitbt = (Button) dialog.findViewById(R.id.exitbt);
		TextView textview1 = (TextView) dialog.findViewById(R.id.textview1);
		TextView textview2 = (TextView) dialog.findViewById(R.id.textview2);
		TextView textview3 = (TextView) dialog.findViewById(R.id.textview3);
		TextView textview4 = (TextView) dialog.findViewById(R.id.textview4);
		TextView textview5 = (TextView) dialog.findViewById(R.id.textview5);
		TextView textview6 = (TextView) dialog.findViewById(R.id.textview6);
		TextView textview7 = (TextView) dialog.findViewById(R.id.textview7);
		TextView textview8 = (TextView) dialog.findViewById(R.id.textview8);
		TextView textview9 = (TextView) dialog.findViewById(R.id.textview9);
		// The view IDs are offset by one from the variable names: videodownloader1 binds
		// R.id.videodownloader, videodownloader2 binds R.id.videodownloader1, and so on up to
		// videodownloader9 and R.id.videodownloader8.
		ImageView videodownloader1 = (ImageView) dialog.findViewById(R.id.videodownloader);
		ImageView videodownloader2 = (ImageView) dialog.findViewById(R.id.videodownloader1);
		ImageView videodownloader3 = (ImageView) dialog.findViewById(R.id.videodownloader2);
		ImageView videodownloader4 = (ImageView) dialog.findViewById(R.id.videodownloader3);
		ImageView videodownloader5 = (ImageView) dialog.findViewById(R.id.videodownloader4);
		ImageView videodownloader6 = (ImageView) dialog.findViewById(R.id.videodownloader5);
		ImageView videodownloader7 = (ImageView) dialog.findViewById(R.id.videodownloader6);
		ImageView videodownloader8 = (ImageView) dialog.findViewById(R.id.videodownloader7);
		ImageView videodownloader9 = (ImageView) dialog.findViewById(R.id.videodownloader8);

		cancelbt.setOnClickListener(new View.OnClickListener() 
			{
				public void onClick(View v) 
				{
					dialog.dismiss();
				}
			});
		exitbt.setOnClickListener(new View.OnClickListener() 
			{
				public void onClick(View v) 
				{  
					// Finishes directly, without the slide animation that goBack and onBackPressed
					// apply.
					finish();
				}  
			});
		videodownloader1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v)
				{
					
					String packagename ="com.aratech.fastvideos.downloader";
					openplaystore(packagename);
				}
			});

		videodownloader2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v)
				{
					
					String packagename ="com.jalrazo.apps.christmasframes";
					openplaystore(packagename);
				}
			});
			videodownloader3.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v)
				{
					
					String packagename ="com.jalrazo.apps.happynewyearframes";
					openplaystore(packagename);
				}
			});
			videodownloader4.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v)
				{
					
					String packagename ="com.jalrazo.apps.goodmorningframes";
					openplaystore(packagename);
				}
			});
			videodownloader5.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v)
				{
					
					String packagename ="com.jalrazo.apps.loveframes";
					openplaystore(packagename);
				}
			});
			videodownloader6.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v)
				{
					
					String packagename ="aratechies.fastvideodownloader.videodownloaderforfacebook";
					openplaystore(packagename);
				}
			});
			videodownloader7.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v)
				{
					
					String packagename ="com.jalrazo.apps.thankuframes";
					openplaystore(packagename);
				}
			});
			videodownloader8.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v)
				{
					
					String packagename ="com.jalrazo.apps.luxuryframes";
					openplaystore(packagename);
				}
			});
			videodownloader9.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v)
				{
					
					String packagename ="com.jalrazo.apps.natureframes";
					openplaystore(packagename);
				}
			});
		dialog.show();

	}

	/**
	 * Tries the market: scheme first, which an installed store app handles; if no activity
	 * resolves it, the catch retries with the equivalent web URL. The second startActivity sits
	 * outside any try, so its own ActivityNotFoundException reaches the click handler.
	 */
	protected void openplaystore(String packagename) 
	{
		try
		{
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packagename)));

		}
		catch (ActivityNotFoundException anfe)
		{
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packagename)));

		}

	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
	}

	/**
	 * Public, void and taking one View, the signature an android:onClick attribute needs;
	 * overridePendingTransition right after finish sets the animation for that exit.
	 */
	public void goBack(View view) {
		finish();
		overridePendingTransition(R.anim.left_slide_in, R.anim.left_slide_out);
	}

	/**
	 * Default back handling finishes the activity; the override adds the same left slide used by
	 * goBack.
	 */
	@Override
	public void onBackPressed() {
		
		super.onBackPressed();
		overridePendingTransition(R.anim.left_slide_in, R.anim.left_slide_out);
	}



	/**
	 * Builds arrayList from folderList on a worker thread, then binds it to the list on the main
	 * thread.
	 */
	class performBackgroundtask extends AsyncTask<Void, Void, Void>
	{

		/**
		 * The field initializer shows the dialog when the task object is constructed in onCreate,
		 * before execute; onPreExecute then shortens its message and makes it non-cancelable.
		 */
		ProgressDialog progressDialog=ProgressDialog.show(SlectFolderPage.this, "", "Please wait...");
		protected void onPreExecute() 
		{
			super.onPreExecute();
			progressDialog.setMessage("Please wait..");
			progressDialog.show();
			progressDialog.setCancelable(false);
		}


		@Override
		protected Void doInBackground(Void... params) 
		{
			try
			{
				// An empty folderList leaves arrayList empty, so the list view shows no rows.
				if (folderList.size() != 0)
				{
					for (int i = 0; i < folderList.size(); i++)
					{
						// Each folder costs one MediaStore query in getThumbNailImage, so the run
						// time grows with the folder count; a null thumbnail path is stored as is.
						Entry entry = new Entry();
						entry.setImagePath(getThumbNailImage(folderList.get(i)));
						entry.setFolderName(folderList.get(i));
						arrayList.add(entry);
					}
				}
			}
			catch (IllegalStateException e)
			{
				// An exception stops the loop, leaving arrayList with only the entries added so
				// far; onPostExecute still runs and shows them.
				e.printStackTrace();
			}

			catch (Exception e)
			{
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) throws NullPointerException
		{
			// Runs on the main thread after doInBackground returns, so arrayList is no longer
			// being written when the adapter receives it.
			progressDialog.dismiss();
			
			ListView listView = (ListView) findViewById(R.id.listView1);
			SelectFolderAdapter adapter = new SelectFolderAdapter(SlectFolderPage.this, arrayList);
			listView.setAdapter(adapter);
			
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id)
					{
						// Adapter rows map one-to-one onto arrayList indices, so position
						// indexes the list directly.
						String	folderName=arrayList.get(position).getFolderName();

						// Passes the bucket name, not a path, under the extra key folderName; the
						// receiving activity must read that same key.
						Intent i = new Intent(getApplicationContext(), SelectGridFrame.class);
						i.putExtra("folderName", folderName);
						startActivity(i);
						overridePendingTransition(R.anim.right_slide_in, R.anim.right_slide_out);
					}
				});
		}

	}

}
