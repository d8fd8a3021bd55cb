package com.fenronor.jedai.common.contracts;

/**
 * Database contract for the personal POIs (home, work). Their rows have the columns of
 * {@link PoiContract}, so {@code Poi.restore} reads both.
 */
public class PersonalPoiContract {

    public static final String[] PROJECTION_ALL = PoiContract.PROJECTION_ALL;
}
