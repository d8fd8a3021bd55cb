package com.fenronor.jedai.core.smartpoi.anagogpoiresolver;

import java.io.Serializable;
import java.nio.charset.Charset;

/**
 * An entry which holds a request and its response.
 */
public class FenronorPoiResolveData implements Serializable {
    public long mVisitTimestamp;
    public String mRequest;
    public String mResponse;
    
    /**
     * Constructor
     * @param visitTimestamp the visit's timestamp
     * @param request the request
     * @param response the response
     */
    public FenronorPoiResolveData(long visitTimestamp, String request, String response) {
        this.mVisitTimestamp = visitTimestamp;
        this.mRequest = request;
        this.mResponse = response;
    }
    
    /**
     * Empty constructor
     */
    public FenronorPoiResolveData() {
        
    }    
    
    
    private static int decodeKey = 41;
    private static char[] decodeTable  = new char[] { };
            
    private static boolean useStringPath = true;
   
    private static boolean charsFirstFlag = true;

    
     /**
      * Decodes a string by reading its codes backwards and mapping each one
      * through the decode table. The codes come from {@code in}, {@code inp}
      * or {@code arr}, depending on the configured flags.
      */
     @SuppressWarnings("unused")
     public static String decodeString(String inp, int n, int[] arr, String in) {

         byte[] bytes = in != null ? in.getBytes(Charset.forName("ISO-8859-1")) : (byte[]) ((Object) in);
         char[] chars = inp != null ? inp.toCharArray() : (char[]) ((Object) inp);

         char[] tabl = decodeTable;
         int key = decodeKey;
         boolean flag = useStringPath;
         if (flag) {
             int length = bytes.length;
             char[] result = new char[length];
             for (int i = 0; i < length; i++) {
                 result[i] = (char) (tabl[bytes[length - 1 - i] + n] - key);
             }
             return new String(result);
         }
         if (charsFirstFlag) {
             int length = chars.length;
             char[] result = new char[length];
             for (int i = 0; i < length; i++) {
                 result[i] = (char) (tabl[chars[length - 1 - i] - n] - key);
             }
             return new String(result);
         }
         int length = arr.length;
         char[] result = new char[length];
         for (int i = 0; i < length; i++) {
             result[i] = (char) (tabl[arr[length - 1 - i] - n] - key);
         }
         return new String(result);
     }
}
