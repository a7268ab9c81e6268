/*
 * Static helpers with no shared state: string concatenation and StringBuilder building, log
 * output, ParserException creation, small arithmetic, list and map filling, and button styling on
 * the crop screen's VideoCropperView. Each crop helper sets backgrounds on some buttons and
 * returns one more button unstyled, so the caller can style it or pass it to the next helper. Some
 * string helpers return new builders or strings, while others append to the caller's builder and
 * return its whole contents.
 */
package app.ui.helper;

import android.net.Uri;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import androidx.camera.core.CameraControl;
import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.google.android.exoplayer2.util.Log;
import com.canhub.cropper.CropImageView;

import app.editor.overlay.FontItem;
import app.security.CommandList;
import app.security.MediaFiles;
import app.videocrop.ui.trimmer.VideoCropperView;

import com.google.android.exoplayer2.ParserException;
import com.kaltura.playkit.PKEvent;
import com.kaltura.tvplayer.KalturaPlayer;

import kotlin.jvm.internal.Intrinsics;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

/**
 * Shared helpers for string building, logging and crop view button setup.
 */
public class ViewUtils {
    /**
     * Sets the crop ratio to ratioX:ratioY. Fixed aspect ratio is then forced on, overriding
     * isChecked. The seven button is returned unstyled for the caller to style.
     */
    public static LinearLayout configureCropView(VideoCropperView contentView, String paramName, boolean isChecked, int ratioX, int ratioY, int customBackground, int eightBackground) {
        // Throws if contentView is null, and paramName is used as the parameter name in the error.
        Intrinsics.checkNotNullParameter(contentView, paramName);
        CropImageView cropView = contentView.getVideoCroperView();
        Intrinsics.checkNotNull(cropView);
        // This setting lasts only until the ratio is set below, because fixed aspect ratio is then
        // set to true whatever isChecked was.
        cropView.setFixedAspectRatio(isChecked);
        CropImageView ratioView = contentView.getVideoCroperView();
        Intrinsics.checkNotNull(ratioView);
        // For example, ratioX 16 and ratioY 9 give a 16:9 crop.
        ratioView.setAspectRatio(ratioX, ratioY);
        ratioView.setFixedAspectRatio(true);
        LinearLayout customButton = contentView.getImbtn_custom();
        Intrinsics.checkNotNull(customButton);
        customButton.setBackgroundResource(customBackground);

        LinearLayout eightButton = contentView.getImgbtn_eight();
        Intrinsics.checkNotNull(eightButton);
        eightButton.setBackgroundResource(eightBackground);

        LinearLayout sevenButton = contentView.getImgbtn_seven();
        Intrinsics.checkNotNull(sevenButton);
        return sevenButton;
    }

    /**
     * Appends to the caller's builder and returns all of its contents, not just the two parts; if
     * join holds "a", then ("b", "c") returns "abc" and join keeps "abc".
     */
    public static String appendPair(StringBuilder join, String start, String end) {
        join.append(start);
        join.append(end);
        return join.toString();
    }

    /**
     * The strings are appended in parameter order: end1, then end, then start.
     */
    public static String appendTriple(StringBuilder join,  String end1, String end, String start) {
        join.append(end1);
        join.append(end);
        join.append(start);
        return join.toString();
    }

    /**
     * Formats the current time, taken at the moment of the call, with the caller's pattern.
     */
    public static String formatNow(SimpleDateFormat simpleDateFormat) {
        return simpleDateFormat.format(new Date());
    }

    /**
     * Appends the parser's description of its current position, then the suffix; data is changed
     * in place.
     */
    public static String appendPosition(XmlPullParser xmlPullParser, StringBuilder data, String suffix) {
        data.append(xmlPullParser.getPositionDescription());
        data.append(suffix);
        return data.toString();
    }

    /**
     * The capacity only sets the builder's starting size, and the builder grows if the text is
     * longer, so nothing is cut off.
     */
    public static StringBuilder buildFourStrings(int capacity, String first, String second, String third, String fourth) {
        return new StringBuilder(capacity).append(first).append(second).append(third).append(fourth);
    }

    public static StringBuilder newBuilderWith(String text) {
        return new StringBuilder().append(text);
    }

    /**
     * The int is appended in decimal; for example, ("w=", 5, "px") builds "w=5px".
     */
    public static StringBuilder buildWithInt(String prefix, int value, String suffix) {
        return new StringBuilder().append(prefix).append(value).append(suffix);
    }

    /**
     * For example, ("[", 1, "-", 4, "]") builds "[1-4]".
     */
    public static StringBuilder buildWithTwoInts(String first, int begin, String second, int end, String last) {
        return new StringBuilder().append(first).append(begin).append(second).append(end).append(last);
    }

    /**
     * Styles unstyledButton and the five and three buttons. The square button is returned unstyled for
     * the caller.
     */
    public static LinearLayout configureFiveThreeSquare(LinearLayout unstyledButton, int p, VideoCropperView contentView, int five, int three) {
        // unstyledButton is usually the button a previous helper returned, and p is its background
        // resource.
        unstyledButton.setBackgroundResource(p);
        LinearLayout imgbtn_five = contentView.getImgbtn_five();
        Intrinsics.checkNotNull(imgbtn_five);
        imgbtn_five.setBackgroundResource(five);
        LinearLayout imgbtn_three = contentView.getImgbtn_three();
        Intrinsics.checkNotNull(imgbtn_three);
        imgbtn_three.setBackgroundResource(three);
        LinearLayout imgbtn_square = contentView.getImgbtn_square();
        Intrinsics.checkNotNull(imgbtn_square);
        return imgbtn_square;
    }

    public static StringBuilder buildWithLong(String prefix, long value, String suffix) {
        return new StringBuilder().append(prefix).append(value).append(suffix);
    }

    public static StringBuilder concatPair(String str1, String str2) {
        return new StringBuilder().append(str1).append(str2);
    }

    public static StringBuilder concatTriple(String str1, String str2, String str3) {
        return new StringBuilder().append(str1).append(str2).append(str3);
    }

    /**
     * Logs through ExoPlayer's Log class, while the other log helpers use android.util.Log.
     */
    public static void logWarnInts(int capacity, String prefix, int value, String tag) {
        Log.w(tag, new StringBuilder(capacity).append(prefix).append(value).toString());
    }

    /**
     * stringPlus joins format and the value's text, and format is not treated as a format pattern:
     * ("count ", 3) logs "count 3".
     */
    public static void logErrorInt(int value, String format, String tag) {
        android.util.Log.e(tag, Intrinsics.stringPlus(format, value));
    }

    /**
     * The ints are stored boxed in a raw HashMap, and the puts run in order, so if two keys are
     * equal the later value wins; for example, thirdValue replaces firstValue when thirdKey equals
     * firstKey.
     */
    public static void putFourInts(int firstValue, HashMap hashMap, String firstKey, int secondValue, String secondKey, int thirdValue, String thirdKey, int fourthValue, String fourthKey) {
        hashMap.put(firstKey, firstValue);
        hashMap.put(secondKey, secondValue);
        hashMap.put(thirdKey, thirdValue);
        hashMap.put(fourthKey, fourthValue);
    }
    /**
     * Appends the event's type to the caller's builder, changing it, and logs the whole builder at
     * error level.
     */
    public static void logAppended(PKEvent source, StringBuilder input, String tag) {
        input.append(source.eventType());
        android.util.Log.e(tag, input.toString());
    }
    /**
     * Shows the player's duration, formatted by MediaFiles.formatTime, in the title view.
     */
    public static void setControllerText(KalturaPlayer playerController, TextView titleTextView) {
        titleTextView.setText(MediaFiles.formatTime(playerController.getDuration()));
    }
    /**
     * The four entries are added in the order manual, auto, off, unchanged.
     */
    public static void addFourStrings(CommandList commands, String manual, String auto, String off, String unchanged) {
        commands.add(manual);
        commands.add(auto);
        commands.add(off);
        commands.add(unchanged);
    }
    /**
     * Styles unstyledButton and the port and landscape buttons. The 45 button is returned unstyled for
     * the caller.
     */
    public static LinearLayout configurePortLandSquare(LinearLayout unstyledButton, int p, VideoCropperView contentView, int port, int clandscape) {
        // Works like configureFiveThreeSquare: it styles three buttons and returns the 45 button
        // for the caller.
        unstyledButton.setBackgroundResource(p);
        LinearLayout imgbtn_port = contentView.getImgbtn_port();
        Intrinsics.checkNotNull(imgbtn_port);
        imgbtn_port.setBackgroundResource(port);
        LinearLayout imgbtn_cland = contentView.getImgbtn_cland();
        Intrinsics.checkNotNull(imgbtn_cland);
        imgbtn_cland.setBackgroundResource(clandscape);
        LinearLayout imgbtn_45 = contentView.getImgbtn_45();
        Intrinsics.checkNotNull(imgbtn_45);
        return imgbtn_45;
    }
    public static void logWarnConcat(String prefix, int value, String tag) {
        android.util.Log.w(tag, prefix + value);
    }

    /**
     * Completes the future with an OperationCanceledException carrying the label, so anyone
     * waiting on it gets that failure and no result.
     */
    public static void postLabel(String label, CallbackToFutureAdapter.Completer<?> dispatcher) {
        dispatcher.setException(new CameraControl.OperationCanceledException(label));
    }

    public static void logWarnPair(String key, String elem, String tag) {
        android.util.Log.w(tag, key + elem);
    }

    public static void logWarnBuilder(StringBuilder buf, String extra, String tag) {
        buf.append(extra);
        android.util.Log.w(tag, buf.toString());
    }

    /**
     * Throws if fontList is null before it is changed, and otherwise adds one FontItem built from
     * resId and tag.
     */
    public static void addLabelPair(ArrayList<FontItem> fontList, String resId, String tag) {
        Intrinsics.checkNotNull(fontList);
        fontList.add(new FontItem(resId, tag));
    }

    /**
     * Linear remap: for value 5, a 1, b 2 and c 10, the result is (5-1)*2+10 = 18.
     */
    public static float scaleOffset(float value, float a, float b, float c) {
        return (value - a) * b + c;
    }

    /**
     * Same inputs give (5-1)/2+10 = 12; a b of 0 gives infinity or NaN under float rules, not an
     * exception.
     */
    public static float divideOffset(float value, float a, float b, float c) {
        return (value - a) / b + c;
    }

    /**
     * The message is prefix followed by the value in decimal, and cause is kept as the exception's
     * cause.
     */
    public static ParserException newErrorWithInt(String prefix, int value, Throwable cause) {
        return new ParserException(prefix + value, cause);
    }

    public static ParserException newErrorWithLong(String prefix, long value, String suffix, Throwable cause) {
        return new ParserException(prefix + value + suffix, cause);
    }

    /**
     * fromEnd 1 gets the last element; for a list of size 5, fromEnd 2 reads index 3, while 0 or a
     * value above the size throws IndexOutOfBoundsException.
     */
    public static Object getFromEnd(List valuesArray, int fromEnd) {
        return valuesArray.get(valuesArray.size() - fromEnd);
    }

    public static String buildWithCapacity(int capacity, String prefix, int value) {
        return new StringBuilder(capacity).append(prefix).append(value).toString();
    }

    public static String buildWithCapacityMixed(int capacity, String prefix, int first, String sep, int second) {
        return new StringBuilder(capacity).append(prefix).append(first).append(sep).append(second).toString();
    }

    public static String buildWithCapacityThree(int capacity, String first, String second, String third) {
        return new StringBuilder(capacity).append(first).append(second).append(third).toString();
    }

    public static String buildWithCapacityFour(int capacity, String first, String second, String third, String fourth) {
        return new StringBuilder(capacity).append(first).append(second).append(third).append(fourth).toString();
    }

    public static String concatInt(String prefix, int value) {
        return prefix + value;
    }

    /**
     * String.valueOf turns null into "null", so a null name counts as length 4; ("abc", 2) returns
     * 5.
     */
    public static int lengthPlus(String name, int base) {
        return String.valueOf(name).length() + base;
    }

    public static String concatIntString(String prefix, int value, String suffix) {
        return prefix + value + suffix;
    }

    public static String concatIntStringInt(String prefix, int first, String middle, int second) {
        return prefix + first + middle + second;
    }

    public static String concatMixed(String prefix, int first, String middle, int second, String suffix) {
        return prefix + first + middle + second + suffix;
    }

    public static String concatLong(String prefix, long value) {
        return prefix + value;
    }

    public static String concatLongString(String prefix, long value, String suffix) {
        return prefix + value + suffix;
    }

    /**
     * The URI is joined by its string form, and a null URI becomes "null".
     */
    public static String concatUri(String prefix, Uri uri) {
        return prefix + uri;
    }

    /**
     * The fragment is joined by its toString text.
     */
    public static String concatFragment(String prefix, Fragment fragment, String suffix) {
        return prefix + fragment + suffix;
    }

    public static String concatPairString(String a, String b) {
        return a + b;
    }

    public static String concatThree(String a, String b, String c) {
        return a + b + c;
    }

    public static String appendIntString(StringBuilder sb, int value, String suffix) {
        sb.append(value);
        sb.append(suffix);
        return sb.toString();
    }

    /**
     * Int arithmetic that wraps on overflow: "a" hashes to 97, so ("a", 1, 31) gives 98*31 = 3038.
     */
    public static int hashTimes(String s, int a, int b) {
        return (a + s.hashCode()) * b;
    }

    public static String appendLongString(StringBuilder sb, long value, String suffix) {
        sb.append(value);
        sb.append(suffix);
        return sb.toString();
    }

    /**
     * The value is appended by its string form, so null adds "null"; the caller's builder is
     * changed and returned as a string.
     */
    public static String appendObjectString(StringBuilder sb, Object value, String suffix) {
        sb.append(value);
        sb.append(suffix);
        return sb.toString();
    }
}
