/*
 * Routes log messages either to Android's Log, keyed by a tag, or to SLF4J, keyed by a class. The
 * two error overloads that take a tag write through Log.e; the class-based methods get an SLF4J
 * logger for that class on each call and log at the matching level.
 */
package mobile.easypark.logging;

import android.util.Log;

import org.slf4j.LoggerFactory;

public class Logger {
	
	// Log.*
	public static void error( String TAG, String exceptionStackLine ) {		
        // Writes at Android's error level under the given tag.
        Log.e( TAG, exceptionStackLine );
	}
	
	public static void error( String TAG, String prefixMessage, Throwable t ) {		
        Log.e( TAG, prefixMessage, t );
	}
	
	// Slf4j
	public static void info(Class aclass, String message) {		
        // The logger is looked up on every call rather than cached.
        final org.slf4j.Logger logger = LoggerFactory.getLogger( aclass );
        logger.info( message );
	}	

	public static void debug(Class aclass, String message) {		
        final org.slf4j.Logger logger = LoggerFactory.getLogger( aclass );
        logger.debug( message );
	}	
	
	public static void warn(Class aclass, String message) {		
        final org.slf4j.Logger logger = LoggerFactory.getLogger( aclass );
        logger.warn( message );
	}	
	
	public static void error(Class aclass, String message) {		
        final org.slf4j.Logger logger = LoggerFactory.getLogger( aclass );
        logger.error( message );
	}
	
	public static void error(Class aclass, String message, Throwable t) {		
        final org.slf4j.Logger logger = LoggerFactory.getLogger( aclass );
        logger.error( message, t );
	}
}
