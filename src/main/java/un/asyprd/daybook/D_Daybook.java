/*
 * Builds the cash day book document and wires its rules. define_DataModel declares the top-level
 * fields WDE, TMZ and LNG, the segments NBR, CUO and DYB, and a numbered list ITM of DS_Shift
 * sub-documents, then sets the display labels. define_ClientBusinessRule attaches the remaining
 * behaviour: a set-date rule on WDE, a manager for the numbered shift list, R_Init_Document at
 * document init, and a lookup that fills the cash-unit name from its code.
 */
package un.asyprd.daybook;

import so.i18n.IntlObj;
import so.kernel.core.Data;
import so.kernel.core.DataField;
import so.kernel.core.DataSet;
import so.kernel.core.KernelEventConstants;
import so.kernel.core.Rule;

import un.kernel.core.KDocument;
import un.kernel.core.rules.KR_HTConnectorFactory;
import un.kernel.core.rules.KR_HTSetDateFactory;
import un.kernel.core.rules.KR_NumberedSubDocumentManager;

public final class D_Daybook extends KDocument implements C_Daybook
{

// --------------------------------------------------------------------------
// CONSTRUCTORS
// --------------------------------------------------------------------------
	public D_Daybook()

	{
		super("Daybook");
	}
// --------------------------------------------------------------------------
// PUBLIC METHODS
// --------------------------------------------------------------------------
	public void define_DataModel()
	{

		key("INSTANCE_ID");
		add("WDE");
		add("TMZ");
		add("LNG");

		// NUMBER OF SHIFT

		DataSet nbr = seg("NBR");
		nbr.add("SFT");

		// CASH-UNIT

		DataSet cuo = seg("CUO");
		cuo.add("COD");
		cuo.add("NAM");

		//Day Book

		DataSet dyb = seg("DYB");
		dyb.add("STA");
		dyb.add("DOO").setDateType();
		dyb.add("DOC").setDateType();

		// INFORMATION ABOUT SHIFS OF DAY BOOK

		numberedItm("ITM", new DS_Shift());
		

		// define_DataInformation looks up the DYB fields by name, so it must run after they are
		// added above.
		define_DataInformation();


	}

/**************************************************************************/
	public void define_DataInformation()
	{
		setHumanName("");

		// Day Book

		ds("DYB").setHumanName(lng("Cash Day Book"));
		ds("DYB").de("STA").setHumanName(lng("Status of Day Book"));
		ds("DYB").de("DOO").setHumanName(lng("Date of Opening"));
		ds("DYB").de("DOC").setHumanName(lng("Date of Closing"));

	}

/**************************************************************************/
	public void define_FinderModel()
	{
		define_Finder(F_Daybook.finder);
	}


/***************************************************************************/
	public void define_ReferenceModel()
	{
	}


/***************************************************************************/
	public void define_CrossImplHTModel()
	{
		// The table name registered here must match the one used by the set-date and connector
		// rules in define_ClientBusinessRule.
		defineHistorizedTable("UN_CUO_TAB", "CUO_TAB_EVENT");
	}

/***************************************************************************/
	public void define_ClientBusinessRule()
	{

		// DATA VERIFIER RULES
		// HT  Historized Table
		// Document Init

		// Ht Set Date Rule

		Rule rule;

		// The rule runs when WDE is verified and refers to the same UN_CUO_TAB table as the
		// cash-unit lookup below.
		rule = KR_HTSetDateFactory.getSetDateRule(this, "UN_CUO_TAB", new DataField());
		de("WDE").addRule(rule, KernelEventConstants.DATA_VERIFY);

		// Numbered subdocument manager (events 2034 and 2035)

		KR_NumberedSubDocumentManager rule_subman = new KR_NumberedSubDocumentManager(
			ds("ITM"), 2034,
			2035);

		// The same manager instance is registered for both event numbers it was constructed with,
		// so the two sets of numbers must stay in step.
		addRule(rule_subman, 2034);

		addRule(rule_subman, 2035);

		// INIT Document (Set Server Date On Document)

		addRule(new R_Init_Document(), KernelEventConstants.DOCUMENT_INIT);


		// CASH-UNIT
		// Ht connector rule

		Data[] targets = new Data[1];
		String[] targets_name = new String[1];

		targets[0] = ds("CUO").de("NAM");
		targets_name[0] = "CUO_NAM";

		// targets and targets_name are parallel arrays: index 0 pairs the CUO NAM field with
		// column CUO_NAM of UN_CUO_TAB, looked up by the CUO_COD value.
		Rule rule_target = KR_HTConnectorFactory.getHTConnectorRule(this, "UN_CUO_TAB", 0, "CUO_COD", targets, targets_name);

		// Attached to the cash-unit code, so a verified code also fills in its name.
		ds("CUO").de("COD").addRule(rule_target, KernelEventConstants.DATA_VERIFY);


	}

	private static String lng(String property)
	{
		return IntlObj.createMessage("un.asyprd", property);
	}

}
