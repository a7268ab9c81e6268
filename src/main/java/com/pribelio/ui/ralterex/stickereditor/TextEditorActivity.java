/*
 * Edits a text sticker: onCreate reads the text, text color, background color and typeface asset
 * path from the launching intent and shows them in an EditText over a background layout. Size,
 * opacity, color, font, toggle and save controls are each handed to a separate listener object
 * built with this activity, so those listeners act on its public fields and methods rather than on
 * private state. The fields currentColor, bgColor and typefacePath, together with the skipNextBg
 * flag, carry the chosen style between those listeners. An image picked under request 500 becomes
 * the edit field's background, and mapRange converts seek bar progress to other ranges.
 */
package com.pribelio.ui.ralterex.stickereditor;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.util.shared.ListHelpers;
import app.editor.overlay.FontAdapter;
import app.editor.overlay.FontItem;
import app.ralterex.stickereditor.BackgroundColorPickerClickListener;
import app.ralterex.stickereditor.BackgroundColorSliderListener;
import app.ralterex.stickereditor.KeyboardHideClickListener;
import app.ralterex.stickereditor.LayoutVisibilityListener;
import app.ralterex.stickereditor.OpacitySeekBarListener;
import app.ralterex.stickereditor.StickerSaveClickListener;
import app.ralterex.stickereditor.TextAlphaSeekBarListener;
import app.ralterex.stickereditor.TextColorPickerClickListener;
import app.ralterex.stickereditor.TextColorSliderListener;
import app.ralterex.stickereditor.TextSizeSeekBarListener;
import app.ralterex.stickereditor.ToggleLayoutClickListener;

import androidx.appcompat.app.AppCompatActivity;

import com.github.naz013.colorslider.ColorSlider;
import com.pribelio.duet.maker.trim.free.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public final class TextEditorActivity extends AppCompatActivity {

    /**
     * Set only in onCreate, when the intent brought non-empty text.
     */
    public boolean hasText;
    /**
     * While true, the next applyBackgroundColor call stores the color without painting it, so the
     * intent's background color survives the first slider callback.
     */
    public boolean skipNextBg;
    public SeekBar textOpacitySeek;
    /**
     * Holds the asset path of the typeface in use; it stays empty unless the intent supplies a
     * style other than the string "null".
     */
    public String typefacePath = "";
    public int textColor;
    public String textStyle;
    public String text;
    public RelativeLayout imageEditLayout;
    public CardView doneCard;
    public EditText editText;
    public RelativeLayout fontLayout;
    public Switch bgSwitch;
    public FrameLayout colorDialogLayout;
    public FrameLayout bgColorDialogLayout;
    public RelativeLayout mainLayout;
    public FontAdapter fontAdapter;
    public ArrayList<FontItem> fontList;
    /**
     * Starts as the intent's text color.
     */
    public int currentColor;
    /**
     * Last value passed to applyBackgroundColor, stored even when the layout was not repainted.
     */
    public int bgColor;
    public LinearLayout colorLayout;
    public RecyclerView fontRecyclerView;
    public SeekBar fontSizeSeek;
    public TextView textSizeLabel;
    public TextView textOpacityLabel;
    public TextView bgOpacityLabel;
    public SeekBar textSizeSeek;
    /**
     * Background color from the intent, with black as the fallback when the extra is absent.
     */
    public int initialBgColor;
    public ConstraintLayout drawableLayout;
    public String TAG = "TextEditorActivity";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_editor_constraint);
        bgSwitch = findViewById(R.id.switchBg);
        bgColorDialogLayout = findViewById(R.id.tvAddBackgroundColorDialog);
        imageEditLayout = findViewById(R.id.Imgedit);
        fontLayout = findViewById(R.id.Imgfont);
        doneCard = findViewById(R.id.cvTextDone);
        fontRecyclerView = findViewById(R.id.fontRecyclerView);
        editText = findViewById(R.id.edText);
        colorLayout = findViewById(R.id.colorLayout);
        RecyclerView bgRecyclerView = findViewById(R.id.recyclerviewTfBg);
        fontSizeSeek = findViewById(R.id.seekbarfontSize);
        RecyclerView colorRecyclerView = findViewById(R.id.recyclerviewTfColor);
        bgOpacityLabel = findViewById(R.id.tfbgOpacity);
        colorDialogLayout = findViewById(R.id.tvAddColorDialog);
        textOpacityLabel = findViewById(R.id.tftxtOpacity);
        textOpacitySeek = findViewById(R.id.seekbartextOpacity);
        textSizeLabel = findViewById(R.id.tftxtSize);
        textSizeSeek = findViewById(R.id.seekbartextSize);
        mainLayout = findViewById(R.id.mainLayout);
        drawableLayout = findViewById(R.id.drawableLayout);

        // The activity itself is passed to each listener so that it can reach the views and fields
        // assigned above; those fields must be set before any click can arrive.
        fontLayout.setOnClickListener(new KeyboardHideClickListener(this));
        imageEditLayout.setOnClickListener(new ToggleLayoutClickListener(this));
        doneCard.setOnClickListener(new StickerSaveClickListener(this));
        colorDialogLayout.setOnClickListener(new TextColorPickerClickListener(this));
        bgColorDialogLayout.setOnClickListener(new BackgroundColorPickerClickListener(this));

        // The txtt extra has to be present, because its length is read a few lines down.
        text = getIntent().getStringExtra("txtt");
        textColor = getIntent().getIntExtra("txtcolor", Color.BLACK);
        initialBgColor = getIntent().getIntExtra("txtbgcolor", Color.BLACK);
        textStyle = getIntent().getStringExtra("txtstyle");
        editText.setMovementMethod(null);
        editText.setText(text);
        currentColor = textColor;
        // Opening with existing text arms skipNextBg, which protects the incoming background color
        // from the first background slider callback.
        if (text.length() > 0) {
            hasText = true;
            skipNextBg = true;
        }
        editText.setTextColor(textColor);
        mainLayout.setBackgroundColor(initialBgColor);
        // The style extra is compared against the literal text "null", not against a null
        // reference, before it is treated as an asset path.
        if (!"null".equals(textStyle)) {
            editText.setTypeface(Typeface.createFromAsset(getAssets(), textStyle));
            typefacePath = textStyle;
        }
        // Hidden, but still taking up its space.
        mainLayout.setVisibility(View.INVISIBLE);

        // Switching bgSwitch is what can make mainLayout visible again.
        bgSwitch.setOnCheckedChangeListener(new LayoutVisibilityListener(this));

        fontSizeSeek.setOnSeekBarChangeListener(new OpacitySeekBarListener(this));

        // The progress is set before the size listener is attached, so that listener does not
        // receive a change callback for this starting value of 16.
        textSizeSeek.setProgress(16);
        textSizeLabel.setText("16");

        textSizeSeek.setOnSeekBarChangeListener(new TextSizeSeekBarListener(this));

        textOpacitySeek.setOnSeekBarChangeListener(new TextAlphaSeekBarListener(this));

        ColorSlider textColorSlider = findViewById(R.id.color_slider);
        textColorSlider.setSelectorColor(Color.BLUE);
        // textColorListener and bgColorListener are instance field initializers, so they already
        // exist when onCreate runs and can be passed here.
        textColorSlider.setListener(textColorListener);
        ColorSlider bgColorSlider = findViewById(R.id.color_slider_background);
        bgColorSlider.setSelectorColor(Color.BLUE);
        bgColorSlider.setListener(bgColorListener);

        // The adapter is given this list while it is still empty; entries added afterwards become
        // visible only through the notifyDataSetChanged call below.
        fontList = new ArrayList<>();
        final FontAdapter fontAdapter = new FontAdapter(this, fontList);
        this.fontAdapter = fontAdapter;

        fontRecyclerView.setAdapter(fontAdapter);
        fontRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Each entry pairs a font asset path with the sample text ABCDEF.
        ListHelpers.addLabelPair(fontList, "fonts/font1.TTF", "ABCDEF");
        ListHelpers.addLabelPair(fontList, "fonts/font2.TTF", "ABCDEF");
        ListHelpers.addLabelPair(fontList, "fonts/font3.TTF", "ABCDEF");
        ListHelpers.addLabelPair(fontList, "fonts/font4.TTF", "ABCDEF");
        ListHelpers.addLabelPair(fontList, "fonts/font5.TTF", "ABCDEF");
        ListHelpers.addLabelPair(fontList, "fonts/font6.TTF", "ABCDEF");
        ListHelpers.addLabelPair(fontList, "fonts/font7.TTF", "ABCDEF");
        ListHelpers.addLabelPair(fontList, "fonts/font8.TTF", "ABCDEF");
        ListHelpers.addLabelPair(fontList, "fonts/font9.TTF", "ABCDEF");
        ListHelpers.addLabelPair(fontList, "fonts/font10.TTF", "ABCDEF");
        ListHelpers.addLabelPair(fontList, "fonts/font11.TTF", "ABCDEF");
        ListHelpers.addLabelPair(fontList, "fonts/font12.TTF", "ABCDEF");
        ListHelpers.addLabelPair(fontList, "fonts/font13.TTF", "ABCDEF");
        ListHelpers.addLabelPair(fontList, "fonts/font14.TTF", "ABCDEF");
        ListHelpers.addLabelPair(fontList, "fonts/font15.TTF", "ABCDEF");
        ListHelpers.addLabelPair(fontList, "fonts/font18.TTF", "ABCDEF");
        ListHelpers.addLabelPair(fontList, "fonts/font19.TTF", "ABCDEF");
        ListHelpers.addLabelPair(fontList, "fonts/font20.TTF", "ABCDEF");
        ListHelpers.addLabelPair(fontList, "fonts/font21.TTF", "ABCDEF");
        ListHelpers.addLabelPair(fontList, "fonts/font22.TTF", "ABCDEF");
        ListHelpers.addLabelPair(fontList, "fonts/font23.TTF", "ABCDEF");
        ListHelpers.addLabelPair(fontList, "fonts/font24.TTF", "ABCDEF");
        ListHelpers.addLabelPair(fontList, "fonts/font25.TTF", "ABCDEF");
        ListHelpers.addLabelPair(fontList, "fonts/font26.TTF", "ABCDEF");
        ListHelpers.addLabelPair(fontList, "fonts/font27.TTF", "ABCDEF");
        ListHelpers.addLabelPair(fontList, "fonts/font28.TTF", "ABCDEF");
        ListHelpers.addLabelPair(fontList, "fonts/font29.TTF", "ABCDEF");
        ListHelpers.addLabelPair(fontList, "fonts/font30.TTF", "ABCDEF");
        ListHelpers.addLabelPair(fontList, "fonts/font31.TTF", "ABCDEF");
        ListHelpers.addLabelPair(fontList, "fonts/font32.TTF", "ABCDEF");
        ListHelpers.addLabelPair(fontList, "fonts/font33.TTF", "ABCDEF");
        ListHelpers.addLabelPair(fontList, "fonts/font34.TTF", "ABCDEF");

        fontAdapter.notifyDataSetChanged();

        // Starting state: fontLayout gets the faded rectangle and imageEditLayout the plain one.
        fontLayout.setBackgroundResource(R.drawable.bg_cropper_rect_fade);
        imageEditLayout.setBackgroundResource(R.drawable.bg_cropper_rect);
    }

    public final ColorSlider.OnColorSelectedListener textColorListener = new TextColorSliderListener(this);

    public final ColorSlider.OnColorSelectedListener bgColorListener = new BackgroundColorSliderListener(this);

    // Linearly maps s from the range [a1, a2] onto [b1, b2].
    public final float mapRange(int a1, int a2, int b1, int b2, int s) {
        // Casting (s - a1) to float makes the remaining arithmetic floating point, so no integer
        // truncation occurs; for example, mapRange(0, 100, 0, 255, 50) gives 50 * 255 / 100 + 0 =
        // 127.5. When a1 equals a2 the division produces Infinity or NaN instead of throwing, and
        // values of s outside [a1, a2] are extrapolated rather than clamped.
        return (float) (s - a1) * (b2 - b1) / (a2 - a1) + b1;
    }

    // The name the seek bar listeners use for mapRange.
    public final float scaleProgress(int a1, int a2, int b1, int b2, int s) {
        return mapRange(a1, a2, b1, b2, s);
    }

    // The first call after opening with existing text only records the color.
    public final void applyBackgroundColor(int value) {
        if (!skipNextBg) {
            mainLayout.setBackgroundColor(value);
        }
        bgColor = value;
        // The flag is cleared on every call, so at most one color is skipped.
        skipNextBg = false;
        Log.d("valueBg", String.valueOf(value));
    }

    /**
     * Only the horizontal gravity of the edit field changes, and the text keeps its content, color
     * and typeface.
     */
    public final void centerAlign(View v) {
        editText.setGravity(Gravity.CENTER);
    }

    public final void leftAlign(View v) {
        editText.setGravity(Gravity.LEFT);
    }

    public final void rightAlign(View v) {
        editText.setGravity(Gravity.RIGHT);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any other request code, or a cancelled pick, leaves the activity unchanged.
        if (requestCode == 500 && resultCode == RESULT_OK) {
            if (data != null) {
                try {
                    // The picked item's content URI is opened through the ContentResolver, and the
                    // stream is closed once decoding has finished.
                    InputStream stream = getContentResolver().openInputStream(data.getData());
                    Bitmap bitmap = BitmapFactory.decodeStream(stream);
                    stream.close();
                    // Content that is not an image decodes to null and leaves the background as it is.
                    if (bitmap == null) {
                        return;
                    }
                    // The image is scaled to 150 by 150 pixels regardless of its aspect ratio,
                    // with filtering off, before it is wrapped as the EditText background.
                    Bitmap well = Bitmap.createScaledBitmap(bitmap, 150, 150, false);
                    Resources res = getResources();
                    Drawable dr = new BitmapDrawable(res, well);
                    editText.setBackgroundDrawable(dr);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The override reacts only to portrait or landscape reports and alters the passed
        // newConfig object after the superclass has already handled it.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT || newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            newConfig.screenLayout = Configuration.SCREENLAYOUT_SIZE_SMALL;
        }
    }
}
