package app.editor.overlay;

/**
 * Mutable position, scale, rotation and visibility of one text overlay; only the text is fixed
 * after construction.
 */
public class TextItem {
    public final String text;
    public int x, y;
    public float scale, rotation;
    public boolean visible;

    public TextItem(String text, int x, int y, float scale, float rotation, boolean visible, float red, float green) {
        this.text = text;
        this.x = x;
        this.y = y;
        this.scale = scale;
        this.rotation = rotation;
        this.visible = visible;

    }
}
