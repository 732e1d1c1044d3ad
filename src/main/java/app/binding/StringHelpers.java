package app.binding;

import android.net.Uri;

import androidx.camera.core.CameraControl;
import androidx.camera.core.impl.SurfaceCombination;
import androidx.camera.core.impl.SurfaceConfig;
import androidx.concurrent.futures.CallbackToFutureAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Stateless helpers; each call makes its own builder unless one is passed in.
 */
public abstract class StringHelpers {
  /**
   * Both configs go into the same combination, the first one first.
   */
  public static void addSurfaceConfigPair(SurfaceConfig.ConfigType configType, SurfaceConfig.ConfigSize configSize, SurfaceCombination surfaceCombination, SurfaceConfig.ConfigType configType2, SurfaceConfig.ConfigSize configSize2) {
    surfaceCombination.addSurfaceConfig(SurfaceConfig.create(configType, configSize));
    surfaceCombination.addSurfaceConfig(SurfaceConfig.create(configType2, configSize2));
  }

  public static void failWithCancellation(String str, CallbackToFutureAdapter.Completer completer) {
    completer.setException(new CameraControl.OperationCanceledException(str));
  }

  /**
   * The config goes into the first combination, but the second is the one stored in the list; a
   * fresh empty combination is returned to fill next.
   */
  public static SurfaceCombination addConfigAndCombination(SurfaceConfig.ConfigType configType, SurfaceConfig.ConfigSize configSize, SurfaceCombination surfaceCombination, ArrayList arrayList, SurfaceCombination surfaceCombination2) {
    surfaceCombination.addSurfaceConfig(SurfaceConfig.create(configType, configSize));
    arrayList.add(surfaceCombination2);
    return new SurfaceCombination();
  }

  /**
   * Returns a new empty combination so the caller can start the next one after storing this one.
   */
  public static SurfaceCombination addCombination(ArrayList arrayList, SurfaceCombination surfaceCombination) {
    arrayList.add(surfaceCombination);
    return new SurfaceCombination();
  }

  /**
   * i counts from the end: 1 gives the last element, and 0 or anything above the size throws
   * IndexOutOfBoundsException.
   */
  public static Object getFromEnd(int i, List list) {
    return list.get(list.size() - i);
  }

  /**
   * Appends to the caller's builder, so it keeps growing across calls; the whole content is
   * returned, not just the new part.
   */
  public static String appendStringAndChar(char c, String str, StringBuilder builder) {
    builder.append(str);
    builder.append(c);
    return builder.toString();
  }

  /**
   * Returns the builder so callers can keep appending.
   */
  public static StringBuilder appendFive(String str, String str2, String str3, String str4, String str5) {
    return new StringBuilder(str).append(str2).append(str3).append(str4).append(str5);
  }

  /**
   * Output order is str, i, str2, j, str3; e.g. (3, 4, "w=", " h=", ";") gives "w=3 h=4;".
   */
  public static String formatFourParts(int i, int j, String str, String str2, String str3) {
    return new StringBuilder(str).append(i).append(str2).append(j).append(str3).toString();
  }

  /**
   * The integer goes after the string: (5, "n=") gives "n=5".
   */
  public static String concatIntString(int i, String str) {
    return new StringBuilder(str).append(i).toString();
  }

  public static String concatIntStrings(int i, String str, String str2) {
    return new StringBuilder(str).append(i).append(str2).toString();
  }

  public static String concatUri(String str, Uri uri) {
    return new StringBuilder(str).append(uri).toString();
  }

  /**
   * A null argument is written as "null" rather than throwing.
   */
  public static String concat2(String str, String str2) {
    return str + str2;
  }

  public static String concat3(String str, String str2, String str3) {
    return str + str2 + str3;
  }

  /**
   * Unlike concat3, a null first argument throws NullPointerException from the StringBuilder
   * constructor.
   */
  public static String concat3Builder(String str, String str2, String str3) {
    return new StringBuilder(str).append(str2).append(str3).toString();
  }

  public static String concat4(String str, String str2, String str3, String str4) {
    return new StringBuilder(str).append(str2).append(str3).append(str4).toString();
  }

  public static String concat5(String str, String str2, String str3, String str4, String str5) {
    return new StringBuilder(str).append(str2).append(str3).append(str4).append(str5).toString();
  }

  public static String appendIntAndChar(StringBuilder builder, int i, char c) {
    builder.append(i);
    builder.append(c);
    return builder.toString();
  }

  public static String appendObjectAndString(StringBuilder builder, Object obj, String str) {
    builder.append(obj);
    builder.append(str);
    return builder.toString();
  }

  /**
   * The float is written before the string, despite the parameter order.
   */
  public static String appendFloatAndString(StringBuilder builder, String str, float f) {
    builder.append(f);
    builder.append(str);
    return builder.toString();
  }

  /**
   * The int is written before the string, despite the parameter order.
   */
  public static String appendIntAndString(StringBuilder builder, String str, int i) {
    builder.append(i);
    builder.append(str);
    return builder.toString();
  }

  public static String appendTwoStrings(StringBuilder builder, String str, String str2) {
    builder.append(str);
    builder.append(str2);
    return builder.toString();
  }

  public static String appendThreeStrings(StringBuilder builder, String str, String str2, String str3) {
    builder.append(str);
    builder.append(str2);
    builder.append(str3);
    return builder.toString();
  }

  public static String appendListAndString(StringBuilder builder, List list, String str) {
    builder.append(list);
    builder.append(str);
    return builder.toString();
  }

  public static String appendBooleanAndString(StringBuilder builder, boolean z, String str) {
    builder.append(z);
    builder.append(str);
    return builder.toString();
  }

  /**
   * e.g. angle 0, scale 2, offset 1 gives 1.
   */
  public static double sinScaleOffset(double angle, double scale, double offset) {
    return (Math.sin(angle) * scale) + offset;
  }

  /**
   * Shifts by origin, then scales, then offsets: value 5, origin 3, scale 2, offset 1 gives 5.
   */
  public static float scaleOffsetFloat(float value, float origin, float scale, float offset) {
    return ((value - origin) * scale) + offset;
  }

  public static StringBuilder newBuilderFive(int i, int j, String str, String str2, String str3) {
    return new StringBuilder(str).append(i).append(str2).append(j).append(str3);
  }

  public static StringBuilder newBuilderThree(int i, String str, String str2) {
    return new StringBuilder(str).append(i).append(str2);
  }

  /**
   * Starts from an empty builder, so a null first string is appended as "null" instead of
   * throwing.
   */
  public static StringBuilder newBuilderTwo(String str, String str2) {
    return new StringBuilder().append(str).append(str2);
  }

  public static StringBuilder newBuilderThreeStrings(String str, String str2, String str3) {
    return new StringBuilder(str).append(str2).append(str3);
  }

  // The names below are the ones the DTOs call; each is one of the helpers above.

  public static String appendTwo(StringBuilder builder, String str, String str2) {
    return appendTwoStrings(builder, str, str2);
  }

  public static String appendAndBuild(StringBuilder builder, String str, String str2) {
    return appendTwoStrings(builder, str, str2);
  }

  public static String appendAndToString(StringBuilder builder, String str, String str2) {
    return appendTwoStrings(builder, str, str2);
  }

  public static String concat2Builder(StringBuilder builder, String str, String str2) {
    return appendTwoStrings(builder, str, str2);
  }

  public static String appendToBuilder(StringBuilder builder, String str, String str2) {
    return appendTwoStrings(builder, str, str2);
  }

  public static String concat(String str, String str2, String str3) {
    return concat3Builder(str, str2, str3);
  }

  public static String concatBuilder(String str, String str2, String str3) {
    return concat3Builder(str, str2, str3);
  }

  public static String concatThree(String str, String str2, String str3) {
    return concat3Builder(str, str2, str3);
  }

  public static String appendThree(String str, String str2, String str3) {
    return concat3Builder(str, str2, str3);
  }

  public static String concat(String str, String str2, String str3, String str4) {
    return concat4(str, str2, str3, str4);
  }

  public static String concat4Builder(String str, String str2, String str3, String str4) {
    return concat4(str, str2, str3, str4);
  }

  public static String concatFour(String str, String str2, String str3, String str4) {
    return concat4(str, str2, str3, str4);
  }

  public static String appendFour(String str, String str2, String str3, String str4) {
    return concat4(str, str2, str3, str4);
  }

  public static String appendFloatAndClose(StringBuilder builder, String str, float f) {
    return appendFloatAndString(builder, str, f);
  }
}
