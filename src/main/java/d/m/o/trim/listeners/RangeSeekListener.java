package d.m.o.trim.listeners;

import com.pribelio.ui.videocroper.CropperTrimmerView.view.RangeSeekBarViewCropper;

/**
 * Receives thumb events from a RangeSeekBarViewCropper. Each call names the thumb by index and
 * gives that thumb's current value.
 */
public interface RangeSeekListener {

  /**
   * @param bar RangeSeekBarView
   * @param index thumb index
   * @param value thumb value
   */
  void onRangeChanged(
          RangeSeekBarViewCropper bar,
    int index,
    float value);

  /**
   * @param bar RangeSeekBarView
   * @param index thumb index
   * @param value thumb value
   */
  void onRangeStart(
          RangeSeekBarViewCropper bar,
    int index,
    float value);

  /**
   * @param bar RangeSeekBarView
   * @param index thumb index
   * @param value thumb value
   */
  void onRangeEnd(
          RangeSeekBarViewCropper bar,
    int index,
    float value);

  /**
   * @param bar RangeSeekBarView
   * @param index thumb index
   * @param value thumb value
   */
  void onRangeMove(
          RangeSeekBarViewCropper bar,
    int index,
    float value);
}
