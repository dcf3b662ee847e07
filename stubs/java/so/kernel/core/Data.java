// Stand-in for the document kernel: a field or a data set of a document, with its rules by event.
package so.kernel.core;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import un.kernel.core.KDocument;

public abstract class Data {

	String name;
	DataSet parent;
	private String humanName;
	private final Map<Integer, List<RuleInterface>> rules = new HashMap<>();

	public abstract void setEnabled(boolean enabled);

	public abstract void changeOriginalContent();

	public void setHumanName(String humanName) {
		this.humanName = humanName;
	}

	public void addRule(RuleInterface rule, int event) {
		rules.computeIfAbsent(event, k -> new ArrayList<>()).add(rule);
	}

	/** Runs this element's rules for the event's number. */
	public void fire(KernelEvent e) {
		for (RuleInterface rule : rules.getOrDefault(e.getId(), List.of())) {
			rule.execute(e);
		}
	}

	/** The dotted path below the document, an item by its number: ITM.2.SFT.STA. */
	public String getPath() {
		return parent == null || parent.parent == null ? name : parent.getPath() + "." + name;
	}

	/** The document this element belongs to, also inside an item; null when it is free. */
	public KDocument getDocument() {
		Data data = this;
		while (data != null && !(data instanceof KDocument)) {
			data = data.parent;
		}
		return (KDocument) data;
	}
}
