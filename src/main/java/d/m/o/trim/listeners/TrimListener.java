/*
 * Callbacks for trim changes: the full parameters of the chosen range and source video, a reset,
 * and separate calls when the left or right bound moves.
 */
package d.m.o.trim.listeners;

import android.graphics.RectF;
import android.net.Uri;

public interface TrimListener {
  void onTrimParamsChanged(int left, int right, String path,
                           Uri uri, int originalWidth, int originalHeight,
                           int rotation, int frameCount, int frameRate,
                           int mimeType, RectF locations);

  void onReset();

  void onLeftChanged(int currentLeft, int currentRight);

  /**
   * Takes the right bound first, the reverse of onLeftChanged's order.
   */
  void onRightChanged(int currentRight, int currentLeft);
}
