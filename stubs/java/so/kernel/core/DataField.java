// Stand-in for the document kernel: a field, with its content, original content and enabled state.
package so.kernel.core;

import java.util.List;
import java.util.Objects;

import un.kernel.core.KDocument;

public class DataField extends Data implements MessageDestination {

	private Object content;
	private Object originalContent;
	private boolean enabled = true;
	private boolean dateType;
	private AttachedFinder attachedFinder;

	public Object getContent() {
		return content;
	}

	/** Sets the content with no event. */
	public void setContent(Object content) {
		this.content = content;
	}

	public String getString(String def) {
		return content == null ? def : content.toString();
	}

	public void setString(String value) {
		content = value;
	}

	public void setInteger(int value) {
		content = value;
	}

	/** Sets the content, then verifies the field. */
	public void tryToSetContent(Object value) {
		content = value;
		verify();
	}

	/** A user's edit: sets the content, runs the DATA_CHANGED rules, then verifies the field. */
	public void edit(Object value) {
		content = value;
		fire(new KernelEvent(KernelEventConstants.DATA_CHANGED, this, this));
		verify();
	}

	/**
	 * Drops the document's errors that name this field, then runs the DATA_VERIFY rules of the
	 * field and of each data set that encloses it, innermost first.
	 */
	public void verify() {
		KDocument doc = getDocument();
		if (doc != null) {
			doc.dropErrors(this);
		}
		KernelEvent e = new KernelEvent(KernelEventConstants.DATA_VERIFY, this, this);
		for (Data data = this; data != null; data = data.parent) {
			data.fire(e);
		}
	}

	@Override
	public void changeOriginalContent() {
		originalContent = content;
	}

	public boolean hasOriginalContent() {
		return Objects.equals(content, originalContent);
	}

	public DataField setDateType() {
		dateType = true;
		return this;
	}

	public boolean isDateType() {
		return dateType;
	}

	public boolean isEnabled() {
		return enabled;
	}

	@Override
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public void setAttachedFinder(String document, String code, String label) {
		attachedFinder = new AttachedFinder(document, code, label);
	}

	public AttachedFinder getAttachedFinder() {
		return attachedFinder;
	}

	@Override
	public List<DataField> getFields() {
		return List.of(this);
	}
}
