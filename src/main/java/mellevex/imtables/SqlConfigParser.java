package mellevex.imtables;

import mellevex.imsession.IMEnv;
import mellevex.util.Helper;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Arrays;

/////////////////////////////////////////////////////////////////////////////////

/**
* Parses a config text into rows of a table. Each line is one row: the SQL literals of the
* columns, in their order, separated by commas: 'text' (with '' for a quote inside it), numbers,
* NULL. Blank lines and lines starting with # are skipped.
*/
public class SqlConfigParser
{
	private String m_table = null;
	private String[] m_lines = null;
	private String m_displayName = null;
	private String[] m_columns = null;
	// index of the next line to parse
	private int m_lineIndex = 0;
	private String m_lastParsedLine = null;
	// literals of the last parsed line as written, null for NULL
	private String[] m_values = null;


	/**
	* @param	table		table the rows are checked against and inserted into
	* @param	text		whole config text
	* @param	displayName	name of the config file in messages
	* @param	columns		columns of the table, in the order of the values in a line
	*/
	public SqlConfigParser(String table, String text, String displayName, String[] columns)
	{
		m_table = table;
		m_lines = text.split("\r?\n");
		m_displayName = displayName;
		m_columns = columns;
		return;
	} //constructor


	/**
	* Parses the next line that is not blank or a comment.
	*
	* @return		0: a line was parsed, 3: end of the text, 1: the line can't be parsed
	*/
	public int getNextLine()
	{
		while ( m_lineIndex < m_lines.length )
		{
			String line = m_lines[m_lineIndex++].trim();

			if ( line.isEmpty() || line.startsWith("#") )
			{
				continue;
			}

			m_lastParsedLine = line;
			m_values = parseLine(line);

			if ( m_values == null )
			{
				Helper.ERRORLOG("SqlConfigParser", "Can't parse line "+m_lineIndex+" of "+m_displayName+", "+m_columns.length+" values expected: "+line);
				return(1);
			}

			return(0);
		} //while

		return(3);
	} //getNextLine


	// the literals of the line, null when it doesn't hold one literal for each column
	private String[] parseLine(String line)
	{
		String[] values = new String[m_columns.length];
		int count = 0;
		int pos = 0;

		while ( true )
		{
			if ( count == values.length )
			{
				return(null);
			}

			int end = pos;

			if ( line.charAt(pos) == '\'' )
			{
				// the closing quote is the first one that isn't doubled
				end = line.indexOf('\'', pos+1);

				while ( end != -1 && end+1 < line.length() && line.charAt(end+1) == '\'' )
				{
					end = line.indexOf('\'', end+2);
				}

				if ( end == -1 )
				{
					return(null);
				}

				values[count] = line.substring(pos, ++end);
			}
			else
			{
				end = line.indexOf(',', pos);
				end = (end == -1) ? line.length() : end;
				String literal = line.substring(pos, end).trim();

				if ( !literal.matches("-?[0-9]+(\\.[0-9]+)?") && !literal.equalsIgnoreCase("NULL") )
				{
					return(null);
				}

				values[count] = literal.equalsIgnoreCase("NULL") ? null : literal;
			}

			count++;
			pos = end;

			while ( pos < line.length() && line.charAt(pos) == ' ' )
			{
				pos++;
			}

			if ( pos == line.length() )
			{
				return((count == values.length) ? values : null);
			}

			if ( line.charAt(pos) != ',' || ++pos == line.length() )
			{
				return(null);
			}

			while ( line.charAt(pos) == ' ' && pos+1 < line.length() )
			{
				pos++;
			}
		} //while
	} //parseLine


	/** @return		the literal of the column as written, quotes kept; null for NULL */
	public String getValue(String column)
	{
		return(m_values[Arrays.asList(m_columns).indexOf(column)]);
	}


	/** @return		the value of the column without its quotes; null for NULL */
	public String getValueNoQuote(String column)
	{
		String value = getValue(column);

		if ( value != null && value.startsWith("'") )
		{
			return(value.substring(1, value.length()-1).replace("''", "'"));
		}

		return(value);
	} //getValueNoQuote


	public String getLastParsedLine()
	{
		return(m_lastParsedLine);
	}


	/**
	* Refuses the line with throwEx when a row of the table already has the value of one of the
	* columns; empty values are not checked.
	*
	* @param	columns		the columns to check
	*/
	public void checkIfNotExists(String[] columns)
	{
		for ( String column : columns )
		{
			String value = getValue(column);

			if ( !SqlUserFieldsAndCopiedTables.isNotEmpty(value) )
			{
				continue;
			}

			try (PreparedStatement statement = IMEnv.getDB().prepareStatement("SELECT * FROM "+m_table+" WHERE "+column+"=?"))
			{
				statement.setString(1, getValueNoQuote(column));
				ResultSet resultset = statement.executeQuery();

				if ( resultset.next() )
				{
					SqlUserFieldsAndCopiedTables.throwEx("SqlUserFields", "Duplication found in : "+m_displayName+". Duplicated values: Field: "+column+" Value:"+value);
				}
			} //try
			catch ( SQLException ex )
			{
				SqlUserFieldsAndCopiedTables.throwEx("SqlUserFieldsAndCopiedTables", "SQL exception caught", ex);
			}
		} //for

		return;
	} //checkIfNotExists


	/**
	* Inserts the last parsed line into the table.
	*
	* @return		false when the insert failed
	*/
	public boolean executeInsertCommand()
	{
		String[] marks = new String[m_columns.length];
		Arrays.fill(marks, "?");
		String sCommand = "INSERT INTO "+m_table+" ("+String.join(",", m_columns)+") VALUES ("+String.join(",", marks)+")";

		try (PreparedStatement statement = IMEnv.getDB().prepareStatement(sCommand))
		{

			for ( int i=0; i < m_columns.length; i++ )
			{
				statement.setString(i+1, getValueNoQuote(m_columns[i]));
			}

			statement.executeUpdate();
		} //try
		catch ( SQLException ex )
		{
			Helper.ERRORLOG("SqlConfigParser", "EXCEPTION in SQL command: '"+sCommand+"' for line: "+m_lastParsedLine+": "+ex);
			return(false);
		}

		return(true);
	} //executeInsertCommand
} //SqlConfigParser

/////////////////////////////////////////////////////////////////////////////////

// vim: tabstop=4 shiftwidth=4 noexpandtab
