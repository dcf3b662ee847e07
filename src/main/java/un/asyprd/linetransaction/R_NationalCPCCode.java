package un.asyprd.linetransaction;

import java.util.Date;
import java.util.Iterator;

import so.i18n.IntlObj;
import so.kernel.core.DataField;
import so.kernel.core.KernelEvent;
import so.kernel.core.KernelEventConstants;
import so.kernel.core.MessageDestination;
import so.kernel.core.Rule;

import un.kernel.core.ArefHTCompatible;
import un.kernel.core.VerifierDelegator;

/**
* check the correction of the Extended and National Procedure Code
*
*/
public class R_NationalCPCCode extends Rule implements C_LineTransaction

{
	/**
	* apply
	* @param e KernelEvent object
	*/
	public void apply(KernelEvent e)
	{
		boolean cp4CodeFound = false;

		DataField d = e.getDataField();
		
		// With no document the rule does nothing.
		D_LineTransaction doc = (D_LineTransaction)d.getDocument();
		
		if (doc == null)
		{
			return;
		}
		
		String fld_cp4 = doc.ds("CPC").de("EXT").getString("").trim();
		String fld_cp3 = doc.ds("CPC").de("NAT").getString("").trim();
		
		// Without a national code nothing is checked, even when EXT is filled.
		if (fld_cp3.equals(""))
		{
			return;
		}
		
		ArefHTCompatible verifier = VerifierDelegator.getVerifier(doc);
		
		// WDE picks the UN_CP4_CP3 rows valid at that date.
		Date wde = (Date)doc.de("WDE").getContent();
		
		// To verify that the NationalCode exists on the UN_CP4_CP3 Table
		
		if (!verifier.contains("UN_CP4_CP3", wde, "CP3_COD", fld_cp3)) 
		{
			setError(
				doc.ds("CPC").de("NAT"),
				lng("National procedure code does not exist in UNCP4CP3 table"),
				KernelEventConstants.DATA_VERIFY);
			
			return;
		}
		
		// If the  "NatCode" exist, then verify that the  "ExtCode" is its correspondence
		
		if ("".equals(fld_cp4))
		{
			// A valid national code with an empty EXT is accepted.
			return;  // It is not necessary to continue
		}
		
		// Lists each CP4_COD paired with the national code at WDE; the pair passes if any of them
		// equals EXT.
		Iterator it = verifier.find(
			"UN_CP4_CP3",
			wde,
			"CP4_COD",
			"CP3_COD",
			fld_cp3);
		
		while (it.hasNext()) 
		{
			String cp4Cod = (String)it.next();
			
			if (fld_cp4.equals(cp4Cod)) 
			{
				cp4CodeFound = true;
				break;
			}
		}
		
		if (it != null) 
		{
			// The iterator is closed after the loop, also when it stopped early on a match.
			verifier.closeIterator(it);
		}
		
		if (!cp4CodeFound) {
			// The error goes on NAT, with EXT and NAT both given as a second destination list.
			MessageDestination cleanCheck = getList(
				new MessageDestination[] {
					doc.ds("CPC").de("EXT"),
					doc.ds("CPC").de("NAT") });
			
			setError(
				doc.ds("CPC").de("NAT"),
				lng( "Extended procedure code and national "
				+ "procedure code incompatible"),
				cleanCheck,
				KernelEventConstants.DATA_VERIFY);
		}
	}
	
	private static String lng(String property)
	{
		return IntlObj.createMessage("un.asyprd", property);
	}
}
