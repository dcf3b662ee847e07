package un.asyprd.authorization;

import so.kernel.core.DataSet;
import so.kernel.core.KernelEventConstants;

/**
 * One commodity of the COM list: its commodity code COD, checked by R_ComCod.
 */
public class DS_Commodity extends DataSet implements C_Authorization {

	public DS_Commodity() {
		add("COD").addRule(new R_ComCod(), KernelEventConstants.DATA_VERIFY);
	}
}
