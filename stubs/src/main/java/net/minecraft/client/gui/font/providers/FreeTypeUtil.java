// A plain stand-in for Minecraft and Fabric (see README.md), not their code.
package net.minecraft.client.gui.font.providers;

import org.lwjgl.PointerBuffer;
import org.lwjgl.system.MemoryStack;
import org.lwjgl.util.freetype.FreeType;

/** Stand-in for the game's FreeType helpers: one shared library, used under one lock. */
public final class FreeTypeUtil {
    public static final Object LIBRARY_LOCK = new Object();
    private static long library;

    private FreeTypeUtil() {
    }

    public static long getLibrary() {
        synchronized (LIBRARY_LOCK) {
            if (library == 0L) {
                try (MemoryStack stack = MemoryStack.stackPush()) {
                    PointerBuffer pointer = stack.mallocPointer(1);
                    assertError(FreeType.FT_Init_FreeType(pointer), "Initializing FreeType");
                    library = pointer.get(0);
                }
            }
            return library;
        }
    }

    /** Throws where FreeType answered with an error code. */
    public static void assertError(int code, String action) {
        if (code != 0) {
            throw new IllegalStateException(action + " failed: " + FreeType.FT_Error_String(code));
        }
    }
}
