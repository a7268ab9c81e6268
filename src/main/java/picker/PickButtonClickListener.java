/*
 * Decides what the picker's confirm button does, based on the activity's selection, its editing
 * flags and its action string. In editing mode, or with nothing selected, it returns or merges the
 * selection according to isEditingMerge and isEditingFromMerge, and toasts when the list is empty.
 * Otherwise, for Duet, Meme, Recording and EditingVideo it copies the first selected item into
 * MyApplication's shared fields, opens it in a MediaPlayer and registers the matching prepared
 * listener, choosing the uri or path variant by API level. Any other action goes to the loading
 * activity, or, for Merge, to handleAction or the loading activity depending on the ad settings.
 */
package picker;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import app.ads.AdPreferences;
import app.ads.AdUtils;
import com.pribelio.app.MyApplication;
import com.pribelio.picker.activity.VideoPickActivity;
import com.pribelio.ui.MergeVideoActivity;

import java.io.IOException;

public final class PickButtonClickListener implements View.OnClickListener {
    public final VideoPickActivity activity;

    @Override
    public final void onClick(View v) {
        // Entered when editing or when the selection is empty. With an empty selection, each path
        // below ends in a No Video Selected toast, so no navigation happens.
        if (activity.selectedVideos.size() == 0 || activity.isEditing) {
            if (activity.isEditingMerge) {
                if (activity.isEditingFromMerge) {
                    if (activity.selectedVideos.size() > 0) {
                        // isEditingTmp is always true here, since this branch requires
                        // isEditingMerge.
                        boolean isEditingTmp = this.activity.isEditingMerge;
                        if (activity.selectedVideos.size() > 0) {
                            // This code does not start the intent. MergeVideoActivity only names
                            // its component, and the intent serves as result data for the calling
                            // activity.
                            Intent intent = new Intent(activity, MergeVideoActivity.class);
                            intent.putParcelableArrayListExtra("ResultPickVideo", activity.selectedVideos);
                            intent.putExtra("IsEditingMerge", isEditingTmp);
                            // The caller receives the selection under "ResultPickVideo".
                            activity.setResult(Activity.RESULT_OK, intent);
                            activity.finish();
                        } else {
                            Toast.makeText(activity, "no video selected", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(activity, "No Video Selected", Toast.LENGTH_SHORT).show();
                    }

                } else if (activity.selectedVideos.size() > 0) {
                    activity.startMerge(activity.isEditingMerge);
                } else {
                    Toast.makeText(activity, "No Video Selected", Toast.LENGTH_SHORT).show();
                }
            } else if (activity.isEditingFromMerge) {
                if (activity.selectedVideos.size() > 0) {
                    activity.finishWithMergeResult();
                } else {
                    Toast.makeText(activity, "No Video Selected", Toast.LENGTH_SHORT).show();
                }

            } else if (activity.selectedVideos.size() > 0) {
                activity.finishWithResult();
            } else {
                Toast.makeText(activity, "No Video Selected", Toast.LENGTH_SHORT).show();
            }
        } else if (activity.selectedVideos.size() > 0) {
            // Above API 29 the selected item is opened by its uri string, below by its file path.
            MediaPlayer target;
            MediaPlayer mp;
            // action is compared with equals, so it must be non-null. The four media actions below
            // repeat the same steps and differ only in the listener classes they register.
            if (activity.action.equals("Duet")) {
                // Build.VERSION_CODES.Q is API 29, so only API 30 and later take the displayName
                // branch, and API 29 itself uses path.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                    MyApplication.cacheName = activity.selectedVideos.get(0).displayName;
                    MyApplication.currentPath = activity.selectedVideos.get(0).displayName;
                } else {
                    MyApplication.cacheName = activity.selectedVideos.get(0).path;
                    MyApplication.currentPath = activity.selectedVideos.get(0).path;
                }

                // Only the first selected item is used, even when several are selected.
                MyApplication.selectedPath = activity.selectedVideos.get(0).title;
                MyApplication.startTime = activity.selectedVideos.get(0).position;
                // prepare() runs synchronously. An IOException from either call is printed and
                // swallowed, which leaves the player unprepared.
                mp = new MediaPlayer();
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {

                    try {
                        mp.setDataSource(this.activity, Uri.parse(activity.selectedVideos.get(0).displayName));
                        mp.prepare();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    target = mp;
                    // The uri variant of the listener is registered on API 30 and later, and the
                    // path variant on older levels.
                    target.setOnPreparedListener(new DuetPreparedListener(activity));
                } else {

                    try {
                        mp.setDataSource(activity.selectedVideos.get(0).path);
                        mp.prepare();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    target = mp;
                    target.setOnPreparedListener(new DuetPathPreparedListener(activity));
                }
            } else if (activity.action.equals("Meme")) {
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                    MyApplication.cacheName = activity.selectedVideos.get(0).displayName;
                    MyApplication.currentPath = activity.selectedVideos.get(0).displayName;
                } else {
                    MyApplication.cacheName = activity.selectedVideos.get(0).path;
                    MyApplication.currentPath = activity.selectedVideos.get(0).path;
                }

                MyApplication.selectedPath = activity.selectedVideos.get(0).title;
                MyApplication.startTime = activity.selectedVideos.get(0).position;
                mp = new MediaPlayer();
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {

                    try {
                        mp.setDataSource(this.activity, Uri.parse(activity.selectedVideos.get(0).displayName));
                        mp.prepare();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    target = mp;
                    target.setOnPreparedListener(new MemePreparedListener(activity));
                } else {

                    try {
                        mp.setDataSource(activity.selectedVideos.get(0).path);
                        mp.prepare();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    target = mp;
                    target.setOnPreparedListener(new MemePathPreparedListener(activity));
                }
            } else if (activity.action.equals("Recording")) {
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                    MyApplication.cacheName = activity.selectedVideos.get(0).displayName;
                    MyApplication.currentPath = activity.selectedVideos.get(0).displayName;
                } else {
                    MyApplication.cacheName = activity.selectedVideos.get(0).path;
                    MyApplication.currentPath = activity.selectedVideos.get(0).path;
                }

                MyApplication.selectedPath = activity.selectedVideos.get(0).title;
                MyApplication.startTime = activity.selectedVideos.get(0).position;
                mp = new MediaPlayer();
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {

                    try {
                        mp.setDataSource(this.activity, Uri.parse(activity.selectedVideos.get(0).displayName));
                        mp.prepare();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    target = mp;
                    target.setOnPreparedListener(new RecordingPreparedListener(activity));
                } else {

                    try {
                        mp.setDataSource(activity.selectedVideos.get(0).path);
                        mp.prepare();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    target = mp;
                    target.setOnPreparedListener(new RecordingPathPreparedListener(activity));
                }
            } else if (activity.action.equals("EditingVideo")) {
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                    MyApplication.cacheName = activity.selectedVideos.get(0).displayName;
                    MyApplication.currentPath = activity.selectedVideos.get(0).displayName;
                } else {
                    MyApplication.cacheName = activity.selectedVideos.get(0).path;
                    MyApplication.currentPath = activity.selectedVideos.get(0).path;
                }

                MyApplication.selectedPath = activity.selectedVideos.get(0).title;
                MyApplication.startTime = activity.selectedVideos.get(0).position;
                mp = new MediaPlayer();
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {

                    try {
                        mp.setDataSource(this.activity, Uri.parse(activity.selectedVideos.get(0).displayName));
                        mp.prepare();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    target = mp;
                    target.setOnPreparedListener(new EditingPreparedListener(activity));
                } else {

                    try {
                        mp.setDataSource(activity.selectedVideos.get(0).path);
                        mp.prepare();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    target = mp;
                    target.setOnPreparedListener(new EditingPathPreparedListener(activity));
                }
            } else if (!activity.action.equals("Merge")) {
                activity.openLoadingActivity();
            } else if (!AdUtils.canShowAds(activity)
                    || !AdPreferences.getInstance(activity).prefs.getBoolean("fb_ad_enable_button_merge", true)) {
                // Merge runs handleAction directly when ads cannot be shown or the
                // fb_ad_enable_button_merge preference is false. The preference defaults to true,
                // so when ads are allowed and the key is unset, the loading activity opens
                // instead.
                activity.handleAction();
            } else {
                activity.openLoadingActivity();
            }
        }
    }

    public PickButtonClickListener(VideoPickActivity activity) {
        this.activity = activity;
    }
}
