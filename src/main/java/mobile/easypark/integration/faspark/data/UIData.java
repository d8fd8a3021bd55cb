/*
 * Empty class with no fields or methods.
 */
package mobile.easypark.integration.faspark.data;

public class UIData {
}
