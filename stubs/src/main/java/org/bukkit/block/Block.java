// Stand-in for the server's plug-in API: only what MoxieSkills calls, written for the stand-in server.
package org.bukkit.block;

import org.bukkit.Material;

public interface Block {
    Material getType();

    byte getData();

    /** Whether a plug-in has tagged this block with metadata under that key. */
    boolean hasMetadata(String metadataKey);
}
