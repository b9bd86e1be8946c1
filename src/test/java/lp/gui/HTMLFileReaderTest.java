/*
 * Tests three ways into HTMLFileReader: text passed to readBigLine and read back with
 * getFullCSVString, the batch main that reads a fixed input path and writes a fixed output path,
 * and readTextFile with a missing file. Each expected CSV row has eight quoted fields, in the
 * order title, first name, surname, address, postcode, phone, email and notes.
 */
package lp.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.Test;

/**
 * Surefire runs these in target/test-work, so the batch job's fixed file names land there.
 */
public class HTMLFileReaderTest {

	/**
	 * A new reader per call keeps rows from one test out of the next.
	 */
	private static String csvOf(String text) {
		HTMLFileReader reader = new HTMLFileReader();
		reader.readBigLine(text);
		return reader.getFullCSVString();
	}

	@Test
	public void batchMainConvertsFixedInputFile() throws Exception {
		Path outFile = Paths.get("C:\\bnpout.csv");
		// Deleting first makes the assertion read only what main writes now.
		Files.deleteIfExists(outFile);
		Files.writeString(Paths.get("c:\\hdtv2\\bnp.txt"), "Mr\nAl\nBee\n1 Road\nAB1 2CD\n\nMs\nCy\nDee\nx@y.org\n");

		HTMLFileReader.main(new String[0]);

		// The second block has no postcode, so its email lands in the address field and its
		// postcode field reads "null".
		assertEquals("\"Mr\",\"Al\",\"Bee\",\"1 Road\",\"AB1 2CD\",\"\",\"\",\"\"\n"
				+ "\"Ms\",\"Cy\",\"Dee\",\"x@y.org\",\"null\",\"\",\"\",\"\"\n", Files.readString(outFile));
	}

	@Test
	public void blockFieldsFollowPostcodePhoneEmailNotesOrder() {
		String text = "Dr\nAnn\nLee\n5 Mill Lane\nOldtown\nCD3 4EF\n0111 222333\n0111 444555\n"
				+ "<a href=\"x\">ann@lee.org</a>\n+44 1234\nback door\n\n"
				+ "Ms\nBo\nKay\nNo Postcode Road\nab1 2cd\n";
		// Lines are joined with ", " within the address, phone and notes fields, and the anchor
		// tags around the email are removed. The lowercase "ab1 2cd" is not taken as a postcode,
		// so it joins the address.
		assertEquals("\"Dr\",\"Ann\",\"Lee\",\"5 Mill Lane, Oldtown\",\"CD3 4EF\",\"0111 222333, 0111 444555\","
				+ "\"ann@lee.org\",\"+44 1234, back door\"\n"
				+ "\"Ms\",\"Bo\",\"Kay\",\"No Postcode Road, ab1 2cd\",\"null\",\"\",\"\",\"\"\n", csvOf(text));
	}

	@Test
	public void shortBlocksFillThePersonBeforeOrAreDropped() {
		// A stray line before any person is dropped; the two blank lines after the two-line block
		// must not clear what it added.
		String text = "stray\n\nMr\nAl\nBee\nAB1 2CD\n\n0123 456\n<b>al@bee.org</b>\n\n\nMs\nCy\nDee\n";
		assertEquals("\"Mr\",\"Al\",\"Bee\",\"\",\"AB1 2CD\",\"0123 456\",\"al@bee.org\",\"\"\n"
				+ "\"Ms\",\"Cy\",\"Dee\",\"\",\"null\",\"\",\"\",\"\"\n", csvOf(text));
	}

	@Test
	public void missingFileLeavesNoEntries() {
		HTMLFileReader reader = new HTMLFileReader();
		reader.readTextFile("no-such-file.txt");
		// The call must return normally and leave the results empty.
		assertTrue(reader.getResults().isEmpty());
	}
}
