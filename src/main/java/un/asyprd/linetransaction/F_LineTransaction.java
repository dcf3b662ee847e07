package un.asyprd.linetransaction;

import so.i18n.IntlObj;
import so.kernel.core.FinderInfo;

/**
 * Search criteria and result columns of the LineTransaction finder. The shared instance is the one
 * D_LineTransaction registers.
 */
public final class F_LineTransaction extends FinderInfo implements C_LineTransaction {

	/** Finder for the LineTransaction document */
	public static final F_LineTransaction finder = new F_LineTransaction();

	@Override
	protected void define_FinderModel() {

		/* Default size of the finder */
		setDefaultSize(700, 500);
		setDefaultCriteriaSize(600, 400);

		addFinder_SearchFld(ds("CUO").de("COD"), lng("Cash Unit Code"), "so.kernel.core.types.String");
		addFinder_SearchFld(ds("AUT").de("REF"), lng("Authorization reference"), "so.kernel.core.types.String");
		addFinder_SearchFld(ds("TAR").de("COD"), lng("Tariff code"), "so.kernel.core.types.String");
		addFinder_SearchFld("DAT", lng("Date"), "so.kernel.core.types.Date", "Date");
		addFinder_SearchFld("SFT", lng("Shift number"), "so.kernel.core.types.String");
		addFinder_SearchFld("LIN", lng("Line number"), "so.kernel.core.types.String");

		addFinder_ViewFld(ds("CUO").de("COD"), lng("Cash Unit Code"));
		addFinder_ViewFld(ds("AUT").de("REF"), lng("Authorization reference"));
		addFinder_ViewFld(ds("TAR").de("COD"), lng("Tariff code"));
		addFinder_ViewFld("DAT", lng("Date"), "Date");
		addFinder_ViewFld("SFT", lng("Shift number"));
		addFinder_ViewFld("LIN", lng("Line number"));
		// Results are sorted by cash unit code, then by date.
		setDefaultSort(getList(ds("CUO").de("COD"), "DAT"), 2);
	}

	private static IntlObj lng(String _property) {
		return new IntlObj("un.asyprd", _property);
	}

}
