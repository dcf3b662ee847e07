package un.asyprd.linetransaction;

import so.i18n.IntlObj;
import so.kernel.core.DataField;
import so.kernel.core.KernelEvent;
import so.kernel.core.KernelEventConstants;
import so.kernel.core.Rule;

/**
* check a count of statistical or supplementary units
*
*/
public class R_SupUnits extends Rule implements C_LineTransaction
{
	/**
	* apply
	* @param e KernelEvent object
	*/
	public void apply(KernelEvent e)
	{
		DataField d = e.getDataField();
		
		// A disabled count does not apply to the tariff code and is not checked.
		if (!d.isEnabled()) {
			return;
		}
		
		try {
			if (Double.parseDouble(d.getString("").trim()) > 0) {
				return;
			}
		} catch (NumberFormatException ex) {
			// not a number
		}
		
		setError(d, lng("Number of units must be a number greater than zero"), KernelEventConstants.DATA_VERIFY);
	}
	
	private static String lng(String property)
	{
		return IntlObj.createMessage("un.asyprd", property);
	}
}
