/*
 * Holds one typed config entry: its key, comment, default and current value. ConfigSpec calls read
 * with the raw text after the equals sign, reset when the key is missing, and write when saving.
 * Every stored value goes through set, which maps null to the default and passes everything else
 * through correct. Subclasses supply parse and toToml.
 */
package net.tellator.gabrielecore.config;

import net.tellator.gabrielecore.GabrieleCore;

public abstract class ConfigValue<T> {

    private final String key;
    private final String comment;
    private final T defaultValue;
    private T value;

    ConfigValue(String key, T defaultValue, String comment) {
        this.key = key;
        this.comment = comment;
        this.defaultValue = defaultValue;
        this.value = defaultValue;
    }

    public String getKey() {
        return this.key;
    }

    public String getComment() {
        return this.comment;
    }

    public T getDefault() {
        return this.defaultValue;
    }

    public T get() {
        return this.value;
    }

    public void set(T newValue) {
        // A null falls back to the default directly, without calling correct.
        this.value = newValue == null ? this.defaultValue : correct(newValue);
    }

    /** Hook for subclasses to clamp or normalize a value before it is stored. */
    protected T correct(T newValue) {
        return newValue;
    }

    final void read(String raw) {
        try {
            set(parse(raw));
        } catch (RuntimeException e) {
            GabrieleCore.LOGGER.warn("Config entry '{}' holds the invalid value {}, using the default {} instead", this.key, raw, this.defaultValue);
            reset();
        }
    }

    final void reset() {
        set(this.defaultValue);
    }

    final String write() {
        return toToml(this.value);
    }

    protected abstract T parse(String raw);

    protected abstract String toToml(T value);
}
