/*
 * Tests the Authorization document by replaying host commands through a Session and reading back
 * the lines it prints. "doc Authorization" builds the document, "load" stores content as original
 * content without any enabled check, "status" and "op" set the document status and operation and
 * fire the init event, and "set" edits a field as a user would, which is refused when the field is
 * disabled. Each test builds its own sessions, so no state passes between tests. Expected dates
 * come from TODAY and TOMORROW, taken from the local clock when Session is loaded.
 */
package un.asyprd.authorization;

import static host.Session.TODAY;
import static host.Session.TOMORROW;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import host.Session;

public class D_AuthorizationTest {

	/**
	 * Every session gets op New before the given commands, so those commands run on the values a
	 * new document starts with.
	 */
	private static Session newAuthorization(String... commands) {
		Session session = new Session("doc Authorization", "op New");
		session.run(commands);
		return session;
	}

	/**
	 * The three date fields show a time after the day, so only the "PATH = day" prefix is
	 * compared. hasOriginalContent shows that the values filled by New count as stored content,
	 * not as user edits.
	 */
	@Test
	public void newTakesTheServerDateAsOriginalContent() {
		Session s = newAuthorization();
		for (String path : new String[] { "WDE", "ISS.DAT", "DAT.BEG" }) {
			assertTrue(s.field(path).startsWith(path + " = " + TODAY));
		}
		assertEquals("EXP = false", s.field("EXP"));
		assertEquals("IMP = false", s.field("IMP"));
		assertTrue(s.doc().de("WDE").hasOriginalContent() && s.doc().de("EXP").hasOriginalContent()
				&& s.doc().de("IMP").hasOriginalContent() && s.doc().ds("ISS").de("DAT").hasOriginalContent()
				&& s.doc().ds("DAT").de("BEG").hasOriginalContent());
	}

	/**
	 * The loaded codes carry extra spaces on purpose. "load FCP.CTY.COD  FR " splits on spaces
	 * with a limit of 3 into "load", "FCP.CTY.COD" and " FR ", so after op Modify on a Stored
	 * document each must read trimmed. The trimmed value is still original content. The keys
	 * CUO.COD and AUT.REF are disabled, which shows as an empty value followed by " (disabled)".
	 * The loaded issue date is replaced by today with a time, and DAT.BEG ends with " = ", meaning
	 * empty and still enabled.
	 */
	@Test
	public void modifyTrimsCodesAndLocksTheKeys() {
		Session s = new Session("doc Authorization", "load FCP.CTY.COD  FR ", "load DOC.NAM Licence ",
				"load CTY.ORG.COD  DE", "load QUO.COD Q1 ", "load PRF.NAM  General ", "load ISS.DAT 2025-01-01",
				"status Stored", "op Modify");
		assertEquals("FCP.CTY.COD = FR", s.field("FCP.CTY.COD"));
		assertEquals("DOC.NAM = Licence", s.field("DOC.NAM"));
		assertEquals("CTY.ORG.COD = DE", s.field("CTY.ORG.COD"));
		assertEquals("QUO.COD = Q1", s.field("QUO.COD"));
		assertEquals("PRF.NAM = General", s.field("PRF.NAM"));
		assertTrue(s.doc().ds("FCP").ds("CTY").de("COD").hasOriginalContent());
		assertEquals("CUO.COD =  (disabled)", s.field("CUO.COD"));
		assertEquals("AUT.REF =  (disabled)", s.field("AUT.REF"));
		assertTrue(s.field("ISS.DAT").matches("ISS.DAT = " + TODAY + " ..:.."));
		assertTrue(s.field("DAT.BEG").endsWith(" = "));
	}

	/**
	 * With Registered status, op Modify keeps the loaded issue date instead of replacing it with
	 * today. It disables DAT.BEG and both ISS fields.
	 */
	@Test
	public void modifyOfARegisteredDocumentLocksStartAndIssue() {
		Session s = new Session("doc Authorization", "load ISS.DAT 2025-01-01", "status Registered", "op Modify");
		assertEquals("DAT.BEG =  (disabled)", s.field("DAT.BEG"));
		assertEquals("ISS.DAT = 2025-01-01 00:00 (disabled)", s.field("ISS.DAT"));
		assertEquals("ISS.TIT =  (disabled)", s.field("ISS.TIT"));
	}

	/**
	 * Each code fills its name from the reference data valid at WDE (today for a new document).
	 * Once every code is known, errors() prints nothing.
	 */
	@Test
	public void codesFillTheirNames() {
		Session s = newAuthorization("set DOC.COD A01", "set FCP.CTY.COD FR", "set CTY.ORG.COD DE", "set TOD.COD 3",
				"set QUO.COD Q1", "set PRF.COD 100", "set CUO.COD CUO01", "set CUR.COD EUR");
		assertEquals("DOC.NAM = Inward processing authorization", s.field("DOC.NAM"));
		assertEquals("FCP.CTY.NAM = France", s.field("FCP.CTY.NAM"));
		assertEquals("CTY.ORG.NAM = Germany", s.field("CTY.ORG.NAM"));
		assertEquals("TOD.NAM = Road transport", s.field("TOD.NAM"));
		assertEquals("QUO.NAM = Tariff quota", s.field("QUO.NAM"));
		assertEquals("PRF.NAM = General tariff", s.field("PRF.NAM"));
		assertEquals("CUO.NAM = Main port office", s.field("CUO.NAM"));
		assertEquals("CUR.NAM = Euro", s.field("CUR.NAM"));
		assertEquals("", s.errors());
	}

	/**
	 * A01 first fills DOC.NAM, then A09 blanks it and reports an unknown code, as does CUR.COD
	 * XXX. Errors print in the order the edits were made. Moving WDE back to 2005-06-01 makes A09
	 * valid, so the same code then fills its name.
	 */
	@Test
	public void aCodeNoLongerValidAtWdeIsUnknown() {
		Session s = newAuthorization("set DOC.COD A01", "set DOC.COD A09", "set CUR.COD XXX");
		assertEquals("DOC.NAM = ", s.field("DOC.NAM"));
		assertEquals("ERROR DOC.COD: Unknown code\nERROR CUR.COD: Unknown code\n", s.errors());
		s.run("set WDE 2005-06-01", "set DOC.COD A09");
		assertEquals("DOC.NAM = Warehouse licence", s.field("DOC.NAM"));
	}

	/**
	 * QUO.COD is blanked as well but is not in the list. Because assertMandatory also compares the
	 * number of error lines with the list length, this shows that a blank quota code is not an
	 * error.
	 */
	@Test
	public void blankMandatoryFieldsAreErrors() {
		String[] mandatory = { "CUO.COD", "CPC.EXT", "AUT.REF", "DAT.BEG", "AUT.HOL.COD", "DEC.COD", "FCP.NAM",
				"FCP.ADD", "FCP.CTY.COD", "TYP.SAD", "TYP.PRC", "DOC.COD", "CUR.COD", "TOD.COD", "TOD.PLC",
				"CTY.ORG.COD", "DAY" };
		newAuthorization("set QUO.COD").assertMandatory(mandatory);
	}

	/**
	 * A new document refuses a start in the past. An end on or before the start names both fields,
	 * DAT.END first. When the status is Pending registration, the start must be tomorrow or later.
	 * For a Registered document the start stays at its loaded past date: an end equal to the start
	 * is refused, an end of today is refused, and only tomorrow passes.
	 */
	@Test
	public void validityDates() {
		Session s = newAuthorization("set DAT.BEG 2020-01-01");
		assertEquals("ERROR DAT.BEG: Start of validity should be at least today's date\n", s.errors());
		s.run("set DAT.BEG " + TOMORROW, "set DAT.END " + TODAY);
		assertEquals("ERROR DAT.END,DAT.BEG: End date must be after start date\n", s.errors());

		s = new Session("doc Authorization", "status Pending registration", "op Modify", "set DAT.BEG " + TODAY);
		assertEquals("ERROR DAT.BEG: Start of validity should be at least tomorrow's date\n", s.errors());

		s = new Session("doc Authorization", "load DAT.BEG 2020-01-01", "status Registered", "op Modify",
				"set DAT.END 2020-01-01");
		assertEquals("ERROR DAT.END: End date must be after start date\n", s.errors());
		s.run("set DAT.END " + TODAY);
		assertEquals("ERROR DAT.END: End of validity should be at least tomorrow's date\n", s.errors());
		s.run("set DAT.END " + TOMORROW);
		assertEquals("", s.errors());
	}

	/**
	 * CPC.EXT is checked against its table first, then against TYP.PRC: 4000 passes with model 4,
	 * but changing the model to 1 makes the same code incompatible.
	 */
	@Test
	public void extendedProcedureCode() {
		Session s = newAuthorization("set TYP.PRC 4", "set CPC.EXT 9999");
		assertEquals("ERROR CPC.EXT: Unknown Extended procedure code\n", s.errors());
		s.run("set CPC.EXT 4000");
		assertEquals("", s.errors());
		s.run("set TYP.PRC 1");
		assertEquals("ERROR CPC.EXT: Extended procedure code and model of declaration incompatible\n", s.errors());
	}

	/**
	 * CPC.NAT goes through three cases: 999 is unknown, 100 exists but does not fit extended code
	 * 4000, and A01 fits it.
	 */
	@Test
	public void nationalProcedureCode() {
		Session s = newAuthorization("set CPC.EXT 4000", "set CPC.NAT 999");
		assertEquals("ERROR CPC.NAT: Unknown National procedure code\n", s.errors());
		s.run("set CPC.NAT 100");
		assertEquals("ERROR CPC.NAT: Extended procedure code and national procedure code incompatible\n", s.errors());
		s.run("set CPC.NAT A01");
		assertEquals("", s.errors());
	}

	/**
	 * An issue date in the past is refused, while today is accepted.
	 */
	@Test
	public void aChangedPastIssueDateIsRefused() {
		Session s = newAuthorization("set ISS.DAT 2020-01-01");
		assertEquals("ERROR ISS.DAT: Date of issue cannot be before today's date\n", s.errors());
		s.run("set ISS.DAT " + TODAY);
		assertEquals("", s.errors());
	}

	/**
	 * The flow of the declaration model drives the two flags: IM sets only IMP, EX sets only EXP,
	 * and TR clears both.
	 */
	@Test
	public void theFlowOfTheDeclarationModelSetsExportAndImport() {
		Session s = newAuthorization("set TYP.SAD IM");
		assertEquals("EXP = false", s.field("EXP"));
		assertEquals("IMP = true", s.field("IMP"));
		s.run("set TYP.SAD EX");
		assertEquals("EXP = true", s.field("EXP"));
		assertEquals("IMP = false", s.field("IMP"));
		s.run("set TYP.SAD TR");
		assertEquals("EXP = false", s.field("EXP"));
		assertEquals("IMP = false", s.field("IMP"));
	}

	/**
	 * Preference 200 with origin FR is refused, with the error naming both fields. Changing only
	 * the country to CN clears it.
	 */
	@Test
	public void preferenceMustSuitTheCountryOfOrigin() {
		Session s = newAuthorization("set PRF.COD 200", "set CTY.ORG.COD FR");
		assertEquals("ERROR PRF.COD,CTY.ORG.COD: Preference code incompatible with country of origin\n", s.errors());
		s.run("set CTY.ORG.COD CN");
		assertEquals("", s.errors());
	}

	/**
	 * COM.n.COD addresses the n-th commodity row. 847 has three digits, an odd length, so it is
	 * refused. 2 and 10 digits are the edge lengths that pass.
	 */
	@Test
	public void commodityCodesHaveAnEvenLengthUpToTen() {
		Session s = newAuthorization("set COM.1.COD 847");
		assertEquals("ERROR COM.1.COD: Commodity code must be 2, 4, 6, 8 or 10 digits\n", s.errors());
		s.run("set COM.1.COD 8471", "set COM.2.COD 12", "set COM.3.COD 1234567890");
		assertEquals("", s.errors());
	}

	/**
	 * Each attached finder is prepared with criteria printed as numeric operations, which tie the
	 * search to WDE. On DAT.END the "or" branch shows a second operation, and the first value
	 * prints with a time, hence the "..:.." in the pattern.
	 */
	@Test
	public void attachedFindersSearchAsOfWde() {
		Session s = newAuthorization();
		for (String path : new String[] { "AUT.HOL.COD", "DEC.COD" }) {
			String finder = s.run("finder " + path);
			assertTrue(finder.contains("\ncriterion DAT.BEG op 1 " + TODAY));
			assertTrue(finder.matches("(?s).*\ncriterion DAT.END op 3 " + TODAY + " ..:.. or op 7 " + TODAY + ".*"));
		}
	}

	/**
	 * "finder" with no path prints the document's own finder. The test checks the first criterion,
	 * one date criterion with its extra format, one column, the two-key sort and the status
	 * colours printed as RGB triples.
	 */
	@Test
	public void theFinderOfAuthorizations() {
		String finder = new Session("doc Authorization").run("finder");
		assertTrue(finder.startsWith("criterion CUO.COD Customs Office Code (so.kernel.core.types.String)\n"));
		assertTrue(finder.contains("criterion DAT.END Valid to Date (so.kernel.core.types.Date Date)\n"));
		assertTrue(finder.contains("column DAT.BEG Valid from Date Date\n"));
		assertTrue(finder.contains("sort CUO.COD, DAT.BEG\n"));
		assertTrue(finder.contains("colours Registered: background 153,204,255 text 0,0,0,"
				+ " selected background 0,102,153 text 153,204,255\n"));
	}
}
