/*
 * On click, opens the editing activity's video in a MediaExtractor and looks for an audio track
 * through AdUtils.findAudioTrack. It then releases the extractor and calls reverseVideo, passing
 * whether audio was found as the second flag.
 */
package app.ui.listeners;

import android.media.MediaExtractor;
import android.view.View;

import app.ads.AdUtils;

import com.pribelio.ui.EditingMainActivity;

import java.io.IOException;

public class CheckAudioClickListener implements View.OnClickListener {

    public final EditingMainActivity activity;

    @Override
    public void onClick(View v) {

        MediaExtractor audioExtractor = new MediaExtractor();
        try {

            audioExtractor.setDataSource(activity.videoPath);

        } catch (IOException e) {

            // If the source cannot be opened, the extractor is released and nothing is reversed.
            e.printStackTrace();
            audioExtractor.release();
            return;
        }

        int audioIndex = AdUtils.findAudioTrack(audioExtractor);
        audioExtractor.release();

        // A result of -1 means there is no audio track, so reverseVideo gets false as its second
        // argument.
        if(audioIndex == -1){

            activity.reverseVideo(true, false);
        }

        else{

            activity.reverseVideo(true, true);
        }
    }

    public CheckAudioClickListener(EditingMainActivity activity) {
        this.activity = activity;
    }
}
