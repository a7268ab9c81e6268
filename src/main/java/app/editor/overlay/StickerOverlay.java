/*
 * Serializable record of one sticker overlay, holding its image path, position, size, angle and
 * rotation, with every field public and mutable after construction.
 */
package app.editor.overlay;

import java.io.Serializable;

public class StickerOverlay implements Serializable {
    public String imagePath;
    public int x, y;
    public float width, height, angle, rotation;

    public StickerOverlay(String imagePath, int x, int y, String uri, String extra, float width, float height, float angle, float rotation) {
        this.imagePath = imagePath;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.angle = angle;
        this.rotation = rotation;

    }
}
