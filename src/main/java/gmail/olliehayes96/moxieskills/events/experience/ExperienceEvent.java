/*
 * Base Bukkit event for skill experience changes. It carries the player, the skill, a cancel flag
 * and the player's level in that skill, which is captured once at construction. Both subclasses
 * here inherit the one static HandlerList that getHandlers and getHandlerList return, rather than
 * declaring their own.
 */
package main.java.gmail.olliehayes96.moxieskills.events.experience;

import main.java.gmail.olliehayes96.moxieskills.datatypes.player.MoxiePlayerHandler;
import main.java.gmail.olliehayes96.moxieskills.datatypes.skills.TSkill;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class ExperienceEvent extends Event implements Cancellable{
	
	// Local variables
	protected boolean cancelled;	
	protected TSkill skill;
	protected Player player;
	protected int skillLevel;
	
	// Bukkit event handler boilerplate
    @Override
    public HandlerList getHandlers() 
    {
        return handlers;
    }
    private static final HandlerList handlers = new HandlerList();

    public static HandlerList getHandlerList() {
        return handlers;
    }
    protected ExperienceEvent(Player player, TSkill skill) 
    {
    	this.player = player;
    	this.skill = skill;
		// Looks up the profile through the first player Bukkit.matchPlayer returns for this name.
		// The level is a snapshot taken here, so it is not refreshed if setPlayer later swaps the
		// player.
		skillLevel = MoxiePlayerHandler.getUser(Bukkit.matchPlayer(player.getName()).get(0)).getProfile().getSkillLvl(skill);
    }
    
    // Get player of event
    public Player getPlayer()
    {
    	return player;
    }
    
    // Set player of event
    public void setPlayer(Player player)
    {
    	this.player = player;
    }
    
    // Return TSkill skill
    public TSkill getSkill() 
    {
    	return skill;
    }
    
    // Return skill level
    public int getSkillLevel() 
    {
    	return skillLevel;
    }

	// Cancellation methods
	public boolean isCancelled() {
		return cancelled;
	}
	public void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}
   
}
