package app.ui.duet;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.pribelio.duet.maker.trim.free.R;
import com.pribelio.views.CameraView;

/**
 * Toggles flash and the flashOn flag. The camera always receives the final
 * value.
 */
public final class FlashToggleListener implements View.OnClickListener {

    public final DuetRecordFragment duetFragment;

    public FlashToggleListener(DuetRecordFragment duetFragment) {
        this.duetFragment = duetFragment;
    }

    @Override
    public final void onClick(View view) {
        DuetRecordFragment self = this.duetFragment;
        // Turning flash on requires the current flash mode to be supported.
        if (!self.flashOn) {
            CameraView cameraView = self.cameraView;
            String flashMode = cameraView.getCameraImplementation().getFlashMode();
            boolean supported = cameraView.flashChecker.isSupported(flashMode);
            // When the mode is unsupported, a toast appears only for torch or single mode; other
            // modes give no message. In every case flashOn stays false, so flash stays off.
            if (!supported) {
                Context context;
                String message;
                if (self.cameraView.getCameraImplementation().getFlashMode().equalsIgnoreCase(self.getResources().getString(R.string.torchMode))) {
                    context = self.appContext;
                    message = self.getResources().getString(R.string.flashModeNotSupported, self.getResources().getString(R.string.torchMode));
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                } else if (self.cameraView.getCameraImplementation().getFlashMode().equalsIgnoreCase(self.getResources().getString(R.string.singleMode))) {
                    context = self.appContext;
                    // This string takes the mode name as a format argument, as in the torch
                    // branch.
                    message = self.getResources().getString(R.string.flashModeNotSupported, self.getResources().getString(R.string.singleMode));
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                }
            } else {
                self.flashOn = true;
                self.flashButton.setImageDrawable(self.getResources().getDrawable(2131230869));
            }
        } else {
            self.flashOn = false;
            self.flashButton.setImageDrawable(self.getResources().getDrawable(2131230870));
        }
        // Runs on every path, including the unsupported one.
        this.duetFragment.cameraView.setFlashEnabled(this.duetFragment.flashOn);
    }

}
