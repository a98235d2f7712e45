package mellevex.util;

import mellevex.imsession.IMEnv;
import mellevex.imsession.IMEnvBase;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.logging.Logger;

/////////////////////////////////////////////////////////////////////////////////

/**
* General helpers: logging, files, commands, and the values of a study's DICOM files.
*/
public class Helper
{
	private static final Logger LOGGER = Logger.getLogger("mellevex");


	/** Logs a debug message, at level FINE. */
	public static void DEBUG(String msg)
	{
		LOGGER.fine(msg);
		return;
	}


	/** Logs an error, at level SEVERE. */
	public static void ERRORLOG(String msg)
	{
		LOGGER.severe(msg);
		return;
	}


	public static void ERRORLOG(String method, String msg)
	{
		ERRORLOG(method+": "+msg);
		return;
	}


	/** Logs an exception that is not handled otherwise. */
	public static void defaultCatch(Exception ex)
	{
		ERRORLOG(throwable2String(ex));
		return;
	}


	public static String toString(String[] array)
	{
		return(Arrays.toString(array));
	}


	/** @return		the throwable with its stack trace */
	public static String throwable2String(Throwable th)
	{
		StringWriter text = new StringWriter();
		th.printStackTrace(new PrintWriter(text));
		return(text.toString());
	} //throwable2String


	/**
	* @param	path	path of a text file
	* @return		the whole text of the file, null when it can't be read
	*/
	public static String readTextFile(String path)
	{
		try
		{
			return(Files.readString(Path.of(path), Charset.defaultCharset()));
		}
		catch ( IOException ex )
		{
			DEBUG("Couldn't read "+path+": "+ex);
			return(null);
		}
	} //readTextFile


	public static void copy(File from, File to)
	throws IOException
	{
		Files.copy(from.toPath(), to.toPath());
		return;
	}


	/** @return		a copy of the array, sorted case-insensitively */
	public static String[] sortCaseInSensitive(String[] array)
	{
		String[] sorted = array.clone();
		Arrays.sort(sorted, String.CASE_INSENSITIVE_ORDER);
		return(sorted);
	} //sortCaseInSensitive


	public static RunCommandResult runCommandEx(String[] cmd, String[] envp)
	{
		return(runCommandEx(cmd, envp, null));
	}


	/**
	* Runs a command and waits for its end.
	*
	* @param	cmd			the command and its arguments
	* @param	envp		its whole environment as NAME=value, null: this program's environment
	* @param	inputFile	file for its standard input, null: none
	* @return		exit code, standard output without its last line end, and standard error;
	*				exit code -1 when the command couldn't be run
	*/
	public static RunCommandResult runCommandEx(String[] cmd, String[] envp, String inputFile)
	{
		ProcessBuilder builder = new ProcessBuilder(cmd);

		if ( envp != null )
		{
			builder.environment().clear();

			for ( String var : envp )
			{
				int sepIndex = var.indexOf('=');
				builder.environment().put(var.substring(0, sepIndex), var.substring(sepIndex+1));
			}
		}

		if ( inputFile != null )
		{
			builder.redirectInput(new File(inputFile));
		}

		try
		{
			File errorFile = File.createTempFile("mellevex", ".err");

			try
			{
				Process process = builder.redirectError(errorFile).start();
				String output = new String(process.getInputStream().readAllBytes(), Charset.defaultCharset());
				int exitCode = process.waitFor();
				return(new RunCommandResult(exitCode, output.replaceFirst("\r?\n$", ""), Files.readString(errorFile.toPath(), Charset.defaultCharset())));
			}
			finally
			{
				errorFile.delete();
			}
		} //try
		catch ( IOException | InterruptedException ex )
		{
			return(new RunCommandResult(-1, "", throwable2String(ex)));
		}
	} //runCommandEx


	// the column of the study table, read for the given study uid
	private static String readStudyColumn(String column, String study)
	throws SQLException
	{
		PreparedStatement statement = IMEnv.getDB().prepareStatement("SELECT "+column+" FROM "+IMEnvBase.getEnv("STUDYTBL")+" WHERE STUDY=?");
		statement.setString(1, study);
		ResultSet resultset = statement.executeQuery();
		String value = resultset.next() ? resultset.getString(1) : null;
		statement.close();
		return(value);
	} //readStudyColumn


	/** @return		name of the study's pbr file, null when it has none */
	public static String getPbrFileName(String study)
	throws SQLException
	{
		return(readStudyColumn("PBRFILE", study));
	}


	/** @return		name of the study's minsopui file, null when it has none */
	public static String getMinsopuiFileName(String study)
	throws SQLException
	{
		return(readStudyColumn("MINSOPUIFILE", study));
	}


	/**
	* Reads the value of the colid's DICOM tag (its DICOMTAG in FIELDSTBL) with dcmdump, from the
	* pbr file, or from the minsopui file where the pbr file is missing or lacks the tag.
	*
	* @param	study			study uid
	* @param	colid			colid of the field
	* @param	pbrName			name of the study's pbr file, or null
	* @param	minsopuiName	name of the study's minsopui file, or null
	* @param	location		folder of the study's files
	* @return		the value, null when neither file holds it
	*/
	public static String readValueFromDicom(String study, String colid, String pbrName, String minsopuiName, String location)
	throws SQLException
	{
		PreparedStatement statement = IMEnv.getDB().prepareStatement("SELECT DICOMTAG FROM "+IMEnvBase.getEnv("FIELDSTBL")+" WHERE COLID=?");
		statement.setString(1, colid);
		ResultSet resultset = statement.executeQuery();
		String tag = resultset.next() ? resultset.getString(1) : null;
		statement.close();

		if ( tag == null || tag.isEmpty() )
		{
			DEBUG("No DICOM tag for colid "+colid+" of study "+study);
			return(null);
		}

		for ( String fileName : new String[] {pbrName, minsopuiName} )
		{
			if ( fileName == null || !new File(location, fileName).exists() )
			{
				continue;
			}

			RunCommandResult result = runCommandEx(new String[] {"dcmdump", "-s", "+P", tag, location+"/"+fileName}, null);

			// e.g. "(0010,0020) LO [12345]    #   6, 1 PatientID" or "(0028,0010) US 512    #   2, 1 Rows"
			if ( result.getExitCode() == 0 && result.getOutput().startsWith("(") )
			{
				String value = result.getOutput().split("\n")[0].substring(15);

				if ( value.startsWith("[") )
				{
					return(value.substring(1, value.lastIndexOf(']')));
				}

				value = value.substring(0, value.lastIndexOf('#')).trim();
				return(value.equals("(no value available)") ? "" : value);
			}

			DEBUG("dcmdump found no "+tag+" in "+location+"/"+fileName+": "+result.getError());
		} //for

		return(null);
	} //readValueFromDicom
} //Helper

/////////////////////////////////////////////////////////////////////////////////

// vim: tabstop=4 shiftwidth=4 noexpandtab
