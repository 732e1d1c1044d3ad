/*
 * Holds static helpers of three kinds: builders that fill camera SurfaceCombination lists, a
 * completer that fails a future with a cancellation, and many string joins. Most joins either
 * start a new StringBuilder from a prefix or append to a builder the caller passes in and return
 * its full contents. The later short-named methods are aliases that forward to the earlier ones
 * unchanged. Two numeric helpers apply a scale and an offset.
 */
package app.binding;

import android.net.Uri;

import androidx.camera.core.CameraControl;
import androidx.camera.core.impl.SurfaceCombination;
import androidx.camera.core.impl.SurfaceConfig;
import androidx.concurrent.futures.CallbackToFutureAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class StringHelpers {
  /**
   * Each type and size pair becomes one SurfaceConfig, and both are added to the same combination
   * with the first pair first.
   */
  public static void addSurfaceConfigPair(SurfaceConfig.ConfigType configType, SurfaceConfig.ConfigSize configSize, SurfaceCombination surfaceCombination, SurfaceConfig.ConfigType configType2, SurfaceConfig.ConfigSize configSize2) {
    surfaceCombination.addSurfaceConfig(SurfaceConfig.create(configType, configSize));
    surfaceCombination.addSurfaceConfig(SurfaceConfig.create(configType2, configSize2));
  }

  /**
   * Fails the future with an OperationCanceledException that carries the message, so anyone
   * waiting on it gets that exception instead of a value.
   */
  public static void failWithCancellation(String message, CallbackToFutureAdapter.Completer completer) {
    completer.setException(new CameraControl.OperationCanceledException(message));
  }

  /**
   * The config goes into surfaceCombination, while surfaceCombination2 is the one appended to the
   * list. The new empty SurfaceCombination returned is for the caller to fill next.
   */
  public static SurfaceCombination addConfigAndCombination(SurfaceConfig.ConfigType configType, SurfaceConfig.ConfigSize configSize, SurfaceCombination surfaceCombination, ArrayList combinations, SurfaceCombination surfaceCombination2) {
    surfaceCombination.addSurfaceConfig(SurfaceConfig.create(configType, configSize));
    combinations.add(surfaceCombination2);
    return new SurfaceCombination();
  }

  /**
   * Returning a fresh empty combination lets a caller write current = addCombination(list,
   * current) to close one entry and start the next.
   */
  public static SurfaceCombination addCombination(ArrayList combinations, SurfaceCombination surfaceCombination) {
    combinations.add(surfaceCombination);
    return new SurfaceCombination();
  }

  /**
   * positionFromEnd counts from the end: 1 gives the last element, and 0 or anything above the
   * size throws IndexOutOfBoundsException.
   */
  public static Object getFromEnd(int positionFromEnd, List list) {
    // With a list of size 4, passing 2 reads index 2, the second to last. A negative value points
    // past the end and also throws.
    return list.get(list.size() - positionFromEnd);
  }

  /**
   * Appends to the caller's builder and returns everything in it, earlier content included. For
   * example, a builder holding "a" with text "bc" and ';' gives "abc;".
   */
  public static String appendStringAndChar(char c, String text, StringBuilder builder) {
    builder.append(text);
    builder.append(c);
    return builder.toString();
  }

  /**
   * Returns the builder itself rather than a String, so the caller can keep appending.
   */
  public static StringBuilder appendFive(String first, String second, String third, String fourth, String fifth) {
    return new StringBuilder(first).append(second).append(third).append(fourth).append(fifth);
  }

  /**
   * Output order is prefix, first, separator, second, suffix; e.g. (3, 4, "w=", " h=", ";") gives
   * "w=3 h=4;".
   */
  public static String formatFourParts(int first, int second, String prefix, String separator, String suffix) {
    return new StringBuilder(prefix).append(first).append(separator).append(second).append(suffix).toString();
  }

  /**
   * The prefix comes first even though it is the second parameter, so (7, "n=") gives "n=7".
   */
  public static String concatIntString(int value, String prefix) {
    return new StringBuilder(prefix).append(value).toString();
  }

  /**
   * For example, (7, "[", "]") gives "[7]".
   */
  public static String concatIntStrings(int value, String prefix, String suffix) {
    return new StringBuilder(prefix).append(value).append(suffix).toString();
  }

  /**
   * The Uri is appended through its toString, and a null uri appends the text "null".
   */
  public static String concatUri(String prefix, Uri uri) {
    return new StringBuilder(prefix).append(uri).toString();
  }

  /**
   * The + operator turns a null operand into "null". The StringBuilder(String) versions below
   * throw NullPointerException when first is null.
   */
  public static String concat2(String first, String second) {
    return first + second;
  }

  public static String concat3(String first, String second, String third) {
    return first + second + third;
  }

  public static String concat3Builder(String first, String second, String third) {
    return new StringBuilder(first).append(second).append(third).toString();
  }

  public static String concat4(String first, String second, String third, String fourth) {
    return new StringBuilder(first).append(second).append(third).append(fourth).toString();
  }

  public static String concat5(String first, String second, String third, String fourth, String fifth) {
    return new StringBuilder(first).append(second).append(third).append(fourth).append(fifth).toString();
  }

  /**
   * Mutates the caller's builder, so calling this twice on one builder repeats the value and char
   * in the result.
   */
  public static String appendIntAndChar(StringBuilder builder, int value, char c) {
    builder.append(value);
    builder.append(c);
    return builder.toString();
  }

  public static String appendObjectAndString(StringBuilder builder, Object value, String suffix) {
    builder.append(value);
    builder.append(suffix);
    return builder.toString();
  }

  /**
   * The suffix parameter comes before the value, but the value is written first. For example, 1.5f
   * and "px" append "1.5px".
   */
  public static String appendFloatAndString(StringBuilder builder, String suffix, float value) {
    builder.append(value);
    builder.append(suffix);
    return builder.toString();
  }

  public static String appendIntAndString(StringBuilder builder, String suffix, int value) {
    builder.append(value);
    builder.append(suffix);
    return builder.toString();
  }

  public static String appendTwoStrings(StringBuilder builder, String first, String second) {
    builder.append(first);
    builder.append(second);
    return builder.toString();
  }

  public static String appendThreeStrings(StringBuilder builder, String first, String second, String third) {
    builder.append(first);
    builder.append(second);
    builder.append(third);
    return builder.toString();
  }

  /**
   * The list is written through its toString, such as "[a, b]" for a two-element list.
   */
  public static String appendListAndString(StringBuilder builder, List list, String suffix) {
    builder.append(list);
    builder.append(suffix);
    return builder.toString();
  }

  public static String appendBooleanAndString(StringBuilder builder, boolean value, String suffix) {
    builder.append(value);
    builder.append(suffix);
    return builder.toString();
  }

  public static double sinScaleOffset(double angle, double scale, double offset) {
    // The angle is in radians, so the result stays between offset minus |scale| and offset plus
    // |scale|. For example, angle π/2, scale 2 and offset 1 give 3.
    return (Math.sin(angle) * scale) + offset;
  }

  public static float scaleOffsetFloat(float value, float origin, float scale, float offset) {
    // Measures value from origin, scales it, then shifts it. For example, value 5, origin 2, scale
    // 3 and offset 1 give (5-2)*3+1 = 10.
    return ((value - origin) * scale) + offset;
  }

  /**
   * Uses the same layout as formatFourParts but leaves the builder open for more appends.
   */
  public static StringBuilder newBuilderFive(int first, int second, String prefix, String separator, String suffix) {
    return new StringBuilder(prefix).append(first).append(separator).append(second).append(suffix);
  }

  public static StringBuilder newBuilderThree(int value, String prefix, String suffix) {
    return new StringBuilder(prefix).append(value).append(suffix);
  }

  public static StringBuilder newBuilderTwo(String first, String second) {
    // Starts from an empty builder, so a null first appends "null" instead of throwing.
    return new StringBuilder().append(first).append(second);
  }

  public static StringBuilder newBuilderThreeStrings(String first, String second, String third) {
    return new StringBuilder(first).append(second).append(third);
  }

  // The names below are the ones the DTOs call; each is one of the helpers above.

  public static String appendTwo(StringBuilder builder, String first, String second) {
    return appendTwoStrings(builder, first, second);
  }

  public static String appendAndBuild(StringBuilder builder, String first, String second) {
    return appendTwoStrings(builder, first, second);
  }

  public static String appendAndToString(StringBuilder builder, String first, String second) {
    return appendTwoStrings(builder, first, second);
  }

  public static String concat2Builder(StringBuilder builder, String first, String second) {
    return appendTwoStrings(builder, first, second);
  }

  public static String appendToBuilder(StringBuilder builder, String first, String second) {
    return appendTwoStrings(builder, first, second);
  }

  /**
   * concat is overloaded by arity with the four-argument form below. Both start a StringBuilder
   * from first, so a null first throws NullPointerException.
   */
  public static String concat(String first, String second, String third) {
    return concat3Builder(first, second, third);
  }

  public static String concatBuilder(String first, String second, String third) {
    return concat3Builder(first, second, third);
  }

  public static String concatThree(String first, String second, String third) {
    return concat3Builder(first, second, third);
  }

  public static String appendThree(String first, String second, String third) {
    return concat3Builder(first, second, third);
  }

  public static String concat(String first, String second, String third, String fourth) {
    return concat4(first, second, third, fourth);
  }

  public static String concat4Builder(String first, String second, String third, String fourth) {
    return concat4(first, second, third, fourth);
  }

  public static String concatFour(String first, String second, String third, String fourth) {
    return concat4(first, second, third, fourth);
  }

  public static String appendFour(String first, String second, String third, String fourth) {
    return concat4(first, second, third, fourth);
  }

  /**
   * As in appendFloatAndString, the suffix comes before the value in the parameters but after it
   * in the output.
   */
  public static String appendFloatAndClose(StringBuilder builder, String suffix, float value) {
    return appendFloatAndString(builder, suffix, value);
  }
}
