package mobile.easypark.helpers;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;

import mobile.easypark.logging.Logger;

public class OneLineReader {

	/**
	 * Returns the first line of the file. Returns null for an empty file, and "" if it cannot be
	 * opened or read. Every call logs the result at error level.
	 */
	public static String getValue(File filePath, boolean forDebugPurpose) {
		String ret = "";

		try {

			FileInputStream fstream = new FileInputStream(filePath);
			// Get the object of DataInputStream
			DataInputStream in = new DataInputStream(fstream);
			String strLine;

			//Read the first line of the file
			strLine = in.readLine();
			ret = strLine;
			

			//Close the input stream
			in.close();
			fstream.close();

		} catch (Exception e) {// Catch exception if any
			Logger.error("CurrentWidget", e.getMessage());
			e.printStackTrace();
		}
		Logger.error("CurrentWidget_"+ filePath.getName(), ret);
		return ret;
	}

}
