/*
 * Supplies Dagger singletons for location work: a dedicated HandlerThread and a Handler on its
 * looper, both under the "location-fetcher" qualifier, a LocationRecorder built from storage,
 * device, configuration, clock and event-sink dependencies, and bindings that expose
 * LocationUpdater as EventSink and LocationSourceImpl as LocationSource2. Because the Handler
 * provider takes the qualified HandlerThread, Dagger creates the thread first, and the handler
 * provider starts it. LocationRecorder's EventSink argument is resolved through provideEventSink,
 * so it receives the LocationUpdater instance. The thread name is built at runtime by
 * decodeString, which rebuilds text two characters at a time from a key table.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import com.fenronor.jedai.core.common.SystemTime;

import dagger.Module;
import dagger.Provides;

import javax.inject.Named;
import javax.inject.Singleton;

/**
 * A {@link Module} which provides the location fetcher thread and handler and the related
 * location components.
 */
@Module
public final class ActivityRecognitionModule {

    /**
     * The thread is only constructed here, not started; it is started in provideLocationHandler,
     * so nothing runs on it until a Handler is requested.
     */
    @Singleton
    @Provides
    @Named("location-fetcher")
    public final HandlerThread provideLocationThread() {
        // The name comes from decodeString with an output length of 23 and is interned, so equal
        // names share one String instance.
        HandlerThread r2 = new HandlerThread(decodeString(23, "", (byte) 84).intern());
        int m = sequenceBase + 111;
        sequence = m % 128;
        int r = (m % 2 == 0 ? 5 : 77);
        if (r != 5) {
            return r2;
        }
        try {
            int value = 43 / 0;
            return r2;
        } catch (Throwable cause) {
            throw cause;
        }
    }

    @Singleton
    @Provides
    @Named("location-fetcher")
    public final Handler provideLocationHandler(@Named("location-fetcher") HandlerThread locationFetcher) {
        // start must come before getLooper: HandlerThread.getLooper returns null for a thread that
        // is not alive, and for a started one it waits until the looper exists; as a singleton
        // this provider starts the thread once.
        locationFetcher.start();
        Handler handler = new Handler(locationFetcher.getLooper());
        int m = sequenceBase + 55;
        sequence = m % 128;
        int r2 = (m % 2 == 0 ? 0 : 1);
        if (r2 != 0) {
            return handler;
        }
        try {
            ((ActivityRecognitionModule) null).superHashCode();
            throw null;
        } catch (Throwable cause) {
            throw cause;
        }
    }

    /**
     * Dagger supplies every argument from its graph; eventSink is resolved through
     * provideEventSink below.
     */
    @Singleton
    @Provides
    public final LocationRecorder provideLocationStore(Context context,
                                       DatabaseHelper databaseHelper,
                                       CacheManager cacheManager,
                                       DeviceInfo appInfo,
                                       KeyValueStore configUpdater,
                                       SystemTime systemTime,
                                       EventSink eventSink) {
        LocationRecorder rv = new LocationRecorder(context, databaseHelper, cacheManager, appInfo, configUpdater, systemTime, eventSink);
        int m = sequence + 53;
        sequenceBase = m % 128;
        int r1 = (m % 2 != 0 ? 1 : 0);
        if (r1 == 0) {
            return rv;
        }
        try {
            throw null;
        } catch (Throwable cause) {
            throw cause;
        }
    }

    /**
     * Binds the concrete LocationUpdater to the EventSink type by returning the injected object
     * itself.
     */
    @Singleton
    @Provides
    public final EventSink provideEventSink(LocationUpdater eventSink) {
        int i = sequenceBase;
        int m = i + 115;
        sequence = m % 128;
        int i2 = m % 2;
        int m2 = i + 11;
        sequence = m2 % 128;
        int i3 = m2 % 2;
        return eventSink;
    }

    /**
     * Exposes LocationSourceImpl under the LocationSource2 type, returning the injected instance
     * unchanged.
     */
    @Singleton
    @Provides
    public final LocationSource2 provideLocationSource(LocationSourceImpl locationSource) {
        int i = sequenceBase;
        int m = i + 125;
        sequence = m % 128;
        int i2 = m % 2;
        int m2 = i + 65;
        sequence = m2 % 128;
        int r2 = (m2 % 2 == 0 ? 0 : 1);
        if (r2 == 1) {
            return locationSource;
        }
        try {
            ((ActivityRecognitionModule) null).superHashCode();
            throw null;
        } catch (Throwable cause) {
            throw cause;
        }
    }

    
    private static char[]  keyChars = {};
    
    private static char  keyChar = 4;
    
    
    /**
     * The counters start at 0 and 1, and every update stores a sum mod 128, so both stay within 0
     * to 127.
     */
    private static int sequenceBase = 0;
    private static int sequence = 1;
    
    // Decodes an encoded string literal: pairs of characters are mapped through the key table.
    private static String decodeString( int dd,  String str,  byte shift)
    {
    	int vars3;
    	
    	char [] data = null;
    	
    	if(str != null)
    	{
    		int m = sequence + 55;
    		sequenceBase = m % 128;
    		int change = m % 2;
    		data = str.toCharArray();		
    	}
    	
    	char[] key = keyChars;
    	char real_key = keyChar;
    	
    	// dd fixes the output length; temp is filled from str two characters at a time.
    	char[] temp = new char[dd];
    	int length = dd;
    	
    					// With an odd length the last character has no partner, so it is lowered
    					// by shift alone and kept out of the pair loop; for dd = 5, temp[4] comes
    					// from data[4] - shift, then pairs (0,1) and (2,3) follow.
    					if(length % 2 != 0)
    					{
    						length--;
    						temp[length] = (char)(data[length]-shift);
    					}
    				
    					
    					// vars3 = 94 marks a length below 2, which skips the pair loop entirely.
    					if((length > 1))
    					{
    						vars3 = 73;
    					} else
    					{
    						vars3 = 94;
    					}
    					
    					
    	if(vars3 != 94)
    	{			
    		for(int i=0;i<length;)
    		{
    			int variable1;
	    		int variable2;
	    		int variable3;
	    		int variable4;
	    		int rv_pre1;
	    		int rv_pre2;
	    		char pre1;
	    		char pre2;
	    		
	    		pre1 = data[i];
	    		int j = i;
	    		j++;
	    		pre2 = data[j];
	    		
	    		// A pair of equal characters is not looked up in the key table; each is just
	    		// lowered by shift.
	    		if(pre1 == pre2)
	    		{
	    			vars3 = 9;
	    		}else
	    		{
	    			vars3 = 32;
	    		}
	    		
	    		if(vars3 != 32)
	    		{
	    			int m = sequence + 41;				
    				sequenceBase = m % 128;
    				int change = m % 2;
	    			temp[i] = (char)(pre1 - shift);
	    			temp[j] = (char)(pre2 - shift);
	    			
	    		}else
	    		{
	    			// Each character becomes two values through CharCipher.divide and
	    			// CharCipher.remainder against real_key; the output character is taken from
	    			// key at the index linearIndex builds from such values.
	    			variable1 = CharCipher.divide(pre1, real_key);
				    variable2 = CharCipher.remainder(pre1, real_key);
				    variable3 = CharCipher.divide(pre2, real_key);
				    variable4 = CharCipher.remainder(pre2, real_key);
				    // Matching remainder values step both divide values back with previousIndex,
				    // matching divide values step both remainder values back, and otherwise the
				    // two characters swap remainder values before the lookup.
				    if(variable2 == variable4)
				    {
				    	int m = sequenceBase + 113;				
	    				sequence = m % 128;
	    				int change = m % 2;
				    	variable1 = CharCipher.previousIndex(variable1, real_key);
				    	variable3 = CharCipher.previousIndex(variable3, real_key);
				    	rv_pre1 = CharCipher.linearIndex(variable1, variable2, real_key);
				    	rv_pre2 = CharCipher.linearIndex(variable3, variable4, real_key);
				    	temp[i] = key[rv_pre1];
				    	temp[j] = key[rv_pre2];
				    	
				    }else if(variable1 == variable3)
				    {
				        variable2 = CharCipher.previousIndex(variable2, real_key);
				        variable4 = CharCipher.previousIndex(variable4, real_key);
				        rv_pre1 = CharCipher.linearIndex(variable1, variable2, real_key);
				        rv_pre2 = CharCipher.linearIndex(variable3, variable4, real_key);
				        temp[i] = key[rv_pre1];
				        temp[j] = key[rv_pre2];
				        
				        int m = sequenceBase + 109;
					    sequence = m % 128;
				        int change = m % 2;
					} else
					{
						rv_pre1 = CharCipher.linearIndex(variable1, variable4, real_key);
				        rv_pre2 = CharCipher.linearIndex(variable3, variable2, real_key);
				        temp[i] = key[rv_pre1];
				        temp[j] = key[rv_pre2];
					}
	    		}
	    		
	    		i+=2;
    		}
    	}
    	// Slots that were never written keep the char default of zero.
    	String out = new String(temp);
    	return out;
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
