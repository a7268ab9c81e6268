/*
 * Handles a tap on the record button by checking free internal storage before recording starts.
 * The button is disabled first. When media goes to phone memory and free space is below the app's
 * built-in minimum, a non-cancelable dialog is shown instead of recording. Otherwise, if a
 * user-defined limit is enabled, free space is compared with that limit and either a warning
 * dialog with an opt-out check box appears or recording starts. With the limit disabled, the
 * fragment's unmountReceiver is registered for the "Video Completed" action before recording
 * starts.
 */
package app.ui.duet;

import android.app.Dialog;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.StatFs;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.pribelio.duet.maker.trim.free.R;
import com.pribelio.ui.DuetActivity;

import java.util.Objects;

public final class RecordClickListener implements View.OnClickListener {
    public final DuetRecordFragment fragment;

    public RecordClickListener(DuetRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {

        // Disabled at once so repeated taps cannot run the checks twice; startRecording makes it
        // clickable again, while on the dialog paths the fragment is handed to the dialog button's
        // listener instead.
        fragment.recordButton.setClickable(false);

        long bytesOverMinimum;
        DuetRecordFragment.RecordHost recordHost = fragment.hostCallbacks;
        // onActivityCreated assigns the DuetActivity itself to hostCallbacks, so this cast holds
        // once that method has run.
        DuetActivity duetActivity =
                (DuetActivity) recordHost;
        boolean showPauseDialog = false;

        // Default true: without the key, media counts as saved to phone memory and the built-in
        // minimum applies.
        if (duetActivity.preferences.getBoolean("Save_Media_Phone_Mem",
                true)) {
            StatFs phoneSpace = new StatFs(Environment.getDataDirectory().getPath());
            int threshold = duetActivity.getResources().getInteger(R.integer.minimumMemoryWarning);
            // The threshold is in megabytes and is multiplied by 1048576, so 200 gives 209715200
            // bytes. The result is negative when fewer bytes than that are free.
            bytesOverMinimum = phoneSpace.getAvailableBytes()
                    - (((long) threshold) * 1048576L);
            if (bytesOverMinimum < 0) {
                showPauseDialog = true;
            }
        }
        if (showPauseDialog) {
            LayoutInflater inflater = (LayoutInflater) fragment.requireActivity().getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            View dialogView = inflater.inflate(
                    R.layout.threshold_exceeded, null);

            final Dialog pauseDialog = new Dialog(fragment.getActivity());

            TextView memoryLimitMessage;
            CheckBox notShowCheckBox;
            memoryLimitMessage = dialogView.findViewById(R.id.memoryLimitMsg);
            memoryLimitMessage.setText(fragment.getResources().getString(
                    R.string.minimumThresholdExceeded,
                    fragment.getResources().getInteger(R.integer.minimumMemoryWarning) + " "
                            + fragment.getResources().getString(R.string.MEM_PF_MB)));
            notShowCheckBox = dialogView.findViewById(R.id.disableThreshold);
            // The opt-out box is hidden because the built-in minimum cannot be switched off from
            // this dialog.
            notShowCheckBox.setVisibility(View.GONE);
            Button resumeButton = dialogView.findViewById(R.id.okButton);
            resumeButton.setOnClickListener(new DismissAndEnableListener(fragment, pauseDialog));
            pauseDialog.setContentView(dialogView);
            // Non-cancelable, so the dialog closes only through its button.
            pauseDialog.setCancelable(false);
            pauseDialog.show();
        } else {
            // This branch is also reached when media goes to the SD card, because the built-in
            // minimum above is checked only for phone memory. Default true, so the user limit
            // applies only when the key was stored as false.
            boolean check =
                    fragment.prefs.getBoolean("PhoneMemoryDisable", true);

            if (!check) {
                SharedPreferences.Editor prefEditor = fragment.prefs.edit();
                boolean thresholdLimitExceeded = false;
                // The stored limit must be a decimal integer string; parseInt throws
                // NumberFormatException on the empty default.
                int memoryLimit = Integer
                        .parseInt(Objects.requireNonNull(
                                fragment.prefs.getString("PhoneMemoryLimit", "")));
                String memoryLimitMetric = fragment.prefs.getString("PhoneMemoryMetric", "");
                String memoryLimitMetricStr = "";
                StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
                long limitBytes = 0;
                // Converts the limit to bytes with binary units, so 2 GB gives 2147483648. The
                // long casts keep large limits from overflowing int. Any other metric leaves
                // limitBytes at 0 and the unit text empty, so the check below never triggers.
                switch (memoryLimitMetric) {
                    case "GB": {
                        limitBytes = ((long) memoryLimit) * 1024L * 1024L * 1024L;
                        memoryLimitMetricStr = "GB";
                        break;
                    }
                    case "MB": {
                        limitBytes = ((long) memoryLimit) * 1024L * 1024L;
                        memoryLimitMetricStr = "MB";
                        break;
                    }
                }

                long freeBytes;

                freeBytes = stat.getAvailableBytes();

                if (freeBytes < limitBytes) {
                    thresholdLimitExceeded = true;

                }
                if (thresholdLimitExceeded) {

                    LayoutInflater inflater = (LayoutInflater) fragment.requireActivity().getSystemService(
                            Context.LAYOUT_INFLATER_SERVICE);
                    View dialogView = inflater.inflate(
                            R.layout.threshold_exceeded, null);

                    final Dialog pauseDialog = new Dialog(fragment.getActivity());
                    TextView memoryLimitMessage;
                    CheckBox notShowCheckBox;
                    memoryLimitMessage = dialogView.findViewById(R.id.memoryLimitMsg);
                    notShowCheckBox = dialogView.findViewById(R.id.disableThreshold);
                    Button resumeButton = dialogView.findViewById(R.id.okButton);
                    // Unlike the built-in minimum dialog, the opt-out check box stays visible here
                    // and is passed with the prefs editor to the OK button's listener.
                    resumeButton.setOnClickListener(new MemoryWarningListener(fragment, notShowCheckBox, prefEditor, pauseDialog));
                    memoryLimitMessage.setText(
                            fragment.requireActivity().getResources().getString(
                                    R.string.thresholdLimitExceededMsg,
                                    memoryLimit + " " + memoryLimitMetricStr));
                    pauseDialog.setContentView(dialogView);
                    pauseDialog.setCancelable(false);
                    pauseDialog.show();
                } else {
                    fragment.startRecording();
                }


            } else {

                // With no user limit in force, unmountReceiver is registered for "Video
                // Completed"; it unregisters itself after one broadcast, so each tap on this path
                // registers it again.
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction("Video Completed");
                fragment.requireActivity().registerReceiver(fragment.unmountReceiver,
                        intentFilter);

                fragment.startRecording();
            }
        }

    }


}
