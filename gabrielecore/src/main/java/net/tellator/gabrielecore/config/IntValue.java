/*
 * Stores an integer entry with inclusive bounds; every set clamps the value into the range.
 */
package net.tellator.gabrielecore.config;

public final class IntValue extends ConfigValue<Integer> {

    private final int min;
    private final int max;

    IntValue(String key, int defaultValue, int min, int max, String comment) {
        super(key, defaultValue, comment);
        this.min = min;
        this.max = max;
    }

    public int getAsInt() {
        return get();
    }

    public int getMin() {
        return this.min;
    }

    public int getMax() {
        return this.max;
    }

    @Override
    protected Integer correct(Integer newValue) {
        // Inclusive clamp: with bounds 100 to 1000, 1500 becomes 1000 and 100 stays 100.
        return Math.clamp(newValue, this.min, this.max);
    }

    @Override
    protected Integer parse(String raw) {
        // Extra spaces are trimmed, but text such as 12a throws here, and read then falls back to
        // the default.
        return Integer.valueOf(raw.trim());
    }

    @Override
    protected String toToml(Integer value) {
        return value.toString();
    }
}
