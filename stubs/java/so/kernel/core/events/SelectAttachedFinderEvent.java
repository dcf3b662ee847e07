// Stand-in for the document kernel: fired to an attached finder's rules when a row is chosen in it.
package so.kernel.core.events;

import java.util.Map;

import so.kernel.core.KernelEvent;

public class SelectAttachedFinderEvent extends KernelEvent {

	private final Map<String, String> row;

	public SelectAttachedFinderEvent(Map<String, String> row) {
		super(0, row, null);
		this.row = row;
	}

	/** The chosen row's value in the column. */
	public String getValue(String column) {
		return row.get(column);
	}
}
