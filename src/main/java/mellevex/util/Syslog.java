package mellevex.util;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.Locale;

/////////////////////////////////////////////////////////////////////////////////

/**
* Sends messages to the syslog of this machine: one datagram in the plain BSD syslog form
* to UDP port 514 of localhost.
*/
public class Syslog
{
	/** facility names, at their codes */
	private static final String[] FACILITIES = {"kern", "user", "mail", "daemon", "auth", "syslog", "lpr", "news",
		"uucp", "cron", "authpriv", "ftp", "ntp", "security", "console", "solaris-cron",
		"local0", "local1", "local2", "local3", "local4", "local5", "local6", "local7"};

	private static final DateTimeFormatter TIMESTAMP = DateTimeFormatter.ofPattern("MMM ppd HH:mm:ss", Locale.ENGLISH);

	private String m_ident = null;
	private int m_facility = 1;


	/**
	* @param	ident		name of the program in each message
	* @param	option		options of openlog; this program uses none (0)
	* @param	facility	facility name, e.g. local0; user when it is unknown or null
	*/
	public Syslog(String ident, int option, String facility)
	{
		m_ident = ident;
		int code = Arrays.asList(FACILITIES).indexOf(facility);

		if ( code != -1 )
		{
			m_facility = code;
		}

		return;
	} //constructor


	/**
	* Sends a message. Nobody listening is no error; a failing send is only logged.
	*
	* @param	severity	syslog severity, 0 (emerg) to 7 (debug)
	* @param	msg			the message
	*/
	public void log(int severity, String msg)
	{
		try (DatagramSocket socket = new DatagramSocket())
		{
			InetAddress localhost = InetAddress.getByName("localhost");
			String text = "<"+(m_facility*8+severity)+">"+LocalDateTime.now().format(TIMESTAMP)+" "+InetAddress.getLocalHost().getHostName()+" "+m_ident+": "+msg;
			byte[] data = text.getBytes(StandardCharsets.UTF_8);
			socket.send(new DatagramPacket(data, data.length, localhost, 514));
		} //try
		catch ( IOException ex )
		{
			Helper.ERRORLOG("Syslog.log", "Couldn't send to syslog: "+ex);
		}

		return;
	} //log
} //Syslog

/////////////////////////////////////////////////////////////////////////////////

// vim: tabstop=4 shiftwidth=4 noexpandtab
