package un.asyprd.daybook;

import so.i18n.IntlObj;
import so.kernel.core.FinderInfo;

/**
 * Search criteria and result columns of the Daybook finder. The shared instance is the one
 * D_Daybook registers.
 */
public final class F_Daybook extends FinderInfo implements C_Daybook {

	/** Finder for the Daybook document */
	public static final F_Daybook finder = new F_Daybook();

	@Override
	protected void define_FinderModel() {

		/* Default size of the finder */
		setDefaultSize(700, 500);
		setDefaultCriteriaSize(600, 400);

		addFinder_SearchFld(ds("CUO").de("COD"), lng("Cash Unit Code"), "so.kernel.core.types.String");
		addFinder_SearchFld(ds("CUO").de("NAM"), lng("Cash Unit Name"), "so.kernel.core.types.String");
		addFinder_SearchFld(ds("DYB").de("STA"), lng("Status of Day Book"), "so.kernel.core.types.String");
		addFinder_SearchFld(ds("DYB").de("DOO"), lng("Date of Opening"), "so.kernel.core.types.Date", "Date");
		addFinder_SearchFld(ds("DYB").de("DOC"), lng("Date of Closing"), "so.kernel.core.types.Date", "Date");

		addFinder_ViewFld(ds("CUO").de("COD"), lng("Cash Unit Code"));
		addFinder_ViewFld(ds("CUO").de("NAM"), lng("Cash Unit Name"));
		addFinder_ViewFld(ds("DYB").de("STA"), lng("Status of Day Book"));
		addFinder_ViewFld(ds("DYB").de("DOO"), lng("Date of Opening"), "Date");
		addFinder_ViewFld(ds("DYB").de("DOC"), lng("Date of Closing"), "Date");
		// Results are sorted by cash unit code, then by date of opening.
		setDefaultSort(getList(ds("CUO").de("COD"), ds("DYB").de("DOO")), 2);
	}

	private static IntlObj lng(String _property) {
		return new IntlObj("un.asyprd", _property);
	}

}
