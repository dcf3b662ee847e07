/*
 * Tests the shift operations of the Daybook document. ITM.n.SFT addresses the n-th shift and
 * NBR.SFT holds the shift count. Most tests start from a stored day book of two shifts, run one
 * operation through its init event, then read the shift fields, their dates and their enabled
 * state from the "show" lines. Expected dates are today with any time, since dates print with
 * hours and minutes.
 */
package un.asyprd.daybook;

import static host.Session.TODAY;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import host.Session;

public class D_DaybookTest {

	/** A stored day book of two shifts, the second one open. */
	private static Session storedDaybook(String operation) {
		// The loaded values become original content: shift 1 is Closed with a closing date, and
		// shift 2 is Open with an opening date.
		return new Session("doc Daybook", "load DYB.STA Open", "load ITM.1.SFT.STA Closed",
				"load ITM.1.SFT.DOC 2026-01-01", "load ITM.2.SFT.STA Open", "load ITM.2.SFT.DOO 2026-01-01",
				"op " + operation);
	}

	/**
	 * Dots in the path are escaped for the regex, so "ITM.1.SFT.DOO" becomes "ITM\.1\.SFT\.DOO",
	 * followed by today, any time and " (disabled)".
	 */
	private static void assertToday(Session s, String... paths) {
		for (String path : paths) {
			assertTrue(s.field(path), s.field(path).matches(path.replace(".", "\\.") + " = " + TODAY + " ..:.. \\(disabled\\)"));
		}
	}

	/**
	 * On an empty document, Open Daybook opens the day book and a first shift dated today, sets
	 * the count to 1, and leaves every shown field disabled.
	 */
	@Test
	public void openDaybook() {
		Session s = new Session("doc Daybook", "op Open Daybook");
		assertEquals("DYB.STA = Open (disabled)", s.field("DYB.STA"));
		assertEquals("ITM.1.SFT.STA = Open (disabled)", s.field("ITM.1.SFT.STA"));
		assertEquals("NBR.SFT = 1 (disabled)", s.field("NBR.SFT"));
		assertToday(s, "DYB.DOO", "ITM.1.SFT.DOO", "ITM.1.SFT.TOO");
		for (String line : s.run("show").split("\n")) {
			assertTrue(line, line.endsWith(" (disabled)"));
		}
	}

	/**
	 * Closing open shift 2 stamps its closing date and time, then adds shift 3, opened today, so
	 * the count becomes 3.
	 */
	@Test
	public void closeShiftOpensTheNext() {
		Session s = storedDaybook("Close Shift");
		assertEquals("ITM.2.SFT.STA = Closed (disabled)", s.field("ITM.2.SFT.STA"));
		assertToday(s, "ITM.2.SFT.DOC", "ITM.2.SFT.TOC", "ITM.3.SFT.DOO", "ITM.3.SFT.TOO");
		assertEquals("ITM.3.SFT.STA = Open (disabled)", s.field("ITM.3.SFT.STA"));
		assertEquals("NBR.SFT = 3 (disabled)", s.field("NBR.SFT"));
	}

	/**
	 * Undo removes shift 2, so field() finds no line and gives null. It reopens shift 1 and blanks
	 * its closing date. The test also pins the result of a second undo: shift 1 stays open and
	 * NBR.SFT shows -1.
	 */
	@Test
	public void undoCloseShiftReopensTheOneBefore() {
		Session s = storedDaybook("Undo Close Shift");
		assertEquals(null, s.field("ITM.2.SFT.STA"));
		assertEquals("ITM.1.SFT.STA = Open (disabled)", s.field("ITM.1.SFT.STA"));
		assertEquals("ITM.1.SFT.DOC =  (disabled)", s.field("ITM.1.SFT.DOC"));
		assertEquals("NBR.SFT = 1 (disabled)", s.field("NBR.SFT"));
		s.run("op Undo Close Shift");
		assertEquals("NBR.SFT = -1 (disabled)", s.field("NBR.SFT"));
		assertEquals("ITM.1.SFT.STA = Open (disabled)", s.field("ITM.1.SFT.STA"));
	}

	/**
	 * Close Daybook closes both the day book and its open shift, dating each today.
	 */
	@Test
	public void closeDaybook() {
		Session s = storedDaybook("Close Daybook");
		assertEquals("DYB.STA = Closed (disabled)", s.field("DYB.STA"));
		assertEquals("ITM.2.SFT.STA = Closed (disabled)", s.field("ITM.2.SFT.STA"));
		assertToday(s, "DYB.DOC", "ITM.2.SFT.DOC", "ITM.2.SFT.TOC");
	}

	/**
	 * An operation with no shift handling still sets the count, 2 here.
	 */
	@Test
	public void anotherOperationCountsTheShifts() {
		assertEquals("NBR.SFT = 2 (disabled)", storedDaybook("View").field("NBR.SFT"));
	}

	/**
	 * A known cash unit fills its name. An unknown one gives an error and blanks the name.
	 */
	@Test
	public void cashUnitFillsItsName() {
		Session s = new Session("doc Daybook", "set CUO.COD CUO02");
		assertEquals("CUO.NAM = Airport office", s.field("CUO.NAM"));
		s.run("set CUO.COD CUO09");
		assertEquals("ERROR CUO.COD: Unknown code\n", s.errors());
		assertEquals("CUO.NAM = ", s.field("CUO.NAM"));
	}

	/**
	 * Event 2034 appends an empty shift 3. Two 2035 events remove shifts 3 and 2, leaving shift 1
	 * as loaded.
	 */
	@Test
	public void events2034And2035AddAndDeleteShifts() {
		Session s = storedDaybook("View");
		s.run("event 2034");
		assertEquals("ITM.3.SFT.STA =  (disabled)", s.field("ITM.3.SFT.STA"));
		s.run("event 2035", "event 2035");
		assertEquals(null, s.field("ITM.2.SFT.STA"));
		assertEquals("ITM.1.SFT.STA = Closed (disabled)", s.field("ITM.1.SFT.STA"));
	}

	/**
	 * The output must match F_Daybook exactly: the five criteria, then the five columns in
	 * definition order, then the sort. Date fields carry their extra format, and no colours line
	 * follows.
	 */
	@Test
	public void theFinderOfDaybooks() {
		String finder = new Session("doc Daybook").run("finder");
		assertEquals("criterion CUO.COD Cash Unit Code (so.kernel.core.types.String)\n"
				+ "criterion CUO.NAM Cash Unit Name (so.kernel.core.types.String)\n"
				+ "criterion DYB.STA Status of Day Book (so.kernel.core.types.String)\n"
				+ "criterion DYB.DOO Date of Opening (so.kernel.core.types.Date Date)\n"
				+ "criterion DYB.DOC Date of Closing (so.kernel.core.types.Date Date)\n"
				+ "column CUO.COD Cash Unit Code\n"
				+ "column CUO.NAM Cash Unit Name\n"
				+ "column DYB.STA Status of Day Book\n"
				+ "column DYB.DOO Date of Opening Date\n"
				+ "column DYB.DOC Date of Closing Date\n"
				+ "sort CUO.COD, DYB.DOO\n", finder);
	}
}
