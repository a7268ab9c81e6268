package app.editor.overlay;

import java.io.Serializable;

/**
 * Serializable, so it can be passed as an Intent extra. Only the fields below are kept; the uri
 * and extra arguments are not stored.
 */
public class TextStyle implements Serializable {
    public String text;
    public int textColor, backgroundColor;
    public float x, y, scale, rotation;

    public TextStyle(String text, int textColor, int backgroundColor, String uri, String extra, float x, float y, float scale, float rotation) {
        this.text = text;
        this.textColor = textColor;
        this.backgroundColor = backgroundColor;
        this.x = x;
        this.y = y;
        this.scale = scale;
        this.rotation = rotation;

    }

    /** The overlay image's path (held in text), as FfmpegCommandRunner reads it. */
    public String getImagePath() {
        return text;
    }
}
