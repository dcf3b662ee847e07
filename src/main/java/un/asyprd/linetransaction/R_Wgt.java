package un.asyprd.linetransaction;

import so.i18n.IntlObj;
import so.kernel.core.DataField;
import so.kernel.core.KernelEvent;
import so.kernel.core.KernelEventConstants;
import so.kernel.core.MessageDestination;
import so.kernel.core.Rule;

/**
* check the gross and net weights of the WGT segment
*
*/
public class R_Wgt extends Rule implements C_LineTransaction
{
	/**
	* apply
	* @param e KernelEvent object
	*/
	public void apply(KernelEvent e)
	{
		DataField d = e.getDataField();
		
		D_LineTransaction doc = (D_LineTransaction)d.getDocument();
		
		if (doc == null) {
			return;
		}
		
		DataField grs = doc.ds("WGT").de("GRS");
		DataField net = doc.ds("WGT").de("NET");
		
		// A blank weight is left to the mandatory rules.
		if ("".equals(grs.getString("").trim()) || "".equals(net.getString("").trim())) {
			return;
		}
		
		Double gross = number(grs);
		Double netWeight = number(net);
		
		if (gross == null || netWeight == null) {
			return;
		}
		
		if (netWeight > gross) {
			// The error is attached to both weights.
			setError(
				getList(new MessageDestination[] { grs, net }),
				lng("Net weight cannot be greater than gross weight"),
				KernelEventConstants.DATA_VERIFY);
		}
	}
	
	/**
	* the weight held in the field, or null, with an error on the field, when it is not a number
	*/
	private Double number(DataField weight)
	{
		try {
			return Double.valueOf(weight.getString("").trim());
		} catch (NumberFormatException ex) {
			setError(weight, lng("Weight must be a number"), KernelEventConstants.DATA_VERIFY);
			return null;
		}
	}
	
	private static String lng(String property)
	{
		return IntlObj.createMessage("un.asyprd", property);
	}
}
