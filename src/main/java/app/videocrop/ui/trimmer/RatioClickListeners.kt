package app.videocrop.ui.trimmer

import android.view.GestureDetector
import android.view.View

/*
 * The names VideoCropperView gives the listeners of its ratio buttons and of taps on the video;
 * each hands the work to the listener of this package that does it.
 */

class SquareRatioClickListener(view: VideoCropperView) : View.OnClickListener by RatioOptionListener10x10(view)

class EightRatioClickListener(view: VideoCropperView) : View.OnClickListener by RatioOptionListener5x3(view)

class SevenRatioClickListener(view: VideoCropperView) : View.OnClickListener by RatioOptionListener4x3(view)

class FiveRatioClickListener(view: VideoCropperView) : View.OnClickListener by RatioOptionListener2x3(view)

class ThreeRatioClickListener(view: VideoCropperView) : View.OnClickListener by RatioOptionListener3x2(view)

class PortRatioClickListener(view: VideoCropperView) : View.OnClickListener by RatioOptionListener8x16(view)

class ClandRatioClickListener(view: VideoCropperView) : View.OnClickListener by RatioOptionListener16x8(view)

class Ratio45ClickListener(view: VideoCropperView) : View.OnClickListener by RatioOptionListener5x4(view)

class VideoGestureListener(listener: TapGestureListener = TapGestureListener()) :
    GestureDetector.OnGestureListener by listener, GestureDetector.OnDoubleTapListener by listener
