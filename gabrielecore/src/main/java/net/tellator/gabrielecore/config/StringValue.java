package net.tellator.gabrielecore.config;

/**
 * A TOML basic string: written in double quotes with backslash escapes, and read back the same way.
 */
public final class StringValue extends ConfigValue<String> {

    StringValue(String key, String defaultValue, String comment) {
        super(key, defaultValue, comment);
    }

    @Override
    protected String parse(String raw) {
        // Trimming first lets spaces surround the quotes. The shortest accepted form is two
        // quotes, which gives the empty string, while a lone quote fails the length check.
        String quoted = raw.trim();
        // An unquoted value, like https://example.com, throws and the entry falls back to its
        // default.
        if (quoted.length() < 2 || quoted.charAt(0) != '"' || quoted.charAt(quoted.length() - 1) != '"') {
            throw new IllegalArgumentException("Not a quoted string: " + raw);
        }
        StringBuilder value = new StringBuilder();
        // Walks only the characters between the outer quotes. An escape moves i past the
        // characters it uses, so the loop never reads them a second time.
        for (int i = 1; i < quoted.length() - 1; i++) {
            char c = quoted.charAt(i);
            if (c == '"') {
                // A quote inside must be escaped, so text like a"b between the outer quotes is
                // refused rather than read with the quote kept.
                throw new IllegalArgumentException("Unescaped quote in " + raw);
            }
            if (c != '\\') {
                value.append(c);
                continue;
            }
            // A backslash just before the closing quote escapes it, so the string is left open.
            char escaped = i + 1 < quoted.length() - 1 ? quoted.charAt(++i) : '?';
            // The '?' given for a trailing backslash matches no case below, so it ends in the
            // default branch and throws.
            switch (escaped) {
                case '"', '\\' -> value.append(escaped);
                case 'n' -> value.append('\n');
                case 't' -> value.append('\t');
                case 'r' -> value.append('\r');
                case 'b' -> value.append('\b');
                case 'f' -> value.append('\f');
                case 'u' -> {
                    value.append((char) Integer.parseInt(quoted.substring(i + 1, i + 5), 16));
                    i += 4;
                }
                default -> throw new IllegalArgumentException("Invalid escape in " + raw);
            }
        }
        return value.toString();
    }

    @Override
    protected String toToml(String value) {
        // Example: the value a "b" comes out as "a \"b\"", with the outer quotes added here and at
        // the end.
        StringBuilder out = new StringBuilder("\"");
        for (char c : value.toCharArray()) {
            switch (c) {
                case '"', '\\' -> out.append('\\').append(c);
                case '\n' -> out.append("\\n");
                case '\t' -> out.append("\\t");
                case '\r' -> out.append("\\r");
                default -> {
                    if (c < 0x20 || c == 0x7F) {
                        out.append(String.format("\\u%04X", (int) c));
                    } else {
                        out.append(c);
                    }
                }
            }
        }
        return out.append('"').toString();
    }
}
