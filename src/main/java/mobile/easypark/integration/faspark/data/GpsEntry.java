package mobile.easypark.integration.faspark.data;

/**
 * One entry of a tracker's GPS trail. GpsInfo only holds a list of them; the app reads and sets
 * nothing on an entry.
 */
public class GpsEntry {
}
