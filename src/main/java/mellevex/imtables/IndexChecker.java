package mellevex.imtables;

import mellevex.imsession.IMEnv;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/////////////////////////////////////////////////////////////////////////////////

/**
* Checks the lines of the indices config file against the tables table and adds them to the
* indices table.
*/
public class IndexChecker
{
	private String m_indicesTable = null;
	private String m_tablesTable = null;


	/**
	* @param	indicesTable	the indices table the lines are added to
	* @param	tablesTable		the tables table the lines must fit
	*/
	public IndexChecker(String indicesTable, String tablesTable)
	{
		m_indicesTable = indicesTable;
		m_tablesTable = tablesTable;
		return;
	} //constructor


	/** @return		the columns of the indices table, in the order of the config file */
	public String[] getFieldList()
	{
		return(new String[] { "TABLENAME", "NAME", "NDX", "TYPE" });
	}


	/**
	* Adds the parsed line to the indices table if its table has the indexed colid (NDX).
	*
	* @param	sqlParser	parser of the indices text, on a parsed line
	* @param	isFlagUdf	true: the real tables are used, false: the Temp tables
	*/
	public void checkAndAddIndex(SqlConfigParser sqlParser, boolean isFlagUdf)
	{
		try (PreparedStatement statement = IMEnv.getDB().prepareStatement("SELECT * FROM "+m_tablesTable+" WHERE TABLENAME=? AND COLID=?"))
		{
			statement.setString(1, sqlParser.getValueNoQuote("TABLENAME"));
			statement.setString(2, sqlParser.getValueNoQuote("NDX"));
			ResultSet resultset = statement.executeQuery();

			if ( !resultset.next() )
			{
				SqlUserFieldsAndCopiedTables.throwEx("IndexChecker", "The index doesn't fit its table in "+m_tablesTable+" for "+m_indicesTable+". Line is: "+sqlParser.getLastParsedLine());
			}
		} //try
		catch ( SQLException ex )
		{
			SqlUserFieldsAndCopiedTables.throwEx("IndexChecker", "SQL exception caught", ex);
		}

		if ( ! sqlParser.executeInsertCommand() )
		{
			throw(new RuntimeException());
		}

		return;
	} //checkAndAddIndex
} //IndexChecker

/////////////////////////////////////////////////////////////////////////////////

// vim: tabstop=4 shiftwidth=4 noexpandtab
