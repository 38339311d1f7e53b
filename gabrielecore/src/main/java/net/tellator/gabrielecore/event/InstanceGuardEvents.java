package net.tellator.gabrielecore.event;

import net.tellator.gabrielecore.client.gui.InstanceMismatchScreen;
import net.tellator.gabrielecore.guard.InstanceGuard;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.TitleScreen;

/**
 * Loader-agnostic client-side driver for {@link InstanceGuard}: polled every
 * client tick until the check passes or trips, then the guard screen takes over.
 */
public final class InstanceGuardEvents {

    /**
     * Never reset, so once set the guard is not checked again for the rest of the client session.
     */
    private static boolean done;

    private InstanceGuardEvents() {
    }

    public static void onClientTick() {
        if (done) {
            return;
        }
        InstanceGuard.check();
        InstanceGuard.Mismatch mismatch = InstanceGuard.getMismatch();
        if (mismatch == null) {
            done = true; //nothing to show: stop polling
            return;
        }
        Minecraft minecraft = Minecraft.getInstance();
        //wait until no overlay is shown and the title screen is open
        if (minecraft.gui.overlay() == null && minecraft.gui.screen() instanceof TitleScreen titleScreen) {
            // Set before opening the screen so it opens only once. The title screen becomes its
            // parent.
            done = true;
            minecraft.gui.setScreen(new InstanceMismatchScreen(titleScreen, mismatch));
        }
    }
}
