// Stand-in for the document kernel: the finder of another module's document that a field is
// looked up in, and the rules that prepare it and take its chosen row.
package so.kernel.core;

import java.util.ArrayList;
import java.util.List;

public class AttachedFinder {

	private final String document;
	private final String code;
	private final String label;
	private final List<RuleInterface> rules = new ArrayList<>();

	public AttachedFinder(String document, String code, String label) {
		this.document = document;
		this.code = code;
		this.label = label;
	}

	public void addRule(RuleInterface rule) {
		rules.add(rule);
	}

	public void fire(KernelEvent e) {
		rules.forEach(rule -> rule.execute(e));
	}

	public String getDocument() {
		return document;
	}

	public String getCode() {
		return code;
	}

	public String getLabel() {
		return label;
	}
}
