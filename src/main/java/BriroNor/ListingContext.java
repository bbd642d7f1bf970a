/*
 * Interface gathering what listing code draws from its surroundings: primary and secondary data
 * stores, query and result caches, and plain and cached metadata sources. It also covers settings
 * and property lookups, logging, dialect and type services, scheduling, timeout and authentication
 * settings. It extends ListingSession and SettingsSource and restates getSetting and getHandler
 * from those parents. The typed settings and property getters each take a default value of their
 * own type.
 */
package BriroNor;

import java.util.Hashtable;

public interface ListingContext extends ListingSession, SettingsSource {
	public abstract DataStore getPrimaryStore();

	public abstract DataStore getSecondaryStore();

	public abstract QueryCache getQueryCache();

	public abstract SessionHandle openSession(boolean create) throws Exception;

	@Override
	public abstract String getSetting(String name);

	public abstract boolean getSettingBoolean(String name, boolean defaultValue);

	public abstract int getSettingInt(String name, int defaultValue);

	public abstract Object getPropertyValue(PropertyKey key);

	public abstract String getPropertyString(PropertyKey key, String defaultValue);

	public abstract String[] getPropertyStrings(PropertyKey key, String[] defaultValue);

	public abstract boolean getPropertyBoolean(PropertyKey key, boolean defaultValue);

	public abstract int getPropertyInt(PropertyKey key, int defaultValue);

	public abstract String getProviderName();

	public abstract EventLog getEventLog();

	public abstract MetadataSource getMetadataSource();

	public abstract MetadataSource getCachedMetadataSource();

	@Override
	public abstract SpecHandler getHandler(ListingSpec spec);

	public abstract ResultCache getResultCache() throws Exception;

	public abstract SqlDialect getDialect();

	public abstract TypeRegistry getTypeRegistry();

	public abstract ColumnResolver getColumnResolver();

	/**
	 * Looks up a service by its class; the raw Class parameter and Object result leave any cast to
	 * the caller.
	 */
	public abstract Object getService(Class type);

	/**
	 * Takes a level and category with a message and a variable list of extra arguments.
	 */
	public abstract void log(int level, LogCategory category, String message,
			Object... args);

	public abstract Hashtable<String, ColumnEntry> getColumnEntries(
			ListingSpec spec) throws Exception;

	public abstract TaskScheduler getScheduler();

	public abstract int getTimeout();

	public abstract AuthSettings getAuthSettings();
}
