/*
 * Parallel arrays hold one timestamp and two floats per sample; reset leaves a single zeroed
 * sample at the start time and needs the arrays already allocated.
 */
package app.inapp;

/** Single mutable buffer for samples. */
public final class SampleBuffer {
  public int size;
  public int count;
  public long[] timestamps;
  public float[] firstValues;
  public float[] secondValues;

  public float minValue;
  public float maxValue;

  public final void reset(long startTimestamp) {
    timestamps[0] = startTimestamp;
    firstValues[0] = 0.0F;
    secondValues[0] = 0.0F;
    count = 1;
  }
}
