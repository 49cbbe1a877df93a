/*
 * Short-lived activity that installs a downloaded update. When the "version" extra holds a
 * Promotion, it builds the path of an APK inside the external_path directory, named from the
 * promotion's thumbnail. If that file exists, it opens the file with the package installer. The
 * activity finishes straight away whether or not anything was launched.
 */
package com.selvavik.hotel.order.view;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.selvavik.hotel.log.AsyncLogger;
import com.selvavik.hotel.model.Promotion;

import java.io.File;

public class Install extends Activity {
	private Promotion version;
	private AsyncLogger stats;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		stats = HotelApp.getInstance().analytics;
		Intent intent = new Intent();
		// NEW_TASK lets the installer run in its own task, because this activity finishes at once.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(Intent.ACTION_VIEW);
		this.version = (Promotion) getIntent().getSerializableExtra("version");
		if(this.version!=null){
			File sdDir = new File(this.getResources().getString(R.string.external_path));
			String sdPath = sdDir.getAbsolutePath()+"/HotelManager_"+this.version.getThumbnail()+".apk";
			if (sdPath != null) {
				File file = new File(sdPath);
				if (file.isFile() && file.exists()) {
					intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
					startActivity(intent);
				}
			}
		}
		// Reached on every path, so the screen never stays visible.
		finish();
	}
}
