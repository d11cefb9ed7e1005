// A plain stand-in for Minecraft and Fabric (see README.md), not their code.
package net.minecraft.network.chat;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.util.FormattedCharSequence;

/**
 * Stand-in for the game's text component: a literal or a translation key, with a style. A key is translated
 * from {@code assets/<namespace>/lang/en_us.json} on the classpath, where one of the key's dot-separated parts
 * names the namespace; a key with no text stays as it is.
 */
public final class Component {
    private static final Map<String, Map<String, String>> LANGUAGES = new HashMap<>();

    private final String text;
    private final boolean translated;
    private final Style style;

    private Component(String text, boolean translated, Style style) {
        this.text = text;
        this.translated = translated;
        this.style = style;
    }

    public static Component literal(String text) {
        return new Component(text, false, Style.EMPTY);
    }

    public static Component translatable(String key) {
        return new Component(key, true, Style.EMPTY);
    }

    public Component withStyle(Style style) {
        return new Component(text, translated, style);
    }

    public String getString() {
        if (translated) {
            // Only en_us files are searched, one per dot-separated part of the key, unlike the
            // game, which uses the selected language from all loaded packs.
            for (String namespace : text.split("\\.")) {
                String translation = LANGUAGES.computeIfAbsent(namespace, Component::language).get(text);
                if (translation != null) {
                    return translation;
                }
            }
        }
        return text;
    }

    public FormattedCharSequence getVisualOrderText() {
        return new FormattedCharSequence(getString(), style);
    }

    private static Map<String, String> language(String namespace) {
        try (InputStream in = Component.class.getResourceAsStream("/assets/" + namespace + "/lang/en_us.json")) {
            return in == null ? Map.of() : new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8),
                    new TypeToken<Map<String, String>>() { }.getType());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
