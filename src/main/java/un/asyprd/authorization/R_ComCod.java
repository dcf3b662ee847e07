package un.asyprd.authorization;

import so.i18n.IntlObj;
import so.kernel.core.DataField;
import so.kernel.core.KernelEvent;
import so.kernel.core.KernelEventConstants;
import so.kernel.core.Rule;

public class R_ComCod extends Rule implements C_Authorization{
	
	/**
	*  apply
	*  <br>
	* Rule designed to be applied on Comcod field of a commodity
	* It checks if the said field is composed of 2,4,6,8 or 10 digits
	*/
	public void apply(KernelEvent e) {
		DataField d = e.getDataField();
		// Disabled or blank codes pass. Only the trimmed length is tested: "8471" passes, "847"
		// fails.
		if (!d.isEnabled()) {
			return;
		}
		if (d.getString("").trim().equals("")) {
			return;
		}
		int length = d.getString("").trim().length();
		if (length != 2 && length != 4
		&& length != 6 && length != 8
		&& length != 10) {
			setError(d, lng("Commodity code must be 2, 4, 6, 8 or 10 digits"), KernelEventConstants.DATA_VERIFY);
		}
	}
	
	private static String lng(String _property) {
		return IntlObj.createMessage("un.asyprd", _property);
	}
	

}
