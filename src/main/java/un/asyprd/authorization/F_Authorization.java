/*
 * Configures the search window for Authorization documents: search criteria, result columns,
 * default sort, and row colors keyed by document status. D_Authorization registers the single
 * static instance through define_Finder.
 */
package un.asyprd.authorization;

import java.awt.Color;

import so.i18n.IntlObj;
import so.kernel.core.FinderInfo;

public final class F_Authorization extends FinderInfo implements C_Authorization {

	/** Finder for the Authorization document */
	public static final F_Authorization finder = new F_Authorization();

	/**
	 * Sets the window and criteria-panel sizes, then the search and view fields, then the colors
	 * and table drawing.
	 */
	@Override
	protected void define_FinderModel() {

		/* Default size of the finder */
		setDefaultSize(700, 500);
		setDefaultCriteriaSize(600, 400);

		// Each search field names its kernel type class. The two date fields add a "Date" format
		// argument, which their view columns repeat.
		addFinder_SearchFld(ds("CUO").de("COD"), lng("Customs Office Code"), "so.kernel.core.types.String");
		addFinder_SearchFld(ds("CUO").de("NAM"), lng("Customs Office Name"), "so.kernel.core.types.String");
		addFinder_SearchFld(ds("AUT").de("REF"), lng("Authorization reference"), "so.kernel.core.types.String");
		addFinder_SearchFld(ds("DAT").de("BEG"), lng("Valid from Date"), "so.kernel.core.types.Date", "Date");
		addFinder_SearchFld(ds("DAT").de("END"), lng("Valid to Date"), "so.kernel.core.types.Date", "Date");

		addFinder_ViewFld(ds("CUO").de("COD"), lng("Customs Office Code"));
		addFinder_ViewFld(ds("CUO").de("NAM"), lng("Customs Office Name"));
		addFinder_ViewFld(ds("AUT").de("REF"), lng("Authorization reference"));
		addFinder_ViewFld(ds("DAT").de("BEG"), lng("Valid from Date"), "Date");
		addFinder_ViewFld(ds("DAT").de("END"), lng("Valid to Date"), "Date");
		// Results sort first by customs office code, then by start date.
		setDefaultSort(getList(ds("CUO").de("COD"), ds("DAT").de("BEG")), 2);

		/* Result set colors */
		Color paleGray = new Color(238, 238, 238);
		Color notSoPaleGray = new Color(187, 187, 187);
		Color petrolBlue = new Color(168, 189, 222);
		Color darkBlue = new Color(0, 102, 153);
		Color lightBlue = new Color(153, 204, 255);
		Color greenBlue = new Color(170, 255, 255);
		Color yellow = new Color(255, 255, 191);
		Color pink = new Color(239, 182, 190);
		Color lightGreen = new Color(207, 255, 159);
		Color red = new Color(255, 0, 0);
		Color grey = new Color(99, 77, 77);

		// Status names must match the document status strings, such as "Stored", "Pending
		// registration" and "Registered", that R_ChkValidityDates also compares against.
		finderResultSetColor("Stored", paleGray, Color.black);
		finderResultSetColor("Pending registration", yellow, Color.black);
		finderResultSetColor("Registered", lightBlue, Color.black);
		finderResultSetColor("Archived", pink, Color.black);

		// Each selected-row setting pairs a new color with the color that status uses in its
		// unselected state.
		finderResultSelectedSetColor("Stored", petrolBlue, paleGray);
		finderResultSelectedSetColor("Pending registration", greenBlue, yellow);
		finderResultSelectedSetColor("Registered", darkBlue, lightBlue);
		finderResultSelectedSetColor("Archived", notSoPaleGray, pink);

		/* JTable rendering */
		setResultBackground(Color.white);
		setResultGridColor(Color.white);
		setShowGrid(false);
		setShowHorizontalLines(false);
		setShowVerticalLines(true);
		setRowMargin(1);
	}

	/**
	 * Returns an IntlObj rather than a String, because the finder methods here take localizable
	 * labels.
	 */
	private static IntlObj lng(String _property) {
		return new IntlObj("un.asyprd", _property);
	}

}
