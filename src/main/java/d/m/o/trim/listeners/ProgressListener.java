/*
 * Callback for progress reports that carry an item index, a total count and a float progress
 * value.
 */
package d.m.o.trim.listeners;

public interface ProgressListener {

  void onProgress(int index, int total, float progress);

}
