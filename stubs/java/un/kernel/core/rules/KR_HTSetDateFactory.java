// Stand-in for the document kernel: the rule that sets the date a historized table is read at.
package un.kernel.core.rules;

import java.util.Date;

import so.kernel.core.DataField;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;

import un.kernel.core.KDocument;

public final class KR_HTSetDateFactory {

	private KR_HTSetDateFactory() {
	}

	/** When the field the rule sits on is verified, the document reads the table as of its content. */
	public static Rule getSetDateRule(KDocument doc, String table, DataField field) {
		return new Rule() {
			@Override
			public void apply(KernelEvent e) {
				doc.setTableDate(table, (Date) e.getDataField().getContent());
			}
		};
	}
}
