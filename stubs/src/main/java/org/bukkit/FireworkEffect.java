// Stand-in for the server's plug-in API: only what MoxieSkills calls, written for the stand-in server.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

/**
 * The look of a firework's burst: its shape and colours.
 */
public final class FireworkEffect {
    public enum Type {
        BALL_LARGE
    }

    private final Type type;
    private final List<Color> colors;

    private FireworkEffect(Type type, List<Color> colors) {
        this.type = type;
        this.colors = colors;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private Type type = Type.BALL_LARGE;
        private final List<Color> colors = new ArrayList<Color>();

        public Builder withColor(Color color) {
            colors.add(color);
            return this;
        }

        public Builder with(Type type) {
            this.type = type;
            return this;
        }

        public FireworkEffect build() {
            return new FireworkEffect(type, new ArrayList<Color>(colors));
        }
    }

    @Override
    public String toString() {
        return type + " " + colors.toString().replaceAll("[\\[\\],]", "");
    }
}
