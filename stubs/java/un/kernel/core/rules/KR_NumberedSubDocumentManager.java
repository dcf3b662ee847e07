// Stand-in for the document kernel: adds an item on one event and deletes the last on another.
package un.kernel.core.rules;

import so.kernel.core.DataSet;
import so.kernel.core.KNumberedSubDataSet;
import so.kernel.core.KernelEvent;
import so.kernel.core.RuleInterface;

public class KR_NumberedSubDocumentManager implements RuleInterface {

	private final KNumberedSubDataSet items;
	private final int addEvent;
	private final int deleteEvent;

	public KR_NumberedSubDocumentManager(DataSet items, int addEvent, int deleteEvent) {
		this.items = (KNumberedSubDataSet) items;
		this.addEvent = addEvent;
		this.deleteEvent = deleteEvent;
	}

	@Override
	public void execute(KernelEvent e) {
		int count = items.countDocuments();
		if (e.getId() == addEvent) {
			items.at(count + 1);
		} else if (e.getId() == deleteEvent && count > 0) {
			items.deleteDocument(items.at(count));
		}
	}
}
