/*
 * Category names that point-of-interest types are grouped under; JEDAI_TYPE_TO_JEDAI_CATEGORY uses
 * each of these 18 strings as a value at least once. Matches are on exact lowercase strings.
 */
package com.fenronor.jedai.common.poi;

public class JedAIPoiCategories {
    public static final String FOOD = "food";
    public static final String SERVICE = "service";
    public static final String OTHER = "other";
    public static final String SHOPPING = "shopping";
    public static final String MEDICAL = "medical";
    public static final String OUTDOOR = "outdoor";
    public static final String SPORT = "sport";
    public static final String TRANSPORT = "transport";
    public static final String TRAVEL = "travel";
    public static final String ENTERTAINMENT = "entertainment";
    /**
     * Only the my_home, my_work and user_defined types map here.
     */
    public static final String PERSONAL = "personal";
    public static final String FINANCIAL_SERVICES = "financial_services";
    public static final String RELIGION = "religion";
    public static final String WELLNESS = "wellness";
    public static final String PROFESSIONAL = "professional";
    public static final String GOVERNMENT = "government";
    public static final String EDUCATION = "education";
    /**
     * Shares the string "art" with the ART type, which is the only type mapped to it.
     */
    public static final String ART = "art";
}
