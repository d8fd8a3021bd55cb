package com.fenronor.jedai.core.internal;

import android.content.Context;
import android.location.LocationManager;

import javax.inject.Inject;

/**
 * {@link LastKnownLocationTrigger} whose name and provider name are decoded string constants.
 */
public final class LocationJob extends LastKnownLocationTrigger {

    private static char lookupChar = '\u0005';
    private static char[] lookupTable = new char[0];
		
	@Inject
	public LocationJob(Context context, LocationManager locationManager, BackgroundService activeSensorSource, AlarmScheduler alarmScheduler, DeviceInfo appInfo) {
		
		super(context, locationManager, activeSensorSource, decodeString(3, "", (byte) 92).intern(), alarmScheduler, appInfo);		
	}
	
	@Override
    public final String getProviderName()
    {
        return LocationJob.decodeString(20, "", (byte) 39).intern();
    }

	/**
	 * Decodes a string encoded pairwise against a grid lookup table.
	 */
	private static String decodeString(int length, String chars, byte key)
	{
		char[] input = chars != null ? chars.toCharArray() : null;
		char[] table = lookupTable;
		char gridSize = lookupChar;
		char[] output = new char[length];
		if (length % 2 != 0)
		{
			length--;
			output[length] = (char) (input[length] - key);
		}
		if (length > 1)
		{
		    int index = 0;
			while (index < length)
			{
				char first = input[index];
				char second = input[index + 1];
				if (first == second)
				{
					output[index] = (char) (first - key);
					output[index + 1] = (char) (second - key);
				}
				else
				{
				    int firstRow = IntMath.divide(first, gridSize);
					int firstColumn = IntMath.remainder(first, gridSize);
					int secondRow = IntMath.divide(second, gridSize);
					int secondColumn = IntMath.remainder(second, gridSize);
					if (firstColumn == secondColumn)
					{
						int firstPreviousRow = IntMath.previousIndex(firstRow, gridSize);
						int secondPreviousRow = IntMath.previousIndex(secondRow, gridSize);
						int firstIndex = IntMath.linearIndex(firstPreviousRow, firstColumn, gridSize);
						int secondIndex = IntMath.linearIndex(secondPreviousRow, secondColumn, gridSize);
						output[index] = table[firstIndex];
						output[index + 1] = table[secondIndex];
					}
					else if (firstRow == secondRow)
					{
						int firstPreviousColumn = IntMath.previousIndex(firstColumn, gridSize);
						int secondPreviousColumn = IntMath.previousIndex(secondColumn, gridSize);
						int firstIndex = IntMath.linearIndex(firstRow, firstPreviousColumn, gridSize);
						int secondIndex = IntMath.linearIndex(secondRow, secondPreviousColumn, gridSize);
						output[index] = table[firstIndex];
						output[index + 1] = table[secondIndex];
					}
					else
					{
						int firstIndex = IntMath.linearIndex(firstRow, secondColumn, gridSize);
						int secondIndex = IntMath.linearIndex(secondRow, firstColumn, gridSize);
						output[index] = table[firstIndex];
						output[index + 1] = table[secondIndex];
					}
				}
				index += 2;
			}
		}
		return new String(output);
	}
}
