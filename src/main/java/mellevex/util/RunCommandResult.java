package mellevex.util;

/////////////////////////////////////////////////////////////////////////////////

/**
* The result of a command run by Helper.runCommandEx.
*/
public class RunCommandResult
{
	private int    m_exitCode = 0;
	private String m_output   = null;
	private String m_error    = null;


	/**
	* @param	exitCode	exit code of the command
	* @param	output		standard output, without its last line end
	* @param	error		standard error
	*/
	public RunCommandResult(int exitCode, String output, String error)
	{
		m_exitCode = exitCode;
		m_output = output;
		m_error = error;
		return;
	} //constructor


	public int getExitCode()
	{
		return(m_exitCode);
	}


	public String getOutput()
	{
		return(m_output);
	}


	public String getError()
	{
		return(m_error);
	}
} //RunCommandResult

/////////////////////////////////////////////////////////////////////////////////

// vim: tabstop=4 shiftwidth=4 noexpandtab
