// Stand-in for the document kernel: the rule that a field may not be left blank.
package so.kernel.core.rules;

import so.kernel.core.KernelEvent;
import so.kernel.core.KernelEventConstants;
import so.kernel.core.Rule;

public final class KR_DataMandatory extends Rule {

	private static final KR_DataMandatory shared = new KR_DataMandatory();

	public static KR_DataMandatory sharedInstance() {
		return shared;
	}

	@Override
	public void apply(KernelEvent e) {
		if (e.getDataField().getString("").trim().isEmpty()) {
			setError(e.getDataField(), "Mandatory field", KernelEventConstants.DATA_VERIFY);
		}
	}
}
