package mobile.easypark.cache;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import mobile.easypark.bean.HelperUtil;
import mobile.easypark.bean.service.OutputData;
import mobile.easypark.service.LoginService;
import mobile.easypark.service.MobileNumberService;
import mobile.easypark.service.PinService;
import mobile.easypark.service.parsers.DefaultObjectParser;
import mobile.easypark.service.parsers.IServiceParser;

/**
 * The Class ClientApplicationCache.
 */
public class ClientApplicationCache extends CacheBase {

	/** The log out cache items. */
	private List<CacheKey> logOutCacheItems;

	/**
	 * Instantiates a new client application cache.
	 *
	 * @param instance the instance
	 */
	public ClientApplicationCache( Context instance )
	{
		super( instance );
		this.InitLogOutItems( );
	}

	/**
	 * Refresh cahce.
	 */
	public void refreshCahce()
	{
		// Loads every key into memory; keys without a dedicated parser get a null target class
		// here.
		for( CacheKey key : CacheKey.values( ) )
			this.getObjectFromCache( key, null );
	}

	/**
	 * Clear cache metthot without parameter.
	 */
	public void clearCache()
	{
		this.clearCache( false );
	}

	/**
	 * Clear cache.
	 *
	 * @param logOut the log out
	 */
	public void clearCache( boolean logOut )
	{
		// With logOut false, keys in logOutCacheItems survive; with true, every key is removed
		// from memory and database.
		for( CacheKey key : CacheKey.values( ) )
			if( !this.logOutCacheItems.contains( key ) || logOut )
				this.removeFromCache( key );
	}

	/**
	 * Gets the object from cache.
	 *
	 * @param <T> the generic type
	 * @param key the key
	 * @param parser the class parsed into when the key has no dedicated parser
	 * @return the object from cache
	 */
	public <T extends OutputData<?>> T getObjectFromCache( CacheKey key, Class<?> parser )
	{
		T result;
		// Memory first, then the database; null results are not cached, so a later call reads the
		// database again.
		if( CacheHolder.containsKey( key ) )
			result = (T) CacheHolder.get( key );
		else {
			IServiceParser<?> customizedParser = this.getParser( key );
			// The parser argument is used only for keys without a dedicated parser in getParser.
			IServiceParser<?> serviceParser = HelperUtil.isNull( customizedParser ) ? new DefaultObjectParser<T>( parser ) : customizedParser;
			result = (T) this.parseData( serviceParser, key );
			if( !HelperUtil.isNull(result) )
				CacheHolder.put( key, result );
		}
		return result;
	}

	/**
	 * Put object to cahce.
	 *
	 * @param <T> the generic type
	 * @param key the key
	 * @param obj the obj
	 */
	public <T extends OutputData<?>> void putObjectToCahce( CacheKey key, T obj )
	{
		// Writes through: memory and database are updated together.
		this.CacheHolder.put( key, obj );
		this.SaveObjectToDB( key.getKey( ), obj );
	}

	/**
	 * Removes the from cache.
	 *
	 * @param key the key
	 */
	public void removeFromCache( CacheKey key )
	{
		if( this.CacheHolder.containsKey( key ) )
			this.CacheHolder.remove( key );
		// The database row is cleared even when nothing was held in memory.
		this.SaveObjectToDB( key.getKey( ), null );
	}

	private IServiceParser<?> getParser( CacheKey key )
	{
		IServiceParser<?> objectToReturn;
		switch( key )
		{
			case LOGGED_CLIENT:
				objectToReturn = new LoginService( );
				break;
			case MOBILE_NUMBERS:
				objectToReturn = new MobileNumberService( );
				break;
			case PIN :
				objectToReturn = new PinService( );
				break;
			default:
				objectToReturn = null;
				break;
		}
		return objectToReturn;
	}

	/**
	 * Inits the log out items.
	 */
	private void InitLogOutItems()
	{
		// Keys listed here survive clearCache() and are only removed by clearCache(true).
		this.logOutCacheItems = new ArrayList<CacheKey>( );
		this.logOutCacheItems.add( CacheKey.LOGGED_CLIENT );
		this.logOutCacheItems.add( CacheKey.MOBILE_NUMBERS );
		this.logOutCacheItems.add( CacheKey.SELCTED_MOBILE_NUMBER );
		this.logOutCacheItems.add( CacheKey.APPLICATION_VERSION );
		this.logOutCacheItems.add(CacheKey.REMAINDER);
		this.logOutCacheItems.add(CacheKey.REMAINDER_ACTIVE);		
		this.logOutCacheItems.add(CacheKey.PARKING_ZONES);
		this.logOutCacheItems.add(CacheKey.LAST_PARKS);
	}

}
