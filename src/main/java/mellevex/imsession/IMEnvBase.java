package mellevex.imsession;

/////////////////////////////////////////////////////////////////////////////////

/**
* The settings of the program, taken from the process environment.
*/
public class IMEnvBase
{
	/**
	* @param	name	name of the setting, e.g. CONF
	* @return		the value of the setting, null when it is not set
	*/
	public static String getEnv(String name)
	{
		return(System.getenv(name));
	} //getEnv
} //IMEnvBase

/////////////////////////////////////////////////////////////////////////////////

// vim: tabstop=4 shiftwidth=4 noexpandtab
