package com.fenronor.jedai.core.smartpoi.personalpoi;

import com.fenronor.jedai.common.poi.Poi;
import com.fenronor.jedai.common.poi.Point;
import com.fenronor.jedai.core.internal.DatabaseHelper;

import java.util.List;

/**
 * A manager for the persisted "personal poi" objects
 * 
 */
public interface PersonalPoiManager {

    /**
     * Returns the personal poi with the specified id from the database, or null
     * if it does not exist
     * 
     * @param personalPoiId the poi id
     * @return the personal poi with given id or null if there is no such poi
     */
    public Poi getPersonalPoiWithId(String personalPoiId);
    
    /**
     * Returns the personal poi list from the database
     * 
     * @return list of personal pois
     */
    public List<Poi> getPersonalPoiList(String selection, String[] selectionArgs, String sortOrder, String limit);
    
    /**
     * Save the given poi to the persisted pois table
     * 
     * @param poi the poi to be saved
     * @return true if the poi has been saved successfully, else false
     */
    public boolean savePersonalPoiWithPoi(Poi poi);
    
    /**
     * Deletes the poi with the given id from the persisted personal pois
     * 
     * @param personalPoiId the poi id
     * @return true if a poi has been deleted, otherwise false
     */
    public boolean deletePersonalPoiWithId(String personalPoiId);
    
    /**
     * Builds a personal poi from the given poi with the given name, address and point
     * 
     * @param poi the poi object
     * @param newName the new name to give the poi
     * @param newAddress the new address to give the poi
     * @param newPoint the new latitude/longitude to give the poi
     * @return a new instance of the edited poi
     */
    public Poi buildPersonalPoiWithName(Poi poi, String newName, String newAddress, Point newPoint);
    
    /**
     * Returns a database helper, to a personal poi DB
     */
    public DatabaseHelper getPersonalPoiDatabaseHelper();
}
