/*
 * Writes a useractions.conf into the CONF directory, reruns IMTypeACTN.calcActions, and checks
 * that the enum values gain User_-prefixed entries in case-insensitive order.
 */
package mellevex.types.enumeration;

import mellevex.util.Helper;

import org.junit.jupiter.api.Test;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

/////////////////////////////////////////////////////////////////////////////////

public class IMTypeACTNTest
{
	@Test
	public void userActionsAreAddedAndSorted()
	throws Exception
	{
		// Needs the CONF environment variable, since Path.of throws on null.
		Path conf = Path.of(System.getenv("CONF"));
		Files.createDirectories(conf);
		// Mixes a comment, a blank line and CRLF and LF endings, so only two names should remain.
		Files.writeString(conf.resolve("useractions.conf"), "# user actions\n\nzipStudy\r\nAnonymize\n");
		IMTypeACTN.calcActions();

		String[] values = new IMTypeACTN().enumValues();
		List<String> userValues = Arrays.stream(values).filter(value -> value.startsWith("User_")).toList();
		// Anonymize sorts before zipStudy when case is ignored.
		assertEquals(List.of("User_Anonymize", "User_zipStudy"), userValues);
		assertArrayEquals(Helper.sortCaseInSensitive(values), values);
		assertEquals("acknowledge", values[0]);
		return;
	} //userActionsAreAddedAndSorted
} //IMTypeACTNTest

/////////////////////////////////////////////////////////////////////////////////

// vim: tabstop=4 shiftwidth=4 noexpandtab
