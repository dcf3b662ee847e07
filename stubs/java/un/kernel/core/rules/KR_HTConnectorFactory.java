// Stand-in for the document kernel: the rule that fills fields from a historized table's row.
package un.kernel.core.rules;

import java.util.Map;

import so.kernel.core.Data;
import so.kernel.core.DataField;
import so.kernel.core.KernelEvent;
import so.kernel.core.KernelEventConstants;
import so.kernel.core.Rule;

import un.kernel.core.KDocument;
import un.kernel.core.VerifierDelegator;

public final class KR_HTConnectorFactory {

	private KR_HTConnectorFactory() {
	}

	/**
	 * When its field is verified, the row whose keyColumn holds the field's value, as of the table's
	 * date, fills each target from its column. A blank value clears the targets; an unknown one
	 * clears them too and is an error on the field.
	 */
	public static Rule getHTConnectorRule(KDocument doc, String table, int mode, String keyColumn, Data[] targets,
			String[] targetColumns) {
		return new Rule() {
			@Override
			public void apply(KernelEvent e) {
				String value = e.getDataField().getString("").trim();
				Map<String, String> row = value.isEmpty() ? null
						: VerifierDelegator.getVerifier(doc).rows(table, doc.getTableDate(table), new String[] { keyColumn },
								new Object[] { value }).findFirst().orElse(null);
				for (int i = 0; i < targets.length; i++) {
					((DataField) targets[i]).setString(row == null ? null : row.get(targetColumns[i]));
				}
				if (row == null && !value.isEmpty()) {
					setError(e.getDataField(), "Unknown code", KernelEventConstants.DATA_VERIFY);
				}
			}
		};
	}
}
