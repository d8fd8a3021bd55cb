package mobile.easypark.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

	/**
	 * Simple database access helper class. Defines the basic CRUD
	 * operations on a key-value table, and gives the ability to list all
	 * items as well as retrieve or modify a specific item.
	 */
	public class DbAdapter {
		/**
		 * Column names. KEY_ID holds the row key that DbKey numbers are stored under, and Android
		 * cursor adapters expect a column named "_id".
		 */
		public static final String KEY_VALUE = "value";
		public static final String KEY_ID = "_id"; 
		
		private Context mCtx = null;
		
		public Context getmCtx() {
			return mCtx;
		}

	//db details
		private static final String DATABASE_NAME = "otiClientDb";
		private static final String DATABASE_TABLE = "items";
		/**
		 * Raising this version runs onUpgrade, which drops the table and recreates it, so every
		 * stored item is lost.
		 */
		private static final int DATABASE_VERSION = 1;	  
		
		/**
		 * One row per id. The value column is not null, so an insert with a null value fails.
		 */
		private static final String DATABASE_CREATE =
		        "create table "+DATABASE_TABLE+" ("+KEY_ID+" integer primary key, "+KEY_VALUE+" text not null);";
	
	
		private DatabaseHelper mDbHelper;
		private SQLiteDatabase mDb;
	
	/**
	 * This class HELPS to acces the db .
	 *
	 */
	private static class DatabaseHelper extends SQLiteOpenHelper {


	    DatabaseHelper(Context context) {
	        super(context, DATABASE_NAME, null, DATABASE_VERSION);
	    }
	
	    
	    
	    @Override
	    public void onCreate(SQLiteDatabase db) {
	        db.execSQL(DATABASE_CREATE);       
	    }
	
	    @Override
	    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	        db.execSQL("DROP TABLE IF EXISTS "+DATABASE_TABLE);    
	        onCreate(db);
	    }
	
		
	}
	
	    /**
	     * The constructor does not open the database. Call open() before any other method, because
	     * mDb and mDbHelper stay null until then.
	     */
	    public DbAdapter (Context ctx) {
	    	this.mCtx = ctx;   
	    }
	    /**
	     * connect to database.
	     * 
	     * @return
	     * @throws SQLException
	     */
	    public DbAdapter open() throws SQLException {
	        mDbHelper = new DatabaseHelper(mCtx);
	        // On first use this runs onCreate to build the table. It throws if the database cannot
	        // be opened.
	        mDb = mDbHelper.getWritableDatabase();
	        return this;
	    }
	    /**
	     * closes our db connection.
	     */
	    public void close() {
	        mDbHelper.close();
	    }

	    
	  

		/**
         * Create a new item using the id and value provided, replacing any
         * existing item with that id. Returns the new rowId, or -1 to
         * indicate failure.
         * 
         * @param id
         *            the id for the new item
         * @param value
         *            the new item's content
         * @return rowId or -1 if failed
         */
        public long createItem(int id, String value) {
            // Deleting first makes this an upsert. Without it, inserting an existing id breaks the
            // primary key and insert returns -1.
            deleteItem(id);
                ContentValues initialValues = new ContentValues();
                initialValues.put(KEY_ID, id);
                initialValues.put(KEY_VALUE, value);

                return mDb.insert(DATABASE_TABLE, null, initialValues);
        }

        /**
         * Delete the item with the given id
         * 
         * @param id
         *            id of item to delete
         * @return true if deleted, false otherwise
         */
        public boolean deleteItem(long id) {

            // The id is put straight into the where clause, e.g. id 5 gives "_id=5". Returns false
            // when no row had that id.
            return mDb.delete(DATABASE_TABLE, KEY_ID + "=" + id, null) > 0;
        }
        
        /**
         * Delete all items.
         * @return
         */
        public boolean deleteAllItems() {

            // Only rows with ids above 0 are removed, so a row with id 0 or a negative id stays.
            // Returns false when nothing was deleted.
            return mDb.delete(this.DATABASE_TABLE, this.KEY_ID + "> 0", null) > 0;
        }        

        /**
         * Return a Cursor over the list of all items in the database
         * 
         * @return Cursor over all items
         */
        public Cursor fetchAllItems() {
            return mDb.query(DATABASE_TABLE, new String[] { KEY_ID, KEY_VALUE},
            		 null, null, null, null, null);
        }

        /**
         * Return a Cursor over the item that matches the given id
         * 
         * @param id
         *            id of item to retrieve
         * @return Cursor over the matching item, if found
         * @throws SQLException
         *             if item could not be found/retrieved
         */
        public Cursor fetchItem(long id) throws SQLException {
            // When no row matches, the cursor is empty rather than missing. The caller must close
            // it.
            Cursor mCursor =

                mDb.query(true, DATABASE_TABLE, new String[] {KEY_ID,
                        		KEY_VALUE}, KEY_ID + "=" + id, null,
                        null, null, null, null);
            return mCursor;

        }

        /**
         * Update the item using the details provided. The item to be updated is
         * specified using the id, and it is altered to use the value
         * passed in
         * 
         * @param id
         *            id of item to update
         * @param value
         *            value to set item value to
         * @return true if the item was successfully updated, false otherwise
         */
        public boolean updateItem(long id, String value) {
            ContentValues args = new ContentValues();
            // The id column is written with the same value, so the key never changes. Returns
            // false and inserts nothing when no row has that id.
            args.put(KEY_ID, id);
            args.put(KEY_VALUE, value);
            return mDb.update(DATABASE_TABLE, args, KEY_ID + "=" + id, null) > 0;
        }
        
        
        
}
