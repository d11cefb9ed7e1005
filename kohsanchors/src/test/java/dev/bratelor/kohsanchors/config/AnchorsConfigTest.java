/*
 * Checks that an empty config file yields the default glow settings: it writes the file into the
 * test game's config folder and clears the cached settings so that they are read again. Afterwards
 * it restores both the cache and the disk.
 */
package dev.bratelor.kohsanchors.config;

import static org.junit.jupiter.api.Assertions.assertEquals;

import dev.bratelor.kohsanchors.TestGame;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

class AnchorsConfigTest {
    @Test
    void anEmptyFileGivesTheDefaults() throws Exception {
        Path config = TestGame.start().gameDirectory.toPath().resolve("config/kohs_anchors.json");
        Files.createDirectories(config.getParent());
        Files.writeString(config, "");
        // The settings are read once a run: forget them, so that this file is read.
        Field read = AnchorsConfig.class.getDeclaredField("settings");
        read.setAccessible(true);
        Object earlier = read.get(null);
        try {
            read.set(null, null);
            assertEquals(0, AnchorsConfig.settings().glow.style);
            assertEquals(2, AnchorsConfig.settings().glow.sigil.pattern);
        } finally {
            // Putting the earlier settings back keeps later tests in the same run on the values
            // they had.
            read.set(null, earlier);
            Files.delete(config);
        }
    }
}
