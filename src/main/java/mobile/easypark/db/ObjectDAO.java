/*
 * Reads and writes single string values in the key-value table of DbAdapter. Every method opens a
 * fresh adapter, does one delete, insert or fetch keyed by a DbKey number or an int, and closes
 * the adapter before returning.
 */
package mobile.easypark.db;

import android.content.Context;
import android.database.Cursor;

import mobile.easypark.bean.HelperUtil;
import mobile.easypark.logging.Logger;

public class ObjectDAO {
	public	  Context context;
	DbAdapter  mDbAdapter;

	 public ObjectDAO(Context cont){
	    	context = cont;
	 }

		/**
		 * Returns the END_TIME row parsed as a long, or 0 when there is no row or its value is
		 * null. A stored value such as "1500" gives 1500. A non-numeric value makes Long.parseLong
		 * throw NumberFormatException.
		 */
		public Long getLastEventStartTime()
		{
			Long sec = 0L;
			// Closes any adapter left from an earlier call before the field is replaced by a new
			// one.
			if( mDbAdapter !=null){
				mDbAdapter.close();
			}
			mDbAdapter = new DbAdapter(context);
			mDbAdapter.open();
			Cursor c = mDbAdapter.fetchItem(DbKey.END_TIME.getKey());
			if(c != null){
							if(c.moveToFirst()){
								String str = c.getString(c.getColumnIndex(mDbAdapter.KEY_VALUE));
								if(str != null ){
									sec = Long.parseLong(str);
								}
							}
							c.close();
			}
			mDbAdapter.close();
			return sec;
		}
		/**
		 * Stores str as the END_TIME row, replacing any previous value, which
		 * getLastEventStartTime later reads back.
		 */
		public void InsertEndTime(String str)
		{
			if( mDbAdapter !=null){
				mDbAdapter.close();
			}
			mDbAdapter = new DbAdapter(context);
			mDbAdapter.open();
			//remove old data
			mDbAdapter.deleteItem( DbKey.END_TIME.getKey());
			mDbAdapter.createItem(DbKey.END_TIME.getKey(), str);
			mDbAdapter.close();
		}
		
		/**
		 * Always removes the old row for key, then inserts data only when HelperUtil.isNull
		 * rejects it as null. Passing null therefore clears the entry.
		 */
		public static void SaveJsonStringToDB(Context context, int key,  String data){
			DbAdapter dbAdapter = new DbAdapter(context);
			dbAdapter.open();
				// Remove old JSON
				dbAdapter.deleteItem(key); 
				if(!HelperUtil.isNull(data)){
					Logger.error("CACHE_DATA", "Key: " + key);
		    		dbAdapter.createItem(key, data);				
				}
			dbAdapter.close();
		}

		
		/**
		 * Returns the stored string for key, or null when no row exists.
		 */
		public static String GetJsonStringFromDB(Context context,  int key){
			String data = null; 
			DbAdapter dbAdapter = new DbAdapter(context);
			dbAdapter.open();
				Cursor cursor = dbAdapter.fetchItem(key);
				if(cursor != null){
					if(cursor.moveToFirst()){
						data = cursor.getString(cursor.getColumnIndex(dbAdapter.KEY_VALUE));					
					}	
   					cursor.close();
				}		
			dbAdapter.close();
			return data; 
		}
}
