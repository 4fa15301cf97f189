package host.media;

import android.media.audiofx.Equalizer;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Optional;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEqualizer;

/**
 * For tests: an Equalizer as a device has one (Robolectric's has no level range, centre
 * frequencies or presets): five bands from -15 to +15 dB, each at 0 until set, and the presets
 * "Normal", "Rock" and "Jazz". Use with @Config(shadows = DeviceEqualizer.class).
 */
@Implements(Equalizer.class)
public class DeviceEqualizer extends ShadowEqualizer {
    public static final String[] PRESETS = {"Normal", "Rock", "Jazz"};

    @Override
    protected Optional<ByteBuffer> getDefaultParameter(ByteBuffer parameter) {
        int param = parameter.order(ByteOrder.nativeOrder()).getInt(0);
        int index = parameter.limit() > 4 ? parameter.getInt(4) : 0;
        switch (param) {
            case Equalizer.PARAM_LEVEL_RANGE:
                return of(value(4).putShort((short) -1500).putShort((short) 1500));
            case Equalizer.PARAM_BAND_LEVEL:
            case Equalizer.PARAM_CURRENT_PRESET:
                return of(value(2).putShort((short) 0));
            case Equalizer.PARAM_CENTER_FREQ:
                return of(value(4).putInt(60000 << (2 * index)));
            case Equalizer.PARAM_GET_NUM_OF_PRESETS:
                return of(value(2).putShort((short) PRESETS.length));
            case Equalizer.PARAM_GET_PRESET_NAME:
                return of(value(32).put(PRESETS[index].getBytes()));
            default:
                return super.getDefaultParameter(parameter);
        }
    }

    private static ByteBuffer value(int size) {
        return ByteBuffer.allocate(size).order(ByteOrder.nativeOrder());
    }

    private static Optional<ByteBuffer> of(ByteBuffer buffer) {
        buffer.rewind();
        return Optional.of(buffer);
    }
}
