/*
 * Tests how the fields, tables and indices config texts are loaded into Dcfields, Dctables and
 * Dcfldndx through SqlUserFieldsAndCopiedTables. It covers a full run of main from the files in
 * CONF, a check run that fills only the Temp tables, and the refusal of bad lines. Each test
 * starts from one seeded field row and empty tables and indices, and its assertions compare counts
 * and joined values against that start.
 */
package mellevex.imtables;

import mellevex.imsession.IMEnv;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

/////////////////////////////////////////////////////////////////////////////////

public class SqlUserFieldsAndCopiedTablesTest
{
	private static final Path CONF = Path.of(System.getenv("CONF"));


	private static String query(String sql)
	throws SQLException
	{
		Statement statement = IMEnv.getDB().createStatement();
		ResultSet resultset = statement.executeQuery(sql);
		// The result of next is not checked, so a query with no row makes getString throw; callers
		// ask only for one-row aggregates or single values.
		resultset.next();
		String value = resultset.getString(1);
		statement.close();
		return(value);
	} //query


	@BeforeEach
	public void emptyTables()
	throws Exception
	{
		Statement statement = IMEnv.getDB().createStatement();
		statement.executeUpdate("DELETE FROM Dcfields");
		statement.executeUpdate("DELETE FROM Dctables");
		statement.executeUpdate("DELETE FROM Dcfldndx");
		statement.executeUpdate("INSERT INTO Dcfields (ID,COLID,DBNAME,VR,DICOMTAG) VALUES (20001,'9AA1','PatID','LO','0010,0020')");
		statement.close();
		Files.createDirectories(CONF);
		return;
	} //emptyTables


	@Test
	public void mainAddsRowsAndCopiesLogTables()
	throws Exception
	{
		// The comment line and the blank line must be skipped; 'Patient''s remark' checks that a
		// doubled quote is stored as a single quote, as the UINAME assertion below expects.
		Files.writeString(CONF.resolve("dcfields.conf"), "# fields\n\n"
			+ "20002, '9AA2', 'Patient''s remark', 'Remark', 'ST', 255, 'f215,1051', NULL, NULL, 0, 0, 0\n"
			+ "395, 'UDF1', 'Custom', '', 'LO', 64, '', 'MyField', '', 0, 0, 0\n");
		Files.writeString(CONF.resolve("dctables.conf"), "'Study', '9AA1'\n'SchedulerLog', '9AA2'\n'JobTracker', 'UDF1'\n");
		Files.writeString(CONF.resolve("dcfldndx.conf"), "'SchedulerLog', 'IDX_REMARK', '9AA2', 'INDEX'\n");

		SqlUserFieldsAndCopiedTables.main(new String[0]);

		// Three rows: the seeded one plus the two lines of dcfields.conf.
		assertEquals("3", query("SELECT COUNT(*) FROM Dcfields"));
		assertEquals("Patient's remark", query("SELECT UINAME FROM Dcfields WHERE COLID='9AA2'"));
		// SchedulerLog rows are expected to reappear under SchedulerLogArchive, and LogView to
		// gather the colids of both SchedulerLog and JobTracker; the index gets the suffix _A
		// under LogOnlyArchiveView.
		assertEquals("9AA2", query("SELECT GROUP_CONCAT(COLID) FROM Dctables WHERE TABLENAME='SchedulerLogArchive'"));
		assertEquals("9AA2,UDF1", query("SELECT GROUP_CONCAT(COLID ORDER BY COLID) FROM Dctables WHERE TABLENAME='LogView'"));
		assertEquals("IDX_REMARK_A", query("SELECT GROUP_CONCAT(NAME) FROM Dcfldndx WHERE TABLENAME='LogOnlyArchiveView'"));
		return;
	} //mainAddsRowsAndCopiesLogTables


	@Test
	public void checkModeFillsTempTablesOnly()
	throws Exception
	{
		// Each script drops its Temp table and recreates it as a copy of the real one, so the Temp
		// tables start with the seeded row.
		for ( String table : new String[] {"Dcfields", "Dctables", "Dcfldndx"} )
		{
			Files.writeString(CONF.resolve("Temp"+table+".ysql"),
				"DROP TABLE IF EXISTS Temp"+table+";\nCREATE TABLE Temp"+table+" AS SELECT * FROM "+table+";\n");
		}

		// false selects the Temp tables; the three texts are the fields, tables and indices lines.
		SqlUserFieldsAndCopiedTables.validateAndRun(false,
			"20002, '9AA2', 'Remark', 'Remark', 'ST', 255, '', '', '', 0, 0, 0\n",
			"'Study', '9AA1'\n", "'Study', 'IDX_PATID', '9AA1', 'INDEX'\n");

		assertEquals("9AA1,9AA2", query("SELECT GROUP_CONCAT(COLID ORDER BY COLID) FROM TempDcfields"));
		assertEquals("1", query("SELECT COUNT(*) FROM TempDctables"));
		assertEquals("IDX_PATID", query("SELECT NAME FROM TempDcfldndx"));
		assertEquals("1", query("SELECT COUNT(*) FROM Dcfields"));
		// Sums both counts, so 0 means Dctables and Dcfldndx both stayed empty.
		assertEquals("0", query("SELECT COUNT(*)+(SELECT COUNT(*) FROM Dcfldndx) FROM Dctables"));
		return;
	} //checkModeFillsTempTablesOnly


	@Test
	public void badLinesAreRefused()
	throws Exception
	{
		// Each row is the fields, tables and indices text, with one of them bad. Some repeat the
		// seeded row's DBNAME PatID or DICOMTAG 0010,0020, and one has only seven of the twelve
		// values. The colid '9ZZ9' is not in Dcfields, and the index refers to a Study row that
		// Dctables lacks.
		String[][] badTexts =
			{
				// fields
				{"20002, 'AB12', 'X', 'X', 'LO', 64, '', '', '', 0, 0, 0", "", ""},
				{"NULL, '9AB2', 'X', 'X', 'LO', 64, '', '', '', 0, 0, 0", "", ""},
				{"'20002', '9AB2', 'X', 'X', 'LO', 64, '', '', '', 0, 0, 0", "", ""},
				{"10000, '9AB2', 'X', 'X', 'LO', 64, '', '', '', 0, 0, 0", "", ""},
				{"20002, '9AB2', 'X', 'PatID', 'LO', 64, '', '', '', 0, 0, 0", "", ""},
				{"20002, '9AB2', 'X', 'X', 'LO', 64, '0010,0020', '', '', 0, 0, 0", "", ""},
				{"20002, '9AB2', 'X', '', 'LO', 64, '0010,0030', 'F', '', 0, 0, 0", "", ""},
				{"20002, '9AB2', 'X', 'X', 'XX', 64, '', '', '', 0, 0, 0", "", ""},
				{"20002, '9AB2', 'X', 'X', 'ST', 64, 'f215,1052', '', '', 0, 0, 0", "", ""},
				{"20002, '9AB2', 'X', 'X', 'LO', 64, '0010,0030', '', '', 0, 0, 0", "", ""},
				{"20002, '9AB2', 'X', 'X', 'LO', 64, '0011,0030', '', '', 0, 0, 0", "", ""},
				{"20002, '9AB2', 'X', 'X', 'LO', 64, ''", "", ""},
				// tables and indices
				{"", "'Study', '9ZZ9'", ""},
				{"", "", "'Study', 'IDX_PATID', '9AA1', 'INDEX'"},
			};

		for ( String[] texts : badTexts )
		{
			assertThrows(RuntimeException.class, () -> SqlUserFieldsAndCopiedTables.validateAndRun(true, texts[0], texts[1], texts[2]), texts[0]+texts[1]+texts[2]);
			// No @BeforeEach runs between cases, so the real tables must still hold only the
			// seeded state after each refusal; a row left by an earlier line would also break
			// later cases.
			assertEquals("1", query("SELECT COUNT(*) FROM Dcfields"), texts[0]);
			assertEquals("0", query("SELECT COUNT(*)+(SELECT COUNT(*) FROM Dcfldndx) FROM Dctables"), texts[1]+texts[2]);
		}

		return;
	} //badLinesAreRefused
} //SqlUserFieldsAndCopiedTablesTest

/////////////////////////////////////////////////////////////////////////////////

// vim: tabstop=4 shiftwidth=4 noexpandtab
