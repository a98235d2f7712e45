package mellevex.util;

import mellevex.imsession.IMEnvBase;

import java.io.File;

/////////////////////////////////////////////////////////////////////////////////

/**
* Locations of the studies in the repositories.
*/
public class RepositoryHandler
{
	/** The data repository: the setting that holds its root folder. */
	public static final String DATA = "REPOSITORY_DATA";


	/**
	* @param	repository	the repository, e.g. DATA
	* @param	study		study uid
	* @return		the folder of the study's files in the repository, null when it has none there
	*/
	public static String getLocation(String repository, String study)
	{
		File folder = new File(IMEnvBase.getEnv(repository), study);

		if ( !folder.isDirectory() )
		{
			return(null);
		}

		return(folder.getPath());
	} //getLocation
} //RepositoryHandler

/////////////////////////////////////////////////////////////////////////////////

// vim: tabstop=4 shiftwidth=4 noexpandtab
