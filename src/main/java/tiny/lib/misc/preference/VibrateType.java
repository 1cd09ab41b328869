package tiny.lib.misc.preference;

/**
 * A vibration: whether it is on, and how many pulses of what length with what pause between them.
 * Stored as the spec "enabled:count:pulse:pause", for example "1:3:500:250" (times in ms).
 */
public final class VibrateType {
    public boolean enabled = true;
    public int count = 1;
    public int pulse = 500;
    public int pause = 250;

    /**
     * A null or malformed spec gives the default vibration.
     */
    public VibrateType(String spec) {
        if (spec == null)
            return;
        final String[] parts = spec.split(":");
        if (parts.length != 4)
            return;
        try {
            final int c = Integer.parseInt(parts[1]);
            final int on = Integer.parseInt(parts[2]);
            final int off = Integer.parseInt(parts[3]);
            enabled = !"0".equals(parts[0]);
            count = c;
            pulse = on;
            pause = off;
        } catch (NumberFormatException e) {
            // keeps the default
        }
    }

    /**
     * The pattern for Vibrator.vibrate: no delay, then pulse and pause count times.
     */
    public long[] buildPattern() {
        final long[] pattern = new long[1 + count * 2];
        for (int i = 0; i < count; i++) {
            pattern[1 + i * 2] = pulse;
            pattern[2 + i * 2] = pause;
        }
        return pattern;
    }

    public String toSpecString() {
        return (enabled ? "1" : "0") + ":" + count + ":" + pulse + ":" + pause;
    }
}
