/*
 * Loads a YAML file once, when the object is built, and reads a multiplier value for each skill
 * from it.
 */
package main.java.gmail.olliehayes96.moxieskills.database;

import java.io.File;

import main.java.gmail.olliehayes96.moxieskills.datatypes.skills.TSkill;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class ConfigurationControl {

    public File nf = null;
    public FileConfiguration cfg = null;

    public ConfigurationControl (File file) {
        this.nf = file;
        this.cfg = YamlConfiguration.loadConfiguration(this.nf);
    }

    /**
     * Reads the key "<skill name>.Multiplier". Bukkit's getDouble returns 0.0 when that key is
     * absent and no default is set.
     */
    public double getMultiplier(TSkill skill) {
        return cfg.getDouble(TSkill.getSkillName(skill) + ".Multiplier");
    }

}
