/*
 * Experience event for an XP award that applies the best active multiplier while it is being
 * built. The constructor scans the player's stored multipliers, keeps the largest unexpired factor
 * for this exact skill, scales the raw amount by it and rounds to two decimals. Listeners may then
 * overwrite the amount or cancel the event.
 */
package main.java.gmail.olliehayes96.moxieskills.events.experience;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import main.java.gmail.olliehayes96.moxieskills.datatypes.player.MoxiePlayer;
import main.java.gmail.olliehayes96.moxieskills.datatypes.player.MoxiePlayerHandler;
import main.java.gmail.olliehayes96.moxieskills.datatypes.skills.Multiplier;
import main.java.gmail.olliehayes96.moxieskills.datatypes.skills.TSkill;

import org.bukkit.entity.Player;

public class XPGainEvent extends ExperienceEvent{
	
	private double xpGained;
	
	public XPGainEvent(Player player, TSkill skill, Double xpGained) {
		super(player, skill);
		// Pull xp multiplier.
		MoxiePlayer moxiePlayer = MoxiePlayerHandler.getUser(player);
		// Starting at 1.0 means factors of 1.0 or below never reduce the award. Only one factor is
		// applied, because factors are compared and not multiplied together.
		Double quantifier = 1.0D;
	    for (Multiplier multiplier : moxiePlayer.getProfile().getMultipliers().values())
	    {
	    	// Determine if the multiplier is expired
	    	if(multiplier.getExpiryDate() > System.currentTimeMillis())
	    	{
	    		// If the multiplier matches the skill and is higher than the current one, use it
	    		if(multiplier.getSkill().equals(skill) && multiplier.getQuantifier() > quantifier )
	    		{
	    			quantifier = multiplier.getQuantifier();
	    		}
	    	}
	    }
	    xpGained = xpGained * quantifier;
	    
	    // Limit the exp to 2 decimal places
	    DecimalFormat twoDForm = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.ROOT));
	    // The root locale keeps '.' as the separator that Double.valueOf parses. For example, 10
	    // XP times a factor of 1.333 gives 13.33.
	    this.xpGained = Double.valueOf(twoDForm.format(xpGained));
	}
    
    public double getXpGained()
    {
    	return xpGained;
    }
    
    public void setXpGained(double xpGained)
    {
    	this.xpGained = xpGained;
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
