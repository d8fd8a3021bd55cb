/*
 * Lookup table from each point-of-interest type string to its category string, built once when the
 * class loads. It has one entry for each of the 129 JedAIPoiTypes constants and uses all 18
 * JedAIPoiCategories values. Many types share a category, so the map can't be inverted without
 * losing information. For example, get("cafe") returns "food", while get on an unknown or
 * differently cased key returns null, which callers must handle.
 */
package com.fenronor.jedai.common.poi;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class JedAITypesToJedAICategoriesMapping {

    /**
     * The inner braces are an instance initializer of an anonymous HashMap subclass that runs the
     * puts. The unmodifiableMap wrapper then makes put, remove and clear on this public field
     * throw UnsupportedOperationException, so the table can only change here. Because the
     * anonymous class is created in a static field initializer, it holds no reference to an
     * enclosing instance.
     */
    public static final Map<String, String> JEDAI_TYPE_TO_JEDAI_CATEGORY = Collections.unmodifiableMap(new HashMap<String, String>() {{
        // Entries run alphabetically by key except the last two. Order has no effect in a HashMap,
        // but a repeated key would silently replace the earlier value, so search for an existing
        // line before adding one.
        put(JedAIPoiTypes.ACCOUNTING, JedAIPoiCategories.FINANCIAL_SERVICES);
        put(JedAIPoiTypes.ADULT_EDUCATION, JedAIPoiCategories.EDUCATION);
        put(JedAIPoiTypes.AIRPORT, JedAIPoiCategories.TRAVEL);
        // Type and category share the string "art", so get("art") returns "art".
        put(JedAIPoiTypes.ART, JedAIPoiCategories.ART);
        put(JedAIPoiTypes.ASSISTED_LIVING, JedAIPoiCategories.OTHER);
        put(JedAIPoiTypes.AUDITORIUM, JedAIPoiCategories.ENTERTAINMENT);
        put(JedAIPoiTypes.AUTOMOTIVE_SHOP, JedAIPoiCategories.SHOPPING);
        put(JedAIPoiTypes.BABY_SHOP, JedAIPoiCategories.SHOPPING);
        put(JedAIPoiTypes.BAKERY, JedAIPoiCategories.FOOD);
        put(JedAIPoiTypes.BANK, JedAIPoiCategories.FINANCIAL_SERVICES);
        put(JedAIPoiTypes.BAR, JedAIPoiCategories.FOOD);
        put(JedAIPoiTypes.BASKETBALL_COURT, JedAIPoiCategories.SPORT);
        put(JedAIPoiTypes.BEACH, JedAIPoiCategories.OUTDOOR);
        put(JedAIPoiTypes.BEAUTY_SALON, JedAIPoiCategories.WELLNESS);
        put(JedAIPoiTypes.BEAUTY_SHOP, JedAIPoiCategories.SHOPPING);
        put(JedAIPoiTypes.BICYCLE_SHOP, JedAIPoiCategories.SHOPPING);
        put(JedAIPoiTypes.BOOK_SHOP, JedAIPoiCategories.SHOPPING);
        put(JedAIPoiTypes.BUS_STATION, JedAIPoiCategories.TRANSPORT);
        put(JedAIPoiTypes.BUSINESS_CENTER, JedAIPoiCategories.OTHER);
        put(JedAIPoiTypes.CAFE, JedAIPoiCategories.FOOD);
        put(JedAIPoiTypes.CAMPGROUND, JedAIPoiCategories.OUTDOOR);
        put(JedAIPoiTypes.CAR_DEALER, JedAIPoiCategories.SHOPPING);
        put(JedAIPoiTypes.CAR_RENTAL, JedAIPoiCategories.SERVICE);
        put(JedAIPoiTypes.CAR_REPAIR, JedAIPoiCategories.SERVICE);
        put(JedAIPoiTypes.CAR_WASH, JedAIPoiCategories.SERVICE);
        put(JedAIPoiTypes.CASINO, JedAIPoiCategories.ENTERTAINMENT);
        put(JedAIPoiTypes.CEMETERY, JedAIPoiCategories.OUTDOOR);
        put(JedAIPoiTypes.CHURCH, JedAIPoiCategories.RELIGION);
        put(JedAIPoiTypes.CITY_HALL, JedAIPoiCategories.GOVERNMENT);
        put(JedAIPoiTypes.CLOTHING_SHOP, JedAIPoiCategories.SHOPPING);
        put(JedAIPoiTypes.COLLEGE, JedAIPoiCategories.EDUCATION);
        put(JedAIPoiTypes.CONVENIENCE_STORE, JedAIPoiCategories.SHOPPING);
        // The only entry whose value is professional.
        put(JedAIPoiTypes.CONVENTION_CENTER, JedAIPoiCategories.PROFESSIONAL);
        put(JedAIPoiTypes.COURTHOUSE, JedAIPoiCategories.GOVERNMENT);
        put(JedAIPoiTypes.CRUISE, JedAIPoiCategories.TRAVEL);
        put(JedAIPoiTypes.DENTIST, JedAIPoiCategories.MEDICAL);
        put(JedAIPoiTypes.DEPARTMENT_STORE, JedAIPoiCategories.SHOPPING);
        put(JedAIPoiTypes.DISCOUNT_SHOP, JedAIPoiCategories.SHOPPING);
        put(JedAIPoiTypes.DORMS, JedAIPoiCategories.OTHER);
        put(JedAIPoiTypes.DRUGSTORE, JedAIPoiCategories.MEDICAL);
        put(JedAIPoiTypes.ELECTRONICS_SHOP, JedAIPoiCategories.SHOPPING);
        put(JedAIPoiTypes.EMBASSY, JedAIPoiCategories.GOVERNMENT);
        put(JedAIPoiTypes.EV_CHARGING_STATION, JedAIPoiCategories.TRANSPORT);
        put(JedAIPoiTypes.EXTREME_SPORTS, JedAIPoiCategories.SPORT);
        put(JedAIPoiTypes.FAMILY_ENTERTAINMENT, JedAIPoiCategories.ENTERTAINMENT);
        put(JedAIPoiTypes.FAST_FOOD, JedAIPoiCategories.FOOD);
        put(JedAIPoiTypes.FIRE_STATION, JedAIPoiCategories.SERVICE);
        put(JedAIPoiTypes.FLORIST, JedAIPoiCategories.SHOPPING);
        // food_store goes to shopping, while bakery, bar, cafe, fast_food, restaurant and
        // truck_stop go to food.
        put(JedAIPoiTypes.FOOD_STORE, JedAIPoiCategories.SHOPPING);
        put(JedAIPoiTypes.FUNERAL_HOME, JedAIPoiCategories.SERVICE);
        put(JedAIPoiTypes.GARDEN_SHOP, JedAIPoiCategories.SHOPPING);
        put(JedAIPoiTypes.GAS_STATION, JedAIPoiCategories.TRANSPORT);
        put(JedAIPoiTypes.GENERAL_ENTERTAINMENT, JedAIPoiCategories.ENTERTAINMENT);
        put(JedAIPoiTypes.GENERAL_MEDICAL, JedAIPoiCategories.MEDICAL);
        put(JedAIPoiTypes.GOLF, JedAIPoiCategories.SPORT);
        put(JedAIPoiTypes.GROCERY_STORE, JedAIPoiCategories.SHOPPING);
        put(JedAIPoiTypes.GYM, JedAIPoiCategories.SPORT);
        put(JedAIPoiTypes.HAIR_CARE, JedAIPoiCategories.WELLNESS);
        put(JedAIPoiTypes.HARDWARE_SHOP, JedAIPoiCategories.SHOPPING);
        put(JedAIPoiTypes.HINDU_TEMPLE, JedAIPoiCategories.RELIGION);
        put(JedAIPoiTypes.HOME_GOODS_SHOP, JedAIPoiCategories.SHOPPING);
        put(JedAIPoiTypes.HOME_STORE, JedAIPoiCategories.SHOPPING);
        put(JedAIPoiTypes.HOSPITAL, JedAIPoiCategories.MEDICAL);
        put(JedAIPoiTypes.HOTEL, JedAIPoiCategories.TRAVEL);
        put(JedAIPoiTypes.INDUSTRIAL_ZONE, JedAIPoiCategories.OTHER);
        put(JedAIPoiTypes.INSURANCE_AGENCY, JedAIPoiCategories.FINANCIAL_SERVICES);
        put(JedAIPoiTypes.JEWELRY_SHOP, JedAIPoiCategories.SHOPPING);
        put(JedAIPoiTypes.K12_SCHOOL, JedAIPoiCategories.EDUCATION);
        put(JedAIPoiTypes.LAUNDRY, JedAIPoiCategories.SERVICE);
        put(JedAIPoiTypes.LAWYER, JedAIPoiCategories.SERVICE);
        // library goes to other rather than education.
        put(JedAIPoiTypes.LIBRARY, JedAIPoiCategories.OTHER);
        put(JedAIPoiTypes.LIFESTYLE_SHOP, JedAIPoiCategories.SHOPPING);
        put(JedAIPoiTypes.LIQUOR_SHOP, JedAIPoiCategories.SHOPPING);
        put(JedAIPoiTypes.LOCAL_GOVERNMENT_OFFICE, JedAIPoiCategories.GOVERNMENT);
        put(JedAIPoiTypes.LOCKSMITH, JedAIPoiCategories.SERVICE);
        // marina goes to service, not outdoor or travel.
        put(JedAIPoiTypes.MARINA, JedAIPoiCategories.SERVICE);
        put(JedAIPoiTypes.MARKET, JedAIPoiCategories.SHOPPING);
        put(JedAIPoiTypes.MILITARY_BASE, JedAIPoiCategories.GOVERNMENT);
        put(JedAIPoiTypes.MOSQUE, JedAIPoiCategories.RELIGION);
        put(JedAIPoiTypes.MOVIE_THEATER, JedAIPoiCategories.ENTERTAINMENT);
        put(JedAIPoiTypes.MUSEUM, JedAIPoiCategories.ENTERTAINMENT);
        put(JedAIPoiTypes.MUSIC_VENUE, JedAIPoiCategories.ENTERTAINMENT);
        // The personal category is reached only from my_home, my_work and user_defined.
        put(JedAIPoiTypes.MY_HOME, JedAIPoiCategories.PERSONAL);
        put(JedAIPoiTypes.MY_WORK, JedAIPoiCategories.PERSONAL);
        put(JedAIPoiTypes.NIGHTLIFE, JedAIPoiCategories.ENTERTAINMENT);
        put(JedAIPoiTypes.OFFICE, JedAIPoiCategories.OTHER);
        // "other" maps to itself.
        put(JedAIPoiTypes.OTHER, JedAIPoiCategories.OTHER);
        put(JedAIPoiTypes.PARK, JedAIPoiCategories.OUTDOOR);
        put(JedAIPoiTypes.PARKING, JedAIPoiCategories.TRANSPORT);
        put(JedAIPoiTypes.PET_CARE, JedAIPoiCategories.OTHER);
        // police_station goes to government, while fire_station goes to service.
        put(JedAIPoiTypes.POLICE_STATION, JedAIPoiCategories.GOVERNMENT);
        put(JedAIPoiTypes.POST_OFFICE, JedAIPoiCategories.SERVICE);
        put(JedAIPoiTypes.PRESCHOOL, JedAIPoiCategories.EDUCATION);
        put(JedAIPoiTypes.PRISON, JedAIPoiCategories.GOVERNMENT);
        // real_estate_agency sits with bank, accounting and insurance_agency under
        // financial_services.
        put(JedAIPoiTypes.REAL_ESTATE_AGENCY, JedAIPoiCategories.FINANCIAL_SERVICES);
        put(JedAIPoiTypes.RECREATION, JedAIPoiCategories.OUTDOOR);
        put(JedAIPoiTypes.RESTAURANT, JedAIPoiCategories.FOOD);
        put(JedAIPoiTypes.RV_PARK, JedAIPoiCategories.OUTDOOR);
        put(JedAIPoiTypes.SHOE_SHOP, JedAIPoiCategories.SHOPPING);
        put(JedAIPoiTypes.SHOP, JedAIPoiCategories.SHOPPING);
        put(JedAIPoiTypes.SHOPPING_MALL, JedAIPoiCategories.SHOPPING);
        put(JedAIPoiTypes.SKI, JedAIPoiCategories.SPORT);
        put(JedAIPoiTypes.SKI_SHOP, JedAIPoiCategories.SHOPPING);
        put(JedAIPoiTypes.SOCCER_FIELD, JedAIPoiCategories.SPORT);
        put(JedAIPoiTypes.SPA, JedAIPoiCategories.WELLNESS);
        put(JedAIPoiTypes.SPIRITUAL_CENTER, JedAIPoiCategories.RELIGION);
        put(JedAIPoiTypes.SPORT_SHOP, JedAIPoiCategories.SHOPPING);
        // The plural key "sports" yields the singular category "sport".
        put(JedAIPoiTypes.SPORTS, JedAIPoiCategories.SPORT);
        put(JedAIPoiTypes.STADIUM, JedAIPoiCategories.ENTERTAINMENT);
        put(JedAIPoiTypes.STORAGE, JedAIPoiCategories.SERVICE);
        put(JedAIPoiTypes.SUBWAY_STATION, JedAIPoiCategories.TRANSPORT);
        put(JedAIPoiTypes.SUPERMARKET, JedAIPoiCategories.SHOPPING);
        put(JedAIPoiTypes.SUPERSTORE, JedAIPoiCategories.SHOPPING);
        put(JedAIPoiTypes.SWIMMING_POOL, JedAIPoiCategories.SPORT);
        put(JedAIPoiTypes.SYNAGOGUE, JedAIPoiCategories.RELIGION);
        put(JedAIPoiTypes.TAXI_STAND, JedAIPoiCategories.TRANSPORT);
        put(JedAIPoiTypes.TENNIS_COURT, JedAIPoiCategories.SPORT);
        put(JedAIPoiTypes.THEATER, JedAIPoiCategories.ENTERTAINMENT);
        put(JedAIPoiTypes.TOURISM, JedAIPoiCategories.TRAVEL);
        put(JedAIPoiTypes.TRAIN_STATION, JedAIPoiCategories.TRANSPORT);
        put(JedAIPoiTypes.TRANSIT_STATION, JedAIPoiCategories.TRANSPORT);
        // The transport type yields travel, not the transport category: get("transport") returns
        // "travel".
        put(JedAIPoiTypes.TRANSPORT, JedAIPoiCategories.TRAVEL);
        put(JedAIPoiTypes.TRAVEL_AGENCY, JedAIPoiCategories.TRAVEL);
        // truck_stop yields food.
        put(JedAIPoiTypes.TRUCK_STOP, JedAIPoiCategories.FOOD);
        put(JedAIPoiTypes.UNIVERSITY, JedAIPoiCategories.EDUCATION);
        put(JedAIPoiTypes.USER_DEFINED, JedAIPoiCategories.PERSONAL);
        put(JedAIPoiTypes.VARIETY_STORE, JedAIPoiCategories.SHOPPING);
        // Out of alphabetical order, like the next entry; both are still ordinary keys.
        put(JedAIPoiTypes.RESIDENTIAL, JedAIPoiCategories.OTHER);
        // service maps to the category with the same spelling.
        put(JedAIPoiTypes.SERVICE, JedAIPoiCategories.SERVICE);
    }});
}
