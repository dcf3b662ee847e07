package un.asyprd.linetransaction;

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
* Model for transaction entry
*
*
*/
public final class D_LineTransaction extends KDocument implements C_LineTransaction
{

	/**
	* Creates a new instance of D_LineTransaction
	*/
	public D_LineTransaction()
	{
		// "LineTransaction" is the model name passed to KDocument.
		super("LineTransaction");
	}
	
	/**
	* define document model
	*/
	public void define_DataModel()
	{
		// segment key
		
		key("INSTANCE_ID");

		// ServerDate
		
		add("WDE"); 
		
		// TimeZone of the client
		
		add("TMZ");
		
		// Language
		
		add("LNG");
		
		// segment CUO
		
		DataSet cuo = seg("CUO");
		cuo.add("COD");
		cuo.add("NAM");
		
		// segment AUT
		// REF -> transaction reference
		
		DataSet aut = seg("AUT");
		aut.add("REF");
		
		// segment DAT
		// BEG -> begin date of authorisation
		// END -> end date of authorisation
		
		DataSet dat = aut.seg("DAT");
		// DAT is nested in AUT, so it is reached as ds("AUT").ds("DAT").
		dat.add("BEG");
		dat.add("END");
		
		// segment REG
		// SER -> series = Registration series (WXY)
		// NBR -> number = Registration number (1234)
		// DAT -> date = Date of registration
		
		DataSet reg = seg("REG");
		reg.add("SER");
		reg.add("NBR");
		// Only REG DAT, DOC DAT and the top-level DAT are date-typed; AUT DAT BEG and END are not.
		reg.add("DAT").setDateType();
		
		
		// segment TAR
		// COD -> code = Tariff code (100910)
		// PRE -> preference = Preference code/Indicator (1)
		// TMP -> Temporary period segment
		//STA -> statistical units segment
        			

		DataSet tar = seg("TAR");
		tar.add("COD");
		tar.add("PRE");
		tar.add("TMP");
		
		// Statistical units segment
		// statistical units NBR
		// unit of measure UOM
		

		DataSet sta = tar.seg("STA");
		sta.add("NBR");
		sta.add("UOM");
		
		// segment SUP
		// Supplementary units
               
		DataSet sup = tar.seg("SUP");
		// SUP holds two supplementary unit slots, FST and SND, each a code and a count; each count
		// gets its own R_SupUnits rule.
		DataSet fst = sup.seg("FST");
		fst.add("COD");
		fst.add("NBR");
		DataSet snd = sup.seg("SND");
		snd.add("COD");
		snd.add("NBR");           

		
		// segment CTY
		// ORG -> originem = Country of origin
		
		DataSet cty = seg("CTY");
		// Country of origin is one level deeper, as ds("CTY").ds("ORG").
		DataSet org = cty.seg("ORG");
		org.add("COD");
		org.add("NAM");
		
		// segment QUO
		// COD -> Type cuota
		
		DataSet quo = seg("QUO");
		quo.add("COD");
		quo.add("NAM");
		
		// Preference Code ("PRF_COD")
		
		DataSet prf = seg("PRF");
		prf.add("COD");
		prf.add("NAM");
		
		// segment CPC
		// EXT -> Extended procedure code
		// NAT -> National procedure code
		
		DataSet cpc = seg("CPC");
		cpc.add("EXT");
		cpc.add("NAT");
		
		// WEIGHT ( segment WGT )
		
		DataSet wgt = seg("WGT");
		wgt.add("GRS"); // Gross Weight
		wgt.add("NET"); // Net Weight
		
		// segment INV
		// VAL -> value 
		
		DataSet inv = seg("INV");
		inv.add("VAL");
		
		// CURRENCY (segment "CUR" )
		
		DataSet cur = inv.seg("CUR");
		cur.add("COD");
		cur.add("NAM");
		
		// Document
		
		DataSet doc = seg("DOC");
		doc.add("REF");
		doc.add("DAT").setDateType();
		
		// Date
		
		add("DAT").setDateType();
		
		// Time
		
		add("TIM");
		
		// shift number in daybook
		
		add("SFT");
		
		// line number in next shift
		
		add("LIN");

	}

	/**
	* define FinderModel
	*/
	public void define_FinderModel()
	{
		define_Finder(F_LineTransaction.finder);
	}
	
	/**
	* define Reference Model
	*/
	public void define_ReferenceModel()
	{
	}
	
	/**
	* define cross Implement History Model
	*/
	public void define_CrossImplHTModel()
	{
		// Every table named by a set-date or connector rule below is declared here. UN_CP4_CP3 is
		// also read by R_NationalCPCCode and UN_PRF_CTY by R_PrfCty.
		defineHistorizedTable("UN_CP4_CP3", "CP4_CP3_EVENT");
		defineHistorizedTable("UN_CTY_TAB", "CTY_TAB_EVENT");
		defineHistorizedTable("UN_QUO_TAB", "QUO_TAB_EVENT");
		defineHistorizedTable("UN_PRF_TAB", "PRF_TAB_EVENT");
		defineHistorizedTable("UN_PRF_CTY", "PRF_CTY_EVENT");
		defineHistorizedTable("UN_CUO_TAB", "CUO_TAB_EVENT");
		defineHistorizedTable("UN_CUR_TAB", "CUR_TAB_EVENT");
	}
	
	/**
	* define ClientBusinessRule
	*/
	public void define_ClientBusinessRule()
	{
		// DATA VERIFIER RULES
		// HT  Historized Table
		// Document Init
		// Mandatory
		// Ht Set Date Rule
		
		Rule rule = KR_HTSetDateFactory.getSetDateRule(this, "UN_CP4_CP3", new DataField());
		// Each historized table gets its own set-date rule, all on WDE and all on DATA_VERIFY.
		de("WDE").addRule(rule, KernelEventConstants.DATA_VERIFY);
		
		// HT Connector Rules
		
		Data[] targets1 = new Data[1];
		targets1[0] = ds("QUO").de("NAM");
		
		String[] targetsName1 = new String[1];
		// Source column names differ from field names: QUO NAM is filled from QUO_DSC, and PRF NAM
		// from PRF_DSC below.
		targetsName1[0] = "QUO_DSC";
		
		Rule ruleTarget1 = KR_HTConnectorFactory.getHTConnectorRule(this, 
			"UN_QUO_TAB",
			0, 
			"QUO_COD", 
			targets1, 
			targetsName1);
			
		ds("QUO").de("COD").addRule(ruleTarget1, KernelEventConstants.DATA_VERIFY);
		
		// HT Connector Rules
		
		Data[] targets2 = new Data[1];
		targets2[0] = ds("PRF").de("NAM");
		
		String[] targetsName2 = new String[1];
		targetsName2[0] = "PRF_DSC";
		
		Rule ruleTarget2 = KR_HTConnectorFactory.getHTConnectorRule(this, 
			"UN_PRF_TAB",
			0, 
			"PRF_COD", 
			targets2, 
			targetsName2);
		
		ds("PRF").de("COD").addRule(ruleTarget2, KernelEventConstants.DATA_VERIFY);
		
		// Ht Set Date Rule
		
		Rule ruleDate1 = KR_HTSetDateFactory.getSetDateRule(this, "UN_QUO_TAB", new DataField());
		de("WDE").addRule(ruleDate1, KernelEventConstants.DATA_VERIFY);
		
		Rule ruleDate2 = KR_HTSetDateFactory.getSetDateRule(this, "UN_PRF_TAB", new DataField());
		de("WDE").addRule(ruleDate2, KernelEventConstants.DATA_VERIFY);
		
		Rule ruleDate3 = KR_HTSetDateFactory.getSetDateRule(this, "UN_PRF_CTY", new DataField());
		de("WDE").addRule(ruleDate3, KernelEventConstants.DATA_VERIFY);
		
		Rule ruleDate4 = KR_HTSetDateFactory.getSetDateRule(this, "UN_CUO_TAB", new DataField());
		de("WDE").addRule(ruleDate4, KernelEventConstants.DATA_VERIFY);
		
		Rule ruleDate5 = KR_HTSetDateFactory.getSetDateRule(this, "UN_CUR_TAB", new DataField());
		de("WDE").addRule(ruleDate5, KernelEventConstants.DATA_VERIFY);
		
		// Mandatory fields
		
		ds("CUO").de("COD").addRule(KR_DataMandatory.sharedInstance(), KernelEventConstants.DATA_VERIFY);
		// One shared KR_DataMandatory instance is added to every mandatory field.
		ds("AUT").de("REF").addRule(KR_DataMandatory.sharedInstance(), KernelEventConstants.DATA_VERIFY);
		ds("TAR").de("COD").addRule(KR_DataMandatory.sharedInstance(), KernelEventConstants.DATA_VERIFY);
		ds("TAR").de("PRE").addRule(KR_DataMandatory.sharedInstance(), KernelEventConstants.DATA_VERIFY);
		ds("CTY").ds("ORG").de("COD").addRule(KR_DataMandatory.sharedInstance(), KernelEventConstants.DATA_VERIFY);
		ds("WGT").de("GRS").addRule(KR_DataMandatory.sharedInstance(), KernelEventConstants.DATA_VERIFY);
		ds("WGT").de("NET").addRule(KR_DataMandatory.sharedInstance(), KernelEventConstants.DATA_VERIFY);
		ds("INV").de("VAL").addRule(KR_DataMandatory.sharedInstance(), KernelEventConstants.DATA_VERIFY);
		ds("INV").ds("CUR").de("COD").addRule(KR_DataMandatory.sharedInstance(), KernelEventConstants.DATA_VERIFY);
		
		
		
		// We verify the correction of the data stored on a HT.
		// A HT-connector rule is associated to a date in the doc which is used to
		// select values on a historized table.
		// It is correct if, at that date, the sent value is found
		
		// CUO ....(Cash Unit)
		
		Data[] targets3 = new Data[1];
		targets3[0] = ds("CUO").de("NAM");
		
		String[] targets3Name = new String[1];
		targets3Name[0] = "CUO_NAM";
		
		Rule ruleTarget3 = KR_HTConnectorFactory.getHTConnectorRule(this, 
			"UN_CUO_TAB",
			0, 
			"CUO_COD", 
			targets3, 
			targets3Name);
		
		// CUO COD now carries both the mandatory rule and this connector rule on DATA_VERIFY.
		ds("CUO").de("COD").addRule(ruleTarget3, KernelEventConstants.DATA_VERIFY);
		
		// CUR ....(Currency)
		
		Data[] targets4 = new Data[1];
		targets4[0] = ds("INV").ds("CUR").de("NAM");
		
		String[] targets4Name = new String[1];
		targets4Name[0] = "CUR_DSC";
		
		Rule ruleTarget4 = KR_HTConnectorFactory.getHTConnectorRule(this, 
			"UN_CUR_TAB",
			0, 
			"CUR_COD", 
			targets4, 
			targets4Name);
		
		ds("INV").ds("CUR").de("COD").addRule(ruleTarget4, KernelEventConstants.DATA_VERIFY);
		
		// CTY ....(Country)
		
		rule = KR_HTSetDateFactory.getSetDateRule(this, "UN_CTY_TAB", new DataField());
		// The country set-date rule joins the others on WDE.
		de("WDE").addRule(rule, KernelEventConstants.DATA_VERIFY);
		
		Data[] targets = new Data[1];
		targets[0] = ds("CTY").ds("ORG").de("NAM");
		
		String[] targetsName = new String[1];
		targetsName[0] = "CTY_DSC";
		
		rule = KR_HTConnectorFactory.getHTConnectorRule(this, 
			"UN_CTY_TAB",
			0, 
			"CTY_COD", targets,
			targetsName);
		
		ds("CTY").ds("ORG").de("COD").addRule(rule, KernelEventConstants.DATA_VERIFY);
		
		// INIT Document (Set Server Date On Document)
		
		addRule(new R_Init_Document(), KernelEventConstants.DOCUMENT_INIT);
		
		// Customized Rules
		
		ds("CPC").de("EXT").addRule(new R_NationalCPCCode(), KernelEventConstants.DATA_VERIFY);
		// EXT and NAT each get their own R_NationalCPCCode, so a change to either code checks the
		// pair again.
		ds("CPC").de("NAT").addRule(new R_NationalCPCCode(), KernelEventConstants.DATA_VERIFY);
		ds("WGT").addRule(new R_Wgt(), KernelEventConstants.DATA_VERIFY);
		// Statistical units and both supplementary counts each get a separate R_SupUnits.
		ds("TAR").ds("STA").de("NBR").addRule(new R_SupUnits(), KernelEventConstants.DATA_VERIFY);
		ds("TAR").ds("SUP").ds("FST").de("NBR").addRule(new R_SupUnits(), KernelEventConstants.DATA_VERIFY);
		ds("TAR").ds("SUP").ds("SND").de("NBR").addRule(new R_SupUnits(), KernelEventConstants.DATA_VERIFY);
		// R_PrfCty sits on both the preference code and the country code, so either change checks
		// the pair.
		ds("PRF").de("COD").addRule(new R_PrfCty(), KernelEventConstants.DATA_VERIFY);
		ds("CTY").ds("ORG").de("COD").addRule(new R_PrfCty(), KernelEventConstants.DATA_VERIFY);
		// Finder rules go last, once TAR COD, TAR PRE and WDE are all defined.
		define_AttachedFinderRule();
	}
	
	/**
	 * TAR COD gets the TariffAW finder. Its rules take WDE and TAR PRE, and edits to TAR COD run
	 * R_FillCommCode over the TAR segment.
	 */
	public void define_AttachedFinderRule()
	{
		ds("TAR").de("COD")
			.setAttachedFinder("TariffAW", "tarCod", lng("National Tariff"));
		ds("TAR").de("COD").getAttachedFinder()
			.addRule(new un.asyprd.authorization.R_Init_Finder_Historized(de("WDE")));
		ds("TAR").de("COD").getAttachedFinder()
			.addRule(new R_FillHscNb2FromAttachedFinder(ds("TAR").de("PRE")));
		// This rule is on DATA_CHANGED, not DATA_VERIFY like the rules above.
		ds("TAR").de("COD").addRule(new R_FillCommCode(ds("TAR")), KernelEventConstants.DATA_CHANGED);
	}
	
	private static String lng(String property)
	{
		return IntlObj.createMessage("un.asyprd", property);
	}
}
