/*
 * Holds one timed XP multiplier: the skill it applies to, its factor, its receiver and an absolute
 * expiry time in epoch milliseconds. The constructor takes an explicit expiry first and otherwise
 * works one out from a duration counted from construction. XPGainEvent reads the expiry, skill and
 * factor to pick the largest live factor for a skill.
 */
package main.java.gmail.olliehayes96.moxieskills.datatypes.skills;

public class Multiplier {
	
	// Local values
	private TSkill skill;
	private Long globalid;
	private Long expirydate;
	private Long duration;
	private Double quantifier;
	private String receiver;
	
	public Multiplier(TSkill skill, Long expirydate, Long duration, Double quantifier, String receiver, Long globalid)
	{
		this.skill = skill;
		this.quantifier = quantifier;
		this.receiver = receiver;
		if (expirydate != null)
		{
			this.expirydate = expirydate;
		} else if (duration != null)
		{
			// Expiry is now plus duration, so a 60000 ms duration created at time T expires at
			// T+60000. An explicit expiry wins even when a duration is also given, and the
			// duration is then only recorded.
			this.expirydate = System.currentTimeMillis() + duration;
		}
		if (duration != null)
		{
			this.duration = duration;
		}
		this.globalid = globalid;
	}

	// Get Methods
	public TSkill getSkill()
	{
		return skill;
	}
	
	public String getSkillName()
	{
		return TSkill.getSkillName(skill);
	}
	
	public Double getQuantifier()
	{
		return quantifier;
	}
	
	public Long getGlobalId()
	{
		return globalid;
	}
	
	public Long getDuration()
	{
		return duration;
	}
	
	public Long getExpiryDate()
	{
		return expirydate;
	}
	
	public String getReceiver()
	{
		return receiver;
	}
	
	// Set Methods
	public void setExpiryDate(Long expirydate)
	{
		this.expirydate = expirydate;
	}
	
	public void setQuantifier(Double quantifier)
	{
		this.quantifier = quantifier;
	}
	
	public void setSkill(TSkill skill)
	{
		this.skill = skill;
	}
	
	public void setReceiver(String receiver)
	{
		this.receiver = receiver;
	}
}
