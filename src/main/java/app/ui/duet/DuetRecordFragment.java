/*
 * Runs the duet recording screen: once attached, it transcodes the chosen source video to a
 * 540x960 file in the media directory and loads that file into the video view so the camera can
 * record alongside it. A CropTask reports back through the CropListener methods, and the
 * isPreparing flag decides whether progress and completion belong to that preparation step or to a
 * later task whose result is handed to the share screen. Click listeners and broadcast receivers
 * built with this fragment reach its public fields directly and drive recording, camera switching
 * and storage loss through startRecording and handleStorageChange. The fragment is retained across
 * configuration changes, onStop cancels the task and deletes the camera's media file, and onResume
 * reruns a preparation that was cancelled.
 */
package app.ui.duet;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.Range;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.pribelio.app.MyApplication;
import com.pribelio.duet.maker.trim.free.R;
import com.pribelio.progressbar.CircleProgressBar;
import com.pribelio.ui.DuetActivity;
import com.pribelio.ui.DuetVideoShareActivity;
import com.pribelio.views.CameraView;
import com.pribelio.views.CustomTextView;
import com.pribelio.views.MyVideoView;

import dialog.CustomDialogFragment;
import app.security.MediaFiles;
import app.ads.AdUtils;
import app.duet.util.StorageUtils;
import app.ui.helper.ViewUtils;
import app.editor.ffmpeg.task.CropListener;
import app.editor.ffmpeg.task.CropTask;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

public class DuetRecordFragment extends Fragment implements CropListener, MyVideoView.OnPlayPauseListener, CustomDialogFragment.ConfirmCallback {

    public CameraView cameraView;
    public ImageButton recordButton, flashButton, pauseButton;
    public MyVideoView videoView;
    public CustomTextView timeElapsedText, progressText, pauseText;
    public SeekBar videoSeekBar, processingSeekBar;
    public RelativeLayout progressLayout, applyLayout;
    public LinearLayout processingLayout;
    public CircleProgressBar progressBar;
    public View preparingView;
    public TextView progressMsg, processingMsg;
    public ImageView clearButton, applyButton, cancelButton;
    /**
     * isPreparing is true from onActivityCreated until the preparation transcode finishes, and it
     * routes onTrimFinished and onProgressUpdate; isPaused stops progressUpdater from rescheduling
     * itself.
     */
    public boolean recordingPaused = false, isPreparing = false, isPaused;
    //media quality data
    public int audioSampleRate = -1, audioBitrate = -1, audioChannels = -1;
    @SuppressLint("StaticFieldLeak")
    public static DuetRecordFragment instance = null;
    public RecordCallbacks hostActivity;
    public DuetActivity activity;
    public Context appContext;
    public CustomDialogFragment loadingDialog;
    /**
     * Target of the preparation transcode, named with a timestamp in onActivityCreated and deleted
     * before onResume reruns the task.
     */
    public File outputFile;

    //duet fragment support
    public RecordHost hostCallbacks;
    /**
     * The task currently running, or null once onTrimFinished has handled its result.
     */
    public CropTask transcodeTask;
    public boolean flashOn = false;
    public IntentFilter mediaUnmountFilter;
    public Dialog warningDialog;
    public View warningView;
    public SharedPreferences prefs;
    /**
     * Denominator for progress percentages, copied from MyApplication.startTime in
     * onActivityCreated.
     */
    public long maxProgress;
    /**
     * Arguments of the preparation transcode, kept so onResume can run the same command again
     * after onStop cancelled it.
     */
    public String[] prepareCommand;

    @Override
    public void onTrimFinished(String outputFileName) {
        // Preparation branch: the progress overlay is hidden, and the transcoded file becomes the
        // current path and is loaded into the video view.
        if (isPreparing) {
            progressLayout.setVisibility(View.GONE);
            preparingView.setVisibility(View.GONE);
            isPreparing = false;
            transcodeTask = null;
            try {
                // Scanning registers the new file with the media store; a failure is only printed,
                // so the video still loads.
                MediaScannerConnection.scanFile(getActivity(),
                        new String[]{outputFile.toString()},
                        null, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
            MyApplication.currentPath = outputFile.getAbsolutePath();
            MyApplication.cacheName = outputFile.getAbsolutePath();
            setVideoSource(Build.VERSION.SDK_INT > Build.VERSION_CODES.Q
                    ? MyApplication.cacheName : MyApplication.currentPath);
        } else {
            // Any task finishing while isPreparing is false is treated as the processing step
            // whose result goes to the share screen.
            try {
                MediaScannerConnection.scanFile(getActivity(), new String[]{outputFile.toString()}, null, null);
            } catch (NullPointerException e) {
                e.printStackTrace();
                if (MediaFiles.mediaDir.exists()) {
                    MediaFiles.clearMediaDir();
                }
                deleteOutputFile();
                return;

            }
            // The camera's recording is deleted before the share screen opens; outputFile itself
            // is kept and its path is passed in EXTRA_TEXT.
            deleteOutputFile();
            transcodeTask = null;

            Intent sendIntent = new Intent(getActivity(),
                    DuetVideoShareActivity.class);
            // The share screen starts in a new task and the host activity is finished right after,
            // so this screen is removed from the back stack.
            sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            sendIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            sendIntent.putExtra(android.content.Intent.EXTRA_TEXT,
                    outputFile.getAbsolutePath());
            startActivity(sendIntent);
            requireActivity().finish();

        }
    }

    /**
     * Swaps the record button for the pause button and starts camera recording;
     * RecordClickListener calls it once its storage checks pass, and the record button is made
     * clickable again for later use.
     */
    public void startRecording() {
        recordButton.setClickable(true);
        recordButton.setVisibility(View.INVISIBLE);
        pauseButton.setVisibility(View.VISIBLE);
        pauseButton.setOnClickListener(new RecordToggleListener(this));
        if (cameraView.isFlashOn()) {
            flashButton.setImageDrawable(getResources().getDrawable(R.drawable.icon_flash_on));
        } else {
            flashButton.setImageDrawable(getResources().getDrawable(R.drawable.icon_flash_auto));
        }
        timeElapsedText.setVisibility(View.VISIBLE);

        cameraView.setTimeElapsedText(timeElapsedText);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putBoolean("videoCapture", true);
        edit.apply();
        // The recording length follows the loaded video: getDuration is in milliseconds and
        // toSeconds truncates, so 45800 ms gives 45 seconds.
        cameraView.setVideoLength((int) TimeUnit.MILLISECONDS
                .toSeconds(videoView.getDuration()));

        // false here, while handleStorageChange passes true when the SD card is found missing.
        cameraView.toggleRecording(false);
    }

    /**
     * Ends recording after a storage broadcast: it unmutes music playback and, if media is saved
     * to an SD card that can no longer be found, switches saving back to phone memory, warns the
     * user and deletes the partial recording.
     */
    public void handleStorageChange() {

        // setStreamMute is used below API 23 because ADJUST_UNMUTE exists only from API 23.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            cameraView.getAudioManager().setStreamMute(AudioManager.STREAM_MUSIC, false);
        } else {
            cameraView.getAudioManager().adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_UNMUTE, 0);
        }

        boolean storageMounted = true;

        //if media is saved to the SDcard, notify when the SDcard is no longer available
        if (!prefs.getBoolean("Save_Media_Phone_Mem", true)) {
            String path = StorageUtils.getSdCardPath(appContext);
            // A null card path is taken to mean the card is gone.
            if (path == null) {
                storageMounted = false;
                //If the SDcard is Removed when recording is going on
                recordButton.setClickable(false);
                SharedPreferences.Editor edit = prefs.edit();
                // Saving falls back to phone memory so later recordings still have somewhere to
                // go.
                edit.putBoolean("Save_Media_Phone_Mem", true);
                edit.apply();
                String videoRemoved = getResources().getString(R.string.sdCardRemovedTitle),
                        warningMsg = getResources().getString(R.string.sdCardRemovedWhileRecord);
                TextView warningTitle = warningView.findViewById(R.id.warningTitle);
                warningTitle.setText(videoRemoved);
                TextView warningText = warningView.findViewById(R.id.warningText);
                warningText.setText(warningMsg);
                Button okButton = warningView.findViewById(R.id.okButton);
                okButton.setOnClickListener(new DismissDialogListener(this));

                warningDialog.setContentView(warningView);
                // Non-cancelable, so only the OK button, wired to DismissDialogListener, closes
                // it.
                warningDialog.setCancelable(false);
                warningDialog.show();

                // The file is deleted off the main thread; DeleteMediaRunnable reads the media
                // path from cameraView only when it runs.
                new Thread(new DeleteMediaRunnable(this)).start();

            }
        }

        // true only when the card was found missing.
        cameraView.toggleRecording(!storageMounted);
        pauseButton.setVisibility(View.INVISIBLE);
        // The flash icon is refreshed only on cameras that report a flash.
        if (cameraView.cameraHelper.hasFlash()) {
            if (cameraView.isFlashOn()) {
                flashButton.setImageDrawable(getResources().getDrawable(R.drawable.icon_flash_on));
            } else {
                flashButton.setImageDrawable(getResources().getDrawable(R.drawable.icon_flash_auto));
            }
        }
    }

    /**
     * Handles the "Camera Open" broadcast registered in onCreateView by switching between front
     * and back camera: the facing flag is flipped first, then the camera is closed, its sensor
     * listener removed and the camera reopened, with the record and flash buttons disabled for the
     * duration.
     */
    @SuppressLint("DefaultLocale")
    public BroadcastReceiver cameraOpenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            recordButton.setClickable(false);
            flashButton.setClickable(false);

            cameraView.setBackCamera(!cameraView.backCamera);
            cameraView.cameraHelper.close();
            cameraView.closeCamera();
            cameraView.sensorManager.unregisterListener(cameraView);

            cameraView.setSwitch(true);

            cameraView.openCamera();
            // Resets the activity's tap counter for the camera switch once the switch completes.
            activity.cameraSwitch.clickCount = 0;

            recordButton.setClickable(true);
            flashButton.setClickable(true);
        }
    };

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onCreateView runs before this method, so cameraView is normally bound by now.
        if (null != cameraView) {
            cameraView.setWindowManager(requireActivity().getWindowManager());
        }
        activity = (DuetActivity) getActivity();
        appContext = activity.getApplicationContext();
        maxProgress = MyApplication.startTime;
        String inputFileName;
        inputFileName = MyApplication.currentPath;
        // Only content Uris from other apps are copied; a content Uri containing this app's
        // package name, or a plain path, is used unchanged. If copying fails, the error is logged
        // and the Uri string itself stays the input.
        if (inputFileName.startsWith("content:") && !inputFileName.contains(activity.getPackageName())) {
            // ffmpeg reads files, not content Uris: the picked video is copied to one, as the other screens do
            try {
                inputFileName = AdUtils.createTempVideoFile(activity, Uri.parse(inputFileName)).getAbsolutePath();
            } catch (IOException e) {
                Log.e("VideoFragment", "cannot copy " + inputFileName, e);
            }
        }
        // From here on, onProgressUpdate drives the circular bar and onTrimFinished takes the
        // preparation branch.
        isPreparing = true;
        progressBar.setProgress(0);
        progressLayout.setVisibility(View.VISIBLE);
        progressBar.setMax(100);
        progressMsg.setText("Preparing Video");

        File mediaStorageDir = MediaFiles.mediaDir;
        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists()) {
            // mkdir creates only the last directory, so the parent of the media directory must
            // already exist.
            mediaStorageDir.mkdir();
        }
        // The name is the temp prefix, the current time as yyyyMMdd_HHmmss, then .mp4, so each
        // preparation writes a distinct file.
        String timeStamp = ViewUtils.formatNow(new SimpleDateFormat("yyyyMMdd_HHmmss"));
        String mediaName = getString(R.string.TEMP_VIDEO_PREFIX)
                + timeStamp + ".mp4";
        outputFile = new File(mediaStorageDir, mediaName);
        String[] commandToExecute
                ;
        // ffmpeg-style arguments that read the input and scale it to 540x960 into outputFile.
        commandToExecute = new String[]{"-i", inputFileName, "-vf",
                "scale=540:960", outputFile.getAbsolutePath()};
        prepareCommand = commandToExecute;
        transcodeTask = new CropTask();
        // The listener is set before execute so that progress and completion calls reach this
        // fragment.
        transcodeTask.listener = this;
        transcodeTask.execute(commandToExecute);
        // Both host references point to the same DuetActivity; RecordClickListener reads
        // hostCallbacks and casts it back.
        hostActivity = activity;
        hostCallbacks = activity;
        //view for the SDcard warning dialog
        int msgId;
        msgId = R.layout.warning_message;
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        // Inflated once without a parent and reused by handleStorageChange each time the card goes
        // missing.
        warningView = inflater.inflate(msgId, null);


        warningDialog = new Dialog(activity);
        // intent filter for media unmount events
        mediaUnmountFilter = new IntentFilter();

        // The same store as DuetActivity.preferences and PermissionActivity.
        prefs = activity.getSharedPreferences("FC_Settings", Context.MODE_PRIVATE);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Binds views and listeners, then probes the device's AAC encoder for audio settings.
        int layoutResId = R.layout.fragment_duet;
        View rootView = inflater.inflate(layoutResId, container, false);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("Camera Open");
        // This is registered on every view creation and unregistered when the view is
        // destroyed.
        requireActivity().registerReceiver(cameraOpenReceiver, intentFilter);
        preparingView = rootView.findViewById(R.id.preparing_view);
        cameraView = rootView.findViewById(R.id.cameraSurfaceView);
        timeElapsedText = rootView.findViewById(R.id.timeElapsedText);
        progressMsg = rootView.findViewById(R.id.progress_msg);
        processingMsg = rootView.findViewById(R.id.processing_msg);
        progressText = rootView.findViewById(R.id.txt_progress);
        pauseText = rootView.findViewById(R.id.pauseText);
        flashButton = rootView.findViewById(R.id.flash);
        recordButton = rootView.findViewById(R.id.cameraRecord);
        pauseButton = rootView.findViewById(R.id.pauseRecord);
        videoView = rootView.findViewById(R.id.videoView);
        videoSeekBar = rootView.findViewById(R.id.sbVideo);
        processingSeekBar = rootView.findViewById(R.id.sb_processing);
        FrameLayout flAdPlaceholder = rootView.findViewById(R.id.fl_adPlaceholder);
        applyLayout = rootView.findViewById(R.id.rlClearApply);
        clearButton = rootView.findViewById(R.id.clear);
        applyButton = rootView.findViewById(R.id.duetApply);
        cancelButton = rootView.findViewById(R.id.duteprocesscancel);
        progressLayout = rootView.findViewById(R.id.rlProgress);
        processingLayout = rootView.findViewById(R.id.ll_processing);
        progressBar = rootView.findViewById(R.id.progress);
        // Each listener object receives this fragment and works on its public fields.
        flashButton.setOnClickListener(new FlashToggleListener(this));
        cameraView.setFlashButton(flashButton);
        videoView.setOnPlayPauseListener(this);
        videoView.setOnPreparedListener(new SeekPreparedListener(this));
        videoView.setOnCompletionListener(new CompletionListener(this));
        clearButton.setOnClickListener(new ResetRecordingClickListener(this));
        applyButton.setOnClickListener(new ProcessDuetClickListener(this));
        cancelButton.setOnClickListener(new CancelDuetClickListener(this));

        cameraView = rootView.findViewById(R.id.cameraSurfaceView);

        recordButton.setOnClickListener(new RecordClickListener(this));

        // Gives the camera view a reference back to this fragment.
        cameraView.setFragmentInstance(this);
        // ALL_CODECS includes codecs beyond the regular set.
        MediaCodecList mediaCodecList = new MediaCodecList(MediaCodecList.ALL_CODECS);

        MediaCodecInfo[] codecInfo = mediaCodecList.getCodecInfos();

        // The three audio fields start at -1; a retained instance that has already probed them
        // skips the codec scan when its view is recreated.
        if (audioBitrate != -1 && audioChannels != -1 && audioSampleRate != -1)
            return rootView;
        for (MediaCodecInfo mediaCodecInfo : codecInfo) {

            // Takes the first codec whose name contains aac and, within it, the first type naming
            // mp4a, mp4 or mpeg4.
            if (mediaCodecInfo.getName().contains("aac")) {

                String[] mediaCodecInfoTypes = mediaCodecInfo.getSupportedTypes();

                for (String mediaCodecInfoType : mediaCodecInfoTypes) {
                    if (mediaCodecInfoType.contains("mp4a") || mediaCodecInfoType.contains("mp4") ||
                            mediaCodecInfoType.contains("mpeg4")) {

                        MediaCodecInfo.CodecCapabilities codecCapabilities =
                                mediaCodecInfo.getCapabilitiesForType(mediaCodecInfoType);

                        MediaCodecInfo.AudioCapabilities audioCapabilities =
                                codecCapabilities.getAudioCapabilities();

                        Range<Integer> bitrateRange = audioCapabilities.getBitrateRange();

                        // Uses the highest bitrate the codec supports.
                        audioBitrate = bitrateRange.getUpper();

                        int[] supportedSampleRates = audioCapabilities.getSupportedSampleRates();

                        // Sorting ascending puts the highest rate last, so {48000, 8000, 44100}
                        // gives 48000.
                        Arrays.sort(supportedSampleRates);

                        audioSampleRate = supportedSampleRates[supportedSampleRates.length - 1];

                        int maxInputChannelCount = audioCapabilities.getMaxInputChannelCount();

                        // Any channel count above one is capped at stereo: 6 input channels give 2
                        // and 1 gives 1.
                        audioChannels = maxInputChannelCount > 1 ? 2 : 1;
                        return rootView;
                    }
                }
                // only the first AAC codec is inspected
                return rootView;
            }
        }

        // Reached when no codec name contains aac; the audio fields then stay at -1.
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Pairs with the registration in onCreateView, so each view registers the receiver only
        // once.
        requireActivity().unregisterReceiver(cameraOpenReceiver);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // startCamera is stored as false when the fragment is destroyed and as true on every
        // pause.
        SharedPreferences.Editor edit = prefs.edit();
        edit.putBoolean("startCamera", false);
        edit.apply();
        super.onDestroy();

    }

    @Override
    public void onPause() {
        SharedPreferences.Editor edit = prefs.edit();
        edit.putBoolean("startCamera", true);
        edit.apply();
        if (cameraView != null) {
            // The camera surface is hidden while paused and shown again in onResume.
            if (cameraView.getWindowVisibility() == View.VISIBLE) {
                cameraView.setVisibility(View.GONE);
            }
        }
        pauseVideo();
        super.onPause();
    }

    public void pauseVideo() {
        if (videoView.isPlaying()) {
            videoView.pause();
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Retained across configuration changes, so the running task, outputFile and probed audio
        // fields survive rotation.
        setRetainInstance(true);
    }


    /**
     * Deletes the camera's current media file, not outputFile; a null path or a missing file is
     * ignored.
     */
    public final void deleteOutputFile() {
        if (cameraView.getMediaPath() != null) {
            File outputFile = new File(cameraView.getMediaPath());
            if (outputFile.exists()) {
                outputFile.delete();
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // This often follows onStop's delete; the existence check makes the second call do
        // nothing.
        deleteOutputFile();

    }

    @Override
    public void onResume() {
        super.onResume();
        if (cameraView != null) {
            cameraView.setVisibility(View.VISIBLE);
        }
        mediaUnmountFilter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
        mediaUnmountFilter.addDataScheme("file");
        // A preparing transcode that onStop cancelled runs again from the start.
        if (isPreparing && transcodeTask.isCancelled()) {
            outputFile.delete();
            transcodeTask = new CropTask();
            transcodeTask.listener = this;
            transcodeTask.execute(prepareCommand);
        }

    }


    public interface RecordCallbacks {
    }

    @Override
    public void onFailure(String error) {
        // Failures are only logged; the progress overlay is left as it was.
        Log.e("VideoFragment", "ERROR: " + error);
    }

    public interface RecordHost {
    }

    /**
     * Registered by RecordClickListener; it ends recording through handleStorageChange and then
     * unregisters itself, so each registration handles one broadcast. The catch covers a receiver
     * that is no longer registered.
     */
    public BroadcastReceiver unmountReceiver = new BroadcastReceiver() {
        @SuppressLint("DefaultLocale")
        @Override
        public void onReceive(Context context, Intent intent) {
            handleStorageChange();
            try {
                requireActivity().unregisterReceiver(unmountReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    };

    @Override
    public void onStop() {
        // Cancelling here is what lets onResume detect an interrupted preparation through
        // isCancelled.
        if (transcodeTask != null) {
            transcodeTask.cancelTask();
        }
        // The camera's media file is removed whenever the fragment stops.
        deleteOutputFile();
        super.onStop();
    }

    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Polls playback every 100 ms and reschedules itself until isPaused is set;
     * stopProgressUpdates ends it sooner.
     */
    public final Runnable progressUpdater = new Runnable() {
        @TargetApi(Build.VERSION_CODES.HONEYCOMB)
        @Override
        public void run() {

            if (!isPaused) {
                videoSeekBar.setProgress(videoView.getCurrentPosition());
                mainHandler.postDelayed(this, 100);
            }
        }
    };

    @Override
    public void stopProgressUpdates() {

        if (mainHandler != null && progressUpdater != null)
            mainHandler.removeCallbacks(progressUpdater);
    }

    @Override
    @SuppressLint("DefaultLocale")
    public void onProgressUpdate(Integer values) {

        // Converts a task progress value to a percentage of maxProgress, computed in double to
        // avoid integer division: 1500 of 3000 gives 50. A zero maxProgress does not throw; 0 of 0
        // gives NaN, which the cast turns into 0.
        int progress = (int) ((values / (double) this.maxProgress) * 100.0d);
        // Preparation feeds the circular bar; later tasks show a text percentage and move the
        // processing bar.
        if (isPreparing) {
            progressBar.setProgress(progress);
        } else {
            progressText.setText(String.format("%d%%", progress));
            processingSeekBar.setProgress(progress);
        }

    }

    @Override
    public void onCancelled() {
        // Only the processing layout is hidden; the preparation overlay is left unchanged.
        processingLayout.setVisibility(View.GONE);
    }

    @Override
    public void onStarted() {

    }

    @Override
    public void startProgressUpdates() {
        try {
            // Removing any pending run first keeps a single polling chain even when this is called
            // repeatedly.
            mainHandler.removeCallbacks(progressUpdater);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mainHandler.postDelayed(progressUpdater, 100);

    }

    public final void setVideoSource(String filePath) {
        // Above Android 10 the string is parsed as a Uri; older versions take it as a file path. A
        // null path leaves the video unchanged.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            if (filePath != null) {
                videoView.setVideoURI(Uri.parse(filePath));
            }
        } else {
            if (filePath != null) {
                videoView.setVideoPath(filePath);
            }
        }
    }

    @Override
    public void onConfirm(String warningMessage) {
        // A null message cancels the running task, and any other value only closes the dialog;
        // loadingDialog must be set because it is dismissed in both cases.
        if (warningMessage == null) {
            if (transcodeTask != null) {
                transcodeTask.cancelTask();
            }
        }
        loadingDialog.dismiss();
    }


}
