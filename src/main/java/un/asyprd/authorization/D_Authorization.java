/*
 * Defines the Authorization document: its tree of segments and fields, its finder, the historized
 * tables it reads, and the rules that run on init and on field verification. define_DataModel
 * creates every segment and field by name, and define_ClientBusinessRule later finds them again
 * through ds/de with the same names, so the two methods must be kept in step. Code fields get
 * connector rules, each built from a historized table, a key column and target fields paired with
 * column names. The WDE date field carries one set-date rule per registered table. The method ends
 * by attaching finders to the holder and declarant codes.
 */
package un.asyprd.authorization;

import so.i18n.IntlObj;
import so.kernel.core.Data;
import so.kernel.core.DataField;
import so.kernel.core.DataSet;
import so.kernel.core.KernelEventConstants;
import so.kernel.core.Rule;
import so.kernel.core.rules.KR_DataMandatory;

import un.kernel.core.KDocument;
import un.kernel.core.rules.KR_HTConnectorFactory;
import un.kernel.core.rules.KR_HTSetDateFactory;

/**
 * Implements C_Authorization, which the finder and rule classes in this package also implement.
 */
public final class D_Authorization extends KDocument implements C_Authorization {

	private static final long serialVersionUID = 1L;

	/**
	 * The string passed to KDocument is the document's name, "Authorization".
	 */
	public D_Authorization() {
		super("Authorization");
	}

	@Override
	public void define_DataModel() {
		// INSTANCE_ID is the document key, declared before any segment.
		key("INSTANCE_ID");

		// Customs office
		DataSet cuo = seg("CUO");
		cuo.add("COD");
		cuo.add("NAM");


		// Authorization
		DataSet aut = seg("AUT");
		aut.add("REF");

		// issue holder
		DataSet hol = aut.seg("HOL");
		hol.add("COD");
		hol.add("NAM");


		// Authorization validity dates
		DataSet dat = seg("DAT");
		// BEG and END are date-typed, and R_ChkValidityDates casts their content to
		// java.util.Date.
		dat.add("BEG").setDateType();
		dat.add("END").setDateType();

		// Business entitled to use the authorization
		DataSet dec = seg("DEC");
		dec.add("COD");
		dec.add("NAM");

		DataSet acc = seg("ACC"); // Account
		acc.add("REF");  //reference to the main account
		acc.add("HOL"); // Holder name


		// Final customs place for goods clearance
		DataSet fcp = seg("FCP");
		fcp.add("NAM");
		fcp.add("ADD");

		// This CTY is nested in FCP and is a different segment from the top-level CTY created
		// below, though both are checked against UN_CTY_TAB.
		DataSet cty = fcp.seg("CTY");
		cty.add("COD");
		cty.add("NAM");

		// Simplified customs procedure code
		DataSet cpc = seg("CPC");
		cpc.add("EXT");
		cpc.add("NAT");

		// Document type
		DataSet doc = seg("DOC");
		doc.add("COD");
		doc.add("NAM");

		// Currency
		DataSet cur = seg("CUR");
		cur.add("COD");
		cur.add("NAM");

		// Mode of transport
		DataSet tod = seg("TOD");
		tod.add("COD");
		tod.add("NAM");
		tod.add("PLC");

		// Country of origin
		cty = seg("CTY");
		DataSet org = cty.seg("ORG");
		org.add("COD");
		org.add("NAM");

		// Issue
		DataSet iss = seg("ISS");
		iss.add("TIT");
		iss.add("NAM");
		iss.add("DAT").setDateType();

		// Authorization type
		DataSet typ = seg("TYP");
		typ.add("SAD");
		typ.add("PRC");

		// profile of declarant
		DataSet prf = seg("PRF");
		prf.add("COD");
		prf.add("NAM");

		// Quotation Codes
		DataSet quo = seg("QUO");
		quo.add("COD");
		quo.add("NAM");

		// Export
		add("EXP");

		// Import
		add("IMP");

		// DAY is made mandatory in define_ClientBusinessRule.
		add("DAY");

		// Date used for historized table lookups
		add("WDE");

		// Time zone
		add("TMZ");


		//Language
		add("LNG");


		// Commodities
		itm("COM", new DS_Commodity());

	}

	@Override
	public void define_FinderModel() {
		// Delegates to the single shared F_Authorization.finder instance.
		define_Finder(F_Authorization.finder);
	}

	/**
	 * No reference model is declared for this document.
	 */
	@Override
	public void define_ReferenceModel() {
		
	}

	@Override
	public void define_CrossImplHTModel() {
		// Each historized table is registered with its event name. The table names used by the
		// connector and set-date rules below must match these exactly.
		defineHistorizedTable("UN_ATD_TAB", "ATD_TAB_EVENT");
		defineHistorizedTable("UN_CP4_CP3", "CP4_CP3_EVENT");
		defineHistorizedTable("UN_CP4_TAB", "CP4_TAB_EVENT");
		defineHistorizedTable("UN_CTY_TAB", "CTY_TAB_EVENT");
		defineHistorizedTable("UN_TOD_TAB", "TOD_TAB_EVENT");
		defineHistorizedTable("UN_TAR_TAB", "UN_TAR_TAB_EVENT");
		defineHistorizedTable("UN_HS2_TAB", "UN_HS2_TAB_EVENT");
		defineHistorizedTable("UN_HS4_TAB", "UN_HS4_TAB_EVENT");
		defineHistorizedTable("UN_HS6_TAB", "UN_HS6_TAB_EVENT");
		defineHistorizedTable("UN_QUO_TAB", "UN_QUO_TAB_EVENT");
		defineHistorizedTable("UN_PRF_TAB", "UN_PRF_TAB_EVENT");
		defineHistorizedTable("UN_PRF_CTY", "UN_PRF_CTY_EVENT");
		defineHistorizedTable("UN_MOD_TAB", "UN_MOD_TAB_EVENT");
		defineHistorizedTable("UN_CUO_TAB", "CUO_TAB_EVENT");
		defineHistorizedTable("UN_CUR_TAB", "CUR_TAB_EVENT");
	}

	@Override
	public void define_ClientBusinessRule() {
		
		// targets and targetsName pair by position: target field i goes with column
		// targetsName[i]. This connector reads UN_ATD_TAB keyed by ATD_COD and is attached to the
		// DOC code field.
		Data[] targets = { ds("DOC").de("NAM") };
		String[] targetsName = { "ATD_DSC" };
		Rule rule = KR_HTConnectorFactory.getHTConnectorRule(this, "UN_ATD_TAB", 0, "ATD_COD", targets, targetsName);
		ds("DOC").de("COD").addRule(rule, KernelEventConstants.DATA_VERIFY);


		// The arrays are reassigned here. The rule built from the previous arrays is already
		// attached, so reusing the variables does not affect it.
		targets = new Data[] { ds("FCP").ds("CTY").de("NAM") };
		targetsName = new String[] { "CTY_DSC" };
		rule = KR_HTConnectorFactory.getHTConnectorRule(this, "UN_CTY_TAB", 0, "CTY_COD", targets, targetsName);
		ds("FCP").ds("CTY").de("COD").addRule(rule, KernelEventConstants.DATA_VERIFY);

		// The origin country uses the same table, key column and description column as the
		// final-place country, but fills its own NAM field.
		targets = new Data[] { ds("CTY").ds("ORG").de("NAM") };
		targetsName = new String[] { "CTY_DSC" };
		rule = KR_HTConnectorFactory.getHTConnectorRule(this, "UN_CTY_TAB", 0, "CTY_COD", targets, targetsName);
		ds("CTY").ds("ORG").de("COD").addRule(rule, KernelEventConstants.DATA_VERIFY);

		// Connectors for mode of transport, quotation and profile follow the same pattern, each
		// with its own freshly named arrays.
		Data[] targets2 = { ds("TOD").de("NAM") };
		String[] targetsName2 = { "TOD_DSC" };
		Rule ruleTarget2 = KR_HTConnectorFactory.getHTConnectorRule(this, "UN_TOD_TAB", 0, "TOD_COD", targets2,
				targetsName2);
		ds("TOD").de("COD").addRule(ruleTarget2, KernelEventConstants.DATA_VERIFY);


		Data[] targets3 = { ds("QUO").de("NAM") };
		String[] targetsName3 = { "QUO_DSC" };
		Rule ruleTarget3 = KR_HTConnectorFactory.getHTConnectorRule(this, "UN_QUO_TAB", 0, "QUO_COD", targets3,
				targetsName3);
		ds("QUO").de("COD").addRule(ruleTarget3, KernelEventConstants.DATA_VERIFY);


		Data[] targets4 = { ds("PRF").de("NAM") };
		String[] targetsName4 = { "PRF_DSC" };
		Rule ruleTarget4 = KR_HTConnectorFactory.getHTConnectorRule(this, "UN_PRF_TAB", 0, "PRF_COD", targets4,
				targetsName4);
		ds("PRF").de("COD").addRule(ruleTarget4, KernelEventConstants.DATA_VERIFY);


		// Fifteen set-date rules follow, one for each of the fifteen tables registered in
		// define_CrossImplHTModel. All are attached to WDE's DATA_VERIFY, and each receives a new
		// DataField.
		Rule ruleDate1 = KR_HTSetDateFactory.getSetDateRule(this, "UN_CP4_CP3", new DataField());
		de("WDE").addRule(ruleDate1, KernelEventConstants.DATA_VERIFY);

		Rule ruleDate2 = KR_HTSetDateFactory.getSetDateRule(this, "UN_CP4_TAB", new DataField());
		de("WDE").addRule(ruleDate2, KernelEventConstants.DATA_VERIFY);

		Rule ruleDate3 = KR_HTSetDateFactory.getSetDateRule(this, "UN_CTY_TAB", new DataField());
		de("WDE").addRule(ruleDate3, KernelEventConstants.DATA_VERIFY);

		Rule ruleDate4 = KR_HTSetDateFactory.getSetDateRule(this, "UN_ATD_TAB", new DataField());
		de("WDE").addRule(ruleDate4, KernelEventConstants.DATA_VERIFY);

		Rule ruleDate5 = KR_HTSetDateFactory.getSetDateRule(this, "UN_TAR_TAB", new DataField());
		de("WDE").addRule(ruleDate5, KernelEventConstants.DATA_VERIFY);

		Rule ruleDate6 = KR_HTSetDateFactory.getSetDateRule(this, "UN_HS2_TAB", new DataField());
		de("WDE").addRule(ruleDate6, KernelEventConstants.DATA_VERIFY);

		Rule ruleDate7 = KR_HTSetDateFactory.getSetDateRule(this, "UN_HS4_TAB", new DataField());
		de("WDE").addRule(ruleDate7, KernelEventConstants.DATA_VERIFY);

		Rule ruleDate8 = KR_HTSetDateFactory.getSetDateRule(this, "UN_HS6_TAB", new DataField());
		de("WDE").addRule(ruleDate8, KernelEventConstants.DATA_VERIFY);

		Rule ruleDate9 = KR_HTSetDateFactory.getSetDateRule(this, "UN_QUO_TAB", new DataField());
		de("WDE").addRule(ruleDate9, KernelEventConstants.DATA_VERIFY);

		Rule ruleDate10 = KR_HTSetDateFactory.getSetDateRule(this, "UN_PRF_TAB", new DataField());
		de("WDE").addRule(ruleDate10, KernelEventConstants.DATA_VERIFY);

		Rule ruleDate11 = KR_HTSetDateFactory.getSetDateRule(this, "UN_PRF_CTY", new DataField());
		de("WDE").addRule(ruleDate11, KernelEventConstants.DATA_VERIFY);

		Rule ruleDate12 = KR_HTSetDateFactory.getSetDateRule(this, "UN_MOD_TAB", new DataField());
		de("WDE").addRule(ruleDate12, KernelEventConstants.DATA_VERIFY);

		Rule ruleDate13 = KR_HTSetDateFactory.getSetDateRule(this, "UN_CUO_TAB", new DataField());
		de("WDE").addRule(ruleDate13, KernelEventConstants.DATA_VERIFY);

		Rule ruleDate14 = KR_HTSetDateFactory.getSetDateRule(this, "UN_CUR_TAB", new DataField());
		de("WDE").addRule(ruleDate14, KernelEventConstants.DATA_VERIFY);

		Rule ruleDate15 = KR_HTSetDateFactory.getSetDateRule(this, "UN_TOD_TAB", new DataField());
		de("WDE").addRule(ruleDate15, KernelEventConstants.DATA_VERIFY);
		
		// The same shared KR_DataMandatory instance is attached to every mandatory field. Some of
		// these fields, such as CUO.COD and DOC.COD, also carry connector rules on the same event.
		ds("CUO").de("COD").addRule(KR_DataMandatory.sharedInstance(), KernelEventConstants.DATA_VERIFY);
		ds("CPC").de("EXT").addRule(KR_DataMandatory.sharedInstance(), KernelEventConstants.DATA_VERIFY);
		ds("AUT").de("REF").addRule(KR_DataMandatory.sharedInstance(), KernelEventConstants.DATA_VERIFY);
		
		// Only BEG is mandatory. END may stay empty, and R_ChkValidityDates skips its checks on
		// END when END is null.
		ds("DAT").de("BEG").addRule(KR_DataMandatory.sharedInstance(), KernelEventConstants.DATA_VERIFY);
		
		// The holder code is mandatory; the holder name is not.
		ds("AUT").ds("HOL").de("COD").addRule(KR_DataMandatory.sharedInstance(), KernelEventConstants.DATA_VERIFY);
		ds("DEC").de("COD").addRule(KR_DataMandatory.sharedInstance(), KernelEventConstants.DATA_VERIFY);
		ds("FCP").de("NAM").addRule(KR_DataMandatory.sharedInstance(), KernelEventConstants.DATA_VERIFY);
		ds("FCP").de("ADD").addRule(KR_DataMandatory.sharedInstance(), KernelEventConstants.DATA_VERIFY);
		ds("FCP").ds("CTY").de("COD").addRule(KR_DataMandatory.sharedInstance(), KernelEventConstants.DATA_VERIFY);
		
		ds("TYP").de("SAD").addRule(KR_DataMandatory.sharedInstance(), KernelEventConstants.DATA_VERIFY);
		ds("TYP").de("PRC").addRule(KR_DataMandatory.sharedInstance(), KernelEventConstants.DATA_VERIFY);
		
		ds("DOC").de("COD").addRule(KR_DataMandatory.sharedInstance(), KernelEventConstants.DATA_VERIFY);
		ds("CUR").de("COD").addRule(KR_DataMandatory.sharedInstance(), KernelEventConstants.DATA_VERIFY);
		ds("TOD").de("COD").addRule(KR_DataMandatory.sharedInstance(), KernelEventConstants.DATA_VERIFY);
		ds("TOD").de("PLC").addRule(KR_DataMandatory.sharedInstance(), KernelEventConstants.DATA_VERIFY);
		ds("CTY").ds("ORG").de("COD").addRule(KR_DataMandatory.sharedInstance(), KernelEventConstants.DATA_VERIFY);
		
		de("DAY").addRule(KR_DataMandatory.sharedInstance(), KernelEventConstants.DATA_VERIFY);
		
		
		// The CUO connector reads column CUO_NAM, where the other tables use a *_DSC column. It is
		// attached after the mandatory rule on the same field.
		Data[] targets5 = { ds("CUO").de("NAM") };
		String[] targets5Name = { "CUO_NAM"}; 
		Rule ruleTarget5 = KR_HTConnectorFactory.getHTConnectorRule(this, "UN_CUO_TAB", 0, "CUO_COD", targets5, targets5Name);
		ds("CUO").de("COD").addRule(ruleTarget5, KernelEventConstants.DATA_VERIFY);
		
		Data[] targets6 = { ds("CUR").de("NAM") };
		String[] targets6Name = { "CUR_DSC"}; 
		Rule ruleTarget6 = KR_HTConnectorFactory.getHTConnectorRule(this, "UN_CUR_TAB", 0, "CUR_COD", targets6, targets6Name);
		ds("CUR").de("COD").addRule(ruleTarget6, KernelEventConstants.DATA_VERIFY);



		// R_Init_Document is the only rule on DOCUMENT_INIT. Every other rule in this method runs
		// on DATA_VERIFY.
		addRule(new R_Init_Document(), KernelEventConstants.DOCUMENT_INIT);
		// Each date field gets its own R_ChkValidityDates instance, so editing either date
		// re-checks the BEG/END pair.
		ds("DAT").de("BEG").addRule(new R_ChkValidityDates(), KernelEventConstants.DATA_VERIFY);
		ds("DAT").de("END").addRule(new R_ChkValidityDates(), KernelEventConstants.DATA_VERIFY);
		// The CPC extended code is checked when either EXT or TYP.PRC is verified, and the
		// national code when either EXT or NAT is verified.
		ds("CPC").de("EXT").addRule(new R_ExtendedCPCCode(), KernelEventConstants.DATA_VERIFY);
		ds("TYP").de("PRC").addRule(new R_ExtendedCPCCode(), KernelEventConstants.DATA_VERIFY);
		ds("CPC").de("EXT").addRule(new R_NationalCPCCode(), KernelEventConstants.DATA_VERIFY);
		ds("CPC").de("NAT").addRule(new R_NationalCPCCode(), KernelEventConstants.DATA_VERIFY);
		ds("ISS").de("DAT").addRule(new R_IssueDate(), KernelEventConstants.DATA_VERIFY);
		// Verifying TYP.SAD sets the EXP and IMP flags from UN_MOD_TAB through R_ExportImport.
		ds("TYP").de("SAD").addRule(new R_ExportImport(), KernelEventConstants.DATA_VERIFY);
		// R_PrfCty runs when either the declarant profile or the origin country changes.
		ds("PRF").de("COD").addRule(new R_PrfCty(), KernelEventConstants.DATA_VERIFY);
		ds("CTY").ds("ORG").de("COD").addRule(new R_PrfCty(), KernelEventConstants.DATA_VERIFY);

		// Finders are attached last, after every field they refer to exists.
		define_AttachedFinderRule();
	}

	/**
	 * Both finders use a label localized through lng with a trailing space. Each finder also gets
	 * an init rule that receives the WDE field, so finder searches can use the document's working
	 * date.
	 */
	public void define_AttachedFinderRule() {
		ds("AUT").ds("HOL").de("COD").setAttachedFinder("Company", "cmpCod", lng("Company") + " ");
		ds("AUT").ds("HOL").de("COD").getAttachedFinder().addRule(new R_Init_Finder_Historized(de("WDE")));

		ds("DEC").de("COD").setAttachedFinder("Declarant", "decCod", lng("Declarant") + " ");
		ds("DEC").de("COD").getAttachedFinder().addRule(new R_Init_Finder_Historized(de("WDE")));	
	}

	/**
	 * Returns a resolved String from the "un.asyprd" bundle, whereas F_Authorization's lng returns
	 * an IntlObj.
	 */
	private static String lng(String _property) {
		return IntlObj.createMessage("un.asyprd", _property);
	}
}
