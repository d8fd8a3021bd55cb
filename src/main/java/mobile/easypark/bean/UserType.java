/*
 * Kinds of user account, each carrying an int code 1 to 3.
 */
package mobile.easypark.bean;

public enum UserType {
	REGULAR_USER(1),SUB_USER(2), DUMMY_USER(3);
	
	
	private int type;
	UserType(int type)
	{
		this.type = type;
	}

}
