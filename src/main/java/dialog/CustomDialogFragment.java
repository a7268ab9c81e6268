/*
 * Shows a titled two-button dialog whose texts and mode come from the arguments bundle that
 * newInstance fills. onCreateView inflates the layout without a window title, onStart widens the
 * window, and onViewCreated copies the bundle into the views and wires the buttons. The negative
 * button closes the dialog through DismissClickListener. The positive button goes to
 * ConfirmClickListener, which reads the same dialog_type key and calls onConfirm. In export mode
 * the message is hidden and the name field is shown, prefilled with videoTitle.
 */
package dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import com.pribelio.duet.maker.trim.free.R;
import com.pribelio.views.CustomTextView;

import java.util.Objects;

public class CustomDialogFragment extends DialogFragment {
    /**
     * Receives the confirmed name, or null for a non-export dialog. It is null for instances made
     * by the no-arg constructor, which onCreate dismisses.
     */
    public final ConfirmCallback callback;

    public interface ConfirmCallback {
        void onConfirm(String keyName);
    }

    public CustomDialogFragment(ConfirmCallback callback) {
        this.callback = callback;
    }

    // The fragment manager recreates the dialog (rotation, restored process) through this one.
    public CustomDialogFragment() {
        this(null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated dialog has no callback to answer, so it closes.
        if (callback == null) {
            dismiss();
        }
    }

    /**
     * Each value is stored under a fixed key that must match the keys read in onViewCreated and
     * ConfirmClickListener. Because getString with a default also returns the default for a null
     * value, passing null for any text shows that text's default.
     */
    public static CustomDialogFragment newInstance(String title,
                                                   String message,
                                                   String videoTitle,
                                                   String btnNegative,
                                                   String btnPositive,
                                                   String dialogType,
                                                   ConfirmCallback callback) {
        CustomDialogFragment fragment = new CustomDialogFragment(callback);
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("message", message);
        bundle.putString("videoTitle", videoTitle);
        bundle.putString("btn_negative", btnNegative);
        bundle.putString("btn_positive", btnPositive);
        bundle.putString("dialog_type", dialogType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The feature is requested here because a window feature has to be set before the dialog
        // gets its content view.
        this.getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.fragment_custom_dialog, container);
        return view;
    }

    public void onStart() {
        super.onStart();
        Dialog dialog = this.getDialog();
        // Both checks throw NullPointerException when the fragment has no dialog or window at
        // start, for example when it is shown embedded instead of as a dialog.
        Objects.requireNonNull(dialog);
        Window window = dialog.getWindow();
        Objects.requireNonNull(window);
        // The dialog's window exists by onStart.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        CustomTextView dialogTitle = view.findViewById(R.id.dialogTitle);
        CustomTextView dialogMessage = view.findViewById(R.id.dialogMessage);
        EditText editText = view.findViewById(R.id.eTxtVideoName);
        CustomTextView btnNegative = view.findViewById(R.id.btnNegative);
        CustomTextView btnPositive = view.findViewById(R.id.btnPositive);

        // getArguments() is read without a null check, so the fragment must come from newInstance.
        // Each text falls back to its default when its key is absent.
        dialogTitle.setText(this.getArguments().getString("title", "Dialog Title"));
        dialogMessage.setText(this.getArguments().getString("message", "Dialog message"));
        editText.setText(this.getArguments().getString("videoTitle", "Video"));
        btnNegative.setText(this.getArguments().getString("btn_negative", "NO"));
        btnPositive.setText(this.getArguments().getString("btn_positive", "YES"));

        String type = this.getArguments().getString("dialog_type", "dialog_import");
        // Only the exact string dialog_export switches mode. Any other value, including the import
        // default, keeps the layout's own visibility for both views.
        if (type.equals("dialog_export")) {
            dialogMessage.setVisibility(View.GONE);
            editText.setVisibility(View.VISIBLE);
        }

        btnNegative.setOnClickListener(new DismissClickListener(this));
        // The confirm listener gets this exact EditText so it can read the typed name and put an
        // error on it.
        btnPositive.setOnClickListener(new ConfirmClickListener(this, editText));
    }
}
