/*
 * Experience event that reports how many levels a player gained in a skill and the XP left over
 * past the last level reached. Listeners can change both values before the caller reads them back,
 * and cancellation uses the inherited flag.
 */
package main.java.gmail.olliehayes96.moxieskills.events.experience;

import main.java.gmail.olliehayes96.moxieskills.datatypes.skills.TSkill;

import org.bukkit.entity.Player;

public class LevelUpEvent extends ExperienceEvent{
	
	private int levels;
	private double xpremainder;
	
	public LevelUpEvent(Player player, TSkill skill, int levels, double xpremainder, XPGainEvent event) {
		// The superclass captures the profile's current level here, so getSkillLevel depends on
		// whether the profile was updated before this event was built.
		super(player, skill);
		setLevelsGained(levels);
		setExpRemainder(xpremainder);
	}
    
    public void setLevelsGained(int lvlup)
    {
    	levels = lvlup;
    }
       
    public int getLevelsGained()
    {
    	return levels;
    }
    
    public double getExpRemainder()
    {
    	return xpremainder;
    }
    
    public void setExpRemainder(double xpremainder)
    {
    	this.xpremainder = xpremainder;
    }
   
	// Cancellation methods
    @Override
	public void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}
    @Override
	public boolean isCancelled() {
		return cancelled;
	}
}
