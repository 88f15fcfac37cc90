// Stand-in for the server's plug-in API: only what MoxieSkills calls, written for the stand-in server.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class PlayerFishEvent extends Event {
    public enum State {
        FISHING,
        CAUGHT_FISH,
        FAILED_ATTEMPT
    }

    private final Player player;
    private final State state;

    public PlayerFishEvent(Player player, State state) {
        this.player = player;
        this.state = state;
    }

    public Player getPlayer() {
        return player;
    }

    public State getState() {
        return state;
    }
}
