/*
 * Sends a parked or departed event for a device and car orientation to the back-end and returns
 * the typed reply. Both public methods pass their own endpoint to serviceHelper, which builds a
 * ParkedInput and sends it through a CoreRest bound to ParkedOutput. Any exception on that path is
 * turned into a ParkedOutput marked ReturnType.FAIL, so callers get an object back, never a thrown
 * error.
 */
package mobile.easypark.integration.faspark.service;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import mobile.easypark.bean.service.ReturnType;
import mobile.easypark.exception.CoreException;
import mobile.easypark.integration.faspark.data.ParkedInput;
import mobile.easypark.integration.faspark.data.ParkedOutput;
import mobile.easypark.integration.faspark.data.enums.Direction;
import mobile.easypark.service.CoreRest;

public class CoreFasParkService 
{		
	public ParkedOutput parkedService(String deviceId, Direction car_orientation) 
	{
		ParkedOutput parkedOutput = null;
		
		try
		{
			parkedOutput = this.serviceHelper( deviceId, car_orientation, "https://www.citypay-backend.example/Backend/event/fasParkParked" );
		}
		catch (Exception e)
		{
			// The catch takes every Exception, so build, encoding, I/O and CoreException failures
			// all reach the caller as a FAIL output that carries the exception.
			parkedOutput = new ParkedOutput( ReturnType.FAIL, e );
		}		

		return (parkedOutput);
	}
	
	public ParkedOutput departedService(String deviceId, Direction car_orientation) 
	{
		ParkedOutput parkedOutput = null;
		
		try
		{
			// Same flow as parkedService; only the endpoint differs.
			parkedOutput = this.serviceHelper( deviceId, car_orientation, "https://www.citypay-backend.example/Backend/event/fasParkDeparted" );
		}
		catch (Exception e)
		{
			parkedOutput = new ParkedOutput( ReturnType.FAIL, e );
		}		

		return (parkedOutput);
	}
		
	private ParkedOutput serviceHelper(String deviceId, Direction car_orientation, String url ) 
			throws InstantiationException, IllegalAccessException, UnsupportedEncodingException, IOException, IllegalStateException, CoreException 
	{			
		// The input is built before the REST client exists, so a failure while building it never
		// opens a request.
		ParkedInput parkedInput = new ParkedInput().build( deviceId, car_orientation );
		CoreRest<ParkedInput, ParkedOutput> coreRest = new CoreRest<ParkedInput, ParkedOutput>( url, ParkedOutput.class );
		ParkedOutput parkedOutput = coreRest.doService( parkedInput );
		return parkedOutput;
	}	
}
