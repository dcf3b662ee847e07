// Stand-in for the document kernel: a list of items numbered from 1, each a new instance of the
// prototype's class.
package so.kernel.core;

import java.util.ArrayList;
import java.util.List;

public class KNumberedSubDataSet extends DataSet {

	private final DataSet prototype;

	public KNumberedSubDataSet(DataSet prototype) {
		this.prototype = prototype;
	}

	/** Item n, made when n is one past the count; a new item takes the list's enabled state. */
	public DataSet at(int n) {
		if (n == countDocuments() + 1) {
			try {
				attach(String.valueOf(n), prototype.getClass().getDeclaredConstructor().newInstance())
						.setEnabled(enabled);
			} catch (ReflectiveOperationException ex) {
				throw new IllegalStateException(ex);
			}
		}
		return (DataSet) find(String.valueOf(n));
	}

	@Override
	public DataSet ds(String name) {
		return at(Integer.parseInt(name));
	}

	public int countDocuments() {
		return children.size();
	}

	/** Deletes the item; the items after it take the numbers down by one. */
	public void deleteDocument(DataSet item) {
		children.values().remove(item);
		List<Data> items = new ArrayList<>(children.values());
		children.clear();
		items.forEach(rest -> attach(String.valueOf(children.size() + 1), rest));
	}
}
