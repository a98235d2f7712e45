/*
 * Checks that a cached value of a study's colid is read from its DICOM files, preferring the pbr
 * file and falling back to the minsopui file, and that it is read again once the pbr file changes.
 * The test builds both files with dump2dcm in the study folder 1.2.3 under REPOSITORY_DATA, then
 * refills the Study and Dcfields tables before reading.
 */
package mellevex.dicom;

import mellevex.imsession.IMEnv;
import mellevex.util.Helper;

import org.junit.jupiter.api.Test;

import java.io.File;
import java.nio.file.Files;
import java.sql.Statement;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/////////////////////////////////////////////////////////////////////////////////

public class ReadDicomCacheTest
{
	private static final File STUDY = new File(System.getenv("REPOSITORY_DATA"), "1.2.3");


	// writes a DICOM file of the study from the text of a dump, with dcmtk's dump2dcm
	private static void writeDicom(String fileName, String dump)
	throws Exception
	{
		File dumpFile = new File(STUDY, fileName+".txt");
		Files.writeString(dumpFile.toPath(), dump);
		// A null environment runs dump2dcm with this program's environment; exit code -1 would
		// mean it couldn't be started.
		assertEquals(0, Helper.runCommandEx(new String[] {"dump2dcm", dumpFile.getPath(), STUDY+"/"+fileName}, null).getExitCode());
		return;
	} //writeDicom


	@Test
	public void valueIsReadAndReadAgainAfterChange()
	throws Exception
	{
		STUDY.mkdirs();
		writeDicom("pbr.dcm", "(0010,0020) LO [PID1]\n");
		// Both files hold 0010,0020, so reading PID1 shows the pbr file is asked first; 0008,0020
		// is only in minsopui, which checks the fallback.
		writeDicom("minsopui.dcm", "(0010,0020) LO [OTHER]\n(0008,0020) DA [20260101]\n");
		Statement statement = IMEnv.getDB().createStatement();
		statement.executeUpdate("DELETE FROM Study");
		statement.executeUpdate("DELETE FROM Dcfields");
		statement.executeUpdate("INSERT INTO Study VALUES ('1.2.3', 'pbr.dcm', 'minsopui.dcm')");
		statement.executeUpdate("INSERT INTO Dcfields (COLID,DICOMTAG) VALUES ('9AA1','0010,0020'), ('9AA2','0008,0020')");
		statement.close();

		ReadDicomCache patientId = new ReadDicomCache(ReadDicomCache.compose("1.2.3", "9AA1"));
		assertEquals("PID1", patientId.getResult());
		assertEquals("20260101", new ReadDicomCache(ReadDicomCache.compose("1.2.3", "9AA2")).getResult());
		assertFalse(patientId.checkAndDoInvalidate());

		writeDicom("pbr.dcm", "(0010,0020) LO [PID2]\n");
		// Moves the file's time ten seconds ahead so it surely differs from that of the first
		// write; checkAndDoInvalidate is then expected to report true.
		new File(STUDY, "pbr.dcm").setLastModified(System.currentTimeMillis()+10000);
		assertTrue(patientId.checkAndDoInvalidate());
		assertEquals("PID2", patientId.getResult());

		assertNull(new ReadDicomCache("1.2.3").getResult());
		return;
	} //valueIsReadAndReadAgainAfterChange
} //ReadDicomCacheTest

/////////////////////////////////////////////////////////////////////////////////

// vim: tabstop=4 shiftwidth=4 noexpandtab
