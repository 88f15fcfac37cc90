// Stand-in for the server's plug-in API: only what MoxieSkills calls, written for the stand-in server.
package org.bukkit.material;

import org.bukkit.Material;

/**
 * An item's type with its data value.
 */
public class MaterialData {
    private final Material type;
    private final byte data;

    public MaterialData(Material type, byte data) {
        this.type = type;
        this.data = data;
    }

    public byte getData() {
        return data;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof MaterialData && ((MaterialData) other).type == type && ((MaterialData) other).data == data;
    }

    @Override
    public int hashCode() {
        return type.hashCode() * 31 + data;
    }
}
