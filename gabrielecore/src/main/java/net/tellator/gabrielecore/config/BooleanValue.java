package net.tellator.gabrielecore.config;

public final class BooleanValue extends ConfigValue<Boolean> {

    BooleanValue(String key, boolean defaultValue, String comment) {
        super(key, defaultValue, comment);
    }

    @Override
    protected Boolean parse(String raw) {
        // TOML booleans are lower case. Anything else, like "yes" or "True", throws and the entry
        // falls back to its default.
        return switch (raw.trim()) {
            case "true" -> true;
            case "false" -> false;
            default -> throw new IllegalArgumentException("Not a boolean: " + raw);
        };
    }

    @Override
    protected String toToml(Boolean value) {
        return value.toString();
    }
}
