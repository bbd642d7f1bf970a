package BriroNor;

/**
 * Gives the connection's settings by name.
 */
public interface SettingsSource {
	String getSetting(String name);
}
