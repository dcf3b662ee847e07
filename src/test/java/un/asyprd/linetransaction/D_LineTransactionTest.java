/*
 * Tests the LineTransaction document through Session commands. It covers the defaults of New and
 * Modify, code names, mandatory fields, procedure codes, the weight check, the unit counts and the
 * tariff finder. The unit cases follow the fill steps of R_FillCommCode: with no tariff unit, a
 * count is cleared and disabled, otherwise it is enabled. The counts themselves follow R_SupUnits,
 * which passes a disabled count and otherwise needs a number above zero. The weight cases follow
 * R_Wgt.
 */
package un.asyprd.linetransaction;

import static host.Session.TODAY;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import host.Session;

public class D_LineTransactionTest {

	/**
	 * Holds one count field per unit column that R_FillCommCode fills: the statistical unit, then
	 * the first and second supplementary units.
	 */
	private static final String[] COUNTS = { "TAR.STA.NBR", "TAR.SUP.FST.NBR", "TAR.SUP.SND.NBR" };

	private static Session newLine(String... commands) {
		Session session = new Session("doc LineTransaction", "op New");
		session.run(commands);
		return session;
	}

	/**
	 * A new line has WDE set to today with a time and an empty CUO.COD, which still counts as
	 * original content. With no tariff code, every count is disabled.
	 */
	@Test
	public void newStartsWithoutCashUnitOrCounts() {
		Session s = newLine();
		assertTrue(s.field("WDE").matches("WDE = " + TODAY + " ..:.."));
		assertEquals("CUO.COD = ", s.field("CUO.COD"));
		assertTrue(s.doc().ds("CUO").de("COD").hasOriginalContent());
		for (String count : COUNTS) {
			assertEquals(count + " =  (disabled)", s.field(count));
		}
	}

	/**
	 * "load TAR.SUP.FST.NBR  " splits into a content of one space. That blank count shows as
	 * disabled with its space kept, while the count loaded with 4 stays enabled and the unloaded
	 * one stays empty and disabled. The keys are locked, and the code and name values lose their
	 * spaces.
	 */
	@Test
	public void modifyLocksKeysAndBlankCountsAndTrimsCodes() {
		Session s = new Session("doc LineTransaction", "load TAR.STA.NBR 4", "load TAR.SUP.FST.NBR  ",
				"load CTY.ORG.COD  FR ", "load QUO.NAM Ceiling ", "load PRF.COD 100 ", "op Modify");
		assertEquals("CUO.COD =  (disabled)", s.field("CUO.COD"));
		assertEquals("AUT.REF =  (disabled)", s.field("AUT.REF"));
		assertEquals("TAR.STA.NBR = 4", s.field("TAR.STA.NBR"));
		assertEquals("TAR.SUP.FST.NBR =   (disabled)", s.field("TAR.SUP.FST.NBR"));
		assertEquals("TAR.SUP.SND.NBR =  (disabled)", s.field("TAR.SUP.SND.NBR"));
		assertEquals("CTY.ORG.COD = FR", s.field("CTY.ORG.COD"));
		assertEquals("QUO.NAM = Ceiling", s.field("QUO.NAM"));
		assertEquals("PRF.COD = 100", s.field("PRF.COD"));
	}

	/**
	 * Known codes fill their names with no error. FRF and Q9 are unknown, and their errors print
	 * in edit order.
	 */
	@Test
	public void codesFillTheirNames() {
		Session s = newLine("set QUO.COD Q2", "set PRF.COD 200", "set CUO.COD CUO01", "set INV.CUR.COD USD",
				"set CTY.ORG.COD CN");
		assertEquals("QUO.NAM = Ceiling", s.field("QUO.NAM"));
		assertEquals("PRF.NAM = Generalised preferences", s.field("PRF.NAM"));
		assertEquals("CUO.NAM = Main port office", s.field("CUO.NAM"));
		assertEquals("INV.CUR.NAM = US Dollar", s.field("INV.CUR.NAM"));
		assertEquals("CTY.ORG.NAM = China", s.field("CTY.ORG.NAM"));
		assertEquals("", s.errors());
		s.run("set INV.CUR.COD FRF", "set QUO.COD Q9");
		assertEquals("ERROR INV.CUR.COD: Unknown code\nERROR QUO.COD: Unknown code\n", s.errors());
	}

	/**
	 * As in the Authorization test, QUO.COD is blanked but not listed, so the exact error count
	 * shows it is optional.
	 */
	@Test
	public void blankMandatoryFieldsAreErrors() {
		String[] mandatory = { "CUO.COD", "AUT.REF", "TAR.COD", "TAR.PRE", "CTY.ORG.COD", "WGT.GRS", "WGT.NET",
				"INV.VAL", "INV.CUR.COD" };
		newLine("set QUO.COD").assertMandatory(mandatory);
	}

	/**
	 * An unknown national code gives the table error. 000 does not fit extended code 1000 but does
	 * fit 4071.
	 */
	@Test
	public void nationalProcedureCode() {
		Session s = newLine("set CPC.NAT 999");
		assertEquals("ERROR CPC.NAT: National procedure code does not exist in UNCP4CP3 table\n", s.errors());
		s.run("set CPC.NAT 000", "set CPC.EXT 1000");
		assertEquals("ERROR CPC.NAT: Extended procedure code and national procedure code incompatible\n", s.errors());
		s.run("set CPC.EXT 4071");
		assertEquals("", s.errors());
	}

	/**
	 * Net 12 over gross 10 puts one error on both weights. Raising gross to 12.5 clears it, since
	 * the weights compare as numbers. Text in a weight gives a "must be a number" error on that
	 * field alone, and no comparison is made.
	 */
	@Test
	public void weights() {
		Session s = newLine("set WGT.GRS 10", "set WGT.NET 12");
		assertEquals("ERROR WGT.GRS,WGT.NET: Net weight cannot be greater than gross weight\n", s.errors());
		s.run("set WGT.GRS 12.5");
		assertEquals("", s.errors());
		s.run("set WGT.NET ten", "set WGT.GRS heavy");
		assertEquals("ERROR WGT.NET: Weight must be a number\nERROR WGT.GRS: Weight must be a number\n", s.errors());
	}

	/**
	 * Tariff 22042100 has all three units, so each count is enabled and 0 is refused. "x" is
	 * refused, while 2 and 0.5 pass. Tariff 10011000 has no first supplementary unit, so that
	 * count is blanked and disabled, while the error on TAR.STA.NBR, which still holds "x", stays.
	 */
	@Test
	public void enabledUnitCountsArePositiveNumbers() {
		Session s = newLine("set TAR.COD 22042100");
		for (String count : COUNTS) {
			s.run("set " + count + " 0");
			assertTrue(count, s.errors().contains("ERROR " + count + ": Number of units must be a number greater than zero\n"));
		}
		s.run("set TAR.STA.NBR x", "set TAR.SUP.FST.NBR 2", "set TAR.SUP.SND.NBR 0.5");
		assertEquals("ERROR TAR.STA.NBR: Number of units must be a number greater than zero\n", s.errors());
		s.run("set TAR.COD 10011000");
		assertEquals("ERROR TAR.STA.NBR: Number of units must be a number greater than zero\n", s.errors());
		assertEquals("TAR.SUP.FST.NBR =  (disabled)", s.field("TAR.SUP.FST.NBR"));
	}

	/**
	 * Unlike the Authorization case, here PRF.COD is changed instead: 200 does not suit DE, and
	 * 100 does.
	 */
	@Test
	public void preferenceMustSuitTheCountryOfOrigin() {
		Session s = newLine("set PRF.COD 200", "set CTY.ORG.COD DE");
		assertEquals("ERROR PRF.COD,CTY.ORG.COD: Preference code incompatible with country of origin\n", s.errors());
		s.run("set PRF.COD 100");
		assertEquals("", s.errors());
	}

	/**
	 * The tariff finder is prepared with a DAT.BEG criterion of today. "pick" sends the chosen
	 * row, code plus HSC_NB2=2204, which fills TAR.PRE, then edits TAR.COD, which fills the three
	 * units and enables the counts empty. 84713000 has no second supplementary unit, and 85171100
	 * has no statistical unit, so the matching count is disabled.
	 */
	@Test
	public void tariffCodeFromItsFinderFillsTheUnits() {
		Session s = newLine();
		String finder = s.run("finder TAR.COD");
		assertTrue(finder.startsWith("finder TariffAW: National Tariff\ncriterion DAT.BEG op 1 " + TODAY));
		s.run("pick TAR.COD 22042100 HSC_NB2=2204");
		assertEquals("TAR.COD = 22042100", s.field("TAR.COD"));
		assertEquals("TAR.PRE = 2204", s.field("TAR.PRE"));
		assertEquals("TAR.STA.UOM = KG", s.field("TAR.STA.UOM"));
		assertEquals("TAR.SUP.FST.COD = L", s.field("TAR.SUP.FST.COD"));
		assertEquals("TAR.SUP.SND.COD = LAL", s.field("TAR.SUP.SND.COD"));
		for (String count : COUNTS) {
			assertEquals(count + " = ", s.field(count));
		}
		s.run("set TAR.COD 84713000");
		assertEquals("TAR.SUP.FST.COD = U", s.field("TAR.SUP.FST.COD"));
		assertEquals("TAR.SUP.SND.NBR =  (disabled)", s.field("TAR.SUP.SND.NBR"));
		s.run("set TAR.COD 85171100");
		assertEquals("TAR.STA.UOM = ", s.field("TAR.STA.UOM"));
		assertEquals("TAR.STA.NBR =  (disabled)", s.field("TAR.STA.NBR"));
	}

	/**
	 * The output must match F_LineTransaction exactly. DAT, SFT and LIN are plain fields of the
	 * document, so they print with no segment prefix.
	 */
	@Test
	public void theFinderOfLineTransactions() {
		String finder = new Session("doc LineTransaction").run("finder");
		assertEquals("criterion CUO.COD Cash Unit Code (so.kernel.core.types.String)\n"
				+ "criterion AUT.REF Authorization reference (so.kernel.core.types.String)\n"
				+ "criterion TAR.COD Tariff code (so.kernel.core.types.String)\n"
				+ "criterion DAT Date (so.kernel.core.types.Date Date)\n"
				+ "criterion SFT Shift number (so.kernel.core.types.String)\n"
				+ "criterion LIN Line number (so.kernel.core.types.String)\n"
				+ "column CUO.COD Cash Unit Code\n"
				+ "column AUT.REF Authorization reference\n"
				+ "column TAR.COD Tariff code\n"
				+ "column DAT Date Date\n"
				+ "column SFT Shift number\n"
				+ "column LIN Line number\n"
				+ "sort CUO.COD, DAT\n", finder);
	}
}
