package app.editor.overlay;

/**
 * Mutable position, size and GIF flag of one overlay input; only the image path is fixed after
 * construction.
 */
public class OverlayInput {
    public final String path;
    public int x, y;
    public float width, height;
    public boolean isGif;

    public OverlayInput(String path, int x, int y, float width, float height, boolean isGif, float angle, float rotation) {
        this.path = path;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.isGif = isGif;

    }
}
