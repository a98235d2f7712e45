package mellevex.util;

import java.sql.SQLException;

/////////////////////////////////////////////////////////////////////////////////

/**
* A value that is calculated once and kept until it is invalidated or its timeout passes.
*/
public abstract class MemoizationCache<T>
{
	private long m_timeoutMillis = 0;
	private T m_result = null;
	// time of the last calculation, 0: no result yet
	private long m_calculated = 0;
	private boolean m_invalid = false;


	/**
	* @param	timeoutMillis	milliseconds a result is kept; 0: until it is invalidated
	*/
	public MemoizationCache(long timeoutMillis)
	{
		m_timeoutMillis = timeoutMillis;
		return;
	} //constructor


	/**
	* Calculates the value.
	*
	* @return		the value
	*/
	protected abstract T calculate()
	throws SQLException;


	/**
	* @return		the kept value, calculated anew when there is none yet, it was invalidated or
	*				its timeout passed
	*/
	public synchronized T getResult()
	throws SQLException
	{
		long now = System.currentTimeMillis();

		if ( m_calculated == 0 || m_invalid || (m_timeoutMillis > 0 && now - m_calculated > m_timeoutMillis) )
		{
			m_result = calculate();
			m_calculated = now;
			m_invalid = false;
		}

		return(m_result);
	} //getResult


	/**
	* @param	invalid		true: the kept value is calculated anew on the next getResult
	*/
	public synchronized void invalidateResult(boolean invalid)
	{
		m_invalid = invalid;
		return;
	} //invalidateResult
} //MemoizationCache

/////////////////////////////////////////////////////////////////////////////////

// vim: tabstop=4 shiftwidth=4 noexpandtab
