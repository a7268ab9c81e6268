/*
 * Launches an activity from a view, with a clip-reveal animation when ActivityOptions offers
 * makeClipRevealAnimation. That method is found by reflection once when the class loads and is
 * kept in a shared static field. startActivitySafely wraps the launch and shows a toast when no
 * activity matches the intent.
 */
package app.media;

import android.annotation.TargetApi;
import android.app.ActivityOptions;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import com.pribelio.duet.maker.trim.free.R;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ActivityLauncher
{
	public static Method clipRevealMethod;

	static {
		Method method = null;

		try
		{
			method = ActivityOptions.class.getDeclaredMethod("makeClipRevealAnimation", View.class, int.class, int.class, int.class, int.class);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		clipRevealMethod = method;
	}

	@TargetApi(Build.VERSION_CODES.M)
	public static boolean startActivityWithClipReveal(View view, Intent intent)
	{
		// The flag is set on the caller's own intent object, not on a copy.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		Context context = view.getContext();
		ActivityOptions options = null;

		try
		{
			if (clipRevealMethod != null)
			{
				// The reveal starts at the view's top-left corner and spans its measured size, so
				// a view not yet measured gives a zero-sized starting rectangle.
				int viewX = 0;
				int viewY = 0;
				int viewWidth = view.getMeasuredWidth();
				int viewHeight = view.getMeasuredHeight();

				try
				{
					options = (ActivityOptions) clipRevealMethod.invoke(null, view, viewX, viewY, viewWidth, viewHeight);
				}
				catch (IllegalAccessException | InvocationTargetException e)
				{
					// Clearing the shared field makes every later launch skip the reflective call
					// and start without options.
					clipRevealMethod = null;
				}
			}
		}
		catch (SecurityException e)
		{
			return false;
		}
		context.startActivity(intent, options == null ? null : options.toBundle());
		return true;
	}

	public static void startActivitySafely(View view, Intent intent)
	{

		try
		{
			// The boolean result is ignored here, and an ActivityNotFoundException thrown by
			// startActivity reaches the catch below.
			startActivityWithClipReveal(view, intent);
		}
		catch (ActivityNotFoundException ex)
		{
			Toast.makeText(view.getContext(), R.string.application_not_found, Toast.LENGTH_SHORT).show();
		}

	}

}
