/*
 * Classifies each Stats.Type three ways (by aggregation metric, by data type and by microsegment
 * group) and maps each microsegment group back to the set of stat types in it.
 * getAggregationMetric and getMicrosegmentGroup are many-to-one switches. getDataType checks
 * explicit lists of types first and otherwise borrows the data type of the type's aggregation
 * metric. getTypes is the inverse of getMicrosegmentGroup. Any stat type or group outside the
 * listed cases goes to a default branch that raises an exception instead of returning, and the
 * static initializer sets the shared key field that the private decode helper reads in those
 * branches.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.stats.DataType;
import com.fenronor.jedai.common.stats.Stats;
import com.fenronor.jedai.core.logger.JedAILogger;
import com.fenronor.jedai.core.metrics.aggregation.AggregationMetric;
import com.fenronor.jedai.core.metrics.stats.MicrosegmentGroup;

import java.util.HashSet;
import java.util.Set;

/**
 * Holds only static lookups, and keeping the four mappings consistent is a manual rule. A new
 * Stats.Type needs a case in getMicrosegmentGroup and the matching getTypes branch. It also needs
 * either a case in getAggregationMetric or an entry in one of getDataType's explicit lists, or
 * getDataType will reach a throwing default.
 */
public final class StatTypeMappings {

    /**
     * Process-wide value mixed into every character by decode; it holds the default 0 until
     * initKey assigns it, which the static block does before any public method can run.
     */
    private static long stringKey;

    static {
        // Runs first in class initialization because every default branch below calls decode,
        // which reads stringKey.
        initKey();
        JedAILogger.getLogger(StatTypeMappings.class);
    }

    /**
     * Collapses the time-window variants of a stat into the single metric they aggregate; for
     * example DRIVING_DISTANCE_LAST_7_DAYS and DRIVING_DISTANCE_OVERALL both return
     * DRIVING_DISTANCE. A null argument makes the enum switch throw NullPointerException.
     */
    public static AggregationMetric getAggregationMetric(Stats.Type statType) {
        AggregationMetric result;

        switch (statType) {
            case DRIVING_TIME_TODAY:
            case DRIVING_TIME_LAST_7_DAYS:
            case DRIVING_TIME_OVERALL:
                result = AggregationMetric.DRIVING_TIME;
                break;

            case DRIVING_DISTANCE_TODAY:
            case DRIVING_DISTANCE_LAST_7_DAYS:
            case DRIVING_DISTANCE_OVERALL:
                result = AggregationMetric.DRIVING_DISTANCE;
                break;

            case DRIVING_AVG_SPEED_TODAY:
            case DRIVING_AVG_SPEED_LAST_7_DAYS:
            case DRIVING_AVG_SPEED_OVERALL:
                result = AggregationMetric.DRIVING_AVG_SPEED;
                break;

            case DRIVING_EVENTS_COUNT_TODAY:
            case DRIVING_EVENTS_COUNT_LAST_7_DAYS:
            case DRIVING_EVENTS_COUNT_OVERALL:
                result = AggregationMetric.DRIVING_EVENTS_COUNT;
                break;

            // The monthly averages share a metric with the overall totals, but getDataType types
            // the averages DECIMAL itself and leaves the totals to this metric's data type.
            case FLIGHTS_DOMESTIC_AVG_MONTHLY:
            case FLIGHTS_DOMESTIC_TOTAL_OVERALL:
                result = AggregationMetric.FLIGHTS_DOMESTIC;
                break;

            case FLIGHTS_INTERNATIONAL_AVG_MONTHLY:
            case FLIGHTS_INTERNATIONAL_TOTAL_OVERALL:
                result = AggregationMetric.FLIGHTS_INTERNATIONAL;
                break;

            case TOTAL_DAYS_ABROAD:
            case TOTAL_DAYS_ABROAD_LAST_MONTH:
                result = AggregationMetric.DAYS_ABROAD;
                break;

            case SOCIAL_ACTIVITY_AVG_DAYS_PER_CALENDAR_WEEK:
                result = AggregationMetric.SOCIAL_ACTIVITY;
                break;

            case PHYSICAL_ACTIVITY_COUNT_LAST_DAY:
            case PHYSICAL_ACTIVITY_COUNT_LAST_7_DAYS:
            case PHYSICAL_ACTIVITY_COUNT_LAST_30_DAYS:
            case PHYSICAL_ACTIVITY_COUNT_TOTAL:
                result = AggregationMetric.PHYSICAL_ACTIVITY_COUNT;
                break;

            case PHYSICAL_ACTIVITY_DURATION_LAST_DAY:
            case PHYSICAL_ACTIVITY_DURATION_LAST_7_DAYS:
            case PHYSICAL_ACTIVITY_DURATION_LAST_30_DAYS:
            case PHYSICAL_ACTIVITY_DURATION_TOTAL:
                result = AggregationMetric.PHYSICAL_ACTIVITY_DURATION;
                break;

            case MALL_VISIT_COUNT_LAST_30_DAYS:
            case MALL_VISIT_COUNT_COUNT_TOTAL:
                result = AggregationMetric.MALL_VISIT_COUNT;
                break;

            // getDataType has no explicit entry for either steps stat, so their data type always
            // comes from this STEPS metric.
            case STEPS_AVG_PER_WEEKDAY:
            case STEPS_LAST_WEEKDAY:
                result = AggregationMetric.STEPS;
                break;

            case HIGHER_EDUCATION_VISIT_DAYS_COUNT_LAST_30_DAYS:
            case HIGHER_EDUCATION_VISIT_DAYS_COUNT_TOTAL:
                result = AggregationMetric.HIGHER_EDUCATION_VISIT_DAYS_COUNT;
                break;

            case HIGHER_EDUCATION_VISIT_DURATION_LAST_30_DAYS:
            case HIGHER_EDUCATION_VISIT_DURATION_TOTAL:
                result = AggregationMetric.HIGHER_EDUCATION_VISIT_DURATION;
                break;

            // All seven commute measures, times and distance alike, share one COMMUTE metric, so
            // the metric alone does not tell which of them a value came from.
            case USUALLY_LEAVE_HOME_TO_WORK:
            case USUALLY_ENTER_WORK:
            case HOME_TO_WORK_COMMUTE_TIME:
            case USUALLY_LEAVE_WORK:
            case USUALLY_ENTER_HOME_AFTER_WORK:
            case WORK_TO_HOME_COMMUTE_TIME:
            case COMMUTE_DISTANCE:
                result = AggregationMetric.COMMUTE;
                break;

            // Brand visit dates, durations and counts share one metric even though getDataType
            // types the two dates STRING and the other four INTEGER.
            case BRAND_LAST_VISIT_DATE:
            case BRAND_FIRST_VISIT_DATE:
            case BRAND_AVG_VISIT_DURATION:
            case BRAND_VISITS_LAST_7_DAYS:
            case BRAND_VISITS_LAST_30_DAYS:
            case BRAND_VISITS_OVERALL:
                result = AggregationMetric.BRAND_VISIT;
                break;

            // Reached by any type not listed above, including USER_DEFINED_INTEGER,
            // USER_DEFINED_DECIMAL and USER_DEFINED_STRING; the method then throws rather than
            // returning a metric, so callers must route those types elsewhere first.
            default:
                throw new IllegalStateException(decode("").intern() + statType);
        }

        return result;
    }

    /**
     * Resolves a stat's value type in two stages. Three explicit lists are checked in order
     * (DECIMAL, then INTEGER, then STRING), and only a type in none of them falls back to the data
     * type carried by its aggregation metric. The lists therefore override the metric:
     * FLIGHTS_DOMESTIC_AVG_MONTHLY is DECIMAL here whatever FLIGHTS_DOMESTIC holds, while
     * FLIGHTS_DOMESTIC_TOTAL_OVERALL takes the metric's type.
     */
    public static DataType getDataType(Stats.Type statType) {
        DataType result;

        // Calling equals on the constant keeps a null statType from failing in these checks; null
        // matches no list, reaches getAggregationMetric, and its switch throws
        // NullPointerException.
        if (Stats.Type.FLIGHTS_DOMESTIC_AVG_MONTHLY.equals(statType)
                || Stats.Type.FLIGHTS_INTERNATIONAL_AVG_MONTHLY.equals(statType)
                || Stats.Type.SOCIAL_ACTIVITY_AVG_DAYS_PER_CALENDAR_WEEK.equals(statType)

                || Stats.Type.USER_DEFINED_DECIMAL.equals(statType)) {
            result = DataType.DECIMAL;

        } else if (Stats.Type.PHYSICAL_ACTIVITY_COUNT_LAST_DAY.equals(statType)
                || Stats.Type.PHYSICAL_ACTIVITY_COUNT_LAST_7_DAYS.equals(statType)
                || Stats.Type.PHYSICAL_ACTIVITY_COUNT_LAST_30_DAYS.equals(statType)
                || Stats.Type.PHYSICAL_ACTIVITY_COUNT_TOTAL.equals(statType)
                || Stats.Type.PHYSICAL_ACTIVITY_DURATION_LAST_DAY.equals(statType)
                || Stats.Type.PHYSICAL_ACTIVITY_DURATION_LAST_7_DAYS.equals(statType)
                || Stats.Type.PHYSICAL_ACTIVITY_DURATION_LAST_30_DAYS.equals(statType)
                || Stats.Type.PHYSICAL_ACTIVITY_DURATION_TOTAL.equals(statType)
                || Stats.Type.MALL_VISIT_COUNT_LAST_30_DAYS.equals(statType)
                || Stats.Type.MALL_VISIT_COUNT_COUNT_TOTAL.equals(statType)
                || Stats.Type.HIGHER_EDUCATION_VISIT_DAYS_COUNT_LAST_30_DAYS.equals(statType)
                || Stats.Type.HIGHER_EDUCATION_VISIT_DURATION_LAST_30_DAYS.equals(statType)
                || Stats.Type.HIGHER_EDUCATION_VISIT_DAYS_COUNT_TOTAL.equals(statType)
                || Stats.Type.HIGHER_EDUCATION_VISIT_DURATION_TOTAL.equals(statType)

                || Stats.Type.USER_DEFINED_INTEGER.equals(statType)

                || Stats.Type.USUALLY_LEAVE_HOME_TO_WORK.equals(statType)
                || Stats.Type.USUALLY_ENTER_WORK.equals(statType)
                || Stats.Type.HOME_TO_WORK_COMMUTE_TIME.equals(statType)
                || Stats.Type.USUALLY_LEAVE_WORK.equals(statType)
                || Stats.Type.USUALLY_ENTER_HOME_AFTER_WORK.equals(statType)
                || Stats.Type.WORK_TO_HOME_COMMUTE_TIME.equals(statType)
                || Stats.Type.COMMUTE_DISTANCE.equals(statType)

                || Stats.Type.BRAND_VISITS_OVERALL.equals(statType)
                || Stats.Type.BRAND_VISITS_LAST_7_DAYS.equals(statType)
                || Stats.Type.BRAND_VISITS_LAST_30_DAYS.equals(statType)
                || Stats.Type.BRAND_AVG_VISIT_DURATION.equals(statType)
                ) {
            result = DataType.INTEGER;

        } else if (Stats.Type.BRAND_FIRST_VISIT_DATE.equals(statType)
                || Stats.Type.BRAND_LAST_VISIT_DATE.equals(statType)
                || Stats.Type.USER_DEFINED_STRING.equals(statType)) {
            // Keeping the brand dates STRING separates them from the brand counts and average
            // duration, which share their BRAND_VISIT metric but are typed INTEGER above.
            result = DataType.STRING;

        } else {
            // Only the driving, total-flight, days-abroad and steps types reach this point, and
            // each has a case in getAggregationMetric. For example, DRIVING_TIME_TODAY matches no
            // list, maps to DRIVING_TIME, and that metric's mDataType is returned.
            AggregationMetric aggregationMetric = getAggregationMetric(statType);
            result = aggregationMetric.mDataType;
        }

        return result;
    }

    /**
     * Groups stat types more coarsely than getAggregationMetric: all twelve driving types form one
     * DRIVING group, and mall and higher-education visits share PLACE_VISITS. Unlike
     * getAggregationMetric it also covers the USER_DEFINED types. Every type mapped here is listed
     * under the same group in getTypes, so the two switches must be edited together.
     */
    public static MicrosegmentGroup getMicrosegmentGroup(Stats.Type statType) {
        MicrosegmentGroup result;

        switch (statType) {
            case DRIVING_TIME_TODAY:
            case DRIVING_TIME_LAST_7_DAYS:
            case DRIVING_TIME_OVERALL:
            case DRIVING_DISTANCE_TODAY:
            case DRIVING_DISTANCE_LAST_7_DAYS:
            case DRIVING_DISTANCE_OVERALL:
            case DRIVING_AVG_SPEED_TODAY:
            case DRIVING_AVG_SPEED_LAST_7_DAYS:
            case DRIVING_AVG_SPEED_OVERALL:
            case DRIVING_EVENTS_COUNT_TODAY:
            case DRIVING_EVENTS_COUNT_LAST_7_DAYS:
            case DRIVING_EVENTS_COUNT_OVERALL: {
                result = MicrosegmentGroup.DRIVING;
                break;
            }

            case FLIGHTS_DOMESTIC_AVG_MONTHLY:
            case FLIGHTS_DOMESTIC_TOTAL_OVERALL:
            case FLIGHTS_INTERNATIONAL_AVG_MONTHLY:
            case FLIGHTS_INTERNATIONAL_TOTAL_OVERALL: {
                result = MicrosegmentGroup.FLIGHTS;
                break;
            }

            case TOTAL_DAYS_ABROAD:
            case TOTAL_DAYS_ABROAD_LAST_MONTH: {
                result = MicrosegmentGroup.ABROAD;
                break;
            }

            case SOCIAL_ACTIVITY_AVG_DAYS_PER_CALENDAR_WEEK: {
                result = MicrosegmentGroup.SOCIAL_ACTIVITY;
                break;
            }

            case PHYSICAL_ACTIVITY_COUNT_LAST_DAY:
            case PHYSICAL_ACTIVITY_COUNT_LAST_7_DAYS:
            case PHYSICAL_ACTIVITY_COUNT_LAST_30_DAYS:
            case PHYSICAL_ACTIVITY_COUNT_TOTAL:
            case PHYSICAL_ACTIVITY_DURATION_LAST_DAY:
            case PHYSICAL_ACTIVITY_DURATION_LAST_7_DAYS:
            case PHYSICAL_ACTIVITY_DURATION_LAST_30_DAYS:
            case PHYSICAL_ACTIVITY_DURATION_TOTAL: {
                result = MicrosegmentGroup.PHYSICAL_ACTIVITY;
                break;
            }

            // Mall and higher-education stats sit in one PLACE_VISITS group, while brand visits
            // get a BRAND_VISITS group of their own below.
            case MALL_VISIT_COUNT_LAST_30_DAYS:
            case MALL_VISIT_COUNT_COUNT_TOTAL:
            case HIGHER_EDUCATION_VISIT_DAYS_COUNT_LAST_30_DAYS:
            case HIGHER_EDUCATION_VISIT_DAYS_COUNT_TOTAL:
            case HIGHER_EDUCATION_VISIT_DURATION_LAST_30_DAYS:
            case HIGHER_EDUCATION_VISIT_DURATION_TOTAL: {
                result = MicrosegmentGroup.PLACE_VISITS;
                break;
            }

            case STEPS_AVG_PER_WEEKDAY:
            case STEPS_LAST_WEEKDAY: {
                result = MicrosegmentGroup.STEPS;
                break;
            }

            case USUALLY_LEAVE_HOME_TO_WORK:
            case USUALLY_ENTER_WORK:
            case HOME_TO_WORK_COMMUTE_TIME:
            case USUALLY_LEAVE_WORK:
            case USUALLY_ENTER_HOME_AFTER_WORK:
            case WORK_TO_HOME_COMMUTE_TIME:
            case COMMUTE_DISTANCE: {
                result = MicrosegmentGroup.COMMUTE;
                break;
            }

            // These three have no aggregation metric, so among the lookups only this method,
            // getTypes and getDataType's explicit lists accept them.
            case USER_DEFINED_INTEGER:
            case USER_DEFINED_DECIMAL:
            case USER_DEFINED_STRING: {
                result = MicrosegmentGroup.USER_DEFINED;
                break;
            }

            case BRAND_LAST_VISIT_DATE:
            case BRAND_FIRST_VISIT_DATE:
            case BRAND_AVG_VISIT_DURATION:
            case BRAND_VISITS_LAST_7_DAYS:
            case BRAND_VISITS_LAST_30_DAYS:
            case BRAND_VISITS_OVERALL: {
                result = MicrosegmentGroup.BRAND_VISITS;
                break;
            }

            // Any type without a case lands here, and the method throws instead of returning a
            // group.
            default: {
                throw new IllegalStateException(decode("").intern() + statType);
            }
        }

        return result;
    }

    /**
     * Builds a fresh HashSet on each call, so a caller can modify it without affecting later
     * calls. It mirrors getMicrosegmentGroup: for every type t added under a group,
     * getMicrosegmentGroup(t) returns that group. For example, FLIGHTS yields four types that each
     * map back to FLIGHTS. A null group throws NullPointerException at the switch.
     */
    public static Set<Stats.Type> getTypes(MicrosegmentGroup microsegmentGroup) {
        Set<Stats.Type> result = new HashSet<>();

        switch (microsegmentGroup) {
            case DRIVING: {
                result.add(Stats.Type.DRIVING_TIME_TODAY);
                result.add(Stats.Type.DRIVING_TIME_LAST_7_DAYS);
                result.add(Stats.Type.DRIVING_TIME_OVERALL);
                result.add(Stats.Type.DRIVING_DISTANCE_TODAY);
                result.add(Stats.Type.DRIVING_DISTANCE_LAST_7_DAYS);
                result.add(Stats.Type.DRIVING_DISTANCE_OVERALL);
                result.add(Stats.Type.DRIVING_AVG_SPEED_TODAY);
                result.add(Stats.Type.DRIVING_AVG_SPEED_LAST_7_DAYS);
                result.add(Stats.Type.DRIVING_AVG_SPEED_OVERALL);
                result.add(Stats.Type.DRIVING_EVENTS_COUNT_TODAY);
                result.add(Stats.Type.DRIVING_EVENTS_COUNT_LAST_7_DAYS);
                result.add(Stats.Type.DRIVING_EVENTS_COUNT_OVERALL);
                break;
            }

            case FLIGHTS: {
                result.add(Stats.Type.FLIGHTS_DOMESTIC_AVG_MONTHLY);
                result.add(Stats.Type.FLIGHTS_INTERNATIONAL_AVG_MONTHLY);
                result.add(Stats.Type.FLIGHTS_DOMESTIC_TOTAL_OVERALL);
                result.add(Stats.Type.FLIGHTS_INTERNATIONAL_TOTAL_OVERALL);
                break;
            }

            case SOCIAL_ACTIVITY: {
                result.add(Stats.Type.SOCIAL_ACTIVITY_AVG_DAYS_PER_CALENDAR_WEEK);
                break;
            }

            case ABROAD: {
                result.add(Stats.Type.TOTAL_DAYS_ABROAD);
                result.add(Stats.Type.TOTAL_DAYS_ABROAD_LAST_MONTH);
                break;
            }

            case COMMUTE: {
                result.add(Stats.Type.USUALLY_LEAVE_HOME_TO_WORK);
                result.add(Stats.Type.USUALLY_ENTER_WORK);
                result.add(Stats.Type.HOME_TO_WORK_COMMUTE_TIME);
                result.add(Stats.Type.USUALLY_LEAVE_WORK);
                result.add(Stats.Type.USUALLY_ENTER_HOME_AFTER_WORK);
                result.add(Stats.Type.WORK_TO_HOME_COMMUTE_TIME);
                result.add(Stats.Type.COMMUTE_DISTANCE);
                break;
            }

            case PHYSICAL_ACTIVITY: {
                result.add(Stats.Type.PHYSICAL_ACTIVITY_COUNT_LAST_DAY);
                result.add(Stats.Type.PHYSICAL_ACTIVITY_COUNT_LAST_7_DAYS);
                result.add(Stats.Type.PHYSICAL_ACTIVITY_COUNT_LAST_30_DAYS);
                result.add(Stats.Type.PHYSICAL_ACTIVITY_COUNT_TOTAL);
                result.add(Stats.Type.PHYSICAL_ACTIVITY_DURATION_LAST_DAY);
                result.add(Stats.Type.PHYSICAL_ACTIVITY_DURATION_LAST_7_DAYS);
                result.add(Stats.Type.PHYSICAL_ACTIVITY_DURATION_LAST_30_DAYS);
                result.add(Stats.Type.PHYSICAL_ACTIVITY_DURATION_TOTAL);
                break;
            }

            // These groups have no stat types.
            case UNMAPPED:
            case UNLISTED:
            // The break leaves result empty, so these groups return an empty set rather than
            // reaching the throwing default branch.
            case EMPTY: {
                break;
            }

            case STEPS: {
                result.add(Stats.Type.STEPS_AVG_PER_WEEKDAY);
                result.add(Stats.Type.STEPS_LAST_WEEKDAY);
                break;
            }

            case PLACE_VISITS: {
                result.add(Stats.Type.MALL_VISIT_COUNT_LAST_30_DAYS);
                result.add(Stats.Type.MALL_VISIT_COUNT_COUNT_TOTAL);
                result.add(Stats.Type.HIGHER_EDUCATION_VISIT_DAYS_COUNT_LAST_30_DAYS);
                result.add(Stats.Type.HIGHER_EDUCATION_VISIT_DURATION_LAST_30_DAYS);
                result.add(Stats.Type.HIGHER_EDUCATION_VISIT_DAYS_COUNT_TOTAL);
                result.add(Stats.Type.HIGHER_EDUCATION_VISIT_DURATION_TOTAL);
                break;
            }

            case BRAND_VISITS: {
                result.add(Stats.Type.BRAND_LAST_VISIT_DATE);
                result.add(Stats.Type.BRAND_FIRST_VISIT_DATE);
                result.add(Stats.Type.BRAND_AVG_VISIT_DURATION);
                result.add(Stats.Type.BRAND_VISITS_LAST_7_DAYS);
                result.add(Stats.Type.BRAND_VISITS_LAST_30_DAYS);
                result.add(Stats.Type.BRAND_VISITS_OVERALL);
                break;
            }

            case USER_DEFINED: {
                result.add(Stats.Type.USER_DEFINED_INTEGER);
                result.add(Stats.Type.USER_DEFINED_DECIMAL);
                result.add(Stats.Type.USER_DEFINED_STRING);
                break;
            }

            // Reached only by a group with no case above; the method throws rather than returning
            // a set.
            default: {
                throw new IllegalStateException(decode("").intern() + microsegmentGroup.mValue);
            }
        }

        return result;
    }

    // Decodes an obfuscated string: the first char is the per-string key, the rest is the payload.
    private static String decode(String string) {
        char[] chars = string.toCharArray();

        char key = chars[0];

        // The output has one character fewer than the input, because index 0 supplies key and is
        // not copied.
        char[] chars2 = new char[chars.length - 1];
        for (int i = 1; i < chars.length; i++) {
            // Multiplication binds tighter than XOR, so the char at index i is XORed with i*key
            // and then with stringKey. The long stringKey widens the expression to long, and the
            // casts keep only the low 16 bits. Because the mask changes with i, equal input chars
            // at different indices give different outputs, and applying the same mask again
            // restores the input.
            chars2[i - 1] = (char) (int) (chars[i] ^ i * key ^ stringKey);
        }

        return new String(chars2);
    }

    /**
     * Assigns the fixed value that decode reads. It is called from the static initializer, and a
     * further call only reassigns the same value.
     */
    static void initKey() {
        stringKey = -6145665834829454618L;
    }
}
