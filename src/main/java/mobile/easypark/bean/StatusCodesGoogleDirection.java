/*
 * Status values of a Google Directions response, matched by constant name against the returned
 * status string.
 */
package mobile.easypark.bean;

public enum StatusCodesGoogleDirection {
	OK,
	NOT_FOUND,
	ZERO_RESULTS,
	MAX_WAYPOINTS_EXCEEDED,
	INVALID_REQUEST,
	OVER_QUERY_LIMIT,
	REQUEST_DENIED,
	UNKNOWN_ERROR
}
