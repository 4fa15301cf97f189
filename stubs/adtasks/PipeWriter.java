package adtasks;

import adutil.AdLog;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Stand-in for the ad SDK's pipe task: writes the bytes to the stream, then closes it so that the
 * reader sees their end.
 */
public final class PipeWriter implements Runnable {
    private final OutputStream stream;
    private final byte[] bytes;

    public PipeWriter(OutputStream stream, byte[] bytes) {
        this.stream = stream;
        this.bytes = bytes;
    }

    @Override
    public void run() {
        try (OutputStream out = stream) {
            out.write(bytes);
        } catch (IOException e) {
            AdLog.error("Error transporting the ad response", e);
        }
    }
}
