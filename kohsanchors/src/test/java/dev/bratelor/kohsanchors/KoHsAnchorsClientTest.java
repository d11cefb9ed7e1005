/*
 * Boots the shared test game and checks that the reload installed the mod's own fonts. It then
 * checks that a tick with no key press opens nothing and that pressing K and ticking opens the
 * settings screen.
 */
package dev.bratelor.kohsanchors;

import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.bratelor.kohsanchors.gui.AnchorsScreen;
import dev.bratelor.kohsanchors.gui.BastionFonts;

import net.minecraft.client.Minecraft;

import org.junit.jupiter.api.Test;

class KoHsAnchorsClientTest {
    @Test
    void theReloadInstallsTheFacesAndTheKeyOpensTheScreen() {
        Minecraft minecraft = TestGame.start();
        assertTrue(BastionFonts.own());

        // The client is shared across tests, so any screen left open earlier is cleared first.
        minecraft.setScreen(null);
        TestGame.tick();
        assertNull(minecraft.screen);
        assertInstanceOf(AnchorsScreen.class, TestGame.open());
    }
}
