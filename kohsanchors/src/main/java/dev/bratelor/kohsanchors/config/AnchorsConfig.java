/*
 * Holds the mod's settings as a tree of public fields that Gson writes out pretty-printed.
 * settings() reads the file on its first call only and caches the result in a static. From then on
 * every caller shares and edits that one object. After changing a field, a caller calls changed()
 * to write the whole tree back, creating the config directory if it is missing.
 */
package dev.bratelor.kohsanchors.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import dev.bratelor.kohsanchors.KoHsAnchorsClient;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Objects;

import net.minecraft.client.Minecraft;

/** The mod's settings, kept in {@code config/kohs_anchors.json} under the game directory. */
public final class AnchorsConfig {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * Null until the first settings() call and never reset, so later edits to the file on disk are
     * not picked up.
     */
    private static AnchorsConfig settings;

    public Glow glow = new Glow();

    public static final class Glow {
        /** The glow style, an index into the settings screen's styles. */
        public int style;
        public Sigil sigil = new Sigil();
    }

    public static final class Sigil {
        /** 0 draws the star, 1 the runes, any other value both. */
        public int pattern = 2;
    }

    /** The settings, read once; the defaults where the file is absent or empty. */
    public static AnchorsConfig settings() {
        if (settings == null) {
            // The defaults are assigned before reading, so a failed read below leaves them in
            // place.
            settings = new AnchorsConfig();
            Path file = file();
            if (Files.exists(file)) {
                try (Reader reader = Files.newBufferedReader(file)) {
                    // Gson returns null for an empty file, and the defaults are then kept; fields
                    // missing from the JSON keep their constructor defaults, since Gson builds
                    // these classes through their no-argument constructors.
                    settings = Objects.requireNonNullElse(GSON.fromJson(reader, AnchorsConfig.class), settings);
                } catch (IOException | JsonParseException e) {
                    // The failure is only logged; because settings is already non-null, the file
                    // is not read again in this run.
                    KoHsAnchorsClient.LOGGER.warn("KoHs Anchor's could not read {}; using the defaults", file, e);
                }
            }
        }
        return settings;
    }

    /** Writes the settings back to their file. */
    public static void changed() {
        Path file = file();
        try {
            // createDirectories succeeds when the directory already exists.
            Files.createDirectories(file.getParent());
            // Going through settings() loads the cached object first if nothing has read it yet.
            Files.writeString(file, GSON.toJson(settings()));
        } catch (IOException e) {
            KoHsAnchorsClient.LOGGER.warn("KoHs Anchor's could not write {}", file, e);
        }
    }

    private static Path file() {
        return Minecraft.getInstance().gameDirectory.toPath().resolve("config/kohs_anchors.json");
    }
}
