package mobile.easypark.bean;

/**
 * The registration terms; like About, the server's "data" text (HTML), shown as is.
 */
public class RegistrationTerms extends About {
}
