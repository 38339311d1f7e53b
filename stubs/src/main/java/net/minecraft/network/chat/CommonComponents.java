// Stand-in for Minecraft's CommonComponents: the joins used for narration.
package net.minecraft.network.chat;

import java.util.Arrays;
import java.util.Collection;
import java.util.stream.Collectors;

public final class CommonComponents {

    private CommonComponents() {
    }

    public static Component joinForNarration(Component... parts) {
        // Flattens the parts into literal text, whereas Minecraft's version keeps them as appended
        // components.
        return Component.literal(Arrays.stream(parts).map(Component::getString).collect(Collectors.joining(". ")));
    }

    public static Component joinLines(Collection<? extends Component> lines) {
        return Component.literal(lines.stream().map(Component::getString).collect(Collectors.joining("\n")));
    }
}
