/*
 * Checks for and requests external storage read and write access on API 23 and above, and records
 * a preference flag when it asks.
 */
package app.security;

import static android.os.Build.VERSION.SDK_INT;
import static android.os.Build.VERSION_CODES.M;

import android.Manifest.permission;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;

@SuppressLint("NewApi")
public class PermissionHelper {

	public static final String[] permissions = new String[] { permission.READ_EXTERNAL_STORAGE, permission.WRITE_EXTERNAL_STORAGE };

	final public Context context;
	final public SharedPreferences prefs;

	public PermissionHelper(Context context) {
		this.context = context;
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
	}

	/**
	 * @return true if the storage permission is not granted.
	 */
	public boolean needsStoragePermission() {
		// Only the read permission is checked, and below API 23 the result is false because
		// permissions are granted at install.
		return (SDK_INT >= M && context.checkSelfPermission(permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED);
	}

	/**
	 * The context must be an Activity or the cast throws ClassCastException, and request code 1
	 * identifies the answer in the activity's permission result callback.
	 */
	public void requestStoragePermission() {
		((Activity) context).requestPermissions(permissions, 1);
		prefs.edit().putBoolean("marshmallow_permission_check", false).apply();
	}

}
