/*
 * Fills title and artistName for one audio file path by querying the MediaStore through the
 * activity's content resolver. The constructor first sets the title from the file's base name and
 * then runs loadMediaInfo, printing any exception so that construction carries on with that
 * default. loadMediaInfo maps genre ids to names and scans each genre's member list for the path.
 * It then reads the first matching media row, falling back to the base name when there is no row
 * or no title.
 */
package app.media;

import android.app.Activity;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.HashMap;

/***
 * Looks up the title and artist of an audio file in the MediaStore.
 */

public class MediaInfoLoader
{
	public String filePath = "";
	public Activity activity = null;
	public String artistName = "";
	public String title = "";
	public Uri genresUri = MediaStore.Audio.Genres.EXTERNAL_CONTENT_URI;

	public final void loadMediaInfo()
	{
		HashMap<String, String> map = new HashMap<String, String>();

		Cursor cur = activity.getContentResolver().query(genresUri, new String[]{
				MediaStore.Audio.Genres._ID, MediaStore.Audio.Genres.NAME}, null, null, null);

		for (cur.moveToFirst(); !cur.isAfterLast(); cur.moveToNext())
		{
			map.put(cur.getString(0), cur.getString(1));
		}
		cur.close();

		for (String key : map.keySet())
		{
			Uri uri = Uri.parse(genresUri.toString() + "/" + key + "/members");

			cur = activity.getContentResolver().query(uri, new String[]{MediaStore.Audio.Media.DATA},
					MediaStore.Audio.Media.DATA + " LIKE ?", new String[]{filePath}, null);

			// The scan ends at the first genre that has a member row matching filePath.
			if (cur.getCount() != 0)
			{
				String genreName = map.get(key);
				cur.close();
				break;
			}
			cur.close();
		}

		String[] projection = new String[]{
				MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.ALBUM,
				MediaStore.Audio.Media.YEAR, MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.DATA};

		Uri contenturi = MediaStore.Audio.Media.getContentUriForPath(filePath);

		Cursor c = activity.getContentResolver().query(contenturi, projection,
				MediaStore.Audio.Media.DATA + " LIKE ?", new String[]{filePath}, null);

		if (c.getCount() == 0)
		{
			title = fileBaseName(filePath);
			artistName = "";
			c.close();
			return;
		}

		// handle 1st item only
		c.moveToFirst();

		title = getColumnString(c, MediaStore.Audio.Media.TITLE);
		if (title == null || title.length() == 0)
		{
			title = fileBaseName(filePath);
		}
		// artistName becomes null, not empty, when the row has no artist, because getColumnString
		// maps empty strings to null.
		artistName = getColumnString(c, MediaStore.Audio.Media.ARTIST);
		String album = getColumnString(c, MediaStore.Audio.Media.ALBUM);

		int year = c.getInt(c.getColumnIndexOrThrow(MediaStore.Audio.Media.YEAR));
		int duration = c.getInt(c.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION));
		c.close();
	}

	public MediaInfoLoader(Activity activity, String filePath)
	{
		this.activity = activity;
		this.filePath = filePath;

		title = fileBaseName(filePath);

		try
		{
			loadMediaInfo();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public final String fileBaseName(String pathName)
	{
		int dotPos = pathName.lastIndexOf('.');
		int slashPos = pathName.lastIndexOf('/');
		// no extension in the file name: keep everything after the last slash
		if (dotPos <= slashPos)
		{
			dotPos = pathName.length();
		}
		// For example, "/a.b/track" has its dot at 2, before the slash at 4, so the result is
		// "track"; a path with no slash starts at index 0.
		return pathName.substring(slashPos + 1, dotPos);
	}

	public final String getColumnString(final Cursor c, final String columnName)
	{
		// Throws IllegalArgumentException when the column is not in the cursor's projection.
		final int index = c.getColumnIndexOrThrow(columnName);
		final String columnValue = c.getString(index);
		return columnValue == null ? null : columnValue.length() > 0 ? columnValue : null;
	}
}
