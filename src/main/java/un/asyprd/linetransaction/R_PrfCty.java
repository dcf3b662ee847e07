/*
 * Checks that the preference code and the country of origin form a pair listed in UN_PRF_CTY at
 * the current server date. If either code is blank, nothing is checked. If the pair is absent, one
 * error is set on both fields.
 */
package un.asyprd.linetransaction;

import java.util.Date;

import so.i18n.IntlObj;
import so.kernel.core.DataField;
import so.kernel.core.KernelEvent;
import so.kernel.core.KernelEventConstants;
import so.kernel.core.MessageDestination;
import so.kernel.core.Rule;

import un.asyprd.sharedUtils.ServerDate;
import un.kernel.core.ArefHTCompatible;
import un.kernel.core.VerifierDelegator;

/**
* check the correction of the the Preference Code and the Country od the Origin
*
*/
public class R_PrfCty extends Rule implements C_LineTransaction

{
	/**
	* apply
	* @param e KernelEvent object
	*/
	public void apply(KernelEvent e)
	{
		boolean found;
		
		DataField d = e.getDataField();
		
		D_LineTransaction doc = (D_LineTransaction)d.getDocument();
		
		if (doc == null) {
			return;
		}
		
		if ("".equals(doc.ds("PRF").de("COD").getString("").trim())) {
			return;
		}
		
		// The preference code check is above; this covers the case where only the country code is
		// blank.
		if ("".equals(doc.ds("CTY").ds("ORG").de("COD").getString("").trim())) {
			return;
		}
		
		String pref = doc.ds("PRF").de("COD").getString("").trim();
		String ctyOrigin = doc.ds("CTY").ds("ORG").de("COD").getString("").trim();
		
		ArefHTCompatible verifier = VerifierDelegator.getVerifier(doc);
		
		// We look for the values on the Historized Table UN_PRF_CTY
		
		ServerDate s_date = new ServerDate();
		// The lookup date comes from the server, not from the WDE field.
		s_date.initServerDate(doc, e);
		Date now = (Date)s_date;
		
		// Both columns must match in the same row. For example, a valid code for some other
		// country does not count.
		found = verifier.contains(
			"UN_PRF_CTY",
			now,
			new String[] {
				"PRF_COD",
				"CTY_COD"
			},
			new Object[] {
				pref,
				ctyOrigin
		});
		
		if (!found) {
			// The error goes on both fields together, so both are marked as incompatible.
			setError(
				getList(
					new MessageDestination[] {
						doc.ds("PRF").de("COD"),
						doc.ds("CTY").ds("ORG").de("COD")
				}),
				lng("Preference code incompatible with country of origin"),
				KernelEventConstants.DATA_VERIFY);
		}
	}
	
	private static String lng(String property)
	{
		return IntlObj.createMessage("un.asyprd", property);
	}
}
