/*
 * Static helpers that turn dates, durations and money amounts into display text, read dates back
 * in one fixed pattern, and draw Code 128 barcodes with ZXing. Some date methods build their
 * pattern from the logged client's DateFormat setting, taken through ClientApplication. One method
 * scales a rotary knob frame once its container has been laid out. The two pattern constants are
 * the only shared state, and each call creates its own formatter, so no formatter is shared
 * between calls or threads.
 */
package mobile.easypark.argentina.general;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Writer;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.Code128Writer;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import mobile.easypark.bean.ClientSettings;
import mobile.easypark.logging.Logger;

public class Utils  {

	/**
	 * Pattern used by getDate(Date), getCurentDate and getDate(String), so text made by the first
	 * can be parsed back by the last.
	 */
	private static  String DATE_FORMAT = "dd.MM.yyyy HH:mm:ss";
    private static  String DATE_FORMAT_RTL = "HH:mm:ss dd.MM.yyyy";

    
    public static String getDate(Date date)
    {
    	// Uses the device default locale and time zone.
    	SimpleDateFormat s = new SimpleDateFormat(DATE_FORMAT);
    	return s.format(date);    
    }

    public static String getCurentDate(Date date)
    {
        SimpleDateFormat s =  new SimpleDateFormat(DATE_FORMAT);
        return s.format(date);
    }

    /**
     * If encoding fails the bitmap is null and the ImageView keeps whatever it showed before.
     */
    public static void generateBarCode(String data, int width, int height, ImageView imageView) {
        Bitmap temp = generateBarCodeBitmap(data, width, height);
        if (temp != null) {
            imageView.setImageBitmap(temp);
        }
    }

    /**
     * Returns null when the data cannot be encoded, or when Bitmap.createBitmap rejects a width or
     * height that is zero or less; both exceptions are caught below.
     */
    public static Bitmap generateBarCodeBitmap(String data, int width, int height) {
        Writer codeWriter = new Code128Writer();
        Bitmap bitmap = null;
        try {
            BitMatrix byteMatrix = codeWriter.encode(data, BarcodeFormat.CODE_128, width, height);
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            // Reads only the requested width by height area of the matrix, one pixel at a time,
            // with set bits drawn black.
            for (int x = 0; x < width; x++) {
                for (int y = 0; y < height; y++) {
                    bitmap.setPixel(x, y, byteMatrix.get(x, y) ? Color.BLACK : Color.WHITE);
                }
            }
        } catch (WriterException | IllegalArgumentException e) {
            e.printStackTrace();
        }
        return bitmap;
    }


	/**
	 * The fraction is dropped and hours are not wrapped at 24, e.g. 125.7 becomes 125, giving
	 * "02:05", and 1500 gives "25:00".
	 */
	public static String minutesToTime(double minutes) {
		int mins = (int) minutes;
		int hours = (int) mins / 60;
		int remainderMins = (int) mins % 60;
		return (hours < 10 ? "0" + hours : "" + hours) + ":" + (remainderMins < 10 ? "0" + remainderMins : "" + remainderMins);
	}

    public static String getDate(Date date, String format)
    {
        // Locale.ENGLISH keeps month and day names in English whatever the device language.
        SimpleDateFormat s = new SimpleDateFormat(format, Locale.ENGLISH);
        return s.format(date);
    }

    /**
     * Keeps only the date part of the client's pattern: with a space, the first token is dropped
     * when it holds an 'H', so "HH:mm dd/MM/yyyy" and "dd/MM/yyyy HH:mm" both give "dd/MM/yyyy"; a
     * pattern without a space is returned whole.
     */
    private static String getDateFormat(ClientApplication mApp)
    {
        String dateFormat;
        String[] tmp = mApp.getLoggedClient().DateFormat.split(" ");

        if(tmp.length > 1)
        {
            if(tmp[0].contains("H"))
                dateFormat = tmp[1];
            else
                dateFormat = tmp[0];
        }
        else
        {
            dateFormat = mApp.getLoggedClient().DateFormat;
        }
        return dateFormat;
    }

    /**
     * Adds a fixed time part to the client's date part; TIME_NO_SEC ignores the date and returns "
     * HH:mm" with a leading space, and any unmatched type gives the bare date part.
     */
    public static String getClientDateFormat(ClientApplication mApp, DateFormatType operation)
    {
        String dateFormat = getDateFormat(mApp);

        if(operation == DateFormatType.DATE_FOMAT_NO_TIME)
        {
            return dateFormat;
        }
        else if(operation == DateFormatType.DATE_FOMAT_TIME_SEC)
        {
            return dateFormat + " HH:mm:ss";
        }
        else if(operation == DateFormatType.DATE_FOMAT_TIME_NO_SEC)
        {
            return dateFormat + " HH:mm";
        }
        else if(operation == DateFormatType.TIME_NO_SEC)
        {
            return " HH:mm";
        }
        else
        {
            return dateFormat;
        }
    }

    /**
     * Throws ParseException when the text does not match DATE_FORMAT.
     */
    public static Date getDate(String date) throws ParseException
    {
    	SimpleDateFormat s = new SimpleDateFormat(DATE_FORMAT);
    	return s.parse(date);    
    }
    
    public static String concatRTL(String text1,String text2)
    {
    	// String.format writes "null" for a null argument.
    	String result = String.format("%s %s", text1, text2);
    	return result;    	
    }
    
    /**
     * Whole hours only, e.g. 9 and 17 give "09:00 - 17:00".
     */
    public static String getTime(int fromTime,int toTime)
    {
    	String fromHours = String.valueOf(fromTime);
    	if (fromHours.length() == 1)
    		fromHours = '0'+fromHours;
    	fromHours += ":00";
    	
    	String toHours = String.valueOf(toTime);
    	if (toHours.length() == 1)
    		toHours = '0'+toHours;
    	toHours += ":00";
    	
    	return ""+fromHours+" - "+toHours;
    }
    
    /**
     * Hours are not wrapped, e.g. 135 gives "02:15" and 1500 gives "25:00".
     */
    public static String formatMinutes(int totalMinutes)
	{

    	int _minutes = totalMinutes % 60;
		int _hours = totalMinutes / 60;

    	// add 0 at begining of string
    	String hours = String.valueOf(_hours);
    	if (hours.length() == 1)
    		hours = '0'+hours;

		// add 0 at begining of string
		String minutes = String.valueOf(_minutes);
		if (minutes.length() == 1)
			minutes = '0'+minutes;

		return ""+hours+":"+minutes;
	}

	/**
	 * Takes a count of seconds; minutes grow past 59, e.g. 125 gives "02:05" and 3700 gives
	 * "61:40".
	 */
	public static String formatMinutesSeconds(int Seconds)
	{

		int _seconds = Seconds % 60;
		int _minutes = Seconds / 60;

		// add 0 at begining of string
		String minutes = String.valueOf(_minutes);
		if (minutes.length() == 1)
			minutes = '0'+minutes;

		// add 0 at begining of string
		String seconds = String.valueOf(_seconds);
		if (seconds.length() == 1)
			seconds = '0'+seconds;

		return ""+minutes+":"+seconds;
	}


	/**
	 * Input is milliseconds and whole hours are dropped, e.g. 3,725,000 ms is 62 min 5 s, and 62 %
	 * 60 gives "02:05".
	 */
	public static String formatMinutesToSeconds(int milliseconds)
	{

		return String.format("%02d:%02d",
				TimeUnit.MILLISECONDS.toMinutes(milliseconds) % TimeUnit.HOURS.toMinutes(1),
				TimeUnit.MILLISECONDS.toSeconds(milliseconds) % TimeUnit.MINUTES.toSeconds(1));


	}

	/**
	 * Hours wrap at 24 so whole days are lost, e.g. 90,061,000 ms (25 h 1 m 1 s) gives "01:01:01".
	 */
	public static String formatHourMinutesSecondsFromSeconds(long milliseconds){


		return String.format("%02d:%02d:%02d",
				TimeUnit.MILLISECONDS.toHours(milliseconds)%TimeUnit.DAYS.toHours(1),	//milliseconds -> Hours Format
				TimeUnit.MILLISECONDS.toMinutes(milliseconds)%TimeUnit.HOURS.toMinutes(1),
				TimeUnit.MILLISECONDS.toSeconds(milliseconds)%TimeUnit.MINUTES.toSeconds(1));


	}

	public static String formatNotificationTextTimeLeft(long milliseconds) {

		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
		// DateFormat.format accepts a Number as epoch milliseconds, so this prints the clock time
		// of that instant in the default time zone, not the length of a span.
		return sdf.format(milliseconds);
	}

	public static String formatNotificationWithSec(long milliseconds) {

		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
		return sdf.format(milliseconds);
	}

    public static String getFullFormatedDateByType(Date originalDate, ClientApplication clientApp, DateFormatType operation)
    {
        // The pattern comes from the client setting; the device default locale supplies names and
        // symbols.
        SimpleDateFormat dt = new SimpleDateFormat(getClientDateFormat(clientApp, operation));
        String date = dt.format(originalDate);
        return date;
    }

    public static String getDateNoMInNoSec(Date originalDate)
    {
        SimpleDateFormat dt = new SimpleDateFormat("dd/MM/yy");
        String date = dt.format(originalDate);
        return date;
    }

    /**
     * DecimalFormat rounds half-even by default and drops trailing zeros, e.g. 3.14159 becomes
     * "3.14" and then 3.14.
     */
    public static double roundTwoDecimals(double d) {
        // fixed symbols so the formatted text can always be parsed back by Double.valueOf
        DecimalFormat twoDForm = new DecimalFormat("#.##", new DecimalFormatSymbols(Locale.US));
        return Double.valueOf(twoDForm.format(d));
    }

    public static String getDateNoSec(Date date, String mFormat) {

        String dateWithoutSeconds;
        dateWithoutSeconds = getDate(date, mFormat);
        // Cuts the last three characters, which removes ":ss" when the pattern ends in seconds,
        // e.g. "14:07:09" becomes "14:07"; output shorter than three characters makes substring
        // throw.
        return dateWithoutSeconds.substring(0, dateWithoutSeconds.length() - 3);
    }

    public static String getDateNoMonth(Date date, String mFormat) {

        String dateWithoutMonth;
        dateWithoutMonth = getDate(date, mFormat);
        return dateWithoutMonth.substring(0);
    }


    public static void scaleRotaryKnobWithScaleFactor(final FrameLayout fmSpinnerWidget, final FrameLayout fmRotaryKnobFrame, final boolean maxtimeCalc){
        final DisplayMetrics  displayMetrics = fmSpinnerWidget.getContext().getResources().getDisplayMetrics();
        // Posted so it runs after layout, when the measured sizes are known rather than zero.
        fmSpinnerWidget.post(new Runnable() {
            public void run() {
                int initialWidth = fmSpinnerWidget.getWidth()/2;
                // Dividing by density turns pixels into dp, so the 200 dp baseline below means the
                // same on every screen.
                float width
                    = (fmSpinnerWidget.getMeasuredWidth() / displayMetrics.density);
                float height
                    = (fmSpinnerWidget.getMeasuredHeight() / displayMetrics.density);
                if  (maxtimeCalc)
                {
                    // Leaves 40 dp of the height for content shown with the max-time calculation.
                    height = height - 40;
                }
                float rotaryKnobWidth = width > height ? height : width;
                float scaleFactor = (rotaryKnobWidth/(float)200);
                // The smaller side over 200 gives the scale, e.g. 320 dp gives 1.6, reduced to
                // 1.2; 250 dp gives 1.25, set to 1; 160 dp keeps 0.8; exactly 1.4 matches neither
                // branch and stays.
                if (scaleFactor > (float)1.4)
                {
                    scaleFactor -= (float) 0.4;
                }
                else if (scaleFactor < (float)1.4 && scaleFactor > 1.0)
                {
                    scaleFactor = 1;
                }
                fmRotaryKnobFrame.setScaleX(scaleFactor);
                fmRotaryKnobFrame.setScaleY(scaleFactor);

            }
        });
    }


    public static String formatMoneyByOperatorRegEx(BigDecimal amount, ClientSettings cs) {
        String result = "";
        try {
            Logger.info(Utils.class, "NUMBER_FORMAT - ENTER - Params: amount = " + amount.toString() + "cs.moneyFormatRegExp = " + cs.moneyFormatRegExp);
            // Starts from the build locale so grouping and decimal symbols follow it, then applies
            // the operator's pattern.
            DecimalFormat df = (DecimalFormat) NumberFormat.getNumberInstance(BuildPropertiesConstant.locale);
            // An invalid pattern throws IllegalArgumentException, which the catch below handles.
            df.applyPattern(cs.moneyFormatRegExp);
            result = df.format(amount.doubleValue());
            Logger.info(Utils.class, "NUMBER_FORMAT - EXIT - Params: amount = " + amount.toString() + "cs.moneyFormatRegExp = " + cs.moneyFormatRegExp);
        }
        catch (Exception exception){
            Logger.error(Utils.class, "NUMBER_FORMAT EXCEPTION - Params: amount = " + amount.toString() + "cs.moneyFormatRegExp = " + cs.moneyFormatRegExp+ "exception.message = "+exception.getMessage());

            // On any failure the amount's plain BigDecimal text is returned, without grouping or
            // currency symbols.
            result  = amount.toString();
        }
        return result;
    }





}
