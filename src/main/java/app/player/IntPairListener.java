/*
 * Callback taking a pair of ints, a position and a duration in milliseconds.
 */
package app.player;

public interface IntPairListener {
    void onChanged(int positionMs, int durationMs);
}
