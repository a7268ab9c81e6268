/*
 * Runs the main editing screen. It plays the current video in a Kaltura player and keeps a seek
 * bar and time labels in step through a Runnable that reposts itself on a main-thread Handler. The
 * video comes from static fields in MyApplication, which loadVideoPath copies into videoPath. For
 * an in-place edit such as fade, filter, reverse, audio replace or music mix, the code picks a
 * temp output file, builds ffmpeg-style arguments and starts a CropTask through runCommand. The
 * CropListener callbacks then preview the result with loadEditedVideo, and applyEdit later commits
 * it. Other edits open separate activities, and onResume rebuilds the player when MyApplication
 * says the video changed while the screen was away.
 */
package com.pribelio.ui;

import app.editor.ffmpeg.task.CropListener;
import app.editor.ffmpeg.task.CropTask;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribelio.app.MyApplication;
import com.pribelio.duet.maker.trim.free.R;
import com.pribelio.picker.activity.VideoPickActivity;
import com.pribelio.progressbar.CircleProgressBar;
import com.pribelio.seekbar.seekbarcustom.RangeSeekBarCustom;
import com.pribelio.ui.videocroper.CropActivity;
import com.pribelio.ui.ralterex.AddRalteRexActivity;
import com.pribelio.views.CustomTextView;

import app.editor.adapter.FrameAdapter;
import app.editor.adapter.MergeVideoAdapter;
import app.editor.adapter.VideoOptionAdapter;
import app.ads.BannerAdActivity;
import app.editor.base.VideoUtils;
import ui.ToastHelper;
import app.editor.common.picker.model.VideoFile;
import app.editor.databinding.ActivityEditingMainConstraintBinding;
import dialog.CustomDialogFragment;
import app.ui.scale.PressScaleAnimator;
import app.editor.listener.AddBgMusicClickListener;
import app.editor.listener.ApplyReverseClickListener;
import app.editor.listener.BgMusicCancelClickListener;
import app.editor.listener.BgMusicDoneClickListener;
import app.ui.listeners.EditingPauseListener;
import app.editor.listener.EndedListener;
import app.editor.listener.ErrorListener;
import app.editor.listener.FadeInClickListener;
import app.editor.listener.FadeOutClickListener;
import app.editor.listener.FlipCancelClickListener;
import app.editor.listener.FlipDoneClickListener;
import app.editor.listener.FlipHorizontalClickListener;
import app.editor.listener.FlipVerticalClickListener;
import app.editor.listener.MergeAddClickListener;
import app.editor.listener.MergeCancelClickListener;
import app.editor.listener.MergeDoneClickListener;
import app.editor.listener.MergeVideoItemListener;
import app.editor.listener.MusicMixerAddClickListener;
import app.editor.listener.MusicMixerCancelClickListener;
import app.editor.listener.MusicMixerDoneClickListener;
import app.editor.listener.MuteCancelClickListener;
import app.editor.listener.MuteClickListener;
import app.editor.listener.MuteDoneClickListener;
import app.editor.listener.NextEntryErrorListener;
import app.editor.listener.NextEntryPlayListener;
import app.editor.listener.NextEntryPrepareListener;
import app.ui.listeners.PauseEventListener;
import app.editor.listener.PickResultListener;
import app.editor.listener.PlayListener;
import app.editor.listener.PlayPauseClickListener;
import app.editor.listener.PlayerRootClickListener;
import app.ui.listeners.ResultListener;
import app.editor.listener.ReverseCancelClickListener;
import app.editor.listener.ReverseDoneClickListener;
import app.ui.listeners.SeekLogListener;
import app.ui.listeners.ShowOnEventListener;
import app.editor.listener.TransitionCancelClickListener;
import app.editor.listener.TransitionDoneClickListener;
import app.ui.listeners.VideoPrepareListener;
import app.ui.listeners.VideoPrepareResetListener;
import app.ui.listeners.NextEntrySeekLogListener;
import app.editor.listener.VolumeClickListener;
import app.editor.listener.VolumeRangeListener;
import app.security.CommandList;
import app.security.MediaFiles;

import com.kaltura.playkit.PKMediaEntry;
import com.kaltura.playkit.PKMediaFormat;
import com.kaltura.playkit.PKMediaSource;
import com.kaltura.playkit.PlayerEvent;
import com.kaltura.tvplayer.KalturaBasicPlayer;
import com.kaltura.tvplayer.KalturaPlayer;
import com.kaltura.tvplayer.PlayerInitOptions;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

/**
 * Plays the current video and runs each edit as a command array through a CropTask. Every
 * edit sets one is...Processing flag before runCommand. onProgressUpdate, onTrimFinished, onFailure and onCancelled tell edits apart only by
 * testing these flags in a fixed order, so a flag left set sends the next callback down that
 * flag's branch.
 */
public class EditingMainActivity extends BannerAdActivity implements View.OnClickListener, VideoOptionAdapter.Listener,
        FrameAdapter.Listener, SeekBar.OnSeekBarChangeListener, CustomDialogFragment.ConfirmCallback, CropListener {

    public static final String TAG = EditingMainActivity.class.getName();
    public RelativeLayout btnBack;
    public CardView btnAction;
    public CustomTextView videoTitle;
    public RecyclerView rvVideoOption;
    public CardView videoCard;
    public SeekBar sbVideo;
    public ImageView btnCancel;
    public TextView tvCurrentPosition;
    public TextView tvDuration;
    public ImageView ivPlayPause;
    /**
     * Holds the most recent import or export dialog so that onConfirm can dismiss it. Both dialogs
     * are stored in this one field.
     */
    public CustomDialogFragment dialogFragment;
    /**
     * Name of the file the current edit writes. onTrimFinished shows it as the title, and
     * applyEdit copies it into MyApplication.selectedPath.
     */
    public String outputFileName;
    /**
     * Kept so btnCancel can call cancelTask() on the running task. The callbacks set it back to null.
     */
    public CropTask ffmpegTask;
    public MyApplication app;
    /**
     * The same application object as app (the merge and clip listeners read this name).
     */
    public MyApplication appInstance;
    /**
     * Main-looper handler that seekBarRunnable reposts itself on. The seek loop is stopped by
     * calling removeCallbacks on this handler.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * One of the per-edit flags. onProgressUpdate tests it third, and for a merge it measures
     * progress against the summed durations of the first two clips in app.mergeVideoList.
     */
    public boolean isMergeProcessing = false;
    /**
     * While this is true, a tick neither updates the views nor reposts itself, so the loop ends
     * after one pass. resetPlayer sets it back to false.
     */
    public boolean isSeekUpdateStopped = false;
    public Long updateInterval = 200L;
    /**
     * Runnable to update the seek bar and the time labels while playing
     */
    public final Runnable seekBarRunnable;
    /**
     * Local path that the player and every edit command read. loadVideoPath fills it from
     * MyApplication, and loadEditedVideo fills it from outputFile.
     */
    public String videoPath;
    /**
     * Output of the current edit. applyEdit moves it to lastOutputFile, and cancelEdit and onFailure
     * clear it.
     */
    public File outputFile;
    /**
     * Output of the last applied edit. onDestroy marks it for deletion on exit if the file still
     * exists.
     */
    public File lastOutputFile;
    public ActivityEditingMainConstraintBinding binding;
    public KalturaPlayer player;
    public String firstEntryId;
    /**
     * Gets appended to the entry and source ids. With entryIndex 2, nextEntryId becomes
     * "nextLocalFiles_id_12" and nextSourceId becomes "source_id_22". onResume increments it on
     * every rebuild, so each new player gets ids it has not seen.
     */
    public int entryIndex;
    public String nextEntryId;
    public String nextSourceId;
    public LinearLayout playerContainer;
    public boolean isPlayerSetup;
    /**
     * Set in onPause. onResume only rebuilds or resumes after a real pause, so the first onResume
     * after onCreate does nothing here.
     */
    public boolean isPaused;
    /**
     * This flag and the other is...Processing flags below mark which edit is running.
     * resetProcessingFlags clears all seven together.
     */
    public boolean isMuteProcessing;
    /**
     * Music file for the audio edits, copied from app.selectedAudioPath when a result arrives.
     * cancelEdit clears it.
     */
    public String audioPath;
    public boolean isAudioReplaceProcessing;
    public boolean isMusicMixProcessing;
    /**
     * System audio service. Its music-stream levels set the range of the volume bar and, through
     * updateVolumeLabel, videoVolume.
     */
    public AudioManager audioManager;
    /**
     * Stream level after the last volume-key press, as computed in onKeyDown.
     */
    public int currentVolume;
    /**
     * Level the volume bar was last dragged to (VolumeSeekListener).
     */
    public int lastVolume;
    public boolean isVolumeMuted;
    /**
     * Gain for the video's own sound in the music mix, between 0 and 1. updateVolumeLabel derives
     * it from a stream level: level 7 of 15 gives 46 percent and therefore 0.46.
     */
    public float videoVolume;
    /**
     * Gain for the added music, read from the "audiovolume" extra of a request-4 result.
     */
    public float audioVolume;
    /**
     * Set from the IsEditingMerge extra of every request-1 result. When true, that result loads
     * merge clips instead of replacing the audio.
     */
    public boolean isEditingMerge;
    public boolean isFadeProcessing;
    public boolean isFilterProcessing;
    public boolean isReverseProcessing;

    /**
     * Registers two activity-result launchers and builds the seek Runnable.
     * registerForActivityResult has to be called before the activity starts, so the constructor is
     * a valid place for it.
     */
    public EditingMainActivity() {
        super();
        registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), PickResultListener.INSTANCE);
        registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ResultListener(this));
        seekBarRunnable = new Runnable() {
            @TargetApi(Build.VERSION_CODES.HONEYCOMB)
            @Override
            public void run() {
                // Each tick copies the player position and duration into the labels and the bar.
                // The bar's progress uses the player's position unit, which is the same value
                // onStopTrackingTouch later passes to seekTo.
                if (!isSeekUpdateStopped) {
                    Log.e(TAG, "runSeekbar: " + (int) player.getCurrentPosition());
                    player.getCurrentPosition();
                    tvCurrentPosition.setText(MediaFiles.formatTime((int) player.getCurrentPosition()));
                    tvDuration.setText(MediaFiles.formatTime((int) player.getDuration()));
                    sbVideo.setProgress((int) player.getCurrentPosition());
                    // The loop period is this literal 100 ms, and startSeekBarUpdates posts the
                    // first tick with the same delay.
                    handler.postDelayed(this, 100L);
                }
            }
        };
        videoPath = null;
        outputFile = null;
        lastOutputFile = null;
        binding = null;
        player = null;
        // createFirstMediaEntry uses firstEntryId as it is on a fresh load, and with entryIndex
        // appended when MyApplication.loadedFlag is set.
        firstEntryId = "localfiles_id_1";
        entryIndex = 1;
        nextEntryId = "nextLocalFiles_id_1";
        nextSourceId = "source_id_2";
        playerContainer = null;
        isPlayerSetup = false;
        isPaused = false;
        isMuteProcessing = false;
        audioPath = null;
        isAudioReplaceProcessing = false;
        isMusicMixProcessing = false;
        audioManager = null;
        currentVolume = 0;
        isVolumeMuted = false;
        videoVolume = 0.0f;
        audioVolume = 0.0f;
        isEditingMerge = false;
        isFadeProcessing = false;
        isFilterProcessing = false;
        isReverseProcessing = false;
    }

    /**
     * Entry point for the fade buttons. It sets isFadeProcessing, picks a new temp file and runs a
     * fade filter over videoPath. The audio is passed through unchanged.
     */
    public static void applyFadeTransition(EditingMainActivity activity, String fadeType) {
        activity.isFadeProcessing = true;
        File file;
        // Above API 29 the temp folder is MediaFiles.tempFolderQ, otherwise it is tempFolder. Both
        // branches build the same name, so the output differs only in folder.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            File folder = MediaFiles.tempFolderQ;
            if (!folder.exists()) {
                folder.mkdirs();
            }
            // The timestamp changes once per second, and the name is TEMP_VIDEO_PREFIX followed by
            // that stamp and ".mp4".
            String currentDateTime = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            activity.outputFileName = activity.getResources().getString(R.string.TEMP_VIDEO_PREFIX) + currentDateTime + ".mp4";
            file = new File(folder, activity.outputFileName);
        } else {
            File folder = MediaFiles.tempFolder;
            if (!folder.exists()) {
                folder.mkdirs();
            }
            String currentDateTime = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            activity.outputFileName = activity.getResources().getString(R.string.TEMP_VIDEO_PREFIX) + currentDateTime + ".mp4";
            file = new File(folder, activity.outputFileName);
        }
        activity.outputFile = file;
        String[] command;
        // A fade-in starts at 0 and lasts toSeconds(5000) = 5 seconds. -c:a copy leaves the audio
        // stream as it is, so only the video goes through the filter.
        if (fadeType.equals("in")) {
            command = new String[]{"-i", activity.videoPath, "-vf",
                    "fade=t=in:st=0:d=" + TimeUnit.MILLISECONDS.toSeconds(5000), "-c:a",
                    "copy", "-preset", "veryfast", activity.outputFile.getAbsolutePath()};
        } else {
            // Milliseconds, the same unit as MyApplication.startTime, which holds the picked
            // clip's duration. For 12000 ms, st = toSeconds(7000) = 7 and d = 5. toSeconds
            // truncates, so 12800 ms also gives st = 7.
            long fadeDuration = 5000;
            // The fade-out starts five seconds before the end of the video, or at 0 in a shorter one
            // (ffmpeg refuses a negative start)
            String filter = "fade=t=out:st=" + TimeUnit.MILLISECONDS.toSeconds(Math.max(0, MyApplication.startTime - fadeDuration))
                    + ":d=" + TimeUnit.MILLISECONDS.toSeconds(fadeDuration);
            command = new String[]{"-i", activity.videoPath, "-vf", filter, "-c:a", "copy", "-preset", "veryfast",
                    activity.outputFile.getAbsolutePath()};
        }
        // runCommand shows the progress panel and starts the task. onTrimFinished or onFailure
        // then pick the fade branch because isFadeProcessing is set.
        activity.runCommand(command);
    }

    /**
     * Runs a filter string supplied by the caller as the -vf argument over videoPath under
     * isFilterProcessing. Audio is copied and the ultrafast preset is used.
     */
    public static void applyVideoFilter(EditingMainActivity activity, String filter) {
        activity.isFilterProcessing = true;
        File file;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            File folder = MediaFiles.tempFolderQ;
            if (!folder.exists()) {
                folder.mkdirs();
            }
            String currentDateTime = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            activity.outputFileName = activity.getResources().getString(R.string.TEMP_VIDEO_PREFIX) + currentDateTime + ".mp4";
            file = new File(folder, activity.outputFileName);
        } else {
            File folder = MediaFiles.tempFolder;
            if (!folder.exists()) {
                folder.mkdirs();
            }
            String currentDateTime = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            activity.outputFileName = activity.getResources().getString(R.string.TEMP_VIDEO_PREFIX) + currentDateTime + ".mp4";
            file = new File(folder, activity.outputFileName);
        }
        activity.outputFile = file;
        // The output argument comes from the local file, which is the same object just stored in
        // outputFile, so the callbacks find the result there.
        activity.runCommand(new String[]{"-i", activity.videoPath, "-vf", filter, "-c:a", "copy", "-preset", "ultrafast",
                file.getAbsolutePath()});
    }

    /**
     * Moves, not copies, the committed video's file into outputFolder as name + ".mp4". renameTo
     * returns false on failure; then nothing moves, a toast is shown and the screen stays open.
     */
    public final void exportVideo(String name) {
        // The output folder is created first because renameTo cannot place a file into a folder
        // that does not exist.
        if (!MediaFiles.outputFolder.exists()) {
            MediaFiles.outputFolder.mkdirs();
        }
        // Above API 29 an unedited video is a content Uri; loadVideoPath gives the file of the
        // committed video for either API level.
        loadVideoPath();
        File file = new File(videoPath);
        File toFile = new File(MediaFiles.outputFolder, name + ".mp4");
        if (file.renameTo(toFile)) {
            MediaScannerConnection.scanFile(this, new String[]{toFile.toString()}, null, null);
            Intent intent = new Intent(this, VideoShareActivity.class);
            // The share screen receives the exported file's absolute path in EXTRA_TEXT.
            intent.putExtra(Intent.EXTRA_TEXT, toFile.getAbsolutePath());
            startActivity(intent);
            // Cleanup runs only after a successful renameTo, so by now the exported file has left
            // its old location. The screen finishes and MyApplication's video data is reset.
            finish();
            MyApplication.resetVideoData();
            if (MediaFiles.tempFolder.exists()) {
                MediaFiles.deleteTempFolder();
            }
        } else {
            Toast.makeText(this, "ERROR: Export Failed!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds the player and hands it videoPath as the first entry. All playback listeners are
     * registered before player.setMedia receives the entry with 0L.
     */
    public final void createFirstMediaEntry() {
        createPlayer();
        PKMediaEntry mediaEntry = new PKMediaEntry();
        String entryId;
        // When loadedFlag is set, the id gets entryIndex appended, for example "localfiles_id_11"
        // at index 1, so the player receives an id that differs from a plain first load.
        if (MyApplication.loadedFlag) {
            Log.e(TAG, "createFirstMediaEntry: " + firstEntryId + String.valueOf(entryIndex));
            entryId = firstEntryId + String.valueOf(entryIndex);
        } else {
            Log.e(TAG, "createFirstMediaEntryonly: " + firstEntryId);
            entryId = firstEntryId;
        }
        mediaEntry.setId(entryId);
        mediaEntry.setMediaType(PKMediaEntry.MediaEntryType.Unknown);
        ArrayList<PKMediaSource> mediaSources = new ArrayList<>();
        PKMediaSource mediaSource = new PKMediaSource();
        // The path serves as both the source id and the URL. The format is fixed to mp4 whatever
        // the file actually contains.
        mediaSource.setId(videoPath);
        mediaSource.setUrl(videoPath);
        mediaSource.setMediaFormat(PKMediaFormat.mp4);
        mediaSources.add(mediaSource);
        mediaEntry.setSources(mediaSources);
        Log.e(TAG, "onComplete: kulcutureplayeroncomplete");
        // Two ENDED listeners are registered here, and both receive the end-of-playback event.
        player.addListener(this, PlayerEvent.Type.PAUSE, new EditingPauseListener(this));
        player.addListener(this, PlayerEvent.Type.ENDED, new VideoPrepareResetListener(this));
        player.addListener(this, PlayerEvent.Type.PLAY, new PlayListener(this));
        player.addListener(this, PlayerEvent.Type.ENDED, new ShowOnEventListener(this));
        player.addListener(this, PlayerEvent.Error.class, ErrorListener.INSTANCE);
        player.addListener(this, PlayerEvent.Seeking.class, SeekLogListener.INSTANCE);
        player.addListener(this, PlayerEvent.StateChanged.class, new VideoPrepareListener(this));

        // The second argument is the start position, 0 here and 100 in prepareNextEntry.
        player.setMedia(mediaEntry, 0L);
    }

    /**
     * Fills videoPath from MyApplication for the running API level. Above 29, a content Uri string
     * goes through VideoUtils.getVideoFile, while a file path (an edit's output) is used as it
     * is. When the needed value is null or the call throws, videoPath keeps its previous value.
     */
    public final void loadVideoPath() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            if (MyApplication.cacheName != null)
                if (MyApplication.cacheName.startsWith("content:")) {
                    try {
                        videoPath = VideoUtils.getVideoFile(this, Uri.parse(MyApplication.cacheName)).toString();
                    } catch (IOException e) {
                        Toast.makeText(this, "Not Create Video Temp Path", Toast.LENGTH_SHORT).show();
                    }
                } else videoPath = MyApplication.cacheName;
        } else {
            if (MyApplication.currentPath != null)
                videoPath = MyApplication.currentPath;
        }
    }

    /**
     * Creates a player with default options and adds its view to playerRoot. Each call adds
     * another view, so onResume removes the old views from playerContainer before calling it
     * again.
     */
    public void createPlayer() {
        player = KalturaBasicPlayer.create(this, new PlayerInitOptions());
        // -1 is the value of ViewGroup.LayoutParams.MATCH_PARENT, so the player view fills its
        // container in both directions.
        player.setPlayerView(-1, -1);
        playerContainer = binding.playerRoot;
        playerContainer.addView(player.getPlayerView());
    }

    /**
     * Option 0 asks before replacing an already loaded video and pauses the player while the dialog
     * is shown. With no video it opens the picker directly. The other options open a separate
     * editor through openActivity.
     */
    public void onVideoOptionSelected(int option) {
        switch (option) {
            case 0:
                // A non-null currentPath means a video is already loaded. onConfirm opens the
                // picker when it receives a null name.
                if (MyApplication.currentPath != null) {
                    FragmentManager fm = getSupportFragmentManager();
                    dialogFragment = CustomDialogFragment.newInstance("Import Video", "Would you like to import other video?.", "", "NO", "YES", "dialog_import", this);
                    dialogFragment.show(fm, "fragment_dialog");
                    // onPlayerPaused stops the seek loop and fades the play icon in before the
                    // player pauses.
                    if (player.isPlaying()) {
                        onPlayerPaused();
                        player.pause();
                    }
                } else {
                    openVideoPicker();
                }
                break;
            case 1:
                openActivity(TrimActivity.class);
                break;
            case 2:
                openActivity(TrimMergeActivity.class);
                break;
            case 3:
                openActivity(SpeedActivity.class);
                break;
            case 4:
                openActivity(CropActivity.class);
                break;
            case 5:
                Log.e("watermark", "go to Activity");
                openActivity(AddRalteRexActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * Maps frame-list positions to panels. 0 opens the music mixer, 1 background music, 2 reverse,
     * 3 mute, 4 flip, 5 transition and 6 merge. The number passed to openEditingPanel is not the
     * option itself.
     */
    public void onScreenOptionSelected(int option) {

        switch (option) {

            case 6:
                // The merge panel: its add button picks the two clips to join
                hideEditingPanels();
                binding.rlOptions.setVisibility(View.GONE);
                binding.rlScreenItem.setVisibility(View.VISIBLE);
                binding.screenfunMerge.layoutMerge.setVisibility(View.VISIBLE);
                break;
            case 0:
                openEditingPanel(3);
                break;
            case 1:
                openEditingPanel(2);
                break;
            case 2:
                // startTime is in milliseconds, so 20000 is the 20-second limit. A 25000 ms clip
                // gets the toast and no panel.
                if (MyApplication.startTime > 20000L) {
                    Toast.makeText(this, "Too long video, reversing support videos of less then 20 seconds length!", Toast.LENGTH_SHORT).show();
                    return;
                }
                openEditingPanel(5);
                break;
            case 3:
                openEditingPanel(4);
                break;
            case 4:
                openEditingPanel(6);
                break;
            case 5:
                openEditingPanel(1);
        }
    }

    /**
     * Builds a new entry for videoPath, with ids made distinct by entryIndex, and sets it on the
     * current player. Each call registers six listeners on that player. loadEditedVideo and
     * cancelEdit call it without creating a new player.
     */
    public final void prepareNextEntry() {
        Log.e(TAG, "prepareNextEntry: ");
        PKMediaEntry mediaEntry = new PKMediaEntry();
        mediaEntry.setId(nextEntryId + String.valueOf(entryIndex));
        mediaEntry.setMediaType(PKMediaEntry.MediaEntryType.Unknown);
        ArrayList<PKMediaSource> mediaSources = new ArrayList<>();
        PKMediaSource mediaSource = new PKMediaSource();
        mediaSource.setId(nextSourceId + String.valueOf(entryIndex));
        mediaSource.setUrl(videoPath);
        mediaSource.setMediaFormat(PKMediaFormat.mp4);
        mediaSources.add(mediaSource);
        mediaEntry.setSources(mediaSources);
        player.addListener(this, PlayerEvent.Type.PAUSE, new PauseEventListener(this));
        player.addListener(this, PlayerEvent.Type.ENDED, new EndedListener(this));
        player.addListener(this, PlayerEvent.Type.PLAY, new NextEntryPlayListener(this));
        player.addListener(this, PlayerEvent.Error.class, NextEntryErrorListener.INSTANCE);
        player.addListener(this, PlayerEvent.Seeking.class, NextEntrySeekLogListener.INSTANCE);
        player.addListener(this, PlayerEvent.StateChanged.class, new NextEntryPrepareListener(this));

        // Start position 100L, where createFirstMediaEntry passes 0L.
        player.setMedia(mediaEntry, 100L);
    }

    /**
     * Reverses the video stream, the audio stream or both under isReverseProcessing. The caller
     * chooses which through the two flags.
     */
    public void reverseVideo(boolean reverseVideo, boolean reverseAudio) {
        isReverseProcessing = true;
        File file;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            File folder = MediaFiles.tempFolderQ;
            if (!folder.exists()) {
                folder.mkdirs();
            }
            // Reverse names its output "Temp_Video " plus the epoch milliseconds. The other edits
            // use the TEMP_VIDEO_PREFIX resource with a timestamp instead.
            outputFileName = "Temp_Video " + System.currentTimeMillis() + ".mp4";
            file = new File(folder, outputFileName);
        } else {
            File folder = MediaFiles.tempFolder;
            if (!folder.exists()) {
                folder.mkdirs();
            }
            outputFileName = "Temp_Video " + System.currentTimeMillis() + ".mp4";
            file = new File(folder, outputFileName);
        }
        outputFile = file;
        // CommandList is filled as an ArrayList of String and turned into the array runCommand
        // expects.
        ArrayList<String> command = new CommandList();
        // -y lets the tool overwrite a file that already exists at the output path.
        command.add("-y");
        command.add("-i");
        command.add(videoPath);
        command.add("-filter_complex");
        String filter;
        // With both flags the filter is "[0:v]reverse[v];[0:a]areverse[a];", trimmed below to end
        // in "[a]". Each label produced here is mapped with -map further down, and a stream not
        // reversed is mapped from the input as it is.
        if (reverseVideo) {
            filter = "[0:v]reverse[v];";
        } else {
            filter = "";
        }
        if (reverseAudio) {
            filter = filter + "[0:a]areverse[a];";
        }
        // Drop the trailing ';' of the last filter
        command.add(filter.substring(0, filter.length() - 1));
        // Example with video only: the filter "[0:v]reverse[v];" is trimmed to "[0:v]reverse[v]",
        // the command maps [v] and then 0:a? for the untouched audio.
        if (reverseVideo) {
            command.add("-map");
            command.add("[v]");
        } else {
            command.add("-map");
            // The trailing '?' makes the map optional, so an input without that kind of stream
            // still converts instead of failing on the map.
            command.add("0:v?");
        }
        if (reverseAudio) {
            command.add("-map");
            command.add("[a]");
        } else {
            command.add("-map");
            command.add("0:a?");
        }
        if (reverseAudio && !reverseVideo) {
            command.add("-acodec");
            command.add("libmp3lame");
        }
        command.add("-preset");
        command.add("superfast");
        command.add(outputFile.getAbsolutePath());
        runCommand(command.toArray(new String[0]));
    }

    /**
     * Handles three request codes. Request 4 mixes music into the video's sound. Request 1 either
     * replaces the audio or loads merge clips, depending on IsEditingMerge. Request 1122 loads a
     * newly picked video. Any result other than RESULT_OK is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        // Request 4 needs the audiovolume extra. The music path itself comes from
        // app.selectedAudioPath, not from the intent.
        if (requestCode == 4 && data != null) {
            if (data.hasExtra("audiovolume")) {
                audioPath = app.selectedAudioPath;
                audioVolume = data.getFloatExtra("audiovolume", 0.0f);
                // The music file must be non-empty and exist on disk. Otherwise only the
                // no_audio_found message is shown.
                if (audioPath != null && !audioPath.isEmpty() && new File(audioPath).exists()) {
                    isMusicMixProcessing = true;
                    File file;
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                        File folder = MediaFiles.tempFolderQ;
                        if (!folder.exists()) {
                            folder.mkdirs();
                        }
                        String currentDateTime = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
                        outputFileName = getResources().getString(R.string.TEMP_VIDEO_PREFIX) + currentDateTime + ".mp4";
                        file = new File(folder, outputFileName);
                    } else {
                        File folder = MediaFiles.tempFolder;
                        if (!folder.exists()) {
                            folder.mkdirs();
                        }
                        String currentDateTime = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
                        outputFileName = getResources().getString(R.string.TEMP_VIDEO_PREFIX) + currentDateTime + ".mp4";
                        file = new File(folder, outputFileName);
                    }
                    outputFile = file;
                    // A gain of exactly 0 on either side stops here with a toast. videoVolume
                    // comes from updateVolumeLabel, so a stream level of 0 blocks the mix.
                    if (videoVolume == 0.0f) {
                        Toast.makeText(this, "set the Video volume", Toast.LENGTH_SHORT).show();
                    } else if (audioVolume == 0.0f) {
                        Toast.makeText(this, "set the Audio volume", Toast.LENGTH_SHORT).show();
                    } else {
                        String inputPath = videoPath;
                        if (inputPath != null) {
                            String outputPath = file.getAbsolutePath();
                            MediaExtractor extractor = new MediaExtractor();
                            String[] command = null;
                            boolean dataSourceSet;
                            try {
                                // MediaExtractor reads the track list to decide whether the video
                                // has sound to mix with. If it cannot open the file, it is
                                // released and onFailure runs with the mix flag set, which hides
                                // the progress panel and clears outputFile.
                                extractor.setDataSource(inputPath);
                                dataSourceSet = true;
                            } catch (IOException e) {
                                e.printStackTrace();
                                dataSourceSet = false;
                                extractor.release();
                                onFailure(e.toString());
                                return;
                            }
                            if (dataSourceSet) {
                                int audioTrack = VideoUtils.findAudioTrack(extractor);
                                CommandList args = new CommandList();
                                args.add("-y");
                                args.add("-i");
                                args.add(inputPath);
                                if (audioTrack == -1) {
                                    // The video has no sound: the music becomes its only audio track
                                    int trackCount = extractor.getTrackCount();
                                    int videoTrack = 0;
                                    // Walks the tracks in order and stops at the first MIME type
                                    // starting with "video/". If there is none, the index ends at
                                    // -1.
                                    while (true) {
                                        if (videoTrack >= trackCount) {
                                            videoTrack = -1;
                                            break;
                                        }
                                        MediaFormat trackFormat = extractor.getTrackFormat(videoTrack);
                                        String mime = trackFormat.getString("mime");
                                        if (mime.startsWith("video/")) {
                                            Log.d("TrackUtils", "Extractor selected track " + videoTrack + " (" + mime + "): " + trackFormat);
                                            break;
                                        }
                                        videoTrack++;
                                    }
                                    extractor.getTrackFormat(videoTrack).getLong("durationUs");
                                    // -stream_loop -1 before the second -i repeats the music input
                                    // without end. -shortest then cuts the output where the video
                                    // stream ends.
                                    args.add("-stream_loop");
                                    args.add("-1");
                                    args.add("-i");
                                    args.add(audioPath);
                                    args.add("-shortest");
                                    args.add("-acodec");
                                    // Both streams are copied without re-encoding, so the music
                                    // keeps its own codec inside the mp4.
                                    args.add("copy");
                                    args.add("-vcodec");
                                    args.add("copy");
                                } else {
                                    args.add("-stream_loop");
                                    args.add("-1");
                                    args.add("-i");
                                    args.add(audioPath);
                                    args.add("-shortest");
                                    args.add("-filter_complex");
                                    // Both inputs are converted to 44.1 kHz stereo float samples
                                    // and scaled before amix, and duration=first ends the mix with
                                    // the video's sound. For gains 0.46 and 0.8 the labels read
                                    // volume=0.46 and volume=0.8.
                                    args.add("[0:a]aformat=sample_fmts=fltp:sample_rates=44100:channel_layouts=stereo,volume="
                                            + videoVolume
                                            + "[a0];[1:a]aformat=sample_fmts=fltp:sample_rates=44100:channel_layouts=stereo,volume="
                                            + audioVolume + "[a1];[a0][a1]amix=inputs=2:duration=first[aout]");
                                    args.add("-map");
                                    args.add("[aout]");
                                    args.add("-ac");
                                    args.add("2");
                                    args.add("-c:v");
                                    args.add("copy");
                                    args.add("-map");
                                    // Only the first video stream of the input goes into the
                                    // output, and it is copied.
                                    args.add("0:v:0");
                                }
                                args.add(outputPath);
                                // The extractor is released once the arguments are built, because
                                // only the track list was needed from it.
                                extractor.release();
                                command = args.toArray(new String[args.size()]);
                            }
                            runCommand(command);
                            // The preview is paused once the task has been started.
                            player.pause();
                        } else {
                            Toast.makeText(this, "Missing  video file", Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    ToastHelper.getInstance(this).show(R.string.no_audio_found);
                }
            } else {
                ToastHelper.getInstance(this).show(R.string.no_audio_found);
            }
        }
        // A request-1 result without IsEditingMerge is an audio replacement. It only starts when
        // both audioStartTime and audioEndTime extras are present.
        if (requestCode == 1 && data != null && !data.hasExtra("IsEditingMerge")) {
            audioPath = app.selectedAudioPath;
            if (videoPath != null && !videoPath.isEmpty()) {
                if (audioPath != null && !audioPath.isEmpty()) {
                    if (data.hasExtra("audioStartTime") && data.hasExtra("audioEndTime")) {
                        data.getStringExtra("audioStartTime");
                        data.getStringExtra("audioEndTime");
                        replaceAudio();
                    }
                } else {
                    Toast.makeText(this, getResources().getString(R.string.no_audio_found_file), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(this, getResources().getString(R.string.no_video_found), Toast.LENGTH_SHORT).show();
            }
        }
        // The assignment inside the condition stores IsEditingMerge for every request-1 result
        // that has data, so a later result without it sets isEditingMerge back to false.
        if (data != null && requestCode == 1 && (isEditingMerge = data.getBooleanExtra("IsEditingMerge", false))) {
            ArrayList pickedVideos = data.getParcelableArrayListExtra("ResultPickVideo");
            // The merge list is cleared first, so an empty or missing pick leaves it empty and the
            // adapter untouched.
            app.mergeVideoList.clear();
            if (pickedVideos != null && pickedVideos.size() > 0) {
                app.mergeVideoList.addAll(pickedVideos);
                MergeVideoItemListener itemListener = new MergeVideoItemListener(this);
                LinearLayoutManager clipListManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
                binding.screenfunMerge.rvVideos.setLayoutManager(clipListManager);
                binding.screenfunMerge.rvVideos.hasFixedSize();
                MergeVideoAdapter mergeAdapter = new MergeVideoAdapter(this, itemListener);
                binding.screenfunMerge.rvVideos.setAdapter(mergeAdapter);
                // Example: two picked clips give the label "2 Clips".
                binding.screenfunMerge.txtClips.setText(String.format("%d Clips", Integer.valueOf(app.mergeVideoList.size())));
                Log.d(TAG, "Path: " + MyApplication.currentPath + ", Duration: " + MyApplication.startTime);
            }
        }
        // Request 1122 is the picker opened by openVideoPicker, and only the first picked video is
        // used. Above API 29 its Uri string fills both cacheName and currentPath; below it the
        // file path does. A result without ResultPickVideo closes the screen.
        if (data != null && requestCode == 1122) {
            if (data.hasExtra("ResultPickVideo")) {
                ArrayList pickedVideos = data.getParcelableArrayListExtra("ResultPickVideo");
                if (pickedVideos != null && pickedVideos.size() > 0) {
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                        MyApplication.cacheName = ((VideoFile) pickedVideos.get(0)).uriString;
                        MyApplication.currentPath = ((VideoFile) pickedVideos.get(0)).uriString;
                        MyApplication.startTime = ((VideoFile) pickedVideos.get(0)).duration;
                        MyApplication.selectedPath = ((VideoFile) pickedVideos.get(0)).name;
                        videoTitle.setText(MyApplication.selectedPath);
                        videoCard.setVisibility(View.VISIBLE);
                        btnAction.setVisibility(View.VISIBLE);
                    } else {
                        MyApplication.currentPath = ((VideoFile) pickedVideos.get(0)).path;
                        MyApplication.cacheName = ((VideoFile) pickedVideos.get(0)).path;
                        MyApplication.startTime = ((VideoFile) pickedVideos.get(0)).duration;
                        MyApplication.selectedPath = ((VideoFile) pickedVideos.get(0)).name;
                        videoTitle.setText(MyApplication.selectedPath);
                        videoCard.setVisibility(View.VISIBLE);
                        btnAction.setVisibility(View.VISIBLE);
                    }
                    Log.d(TAG, "Path: " + MyApplication.currentPath + ", Duration: " + MyApplication.startTime);
                }
            } else {
                Toast.makeText(this, getResources().getString(R.string.no_files_found), Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }

    /**
     * Reads the HAS_AUDIO metadata key, which holds "yes" when the file has an audio track. Null
     * or any other value counts as no audio. release declares IOException on newer API levels,
     * hence the catch.
     */
    public final boolean hasAudio(String filePath) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(filePath);
        String hasAudio = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO);
        try {
            retriever.release();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return hasAudio != null && hasAudio.equals("yes");
    }

    /**
     * Inflates the binding and wires every panel button to its listener. It sets up the volume bar
     * from the music stream and loads the video path. It then either starts playback or finishes
     * when MyApplication holds no video.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        // setContentView runs before super.onCreate, and the findViewById calls below search the
        // view tree of this binding's root.
        binding = ActivityEditingMainConstraintBinding.inflate(getLayoutInflater());

        setContentView(binding.getRoot());
        super.onCreate(savedInstanceState);
        app = MyApplication.instance;
        appInstance = app;
        // findViewById and binding reach the same inflated views. Note that tvCurrentPosition is
        // bound to R.id.tvDuration1 and tvDuration to R.id.tvDuration.
        btnBack = (RelativeLayout) findViewById(R.id.btnBack);
        videoTitle = (CustomTextView) findViewById(R.id.videoTitle);
        btnAction = (CardView) findViewById(R.id.btnAction);
        rvVideoOption = (RecyclerView) findViewById(R.id.rvVideoOption);
        videoCard = (CardView) findViewById(R.id.videoCard);
        tvCurrentPosition = (TextView) findViewById(R.id.tvDuration1);
        tvDuration = (TextView) findViewById(R.id.tvDuration);
        ivPlayPause = (ImageView) findViewById(R.id.ivPlayPause);
        sbVideo = (SeekBar) findViewById(R.id.sbVideo);
        SeekBar sbReversing = (SeekBar) findViewById(R.id.sbReversing);
        btnCancel = (ImageView) findViewById(R.id.btnCancel);
        RelativeLayout rlReverseVideo = (RelativeLayout) findViewById(R.id.rlReverseVideo);
        RelativeLayout rlProgress = (RelativeLayout) findViewById(R.id.rlProgress);
        CircleProgressBar pbProgress = (CircleProgressBar) findViewById(R.id.progress);
        btnBack.setOnClickListener(this);
        btnAction.setOnClickListener(this);
        ivPlayPause.setOnClickListener(this);
        // btnCancel is wrapped by PressScaleAnimator and handed this activity as its click
        // listener. Its case in onClick cancels the running task.
        PressScaleAnimator.attach(btnCancel).setClickListener(this);
        sbVideo.setOnSeekBarChangeListener(this);
        binding.playerRoot.setOnClickListener(new PlayerRootClickListener(this));
        binding.ivPlayPause.setOnClickListener(new PlayPauseClickListener(this));
        binding.screenfunMerge.tvMergeCancel.setOnClickListener(new MergeCancelClickListener(this));
        binding.screenfunMerge.btnAdd.setOnClickListener(new MergeAddClickListener(this));
        binding.screenfunMerge.mergedone.setOnClickListener(new MergeDoneClickListener(this));
        binding.screenfunMusicMixer.tvMusicMixerCancel.setOnClickListener(new MusicMixerCancelClickListener(this));
        binding.screenfunMusicMixer.btnAddMusicMuxer.setOnClickListener(new MusicMixerAddClickListener(this));
        binding.screenfunMusicMixer.musicMixerdone.setOnClickListener(new MusicMixerDoneClickListener(this));
        binding.screenfunFlip.tvFilpCancel.setOnClickListener(new FlipCancelClickListener(this));
        binding.screenfunFlip.btnFlipHorizontal.setOnClickListener(new FlipHorizontalClickListener(this));
        binding.screenfunFlip.btnFlipVertical.setOnClickListener(new FlipVerticalClickListener(this));
        binding.screenfunFlip.cvFlipDone.setOnClickListener(new FlipDoneClickListener(this));
        binding.screenfunTransition.tvTransitionCancel.setOnClickListener(new TransitionCancelClickListener(this));
        binding.screenfunTransition.btnFadein.setOnClickListener(new FadeInClickListener(this));
        binding.screenfunTransition.btnFadeOut.setOnClickListener(new FadeOutClickListener(this));
        binding.screenfunTransition.cvTransitionDone.setOnClickListener(new TransitionDoneClickListener(this));
        binding.screenfunMute.tvMuteCancel.setOnClickListener(new MuteCancelClickListener(this));
        binding.screenfunMute.btnMute.setOnClickListener(new MuteClickListener(this));
        binding.screenfunMute.cvMuteDone.setOnClickListener(new MuteDoneClickListener(this));
        binding.screenfunreverse.tvReverseCancel.setOnClickListener(new ReverseCancelClickListener(this));
        binding.screenfunreverse.btnApplyReverse.setOnClickListener(new ApplyReverseClickListener(this));
        binding.screenfunreverse.cvReverseDone.setOnClickListener(new ReverseDoneClickListener(this));
        binding.screenfunBackgroundMusic.sbVolume.setOnRangeChangedListener(new VolumeRangeListener(this));
        binding.screenfunBackgroundMusic.tvBgMusicCancel.setOnClickListener(new BgMusicCancelClickListener(this));
        binding.screenfunBackgroundMusic.btnAddBgMusic.setOnClickListener(new AddBgMusicClickListener(this));
        binding.screenfunBackgroundMusic.cvBgmusicdone.setOnClickListener(new BgMusicDoneClickListener(this));
        binding.screenfunBackgroundMusic.btnVolume.setOnClickListener(new VolumeClickListener(this));


        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        long durationSeconds = TimeUnit.MILLISECONDS.toSeconds(MyApplication.startTime);
        RangeSeekBarCustom sbVolume = binding.screenfunBackgroundMusic.sbVolume;
        // The range bar spans 0 to the music stream's maximum level and starts at the current
        // level. updateVolumeLabel turns that level into the percent label and into videoVolume.
        sbVolume.setRange(0.0f, audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), sbVolume.minInterval);
        int volumeLevel = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        binding.screenfunBackgroundMusic.sbVolume.setProgress(volumeLevel);
        updateVolumeLabel(volumeLevel);
        // The icon reflects the level read at start: any level above 0 shows volume on, and 0
        // shows volume off.
        if (volumeLevel > 0) {
            binding.screenfunBackgroundMusic.btnVolume.setImageResource(R.drawable.ic_volume_on);
        } else {
            binding.screenfunBackgroundMusic.btnVolume.setImageResource(R.drawable.ic_volume_off);
        }
        // loadVideoPath runs before the checks below, so videoPath already holds a file path when
        // createFirstMediaEntry reads it.
        loadVideoPath();


        TextView tvloadingText = (TextView) findViewById(R.id.tvloadingText);
        // The banner view is held statically and shared between screens. It is removed from its
        // old parent first because a view can have only one parent, and addView would otherwise
        // throw.
        if (BannerAdActivity.bannerAdView != null && BannerAdActivity.bannerLoaded) {
            Log.e("BannerAdActivity", "showFbBanner: " + BannerAdActivity.bannerLoaded);
            if (tvloadingText.getVisibility() == View.VISIBLE) {
                tvloadingText.setVisibility(View.GONE);
            }
            LinearLayout bannerContainer = (LinearLayout) findViewById(R.id.banner_container);
            bannerContainer.removeAllViews();
            ViewGroup parent = (ViewGroup) BannerAdActivity.bannerAdView.getParent();
            if (parent != null) {
                parent.removeView(BannerAdActivity.bannerAdView);
            }
            bannerContainer.addView(BannerAdActivity.bannerAdView);
        }

        // Above API 29 the screen needs cacheName, below it currentPath. Without it the screen
        // shows a toast and finishes.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            if (MyApplication.cacheName == null) {
                Toast.makeText(this, getResources().getString(R.string.video_not_supported), Toast.LENGTH_SHORT).show();
                finish();
            } else {
                btnAction.setVisibility(View.VISIBLE);
                videoCard.setVisibility(View.VISIBLE);
                videoTitle.setText(MyApplication.selectedPath);
                // createFirstMediaEntry creates the player before startSeekBarUpdates posts the
                // first tick, which reads it.
                createFirstMediaEntry();
                startSeekBarUpdates();
            }
        } else {
            if (MyApplication.currentPath == null) {
                Toast.makeText(this, getResources().getString(R.string.video_not_supported), Toast.LENGTH_SHORT).show();
                finish();
            } else {
                btnAction.setVisibility(View.VISIBLE);
                videoCard.setVisibility(View.VISIBLE);
                videoTitle.setText(MyApplication.selectedPath);
                createFirstMediaEntry();
                startSeekBarUpdates();
            }
        }
        // Two horizontal lists, with this activity passed as the listener to both the
        // VideoOptionAdapter and the FrameAdapter.
        LinearLayoutManager filterListManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        rvVideoOption.setLayoutManager(filterListManager);
        rvVideoOption.setHasFixedSize(true);
        VideoOptionAdapter adapter = new VideoOptionAdapter(this, this);
        rvVideoOption.setAdapter(adapter);
        LinearLayoutManager frameListManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        binding.rvScreenVideoOption.setLayoutManager(frameListManager);
        binding.rvScreenVideoOption.setHasFixedSize(true);
        FrameAdapter frameAdp = new FrameAdapter(this, this);
        binding.rvScreenVideoOption.setAdapter(frameAdp);

    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btnBack:
                showExitDialog();
                break;
            case R.id.btnCancel:
                // The null check covers clicks when no task has started or when a callback has
                // already cleared the field.
                if (ffmpegTask != null) {
                    ffmpegTask.cancelTask();
                }
                break;
            case R.id.btnAction:
                FragmentManager fm = getSupportFragmentManager();
                // The suggested export name is VIDEO_PREFIX plus a timestamp. When onConfirm
                // receives a non-null name, it exports under that name.
                String currentDateTime = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
                String outputPath = getResources().getString(R.string.VIDEO_PREFIX) + currentDateTime;

                dialogFragment = CustomDialogFragment.newInstance("Export Video", "Would you like to save this video?.", outputPath, "Cancel", "Export", "dialog_export", this);
                dialogFragment.show(fm, "fragment_dialog");
                if (player.isPlaying()) {
                    player.pause();
                }
                break;
            default:
                break;
        }

    }

    /**
     * Records the pause for onResume, stops the seek loop through onPlayerPaused and tells the
     * player the application paused.
     */
    @Override
    public void onPause() {
        super.onPause();
        isPaused = true;
        if (player != null) {
            Log.e(TAG, "playeronPauseEditing: ");
            onPlayerPaused();
            player.onApplicationPaused();
        }
    }

    /**
     * After a pause, this either rebuilds the player for a changed video or resumes playback. It
     * rebuilds when resultReturned is set, or when loadedFlag is set without it, and clears the
     * flags it acted on. Otherwise it resumes the existing player.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (isPaused) {
            isPaused = false;

            if (!MyApplication.resultReturned) {
                MyApplication.resultReturned = false;
                if (MyApplication.loadedFlag) {
                    // The rebuild destroys the old player and its view and increments entryIndex.
                    // It reloads videoPath from MyApplication, creates a player, sets the new
                    // entry, zeroes the bar, plays and restarts the seek loop. createPlayer must
                    // come before prepareNextEntry, which adds listeners to the new player.
                    if (player != null) {
                        player.stop();
                        player.destroy();
                        if (playerContainer != null) {
                            playerContainer.removeAllViews();
                        }
                        // On the first rebuild entryIndex goes from 1 to 2, giving the ids
                        // "nextLocalFiles_id_12" and "source_id_22".
                        entryIndex++;
                        loadVideoPath();
                        createPlayer();
                        prepareNextEntry();
                        resetPlayer();
                        startSeekBarUpdates();
                        MyApplication.loadedFlag = false;
                        if (ivPlayPause.getVisibility() == View.GONE) {
                            ivPlayPause.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    if (player != null) {
                        Log.e(TAG, "playeronResumeEditingMain: ");

                        onPlayerPlaying();
                        // play is only called when the player already has an entry to play.
                        if (player.getMediaEntry() != null) {
                            player.onApplicationResumed();
                            player.play();
                        }
                    }

                }
            } else {
                if (player != null) {
                    player.stop();
                    player.destroy();
                    if (playerContainer != null) {
                        playerContainer.removeAllViews();
                    }
                    entryIndex++;
                    loadVideoPath();
                    createPlayer();
                    prepareNextEntry();
                    resetPlayer();
                    startSeekBarUpdates();
                    if (ivPlayPause.getVisibility() == View.GONE) {
                        ivPlayPause.setVisibility(View.VISIBLE);
                    }
                    MyApplication.loadedFlag = false;
                    MyApplication.resultReturned = false;
                }
            }
        }
    }

    /**
     * Stops the seek loop while the user drags, so that ticks do not move the thumb under the
     * finger.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        handler.removeCallbacks(seekBarRunnable);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

        handler.removeCallbacks(seekBarRunnable);
        seekBar.getProgress();
        int totalDuration = Integer.parseInt(String.valueOf(player.getDuration())) / 1000;
        // The progress goes to seekTo unchanged. The runnable filled the bar from
        // player.getCurrentPosition(), so both must stay in the same unit.
        player.seekTo((long) seekBar.getProgress());
        // The loop restarts only while playing. When paused, the bar stays where it was dropped
        // until playback resumes.
        if (player.isPlaying()) {
            startSeekBarUpdates();
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onProgressUpdate(Integer progress) {

        double process;
        // total starts as the clip duration in milliseconds, and only the merge branch replaces
        // it. Example: progress 6000 against 12000 gives 50. For a merge of 10000 and 5000 ms
        // clips, total is 15000. The progress value is used as it arrives, so it must be in the
        // same unit as total.
        double total = MyApplication.startTime;
        if (isMuteProcessing) {
            process = progress.intValue();
        } else if (isAudioReplaceProcessing) {
            process = progress.intValue();

        } else if (isMergeProcessing) {
            process = progress.intValue();
            total = app.mergeVideoList.get(0).duration + app.mergeVideoList.get(1).duration;

        } else if (isReverseProcessing) {
            process = progress.intValue();

        } else if (isFilterProcessing) {
            process = progress.intValue();

        } else if (isFadeProcessing) {
            process = progress.intValue();

        } else if (isMusicMixProcessing) {
            process = progress.intValue();

        } else {
            // Progress with no flag set is dropped, for example after onCancelled has cleared the
            // flags.
            return;
        }
        // Processed time relative to the whole video (both clips for a merge), in percent
        int percentage = (int) (process / total * 100.0);
        binding.ffmpegCircularProgress.progress.setProgress(percentage);

    }

    /**
     * Points videoPath at the finished edit and replays it on the existing player. Above API 29 a
     * missing output falls back to resolving cacheName, and a null outputFile leaves videoPath
     * unchanged. MyApplication is not written here, so the edit is only a preview until applyEdit
     * commits it.
     */
    public void loadEditedVideo() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            if (outputFile != null) {
                if (outputFile.exists())
                    videoPath = outputFile.getAbsolutePath();
                else {
                    try {
                        videoPath = VideoUtils.getVideoFile(this, Uri.parse(MyApplication.cacheName)).toString();
                    } catch (IOException e) {
                        Toast.makeText(this, "Not Create Video Temp Path", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        } else if (outputFile != null) {
            videoPath = outputFile.getAbsolutePath();
        }
        prepareNextEntry();
        resetPlayer();
        startSeekBarUpdates();
        MyApplication.loadedFlag = false;
    }

    /**
     * Shows one panel inside rlScreenItem and hides the options row. By case of panelState - 1:
     * 0 transition, 1 background music, 2 music mixer, 3 mute, 4 reverse, 5 flip. Only cases 3 and
     * 4 set the mute and reverse layouts.
     */
    public final void showEditingPanel(int panelState) {

        switch (panelState - 1) {
            case 0:
                binding.rlOptions.setVisibility(View.GONE);
                binding.rlScreenItem.setVisibility(View.VISIBLE);

                binding.screenfunMusicMixer.layoutMusicMixer.setVisibility(View.GONE);
                binding.screenfunFlip.layoutFlip.setVisibility(View.GONE);
                binding.screenfunTransition.layoutTransition.setVisibility(View.VISIBLE);
                binding.screenfunMerge.layoutMerge.setVisibility(View.GONE);
                binding.ffmpegCircularProgress.rlProgress.setVisibility(View.GONE);
                break;
            case 1:
                binding.rlOptions.setVisibility(View.GONE);
                binding.rlScreenItem.setVisibility(View.VISIBLE);

                binding.screenfunMusicMixer.layoutMusicMixer.setVisibility(View.GONE);
                // Case 1 is the only one that shows layoutBgMusic, and no case hides it.
                // hideEditingPanels or closeBgMusicPanel has to close it.
                binding.screenfunBackgroundMusic.layoutBgMusic.setVisibility(View.VISIBLE);
                binding.screenfunFlip.layoutFlip.setVisibility(View.GONE);
                binding.screenfunTransition.layoutTransition.setVisibility(View.GONE);
                binding.screenfunMerge.layoutMerge.setVisibility(View.GONE);
                binding.ffmpegCircularProgress.rlProgress.setVisibility(View.GONE);
                break;
            case 2:
                binding.rlOptions.setVisibility(View.GONE);
                binding.rlScreenItem.setVisibility(View.VISIBLE);

                binding.screenfunMusicMixer.layoutMusicMixer.setVisibility(View.VISIBLE);
                binding.screenfunFlip.layoutFlip.setVisibility(View.GONE);
                binding.screenfunTransition.layoutTransition.setVisibility(View.GONE);
                binding.screenfunMerge.layoutMerge.setVisibility(View.GONE);
                binding.ffmpegCircularProgress.rlProgress.setVisibility(View.GONE);
                break;
            case 3:
                binding.rlOptions.setVisibility(View.GONE);
                binding.rlScreenItem.setVisibility(View.VISIBLE);

                binding.screenfunMusicMixer.layoutMusicMixer.setVisibility(View.GONE);
                binding.screenfunFlip.layoutFlip.setVisibility(View.GONE);
                binding.screenfunreverse.layoutReverse.setVisibility(View.GONE);
                binding.screenfunMute.layoutMute.setVisibility(View.VISIBLE);
                binding.screenfunTransition.layoutTransition.setVisibility(View.GONE);
                binding.screenfunMerge.layoutMerge.setVisibility(View.GONE);
                binding.ffmpegCircularProgress.rlProgress.setVisibility(View.GONE);
                break;
            case 4:
                binding.rlOptions.setVisibility(View.GONE);
                binding.rlScreenItem.setVisibility(View.VISIBLE);

                binding.screenfunMusicMixer.layoutMusicMixer.setVisibility(View.GONE);
                binding.screenfunFlip.layoutFlip.setVisibility(View.GONE);
                binding.screenfunTransition.layoutTransition.setVisibility(View.GONE);
                binding.screenfunreverse.layoutReverse.setVisibility(View.VISIBLE);
                binding.screenfunMute.layoutMute.setVisibility(View.GONE);
                binding.screenfunMerge.layoutMerge.setVisibility(View.GONE);
                binding.ffmpegCircularProgress.rlProgress.setVisibility(View.GONE);
                break;
            case 5:
                binding.rlOptions.setVisibility(View.GONE);
                binding.rlScreenItem.setVisibility(View.VISIBLE);

                binding.screenfunMusicMixer.layoutMusicMixer.setVisibility(View.GONE);
                binding.screenfunFlip.layoutFlip.setVisibility(View.VISIBLE);
                binding.screenfunTransition.layoutTransition.setVisibility(View.GONE);
                binding.screenfunMerge.layoutMerge.setVisibility(View.GONE);
                binding.ffmpegCircularProgress.rlProgress.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Clears loadedFlag before leaving, so onResume rebuilds the player only if loadedFlag
     * or resultReturned is set again while the other screen is open.
     */
    public final void openActivity(Class<?> activity) {

        Intent intent = new Intent(EditingMainActivity.this, activity);
        startActivity(intent);
        MyApplication.loadedFlag = false;
    }

    /**
     * Shows the progress panel with a maximum of 100, matching the percent onProgressUpdate computes. The command
     * then runs on a fresh task that holds this activity in task.listener, passed as the only element of
     * a String[][].
     */
    public void runCommand(String[] command) {

        binding.ffmpegCircularProgress.rlProgress.setVisibility(View.VISIBLE);
        binding.ffmpegCircularProgress.progress.setMax(100);

        CropTask task = new CropTask();
        ffmpegTask = task;
        task.listener = this;
        task.execute(new String[][]{command});
    }

    /**
     * Discards a previewed edit. It hides the panels, empties the merge list when newPlay is set
     * and deletes the given file. It then replays the committed video: loadEditedVideo never wrote
     * MyApplication, so loadVideoPath restores the pre-edit path.
     */
    public void cancelEdit(File file, boolean newPlay) {

        hideEditingPanels();
        if (newPlay && app.mergeVideoList.size() > 0) {
            app.mergeVideoList.clear();
        }

        if (file != null && file.exists()) {
            file.delete();
        }

        loadVideoPath();
        prepareNextEntry();
        resetPlayer();
        startSeekBarUpdates();
        MyApplication.loadedFlag = false;
        outputFile = null;
        outputFile = null;
        audioPath = null;
    }

    /**
     * Commits the previewed edit. The given file becomes both currentPath and cacheName, and
     * outputFileName becomes the title. loadVideoPath then reads the path back, and above API 29 a
     * plain absolute path has no "content:" prefix, so it is used as it is. The player is not
     * touched here.
     */
    public void applyEdit(File newDummyFile, boolean newPlay) {
        hideEditingPanels();
        if (newPlay && app.mergeVideoList.size() > 0) {
            app.mergeVideoList.clear();
        }
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            MyApplication.currentPath = newDummyFile.getAbsolutePath();
            MyApplication.cacheName = newDummyFile.getAbsolutePath();
            MyApplication.selectedPath = outputFileName;
        } else {
            MyApplication.currentPath = newDummyFile.getAbsolutePath();
            MyApplication.cacheName = newDummyFile.getAbsolutePath();
            MyApplication.selectedPath = outputFileName;
        }
        MyApplication.loadedFlag = false;
        videoTitle.setText(MyApplication.selectedPath);
        loadVideoPath();
        videoTitle.setText(MyApplication.selectedPath);
        MyApplication.loadedFlag = false;
        // Once the reference moves to lastOutputFile, onCancelled, which deletes outputFile, can
        // no longer remove the committed file.
        lastOutputFile = outputFile;
        outputFile = null;
    }

    /**
     * Success callback. The first set flag, in the order mute, music mix, fade, audio replace,
     * filter, merge, reverse, picks the branch. Each branch clears all flags, hides the progress
     * panel and has the media scanner index outputFile by broadcast and by connection. It then
     * previews the output through loadEditedVideo. If the output file is missing, the old video
     * keeps playing.
     */
    @Override
    public void onTrimFinished(String outPutFile) {

        if (isMuteProcessing) {

            binding.ffmpegCircularProgress.rlProgress.setVisibility(View.GONE);
            // Flags are cleared before the preview is posted, so any late progress falls into
            // onProgressUpdate's final else and is dropped.
            resetProcessingFlags();
            if (outputFile != null) {
                if (outputFile.exists()) {
                    File outFile = new File(outputFile.getAbsolutePath());
                    scanFile(outFile.getAbsolutePath());
                    MediaScannerConnection.scanFile(this, new String[]{outFile.getPath()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                        @Override
                        public void onScanCompleted(String path, Uri uri) {
                        }
                    });
                    // runOnUiThread runs at once on the main thread and posts otherwise, which
                    // matters because loadEditedVideo touches views and the player.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            videoTitle.setText(outputFileName);
                            loadEditedVideo();
                        }
                    });
                }
            }
            // Clearing the task means btnCancel no longer reaches this finished task.
            ffmpegTask = null;
        } else if (isMusicMixProcessing) {

            resetProcessingFlags();
            binding.ffmpegCircularProgress.rlProgress.setVisibility(View.GONE);
            if (outputFile != null) {
                if (outputFile.exists()) {
                    File outFile = new File(outputFile.getAbsolutePath());
                    scanFile(outFile.getAbsolutePath());
                    MediaScannerConnection.scanFile(this, new String[]{outFile.getPath()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                        @Override
                        public void onScanCompleted(String path, Uri uri) {
                        }
                    });
                    videoTitle.setText(outputFileName);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            videoTitle.setText(outputFileName);
                            loadEditedVideo();
                        }
                    });
                }
            }
            ffmpegTask = null;
        } else if (isFadeProcessing) {
            resetProcessingFlags();
            binding.ffmpegCircularProgress.rlProgress.setVisibility(View.GONE);
            if (outputFile != null) {
                if (outputFile.exists()) {
                    File outFile = new File(outputFile.getAbsolutePath());
                    scanFile(outFile.getAbsolutePath());
                    MediaScannerConnection.scanFile(this, new String[]{outFile.getPath()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                        @Override
                        public void onScanCompleted(String path, Uri uri) {
                        }
                    });
                    videoTitle.setText(outputFileName);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            videoTitle.setText(outputFileName);
                            loadEditedVideo();
                        }
                    });
                }
            }
            ffmpegTask = null;
        } else if (isAudioReplaceProcessing) {
            binding.ffmpegCircularProgress.rlProgress.setVisibility(View.GONE);
            resetProcessingFlags();
            if (outputFile != null) {
                if (outputFile.exists()) {
                    File outFile = new File(outputFile.getAbsolutePath());
                    scanFile(outFile.getAbsolutePath());
                    MediaScannerConnection.scanFile(this, new String[]{outFile.getPath()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                        @Override
                        public void onScanCompleted(String path, Uri uri) {
                        }
                    });
                    videoTitle.setText(outputFileName);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            videoTitle.setText(outputFileName);
                            loadEditedVideo();
                        }
                    });
                }
            }
            ffmpegTask = null;
        } else if (isFilterProcessing) {
            binding.ffmpegCircularProgress.rlProgress.setVisibility(View.GONE);
            resetProcessingFlags();
            videoTitle.setText(outputFileName);
            if (outputFile != null) {
                if (outputFile.exists()) {
                    File outFile = new File(outputFile.getAbsolutePath());
                    scanFile(outFile.getAbsolutePath());
                    MediaScannerConnection.scanFile(this, new String[]{outFile.getPath()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                        @Override
                        public void onScanCompleted(String path, Uri uri) {
                        }
                    });
                    videoTitle.setText(outputFileName);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            videoTitle.setText(outputFileName);
                            loadEditedVideo();
                        }
                    });
                }
            }
            ffmpegTask = null;
        } else if (isMergeProcessing) {
            binding.ffmpegCircularProgress.rlProgress.setVisibility(View.GONE);
            resetProcessingFlags();
            if (outputFile != null) {
                if (outputFile.exists()) {
                    File outFile = new File(outputFile.getAbsolutePath());
                    scanFile(outFile.getAbsolutePath());
                    MediaScannerConnection.scanFile(this, new String[]{outFile.getPath()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                        @Override
                        public void onScanCompleted(String path, Uri uri) {
                        }
                    });
                    videoTitle.setText(outputFileName);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            videoTitle.setText(outputFileName);
                            loadEditedVideo();
                        }
                    });
                }
            }
            ffmpegTask = null;
        } else if (isReverseProcessing) {
            binding.ffmpegCircularProgress.rlProgress.setVisibility(View.GONE);
            resetProcessingFlags();
            if (outputFile != null) {
                if (outputFile.exists()) {
                    File outFile = new File(outputFile.getAbsolutePath());
                    scanFile(outFile.getAbsolutePath());
                    MediaScannerConnection.scanFile(this, new String[]{outFile.getPath()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                        @Override
                        public void onScanCompleted(String path, Uri uri) {
                        }
                    });
                    videoTitle.setText(outputFileName);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            videoTitle.setText(outputFileName);
                            loadEditedVideo();
                        }
                    });
                }
            }
        }
    }

    /**
     * Clears all seven flags that onProgressUpdate, onTrimFinished, onFailure and onCancelled test
     * to tell edits apart.
     */
    public void resetProcessingFlags() {
        isMuteProcessing = false;
        isAudioReplaceProcessing = false;
        isFilterProcessing = false;
        isFadeProcessing = false;
        isMergeProcessing = false;
        isReverseProcessing = false;
        isMusicMixProcessing = false;
    }

    /**
     * Returns from the background-music panel to the options row. Among the close methods, it is
     * the only one that hides layoutBgMusic.
     */
    public void closeBgMusicPanel() {

        binding.rlOptions.setVisibility(View.VISIBLE);
        binding.rlScreenItem.setVisibility(View.GONE);

        binding.screenfunMusicMixer.layoutMusicMixer.setVisibility(View.GONE);
        binding.screenfunBackgroundMusic.layoutBgMusic.setVisibility(View.GONE);
        binding.screenfunFlip.layoutFlip.setVisibility(View.GONE);
        binding.screenfunTransition.layoutTransition.setVisibility(View.GONE);
        binding.screenfunMerge.layoutMerge.setVisibility(View.GONE);
        binding.ffmpegCircularProgress.rlProgress.setVisibility(View.GONE);
    }

    /**
     * Returns to the options row. The mute, reverse and background-music layouts keep their
     * current visibility.
     */
    public void closeMusicMixerPanel() {
        binding.rlOptions.setVisibility(View.VISIBLE);
        binding.rlScreenItem.setVisibility(View.GONE);

        binding.screenfunMusicMixer.layoutMusicMixer.setVisibility(View.GONE);
        binding.screenfunFlip.layoutFlip.setVisibility(View.GONE);
        binding.screenfunTransition.layoutTransition.setVisibility(View.GONE);
        binding.screenfunMerge.layoutMerge.setVisibility(View.GONE);
        binding.ffmpegCircularProgress.rlProgress.setVisibility(View.GONE);
    }

    public void closeFlipPanel() {

        binding.rlOptions.setVisibility(View.VISIBLE);
        binding.rlScreenItem.setVisibility(View.GONE);

        binding.screenfunMusicMixer.layoutMusicMixer.setVisibility(View.GONE);
        binding.screenfunFlip.layoutFlip.setVisibility(View.GONE);
        binding.screenfunTransition.layoutTransition.setVisibility(View.GONE);
        binding.screenfunMerge.layoutMerge.setVisibility(View.GONE);
        binding.ffmpegCircularProgress.rlProgress.setVisibility(View.GONE);
    }

    /**
     * Unlike closeMusicMixerPanel and closeFlipPanel, this also hides the mute and reverse
     * layouts.
     */
    public void closeMutePanel() {
        binding.rlOptions.setVisibility(View.VISIBLE);
        binding.rlScreenItem.setVisibility(View.GONE);

        binding.screenfunMusicMixer.layoutMusicMixer.setVisibility(View.GONE);
        binding.screenfunFlip.layoutFlip.setVisibility(View.GONE);
        binding.screenfunreverse.layoutReverse.setVisibility(View.GONE);
        binding.screenfunMute.layoutMute.setVisibility(View.GONE);
        binding.screenfunTransition.layoutTransition.setVisibility(View.GONE);
        binding.screenfunMerge.layoutMerge.setVisibility(View.GONE);
        binding.ffmpegCircularProgress.rlProgress.setVisibility(View.GONE);
    }

    public void closeReversePanel() {
        binding.rlOptions.setVisibility(View.VISIBLE);
        binding.rlScreenItem.setVisibility(View.GONE);

        binding.screenfunMusicMixer.layoutMusicMixer.setVisibility(View.GONE);
        binding.screenfunFlip.layoutFlip.setVisibility(View.GONE);
        binding.screenfunreverse.layoutReverse.setVisibility(View.GONE);
        binding.screenfunMute.layoutMute.setVisibility(View.GONE);
        binding.screenfunTransition.layoutTransition.setVisibility(View.GONE);
        binding.screenfunMerge.layoutMerge.setVisibility(View.GONE);
        binding.ffmpegCircularProgress.rlProgress.setVisibility(View.GONE);
    }

    /**
     * Shows the options row again but leaves layoutTransition visible inside the now hidden
     * rlScreenItem.
     */
    public void resetTransitionPanel() {
        binding.rlOptions.setVisibility(View.VISIBLE);
        binding.rlScreenItem.setVisibility(View.GONE);

        binding.screenfunMusicMixer.layoutMusicMixer.setVisibility(View.GONE);
        binding.screenfunFlip.layoutFlip.setVisibility(View.GONE);
        binding.screenfunTransition.layoutTransition.setVisibility(View.VISIBLE);
        binding.screenfunMerge.layoutMerge.setVisibility(View.GONE);
        binding.ffmpegCircularProgress.rlProgress.setVisibility(View.GONE);
    }

    /**
     * No action is needed when the task starts, because runCommand has already shown the progress
     * panel.
     */
    @Override
    public void onStarted() {
    }

    /**
     * Stops the seek loop and fades the play icon from transparent to opaque over 500 ms.
     * fillAfter keeps it opaque after the animation ends.
     */
    public void onPlayerPaused() {
        if (seekBarRunnable != null) {
            handler.removeCallbacks(seekBarRunnable);
        }
        Animation anim = new AlphaAnimation(0.0f, 1.0f);
        anim.setDuration(500);
        anim.setFillAfter(true);
        ivPlayPause.startAnimation(anim);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                ivPlayPause.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * Broadcasts MEDIA_SCANNER_SCAN_FILE for one file. onTrimFinished uses it together with
     * MediaScannerConnection.scanFile.
     */
    public void scanFile(String output) {
        Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
        intent.setData(Uri.fromFile(new File(output)));
        sendBroadcast(intent);
    }

    /**
     * Replaces the video's sound with the music in audioPath under isAudioReplaceProcessing. It
     * needs both videoPath and audioPath, which onActivityResult checks for request 1.
     * -stream_loop -1 repeats the music, and -shortest ends the output with the video.
     */
    public final void replaceAudio() {
        isAudioReplaceProcessing = true;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            File folder = MediaFiles.tempFolderQ;
            if (!folder.exists()) {
                folder.mkdirs();
            }
            String currentDateTime = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            outputFileName = getResources().getString(R.string.TEMP_VIDEO_PREFIX) + currentDateTime + ".mp4";
            outputFile = new File(folder, outputFileName);
        } else {
            File folder = MediaFiles.tempFolder;
            if (!folder.exists()) {
                folder.mkdirs();
            }
            String currentDateTime = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            outputFileName = getResources().getString(R.string.TEMP_VIDEO_PREFIX) + currentDateTime + ".mp4";
            outputFile = new File(folder, outputFileName);
        }
        // Keep the video stream and replace the sound with the looped music
        runCommand(new String[]{"-i", videoPath, "-stream_loop", "-1", "-i", audioPath, "-shortest", "-c:v", "copy", "-map", "0:v:0", "-map",
                "1:a:0", outputFile.getAbsolutePath()});
        player.pause();
    }

    /**
     * Opens the picker for a single video, with camera and folder list enabled. The result returns
     * as request 1122 in onActivityResult.
     */
    public final void openVideoPicker() {
        Intent intent = new Intent(EditingMainActivity.this, VideoPickActivity.class);
        intent.putExtra("IsNeedCamera", true);
        intent.putExtra("MaxNumber", 1);
        intent.putExtra("isNeedFolderList", true);
        intent.putExtra("IsEditing", true);
        startActivityForResult(intent, 1122);
    }

    /**
     * Zeroes the bar and lets the seek loop run again before player.play() is called.
     */
    public final void resetPlayer() {
        onPlayerPaused();
        isPlayerSetup = false;
        isSeekUpdateStopped = false;
        sbVideo.setProgress(0);
        player.play();
    }

    /**
     * Failure callback, also called directly from onActivityResult when the extractor cannot open
     * the video. The first set flag, in the order mute, audio replace, merge, reverse, filter,
     * fade, music mix, picks the branch. The branch hides the progress panel, clears all flags and
     * outputFile, and shows a toast. videoPath and the player stay as they were, so the previous
     * video keeps playing.
     */
    @Override
    public void onFailure(String errorMessage) {

        if (isMuteProcessing) {
            if (binding.ffmpegCircularProgress.rlProgress.getVisibility() == View.VISIBLE) {
                binding.ffmpegCircularProgress.rlProgress.setVisibility(View.GONE);
            }
            resetProcessingFlags();
            outputFile = null;
            Toast.makeText(this, "Video Editing is failed", Toast.LENGTH_SHORT).show();

        } else if (isAudioReplaceProcessing) {
            if (binding.ffmpegCircularProgress.rlProgress.getVisibility() == View.VISIBLE) {
                binding.ffmpegCircularProgress.rlProgress.setVisibility(View.GONE);
            }
            resetProcessingFlags();
            outputFile = null;
            Toast.makeText(this, "Video Editing is failed", Toast.LENGTH_SHORT).show();
        } else if (isMergeProcessing) {
            if (binding.ffmpegCircularProgress.rlProgress.getVisibility() == View.VISIBLE) {
                binding.ffmpegCircularProgress.rlProgress.setVisibility(View.GONE);
            }
            resetProcessingFlags();
            outputFile = null;
            Toast.makeText(this, "Video Editing is failed", Toast.LENGTH_SHORT).show();

            Log.e(TAG, "ERROR: " + errorMessage);
        } else if (isReverseProcessing) {
            if (binding.ffmpegCircularProgress.rlProgress.getVisibility() == View.VISIBLE) {
                binding.ffmpegCircularProgress.rlProgress.setVisibility(View.GONE);
            }
            resetProcessingFlags();
            outputFile = null;
            Toast.makeText(this, "Video Editing is failed", Toast.LENGTH_SHORT).show();
            Log.e(TAG, "ERROR: " + errorMessage);
        } else if (isFilterProcessing) {
            if (binding.ffmpegCircularProgress.rlProgress.getVisibility() == View.VISIBLE) {
                binding.ffmpegCircularProgress.rlProgress.setVisibility(View.GONE);
            }
            resetProcessingFlags();
            outputFile = null;
            Toast.makeText(this, "Video Editing is failed", Toast.LENGTH_SHORT).show();
            Log.e(TAG, "ERROR: " + errorMessage);

        } else if (isFadeProcessing) {
            if (binding.ffmpegCircularProgress.rlProgress.getVisibility() == View.VISIBLE) {
                binding.ffmpegCircularProgress.rlProgress.setVisibility(View.GONE);
            }
            resetProcessingFlags();
            outputFile = null;
            Toast.makeText(this, "Video Editing is failed", Toast.LENGTH_SHORT).show();
            Log.e(TAG, "ERROR: " + errorMessage);


        } else if (isMusicMixProcessing) {
            if (binding.ffmpegCircularProgress.rlProgress.getVisibility() == View.VISIBLE) {
                binding.ffmpegCircularProgress.rlProgress.setVisibility(View.GONE);
            }
            resetProcessingFlags();
            outputFile = null;
            Toast.makeText(this, "Video Editing is failed", Toast.LENGTH_SHORT).show();
            Log.e(TAG, "ERROR: " + errorMessage);
        } else {
            // With no flag set nothing changes, and ffmpegTask keeps its value.
            return;
        }
        ffmpegTask = null;

    }

    /**
     * Turns a stream level into a percent label and the mix gain. The percent is truncated: level
     * 10 of 15 gives 66 percent, so videoVolume becomes 0.66.
     */
    public final void updateVolumeLabel(int volume) {
        double maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int percentVolume = (int) ((Double.valueOf(volume) / maxVolume) * 100);
        videoVolume = Float.valueOf(percentVolume) / 100f;
        String text = String.valueOf(percentVolume) + "%";
        binding.screenfunBackgroundMusic.txtVolume.setText(text);

    }

    /**
     * Brings back the options row and hides every panel.
     */
    public void hideEditingPanels() {
        binding.screenfunMerge.layoutMerge.setVisibility(View.GONE);
        binding.ffmpegCircularProgress.rlProgress.setVisibility(View.GONE);

        binding.rlScreenItem.setVisibility(View.GONE);
        binding.rlOptions.setVisibility(View.VISIBLE);
        binding.screenfunMusicMixer.layoutMusicMixer.setVisibility(View.GONE);
        binding.screenfunBackgroundMusic.layoutBgMusic.setVisibility(View.GONE);
        binding.screenfunFlip.layoutFlip.setVisibility(View.GONE);
        binding.screenfunTransition.layoutTransition.setVisibility(View.GONE);
        binding.screenfunMute.layoutMute.setVisibility(View.GONE);
        binding.screenfunreverse.layoutReverse.setVisibility(View.GONE);
    }

    /**
     * Back never finishes the screen directly; the exit dialog decides. Playback is paused first
     * so the video does not keep running behind the dialog.
     */
    @Override
    public void onBackPressed() {
        if (player.isPlaying()) {
            player.pause();
        }
        showExitDialog();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // For portrait or landscape, this overwrites screenLayout on the passed Configuration with
        // SCREENLAYOUT_SIZE_SMALL, after super.onConfigurationChanged has already received it.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT || newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            newConfig.screenLayout = Configuration.SCREENLAYOUT_SIZE_SMALL;
        }
    }

    /**
     * Destroys the player and then deletes the temp folder for the running API level. The last
     * applied output is only marked deleteOnExit, which removes it when the VM ends normally.
     */
    @Override
    public void onDestroy() {
        if (player != null) {
            player.destroy();
        }
        super.onDestroy();
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            if (MediaFiles.tempFolderQ.exists()) {
                MediaFiles.deleteTempFolderQ();
            }
        } else {

            if (MediaFiles.tempFolder.exists()) {
                MediaFiles.deleteTempFolder();
            }

        }
        File tmp = lastOutputFile;
        if (tmp != null && tmp.exists()) {
            lastOutputFile.deleteOnExit();
        }

    }

    /**
     * Mirrors the volume keys onto the range bar and label. It uses the stream level read before
     * the system applies the press, so the bar shows one level above or below it. Example: level 7
     * of 15 plus volume up shows 8 and 53 percent. Returning false leaves the key unconsumed, so
     * the system still changes the stream volume.
     */
    @Override
    public boolean onKeyDown(final int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            try {
                int volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                if (volume < audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)) {
                    currentVolume = volume + 1;
                    binding.screenfunBackgroundMusic.sbVolume.setProgress(volume + 1.0f);
                    updateVolumeLabel(currentVolume);
                }
            } catch (Exception ignored) {
            }

            return false;
        }
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {

            try {
                int volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                if (volume > 0) {
                    volume--;
                    binding.screenfunBackgroundMusic.sbVolume.setProgress(volume);
                    currentVolume = volume;
                    updateVolumeLabel(volume);
                }
            } catch (Exception ignored) {
            }

            return false;
        }
        return super.onKeyDown(keyCode, event);

    }

    /**
     * Stops the seek loop while the screen is not visible. onResume restarts it through
     * startSeekBarUpdates or onPlayerPlaying.
     */
    @Override
    public void onStop() {
        handler.removeCallbacks(seekBarRunnable);
        super.onStop();
    }

    /**
     * Non-cancelable exit dialog. Yes finishes the screen, resets MyApplication's video data and
     * deletes tempFolder. No only closes the dialog and leaves the player paused.
     */
    public final void showExitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);

        builder.setCancelable(false);
        builder.setTitle(getString(R.string.exit));
        builder.setMessage(getString(R.string.are_you_sure_you_want_exit_from_editing));
        builder.setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                finish();
                MyApplication.resetVideoData();
                if (MediaFiles.tempFolder.exists()) {
                    MediaFiles.deleteTempFolder();
                }
            }
        });
        builder.setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
            }
        });
        builder.create().show();
    }

    /**
     * Restarts the seek loop and fades the play icon out over 500 ms. At the end of the fade the
     * icon is set INVISIBLE so it stays hidden.
     */
    public void onPlayerPlaying() {
        startSeekBarUpdates();
        Animation anim = new AlphaAnimation(1.0f, 0.0f);

        anim.setDuration(500);
        anim.setFillAfter(true);
        ivPlayPause.startAnimation(anim);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                ivPlayPause.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                ivPlayPause.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * Removes any queued tick before posting one 100 ms later, so repeated calls leave a single
     * loop running rather than several. It does not clear isSeekUpdateStopped, so while that flag
     * is true the posted tick ends at once.
     */
    public void startSeekBarUpdates() {
        try {
            handler.removeCallbacks(seekBarRunnable);
        } catch (Exception e) {
            e.printStackTrace();
        }
        handler.postDelayed(seekBarRunnable, 100L);
    }

    /**
     * Shared by both dialogs. A null name opens the picker, and any other name exports the video
     * under it. The dialog is dismissed after either path.
     */
    @Override
    public void onConfirm(String resultName) {
        if (resultName == null) {
            openVideoPicker();
        } else {
            exportVideo(resultName);
        }
        dialogFragment.dismiss();
    }

    /**
     * Switches on panelState - 1, not panelState itself, and hands case n to showEditingPanel(n
     * + 1), which subtracts 1 again.
     */
    public void openEditingPanel(int panelState) {

        switch (panelState - 1) {
            case 0:
                showEditingPanel(1);
                break;
            case 1:
                showEditingPanel(2);
                break;
            case 2:
                showEditingPanel(3);
                break;
            case 3:
                showEditingPanel(4);
                break;
            case 4:
                showEditingPanel(5);
                break;
            case 5:
                showEditingPanel(6);
                break;
            default:
                break;
        }
    }

    /**
     * Hides the progress panel for the active edit, then resets flags and panels and shows the
     * video card. The partial output is deleted. With no flag set nothing changes.
     */
    @Override
    public void onCancelled() {

        if (isMuteProcessing) {
            if (binding.ffmpegCircularProgress.rlProgress.getVisibility() == View.VISIBLE) {
                binding.ffmpegCircularProgress.rlProgress.setVisibility(View.GONE);
            }
        } else if (isAudioReplaceProcessing) {
            if (binding.ffmpegCircularProgress.rlProgress.getVisibility() == View.VISIBLE) {
                binding.ffmpegCircularProgress.rlProgress.setVisibility(View.GONE);
            }
        } else if (isFadeProcessing) {
            if (binding.ffmpegCircularProgress.rlProgress.getVisibility() == View.VISIBLE) {
                binding.ffmpegCircularProgress.rlProgress.setVisibility(View.GONE);
            }
        } else if (isFilterProcessing) {
            if (binding.ffmpegCircularProgress.rlProgress.getVisibility() == View.VISIBLE) {
                binding.ffmpegCircularProgress.rlProgress.setVisibility(View.GONE);
            }
            isMuteProcessing = false;
        } else if (isMergeProcessing) {
            if (binding.ffmpegCircularProgress.rlProgress.getVisibility() == View.VISIBLE) {
                binding.ffmpegCircularProgress.rlProgress.setVisibility(View.GONE);
            }
            isMuteProcessing = false;
        } else if (isReverseProcessing) {
            if (binding.ffmpegCircularProgress.rlProgress.getVisibility() == View.VISIBLE) {
                binding.ffmpegCircularProgress.rlProgress.setVisibility(View.GONE);
            }
        } else if (isMusicMixProcessing) {
            if (binding.ffmpegCircularProgress.rlProgress.getVisibility() == View.VISIBLE) {
                binding.ffmpegCircularProgress.rlProgress.setVisibility(View.GONE);
            }
        } else {
            return;
        }
        resetProcessingFlags();
        hideEditingPanels();
        videoCard.setVisibility(View.VISIBLE);
        if (outputFile != null && outputFile.exists()) {
            outputFile.delete();
        }
        outputFile = null;
    }

    // The player listeners (app.ui.listeners) call onPlayerPaused and onPlayerPlaying by these names.

    public void showPlayButton() {
        onPlayerPaused();
    }

    public void hidePlayButton() {
        onPlayerPlaying();
    }
}
