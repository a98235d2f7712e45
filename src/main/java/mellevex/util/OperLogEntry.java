package mellevex.util;

import java.util.EnumMap;
import java.util.Map;

/////////////////////////////////////////////////////////////////////////////////

/**
* One entry of the oper log: a level, an action and fields, written to the syslog.
*/
public class OperLogEntry
{
	public enum LEVEL { ADMIN }

	public enum FIELD { MESSAGE }

	private LEVEL m_level = null;
	private String m_action = null;
	private Map<FIELD, String> m_fields = new EnumMap<FIELD, String>(FIELD.class);


	/**
	* @param	level	level of the entry
	* @param	action	action that the entry tells of
	*/
	public OperLogEntry(LEVEL level, String action)
	{
		m_level = level;
		m_action = action;
		return;
	} //constructor


	public void setField(FIELD field, String value)
	{
		m_fields.put(field, value);
		return;
	}


	/**
	* Writes the entry as one message: "level=... action=..." and each field as NAME=value.
	*
	* @param	logger		the syslog to write to
	* @param	severity	syslog severity of the entry
	*/
	public void log(Syslog logger, int severity)
	{
		StringBuilder msg = new StringBuilder("level="+m_level+" action="+m_action);

		for ( Map.Entry<FIELD, String> field : m_fields.entrySet() )
		{
			msg.append(" "+field.getKey()+"="+field.getValue());
		}

		logger.log(severity, msg.toString());
		return;
	} //log
} //OperLogEntry

/////////////////////////////////////////////////////////////////////////////////

// vim: tabstop=4 shiftwidth=4 noexpandtab
