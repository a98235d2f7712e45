package mellevex.imtables;

import mellevex.imsession.IMEnv;
import mellevex.imsession.IMEnvBase;
import mellevex.util.Helper;
import mellevex.util.IMProperties;
import mellevex.util.LocalizedMessage;
import mellevex.util.OperLogEntry;
import mellevex.util.RunCommandResult;
import mellevex.util.Syslog;

import java.io.File;
import java.io.IOException;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashSet;
import java.util.Set;

////////////////////////////////////////////////////////////////////////////////

/**
* Add new fields and/or tables and copied log tables to the database.
*
* Error handling: any exception or validation error is logged and stops processing.
*
* This class does not do any conversion on the values parsed from the input file,
* it just checks them and adds to the tables.
*/

public class SqlUserFieldsAndCopiedTables
{
	static Syslog operLogger = new Syslog("SqlUserFieldsAndCopiedTables", 0, IMEnvBase.getEnv("LOG_OPER_FACILITY"));

	/** Prefix for temp tables used for validation */
	public static final String TEMPTABLE_PREFIX = "Temp";


	public static void throwEx(String method, String msg)
	{
		throwEx(method, msg, null);
		return;
	}


	/**
	 * Always throws a RuntimeException after writing an admin oper log entry and the error log.
	 * Callers rely on it never returning, so code after a throwEx call runs only when the check
	 * passed.
	 */
	public static void throwEx(String method, String msg, Throwable cause)
	{
		OperLogEntry logEntry = new OperLogEntry(OperLogEntry.LEVEL.ADMIN, "userfielderror");
		logEntry.setField(OperLogEntry.FIELD.MESSAGE, msg+((cause!=null)?" cause:"+Helper.throwable2String(cause):""));
		logEntry.log(operLogger, 3);

		if ( cause==null )
		{
			Helper.ERRORLOG(method, msg);
			throw(new RuntimeException(msg));
		}

		Helper.ERRORLOG(method, msg+":"+Helper.throwable2String(cause));
		throw(new RuntimeException(msg, cause));
	} //throwEx



	////////////
	// copies the Dctables and Dcfldndx entries of the original table to the new (window) table,
	// index names get an _A suffix
	private static void createCopiedTables(String origTable, String windowsTable)
	{
		// add Window table
		String sCommand =
				 "insert into Dctables " +
				 "(TABLENAME,COLID,AUTO_INC,ID_FIELD,OBSOLETES) " +
				 "( select '"+windowsTable+"', "+
				 "COLID, AUTO_INC, ID_FIELD, OBSOLETES " +
				 "from Dctables" +
				 " where TABLENAME='"+origTable+"')";
		// Index rows are copied with "_A" appended to the name, e.g. NAME 'IDX_DATE' becomes
		// 'IDX_DATE_A'; NDX and TYPE are kept.
		String sIndexCommand =
				 "insert into Dcfldndx " +
				 "(TABLENAME,NAME,NDX,TYPE) " +
				 "( select '"+windowsTable+"', "+
				 "CONCAT( NAME, '_A'), NDX, TYPE " +
				 "from Dcfldndx" +
				 " where TABLENAME='"+origTable+"')";
		try (Statement statement = IMEnv.getDB().createStatement())
		{
			statement.executeUpdate(sCommand);
			statement.executeUpdate(sIndexCommand);
		} //try
		catch(SQLException ex)
		{
			throwEx("createCopiedTables", "EXCEPTION in SQL command: '"+sCommand+"'", ex);
		} //catch
	} //createCopiedTables




	// copyDefault
	/**
	* copyDefault config files from default location to named location
	* won't override
	*/
	public static void copyDefault(String defaultFileName, String freeFileName)
	{
		// if the target file doesn't exist, copy default
		File freeFile = new File(freeFileName);

		// An existing file is never overwritten, so local edits survive. Only a missing file is
		// seeded from the default.
		if(!freeFile.exists())
		{
			File defaultFile = new File(defaultFileName);

			if(!defaultFile.exists())
			{
				throwEx("SqlUserFields", "Default file doesn't exist: "+defaultFileName);
			}

			try
			{
				Helper.copy(defaultFile,freeFile);
			}
			catch ( IOException ex )
			{
				throwEx("SqlUserFields", "Couldn't copy from: "+defaultFileName+" to: "+freeFileName);
			}
		} //if
		return;
	} //copyDefault



	/**
	* @param args
	*/
	public static void main(String[] args)
	{
		// fields
		String fileName = IMEnvBase.getEnv("CONF") + "/dcfields.conf";
		String defaultFileName = IMEnvBase.getEnv("CASES_HOME") + "/cfg/dcfields.conf";
		// The copy must come before the read, so a fresh install reads the default text.
		copyDefault(defaultFileName, fileName);
		String fields = Helper.readTextFile(fileName);

		// tables
		fileName = IMEnvBase.getEnv("CONF") + "/dctables.conf";
		defaultFileName = IMEnvBase.getEnv("CASES_HOME") + "/cfg/dctables.conf";
		copyDefault(defaultFileName, fileName);
		String tables = Helper.readTextFile(fileName);

		// indices
		fileName = IMEnvBase.getEnv("CONF") + "/dcfldndx.conf";
		defaultFileName = IMEnvBase.getEnv("CASES_HOME") + "/cfg/dcfldndx.conf";
		copyDefault(defaultFileName, fileName);
		String indices = Helper.readTextFile(fileName);
		// true: validates and inserts straight into the real tables, with no Temp table loading.
		validateAndRun(true, fields, tables, indices);

		// copy LogTable to LogArchiveTable
		createCopiedTables(IMEnvBase.getEnv("SCHEDULERLOGTBL"), IMEnvBase.getEnv("SCHEDULERLOGARCHIVETBL"));

		// copy LogTable and JobTrackerTable to the log views
		createCopiedTables(IMEnvBase.getEnv("SCHEDULERLOGTBL"), "LogView");
		createCopiedTables(IMEnvBase.getEnv("SCHEDULERLOGTBL"), "LogArchiveView");
		// LogView and LogArchiveView get rows from both the scheduler log table and the job
		// tracker table.
		createCopiedTables(IMEnvBase.getEnv("JOBTRACKERTBL"), "LogView");
		createCopiedTables(IMEnvBase.getEnv("JOBTRACKERTBL"), "LogArchiveView");
		createCopiedTables(IMEnvBase.getEnv("SCHEDULERLOGTBL"), "LogOnlyView");
		createCopiedTables(IMEnvBase.getEnv("SCHEDULERLOGTBL"), "LogOnlyArchiveView");

		return;
	} //main



	// loadIntoTable
	/**
	* Loads an SQL text file into the database using 'mysql'.
	* A failing exit code is only logged.
	*
	* @param	filename	temp file containing SQL text to be loaded
	* @param	table		table for loading the SQL text
	*/
	public static void loadIntoTable(String filename, String table)
	{
		String[] cmdArray = {IMEnvBase.getEnv("MYSQL_HOME")+"/bin/mysql",
					 IMEnvBase.getEnv("DBNAME")};
		String[] envp = {"HOME="+IMEnvBase.getEnv("HOME")};
		Helper.DEBUG("loadIntoTable command:"+Helper.toString(cmdArray)+" , filename:"+filename);
		RunCommandResult result = Helper.runCommandEx(cmdArray, envp, filename);

		// A non-zero exit is only logged, not thrown, so validation goes on.
		if(result.getExitCode() != 0)
		{
			Helper.ERRORLOG("command failed:"+Helper.toString(cmdArray)+" , error: "+result.getError()+" , exitcode:"+result.getExitCode());
		} //if

		return;
	} //loadIntoTable



	/**
	* @param str
	* @return str is not null and is not... ''
	*/
	public static boolean isNotEmpty(String str)
	{
		// Parser values keep their SQL quotes, so the quoted empty literal '' also counts as
		// empty.
		return(str!=null && ! "".equals(str) && ! "\'\'".equals(str) );
	}


	/**
	* Validate values in input and add them to tables if it is all right
	*
	* @param isFlagUdf		true: use the real tables, false: load and use the Temp tables
	* @param fileText		whole text of file for fields
	* @param tablesFileText	whole text of file for tables
	* @param indices		whole text of file for indices
	*/
	public static void validateAndRun(boolean isFlagUdf, String fileText, String tablesFileText, String indices)
	{
		// Entries include the single quotes because getValue returns quoted values, e.g. 'UDF0'.
		// The set holds 10 UDF names (0-9), 9 names (1-9) for each of the nine prefixes 0PU to
		// 0QU, and 3 for 0RU: 94 in all.
		Set<String> allowedColids = new HashSet<String>(); // allowed legacy colid names

		for ( int ui=0; ui < 10; ui++ )
		{
			allowedColids.add("'UDF"+ui+"'");
		}

		for ( int ui=1; ui < 10; ui++ )
		{
			allowedColids.add("'0PU"+ui+"'");
		}

		for ( int ui=1; ui < 10; ui++ )
		{
			allowedColids.add("'0DU"+ui+"'");
		}

		for ( int ui=1; ui < 10; ui++ )
		{
			allowedColids.add("'0FU"+ui+"'");
		}

		for ( int ui=1; ui < 10; ui++ )
		{
			allowedColids.add("'0HU"+ui+"'");
		}

		for ( int ui=1; ui < 10; ui++ )
		{
			allowedColids.add("'0IU"+ui+"'");
		}

		for ( int ui=1; ui < 10; ui++ )
		{
			allowedColids.add("'0ZU"+ui+"'");
		}

		for ( int ui=1; ui < 10; ui++ )
		{
			allowedColids.add("'0XU"+ui+"'");
		}

		for ( int ui=1; ui < 10; ui++ )
		{
			allowedColids.add("'0BU"+ui+"'");
		}

		for ( int ui=1; ui < 10; ui++ )
		{
			allowedColids.add("'0QU"+ui+"'");
		}

		for ( int ui=1; ui < 4; ui++ )
		{
			allowedColids.add("'0RU"+ui+"'");
		}

		// only fixed VR values are allowed for the 10 legacy Private Tags

		IMProperties privateTagVrMap = new IMProperties();
		// Keys are lower-case hex and are matched exactly against the unquoted DICOMTAG. An
		// upper-case "F215,..." tag never reaches this map and goes to getVR instead.
		privateTagVrMap.setProperty("f215,1051", "ST");
		privateTagVrMap.setProperty("f215,1052", "LO");
		privateTagVrMap.setProperty("f215,1053", "LO");
		privateTagVrMap.setProperty("f215,1054", "LO");
		privateTagVrMap.setProperty("f215,1055", "LO");
		privateTagVrMap.setProperty("f215,1056", "LO");
		privateTagVrMap.setProperty("f215,1057", "SH");
		privateTagVrMap.setProperty("f215,1058", "SH");
		privateTagVrMap.setProperty("f215,1059", "SH");
		privateTagVrMap.setProperty("f215,105a", "SH");

		// legacy field number ranges, allowed below 20000
		int[][] ignoredBlocks =
			{
				{390, 399},
				{10100, 10108},
				{10190, 10198},
				{10240, 10248},
				{10320, 10328},
				{10520, 10528},
				{10720, 10728},
				{10770, 10778},
				{11030, 11038},
				{11130, 11138},
				{11310, 11312},
			};

		// load the config texts into the Temp tables for verification purpose
		// (not when the real tables are used)
		if ( !isFlagUdf )
		{
			// In check mode only: the Temp tables are loaded first, so the lookups below run
			// against them.
			loadIntoTable(IMEnvBase.getEnv("CONF") + "/TempDcfields.ysql", TEMPTABLE_PREFIX + IMEnvBase.getEnv("FIELDSTBL"));
			loadIntoTable(IMEnvBase.getEnv("CONF") + "/TempDctables.ysql", TEMPTABLE_PREFIX + IMEnvBase.getEnv("TABLESTBL"));
			loadIntoTable(IMEnvBase.getEnv("CONF") + "/TempDcfldndx.ysql", TEMPTABLE_PREFIX + IMEnvBase.getEnv("FLDNDXTBL"));
		}

		String sTheFieldTable = (isFlagUdf) ? IMEnvBase.getEnv("FIELDSTBL") : TEMPTABLE_PREFIX+IMEnvBase.getEnv("FIELDSTBL");

		SqlConfigParser sqlParser = new SqlConfigParser(sTheFieldTable, fileText,
				LocalizedMessage.getSimpleMessage("IMADMIN_DICOMSRV_CUSTOM_DCFIELDS"),
				new String[] { "ID", "COLID", "UINAME", "DBNAME", "VR", "MAXLEN", "DICOMTAG", "CUSTOMFIELD", "ENUMVALS", "ISNOTNULL", "DEFSORT", "MODFLAG" });

		// getNextLine status: 0 is a parsed line and 3 is end of file. Any other value ends the
		// loop and is reported as a missing end of file.
		int thisLineStatus = 0;

		while(thisLineStatus == 0)
		{
			thisLineStatus = sqlParser.getNextLine();

			if(thisLineStatus == 0)
			{
				String thisColid = sqlParser.getValue("COLID");

				// colids must start with '9, except the legacy ones
				if ( (thisColid==null) || !(thisColid.startsWith("'9") || allowedColids.contains(thisColid)) )
				{
					// thisColid keeps its quotes, so startsWith("'9") tests the first character
					// inside them.
					throwEx("SqlUserFields", "Invalid colid: "+((thisColid==null)?"null":thisColid)+"in: "+LocalizedMessage.getSimpleMessage("IMADMIN_DICOMSRV_CUSTOM_DCFIELDS")+". Colids must start with '9 (except default legacy fields)");
				}

				// check that ID exists
				String fieldId = sqlParser.getValue("ID");

				if ( isNotEmpty(fieldId) )
				{
					try
					{
						// field IDs are decimal strings, parse them for the range check
						int numFId = Integer.parseInt(fieldId);
						boolean fieldIdInLegacyRange = false;

						for ( int range=0; range < ignoredBlocks.length; range++ )
						{
							int[] aRange = ignoredBlocks[range];

							// Bounds are inclusive. For example, 390 and 399 pass; 400 up to 19999
							// fails unless it falls in another block; 20000 and above always pass.
							if ( numFId >= aRange[0] && numFId <= aRange[1] )
							{
								fieldIdInLegacyRange = true;
								Helper.DEBUG("Num " + numFId + " is in legacy range " + aRange[0] + " - " + aRange[1]);
								break;
							}
						}

						if ( !fieldIdInLegacyRange && numFId < 20000 )
						{
							throwEx("SqlUserFields", "Problem: Field Number must be 20000 or greater in this line: " + sqlParser.getLastParsedLine() );
						}
					}
					catch (NumberFormatException ex)
					{
						// A quoted ID such as '20001' also ends up here, because parseInt sees the
						// quote.
						throwEx("SqlUserFields", "Problem: Field Number is not an integer value in this line: " + sqlParser.getLastParsedLine() );
					}
				}
				else
				{
					throwEx("SqlUserFields", "Problem: Field Number is empty in this line: " + sqlParser.getLastParsedLine() );
				}

				// check that ID, DBNAME and CUSTOMFIELD don't exist yet
				sqlParser.checkIfNotExists(new String[] { "ID", "DBNAME", "CUSTOMFIELD" });
				// special exist check for DICOMTAG, only when both DBNAME and DICOMTAG are filled
				String dicomTag = sqlParser.getValue("DICOMTAG");

				if ( isNotEmpty(sqlParser.getValue("DBNAME")) && isNotEmpty(dicomTag) )
				{
					// Rows with an empty DBNAME don't count, so a tag may repeat as long as only
					// rows without a DBNAME hold it.
					String sDicomTagQuery = " SELECT * FROM " + sTheFieldTable +
						" WHERE DICOMTAG=? AND DBNAME != \'\'";
					Helper.DEBUG("special exist check for DICOMTAG query:" + sDicomTagQuery + " DICOMTAG:" + dicomTag);

					try (PreparedStatement statement = IMEnv.getDB().prepareStatement(sDicomTagQuery))
					{
						// Bound values use the unquoted form. The quoted form from getValue is
						// kept for the messages.
						statement.setString(1, sqlParser.getValueNoQuote("DICOMTAG"));
						ResultSet resultset = statement.executeQuery();

						if ( resultset.next() ) // a field with this DICOM tag already exists
						{
							throwEx("SqlUserFields", "Duplication found in : "+LocalizedMessage.getSimpleMessage("IMADMIN_DICOMSRV_CUSTOM_DCFIELDS")+ ". Duplicated values: Field: DICOMTAG Value:"+dicomTag );
						} //if
					} //try
					catch ( SQLException ex )
					{
						throwEx("SqlUserFieldsAndCopiedTables","SQL exception caught",ex);
					}
				} //if
				// end of special exist check for DICOMTAG

				// Field name and DICOM tag can't be both set
				if ( isNotEmpty(sqlParser.getValue("CUSTOMFIELD")) && isNotEmpty(dicomTag) )
				{
					throwEx("SqlUserFields", "Problem: only 1 of DICOM tag and Field Name should exist! In this line: " + sqlParser.getLastParsedLine());
				}

				// validation, whether VR exist in table
				String vr = sqlParser.getValue("VR");

				if ( vr == null )
				{
					throwEx("SqlUserFieldsAndCopiedTables", "VR is null for colid: "+thisColid);
				}

				String query = "SELECT * FROM " + IMEnvBase.getEnv("TYPESTBL") + " WHERE VR=?";
				Helper.DEBUG("vrquery:" + query + " VR:" + vr);

				try (PreparedStatement statement = IMEnv.getDB().prepareStatement(query))
				{
					statement.setString(1, sqlParser.getValueNoQuote("VR"));
					ResultSet resultset = statement.executeQuery();

					if ( ! resultset.next() ) // no such VR
					{
						throwEx("SqlUserFieldsAndCopiedTables", "VR doesn't exist: "+vr+" for colid: "+thisColid);
					} // if
				} // try
				catch ( SQLException ex )
				{
					throwEx("SqlUserFieldsAndCopiedTables","SQL exception caught",ex);
				} // catch


				// check that the VR fits the DICOM tag
				if ( isNotEmpty(dicomTag) )
				{
					// two possibilities: legacy Private Tags (f215,...) with fixed VRs,
					// or a DICOM tag checked with getVR
					String thisDicomTag = sqlParser.getValueNoQuote("DICOMTAG");
					String thisVr = sqlParser.getValueNoQuote("VR");

					// check our legacy Private tags in range(0x1051..0x105a)
					if ( thisDicomTag.startsWith("f215") )
					{
						String thisAllowedVr = privateTagVrMap.getProperty(thisDicomTag);

						// null: not one of the 10 allowed legacy Private Tags
						if (thisAllowedVr == null)
						{
							throwEx("SqlUserFieldsAndCopiedTables", "The Private DICOM tag "+thisDicomTag+" is not valid, not in the allowed 10 legacy Private Tags (f215,1051-105a). Line is: " + sqlParser.getLastParsedLine());
						}

						// Exact, case-sensitive comparison of the unquoted VR.
						if ( ! thisVr.equals(thisAllowedVr) )
						{
							throwEx("SqlUserFieldsAndCopiedTables", "The VR for the Private DICOM tag "+thisDicomTag+" ("+thisVr+") is not correct, should be: "+thisAllowedVr+". Line is: " + sqlParser.getLastParsedLine());
						}
					}
					// other DICOM tags
					else
					{
						String[] cmdArray = {IMEnvBase.getEnv("DICOM_HOME") + "/bin/getVR", thisDicomTag};

						String[] envp = { "HOME=" + IMEnvBase.getEnv("HOME") };
						Helper.DEBUG("getvr command:"+Helper.toString(cmdArray));
						RunCommandResult result = Helper.runCommandEx(cmdArray, envp);

						// A non-zero exit from getVR means it found no VR for the tag, and the
						// line is rejected.
						if(result.getExitCode() != 0)                                   // failed to get VR
						{
							Helper.ERRORLOG("command failed:"+Helper.toString(cmdArray)+" , error: "+result.getError()+" , exitcode:"+result.getExitCode());
							throwEx("SqlUserFieldsAndCopiedTables","The DICOM tag "+thisDicomTag+" is not valid, no VR found. Line is: " + sqlParser.getLastParsedLine());
						}
						else
						{
							// Check if the VR in the table matches the required one by DICOM, if not, throw exception
							String requiredVR = result.getOutput();
							Helper.DEBUG("getvr output: '" + requiredVR + "'");

							// Exact, case-sensitive comparison with the tool's output.
							if ( ! thisVr.equals(requiredVR) )
							{
								throwEx("SqlUserFieldsAndCopiedTables", "The VR for the DICOM tag "+thisDicomTag+" ("+thisVr+") is not correct, should be: "+requiredVR+". Line is: " + sqlParser.getLastParsedLine());
							}
						}
					} //getvr
				} // if DICOMTAG not empty

				// Each line is inserted as soon as it passes. A failure on a later line therefore
				// leaves the earlier rows in place.
				if ( ! sqlParser.executeInsertCommand() )
				{
					throw(new RuntimeException());
				}
			} //if
		} //while

		// throw exception if last line is not EOF
		if(thisLineStatus != 3)
		{
			throwEx("SqlUserFieldsAndCopiedTables", "End of file was expected in "+LocalizedMessage.getSimpleMessage("IMADMIN_DICOMSRV_CUSTOM_DCFIELDS"));
		}

		Helper.DEBUG("Dcfields User Fields added");
		// Tables are parsed only after all field rows are in, so the COLID lookup below also sees
		// fields added in this same run.
		String sTheTables = (isFlagUdf) ? IMEnvBase.getEnv("TABLESTBL") : TEMPTABLE_PREFIX+IMEnvBase.getEnv("TABLESTBL");
		sqlParser = new SqlConfigParser(sTheTables, tablesFileText,
						LocalizedMessage.getSimpleMessage("IMADMIN_DICOMSRV_CUSTOM_DCTABLES"),
						new String[] { "TABLENAME", "COLID" });

		thisLineStatus = 0;                                          // parse tables

		while(thisLineStatus == 0)
		{
			thisLineStatus = sqlParser.getNextLine();

			if(thisLineStatus == 0)
			{
				String colid = sqlParser.getValue("COLID");

				if ( (colid==null) || !(colid.startsWith("'9") || allowedColids.contains(colid)) )
				{
					throwEx("SqlUserFields", "Invalid colid: "+((colid==null)?"null":colid)+"in: "+LocalizedMessage.getSimpleMessage("IMADMIN_DICOMSRV_CUSTOM_DCTABLES")+".Colids must start with '9 (except default legacy fields)");
				}

				// check if colid exists in the fields table
				// Uses the same real/Temp fields table as the fields phase.
				String querystr = "SELECT * FROM " + sTheFieldTable + " where COLID=?";
				try (PreparedStatement statement = IMEnv.getDB().prepareStatement(querystr))
				{
					statement.setString(1, sqlParser.getValueNoQuote("COLID"));
					ResultSet resultset = statement.executeQuery();

					if(!resultset.next())
					{
						throwEx("SqlUserFields", "This colid is in "+LocalizedMessage.getSimpleMessage("IMADMIN_DICOMSRV_CUSTOM_DCTABLES")+" but not in "+LocalizedMessage.getSimpleMessage("IMADMIN_DICOMSRV_CUSTOM_DCFIELDS")+" : "+colid);
					} //if
				} //try
				catch(SQLException ex)
				{
					throwEx("SqlUserFields", "EXCEPTION in colid search, colid: "+colid, ex);
				}

				// execute the insert command
				if ( ! sqlParser.executeInsertCommand() )
				{
					throw(new RuntimeException());
				}
			} //if
		} //while

		// throw exception if last line is not EOF
		if(thisLineStatus != 3)
		{
			throwEx("SqlUserFieldsAndCopiedTables", "End of file was expected in "+LocalizedMessage.getSimpleMessage("IMADMIN_DICOMSRV_CUSTOM_DCTABLES"));
		} //if

		Helper.DEBUG("Dctables User Fields added");
		String sTheIndices = (isFlagUdf) ? IMEnvBase.getEnv("FLDNDXTBL") : TEMPTABLE_PREFIX+IMEnvBase.getEnv("FLDNDXTBL");
		// the index checker provides the field list for the indices parser
		IndexChecker ic = new IndexChecker(sTheIndices, sTheTables);
		sqlParser = new SqlConfigParser(sTheIndices, indices,
						LocalizedMessage.getSimpleMessage("IMADMIN_DICOMSRV_CUSTOM_DCINDICES"),
						ic.getFieldList());

		thisLineStatus = 0;                                          // parse indices

		while(thisLineStatus == 0)
		{
			thisLineStatus = sqlParser.getNextLine();

			if(thisLineStatus == 0)
			{
				ic.checkAndAddIndex(sqlParser, isFlagUdf);
			} //if
		} //while

		// throw exception if last line is not EOF
		if(thisLineStatus != 3)
		{
			throwEx("SqlUserFieldsAndCopiedTables", "End of file was expected in "+LocalizedMessage.getSimpleMessage("IMADMIN_DICOMSRV_CUSTOM_DCINDICES"));
		} //if
		Helper.DEBUG("Dcfldndx User Fields added");

		return;
	} //validateAndRun
} //SqlUserFieldsAndCopiedTables

////////////////////////////////////////////////////////////////////////////////

// vim: tabstop=4 shiftwidth=4 noexpandtab
