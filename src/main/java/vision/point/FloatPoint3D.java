/*
 * Holds a float 3D point in final fields exposed through the ML Kit PointF3D getters. Equality and
 * hashing are based on the exact bit patterns of the three coordinates.
 */
package vision.point;

import com.google.mlkit.vision.common.PointF3D;

/**
 * {@link vision.point.FloatPoint3D} contains a float 3D coordinate. Instances of this class are
 * immutable.
 */
public final class FloatPoint3D extends PointF3D {
  public final float x;
  public final float y;
  public final float z;

  public FloatPoint3D(float x, float y, float z) {
    this.x = x;
    this.y = y;
    this.z = z;
  }

  @Override
  public float getX() {
    return x;
  }

  @Override
  public float getY() {
    return y;
  }

  @Override
  public float getZ() {
    return z;
  }

  @Override
  public String toString() {
    return "PointF3D{"
        + "x="
        + x
        + ", "
        + "y="
        + y
        + ", "
        + "z="
        + z
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof PointF3D) {
      PointF3D that = (PointF3D) o;
      // Comparing floatToIntBits instead of using == makes NaN equal to NaN and keeps 0.0f and
      // -0.0f unequal, which keeps equals consistent with hashCode.
      return (Float.floatToIntBits(this.x) == Float.floatToIntBits(that.getX()))
          && (Float.floatToIntBits(this.y) == Float.floatToIntBits(that.getY()))
          && (Float.floatToIntBits(this.z) == Float.floatToIntBits(that.getZ()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Starts at 1, then for each of x, y and z in turn multiplies by 1000003 and XORs in that
    // coordinate's bits, with overflow wrapping.
    int hashX = 1;
    hashX *= 1000003;
    hashX ^= Float.floatToIntBits(x);
    int hashY = hashX;
    hashY *= 1000003;
    hashY ^= Float.floatToIntBits(y);
    int hashZ = hashY;
    hashZ *= 1000003;
    hashZ ^= Float.floatToIntBits(z);
    return hashZ;
  }
}
