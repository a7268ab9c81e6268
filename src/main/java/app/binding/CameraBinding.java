/*
 * Binds the views of a camera layout, which bind's own comment names, into a typed holder. bind
 * builds the nested ProgressBinding itself and asks DuetProgressBinding.bind for the controls
 * panel. It then passes every looked-up view to the constructor and finally sets loadingView, the
 * only field that is not final. Callers should go through bind, which owns the id-to-field
 * mapping. The constructor only copies arguments.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.camera.view.PreviewView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.pribelio.duet.maker.trim.free.R;
import com.pribelio.views.CustomTextView;
import com.pribelio.views.MyVideoView;

public final class CameraBinding {

    @NonNull
    public final ConstraintLayout bottomLayout;

    @NonNull
    public final AppCompatSeekBar zoomBar;

    @NonNull
    public final CardView cardView;

    @NonNull
    public final ImageView captureButton;

    @NonNull
    public final ImageView flashButton;

    @NonNull
    public final DuetProgressBinding controlsPanel;

    @NonNull
    public final PreviewView previewView;

    @NonNull
    public final ListView optionsList;

    /** The quality list, optionsList under the name the duet code uses. */
    @NonNull
    public final ListView listView;

    /** Shown while the cameras are probed; set by bind. */
    public View loadingView;

    @NonNull
    public final RelativeLayout topLayout;

    @NonNull
    public final CustomTextView timerText;

    @NonNull
    public final CustomTextView statusText;

    @NonNull
    public final FrameLayout rootLayout;

    @NonNull
    public final ImageView switchButton;

    @NonNull
    public final ProgressBinding progressPanel;

    @NonNull
    public final MyVideoView videoView;

    /**
     * Twenty-three positional arguments come in; fifteen of them are stored, one of them in two
     * fields. Unlike LayoutAdBinding.find, this class never null-checks its views.
     */
    public CameraBinding(@NonNull FrameLayout rootView, @NonNull RelativeLayout bgLayout,
            @NonNull ImageView btnAddFont, @NonNull ImageView btnClose,
            @NonNull ImageView btnDone, @NonNull ConstraintLayout constraint,
            @NonNull CardView cardView, @NonNull LinearLayout lin2,
            @NonNull RelativeLayout mBottomActionButtonsView,
            @NonNull Guideline mGuide1,
            @NonNull AppCompatSeekBar mHeightRangeBarcustom,
            @NonNull DuetProgressBinding mLlMain,
            @NonNull ConstraintLayout mLlMainContainer, @NonNull RelativeLayout mTopView,
            @NonNull CustomTextView textBlack, @NonNull PreviewView textureView,
            @NonNull ListView triedKeyboardNames, @NonNull ProgressBinding viewDuplicate,
            @NonNull RelativeLayout viewDupliceter, @NonNull CustomTextView viewText,
            @NonNull CustomTextView viewText3, @NonNull CustomTextView viewText4,
            @NonNull MyVideoView videoView) {
        this.rootLayout = rootView;
        // The button fields take the arguments on the right: flashButton holds btnAddFont,
        // switchButton holds btnClose and captureButton holds btnDone.
        this.flashButton = btnAddFont;
        this.switchButton = btnClose;
        this.captureButton = btnDone;
        this.cardView = cardView;
        // zoomBar is the AppCompatSeekBar passed as mHeightRangeBarcustom, and controlsPanel is
        // the DuetProgressBinding passed as mLlMain.
        this.zoomBar = mHeightRangeBarcustom;
        this.controlsPanel = mLlMain;
        this.bottomLayout = mLlMainContainer;
        this.topLayout = mTopView;
        this.previewView = textureView;
        // optionsList and listView refer to the same ListView object, so an adapter or listener
        // set through one is seen through the other.
        this.optionsList = triedKeyboardNames;
        this.listView = triedKeyboardNames;
        // progressPanel, timerText and statusText come from viewDuplicate, viewText and viewText3;
        // viewText4 is dropped.
        this.progressPanel = viewDuplicate;
        this.timerText = viewText;
        this.statusText = viewText3;
        this.videoView = videoView;
    }

    /** Binds the views of R.layout.fragment_duet_camx by id. */
    @NonNull
    public static CameraBinding bind(@NonNull View rootView) {
        // The progress panel is bound first because ProgressBinding has no bind of its own. If
        // R.id.viewDuplicate is absent, progress is null and the findViewById calls on the next
        // line throw a NullPointerException. The progress view must also be a RelativeLayout, or
        // the cast throws.
        View progress = rootView.findViewById(R.id.viewDuplicate);
        // The four child ids are searched only inside the progress view, not in the whole layout.
        ProgressBinding progressPanel = new ProgressBinding((RelativeLayout) progress,
                progress.findViewById(R.id.circleProgressBar), progress.findViewById(R.id.txt),
                progress.findViewById(R.id.txtMsstMsg), progress.findViewById(R.id.viewState));
        // rootView must be a FrameLayout, or the cast throws a ClassCastException. Each
        // findViewById result is cast to its parameter's type at this call, so a view of the wrong
        // class also throws here. A missing id, by contrast, yields null, which is stored without
        // any check. The controls panel comes from R.id.progressContainer, not from R.id.mLlMain.
        CameraBinding binding = new CameraBinding((FrameLayout) rootView, rootView.findViewById(R.id.bgLayout),
                rootView.findViewById(R.id.btnAddFont), rootView.findViewById(R.id.btnClose),
                rootView.findViewById(R.id.btnDone), rootView.findViewById(R.id.constraint),
                rootView.findViewById(R.id.cardView), rootView.findViewById(R.id.lin2),
                rootView.findViewById(R.id.mBottomActionButtonsView), rootView.findViewById(R.id.mGuide1),
                rootView.findViewById(R.id.mHeightRangeBarcustom),
                DuetProgressBinding.bind(rootView.findViewById(R.id.progressContainer)),
                rootView.findViewById(R.id.mLlMainContainer), rootView.findViewById(R.id.mTopView),
                rootView.findViewById(R.id.textBlack), rootView.findViewById(R.id.textureView),
                rootView.findViewById(R.id.triedKeyboardNames), progressPanel,
                rootView.findViewById(R.id.viewDupliceter), rootView.findViewById(R.id.viewText),
                rootView.findViewById(R.id.viewText3), rootView.findViewById(R.id.viewText4),
                rootView.findViewById(R.id.videoView));
        // loadingView is set after construction because it is not a constructor parameter. It
        // stays null when the layout has no R.id.loadingView.
        binding.loadingView = rootView.findViewById(R.id.loadingView);
        return binding;
    }
}
