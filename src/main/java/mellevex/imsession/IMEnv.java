package mellevex.imsession;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

/////////////////////////////////////////////////////////////////////////////////

/**
* The settings of the program and its database connection.
*/
public class IMEnv
extends IMEnvBase
{
	private static Connection m_db = null;


	/**
	* The connection to the MariaDB database DBNAME on this machine, opened on first use
	* as the user DBUSER with the password DBPASSWORD.
	*
	* @return		the program's database connection
	*/
	public static synchronized Connection getDB()
	throws SQLException
	{
		if ( m_db == null )
		{
			m_db = DriverManager.getConnection("jdbc:mariadb://localhost/"+getEnv("DBNAME"), getEnv("DBUSER"), getEnv("DBPASSWORD"));
		}

		return(m_db);
	} //getDB
} //IMEnv

/////////////////////////////////////////////////////////////////////////////////

// vim: tabstop=4 shiftwidth=4 noexpandtab
