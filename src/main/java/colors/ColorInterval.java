/*
 * Immutable value pairing two int colors with a float duration, with equality, hashing and text
 * form all derived from those three fields.
 */
package colors;

import app.binding.StringHelpers;

public final class ColorInterval {
  public final float duration;

  public final int color1;

  public final int color2;

  public ColorInterval(int color1, int color2, float duration) {
    this.color1 = color1;
    this.color2 = color2;
    this.duration = duration;
  }

  @Override
  public final boolean equals(Object other) {
    if (this == other)
      return true;
    if (!(other instanceof ColorInterval))
      return false;
    ColorInterval colorInterval = (ColorInterval)other;
    if (this.color1 != colorInterval.color1)
      return false;
    if (this.color2 != colorInterval.color2)
      return false;
    // Float.compare rather than == makes NaN durations equal to each other and keeps 0.0f and
    // -0.0f apart, matching Float.hashCode below.
    return (Float.compare(this.duration, colorInterval.duration) == 0);
  }

  @Override
  public final int hashCode() {
    int hash = Integer.hashCode(this.color1);
    // Example: color1 = 1 and color2 = 2 give (1 * 31 + 2) * 31 = 1023, to which the duration's
    // hash is then added.
    hash = (hash * 31 + Integer.hashCode(this.color2)) * 31;
    return Float.hashCode(this.duration) + hash;
  }

  @Override
  public final String toString() {
    StringBuilder stringBuilder = StringHelpers.newBuilderFive(this.color1, this.color2, "ColorInterval(color1=", ", color2=", ", duration=");
    return StringHelpers.appendFloatAndClose(stringBuilder, ")", this.duration);
  }
}
