package mellevex.util;

import java.util.ResourceBundle;

/////////////////////////////////////////////////////////////////////////////////

/**
* Texts of the program, from the bundle mellevex/util/messages.properties.
*/
public class LocalizedMessage
{
	private static final ResourceBundle MESSAGES = ResourceBundle.getBundle("mellevex.util.messages");


	/**
	* @param	key		key of the text
	* @return		the text of the key
	*/
	public static String getSimpleMessage(String key)
	{
		return(MESSAGES.getString(key));
	} //getSimpleMessage
} //LocalizedMessage

/////////////////////////////////////////////////////////////////////////////////

// vim: tabstop=4 shiftwidth=4 noexpandtab
