// Stand-in for the document kernel: a rule that applies to an event and records errors on the
// document.
package so.kernel.core;

import java.util.ArrayList;
import java.util.List;

import un.kernel.core.KDocument;

public abstract class Rule implements RuleInterface {

	public abstract void apply(KernelEvent e);

	@Override
	public void execute(KernelEvent e) {
		apply(e);
	}

	public void setError(MessageDestination destination, String message, int event) {
		setError(destination, message, () -> List.of(), event);
	}

	public void setError(MessageDestination destination, String message, MessageDestination cleanCheck, int event) {
		KDocument doc = destination.getFields().get(0).getDocument();
		if (doc != null) {
			doc.addError(message, destination.getFields(), cleanCheck.getFields());
		}
	}

	/** One destination naming all the fields of the given ones. */
	public MessageDestination getList(MessageDestination[] destinations) {
		List<DataField> fields = new ArrayList<>();
		for (MessageDestination destination : destinations) {
			fields.addAll(destination.getFields());
		}
		return () -> fields;
	}
}
