/*
 * Copies default configuration files out of the plugin jar into its data folder and leaves
 * existing files untouched. It makes sure the data folder exists, then deploys config.yml and
 * locale.yml, then one YAML file per skill (except ALL) under skills/. deployDefaultFile does each
 * byte copy from jar resources under main/resources/.
 */
package main.java.gmail.olliehayes96.moxieskills.functions;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import main.java.gmail.olliehayes96.moxieskills.datatypes.skills.TSkill;

import org.bukkit.Bukkit;

public class DefaultFileHandler 
{
	// Checks for default skill yml files
	public static void checkAndDeployConfigurations() 
	{
		// The plugin is looked up by the name MoxieSkills on every access, so it must already be
		// registered with the plugin manager when this runs.
		if (!Bukkit.getPluginManager().getPlugin("MoxieSkills").getDataFolder().exists()) 
		{
			Bukkit.getPluginManager().getPlugin("MoxieSkills").getDataFolder().mkdirs();
		}
		if (!new File(Bukkit.getPluginManager().getPlugin("MoxieSkills").getDataFolder(), "config.yml").exists())
		{
			deployDefaultFile("config.yml", "config.yml");
		}
		if (!new File(Bukkit.getPluginManager().getPlugin("MoxieSkills").getDataFolder(), "locale.yml").exists())
		{
			deployDefaultFile("locale.yml", "locale.yml");
		}
		for (TSkill skill : TSkill.values())
		{
			if (!skill.equals(TSkill.ALL))
			{
				// The file is named from the display name, so WOODCUTTING maps to
				// skills/Woodcutting.yml, copied from the jar resource Woodcutting.yml.
				File skillFile = new File(Bukkit.getPluginManager().getPlugin("MoxieSkills").getDataFolder(), "skills/" + TSkill.getSkillName(skill) + ".yml");
				// The directory has to exist before the first skill file is opened for writing, or
				// the FileOutputStream for that file could not be created.
				if (!new File(Bukkit.getPluginManager().getPlugin("MoxieSkills").getDataFolder(), "skills/").exists())
				{
					new File(Bukkit.getPluginManager().getPlugin("MoxieSkills").getDataFolder(), "skills/").mkdir();
				}
				if (!skillFile.exists())
				{
					deployDefaultFile("skills/" + TSkill.getSkillName(skill) + ".yml", TSkill.getSkillName(skill) + ".yml");
				}
			}
		}
	}
	
	// Deploys any files with the name specified.
	private static void deployDefaultFile(String name, String resourceName)
	{  
		InputStream source = null;
        try 
        {  
            File defaultFile = new File(Bukkit.getPluginManager().getPlugin("MoxieSkills").getDataFolder() + File.separator + name);
            source = Bukkit.getPluginManager().getPlugin("MoxieSkills").getResource("main/resources/" + resourceName);
            // Checks again so that a direct call never overwrites a file the server owner has
            // edited.
            if (!defaultFile.exists()){
            	OutputStream output = new FileOutputStream(defaultFile);  
            	byte[] buffer = new byte[1024];     
                int len;  
                // Copies in 1024-byte chunks until read signals end of stream with -1.
                while((len = source.read(buffer)) > 0) {  
                    output.write(buffer, 0, len);  
                }  
                output.close();  
            }
            source.close();  
        }  
        catch(Exception e) 
        {  
        	// Any exception during the copy lands here and is only printed to the console, so
        	// startup carries on without that file.
        	System.out.println("MoxieSkills - Could not save default file, try reloading.");
        	e.printStackTrace();
        }
	}	

}
