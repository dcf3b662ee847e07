// Stand-in for the document kernel: a data set, its fields and nested data sets by name, in the
// order added.
package so.kernel.core;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

public class DataSet extends Data {

	final Map<String, Data> children = new LinkedHashMap<>();
	boolean enabled = true;

	public DataField add(String name) {
		return attach(name, new DataField());
	}

	public DataField key(String name) {
		return add(name);
	}

	public DataSet seg(String name) {
		return attach(name, new DataSet());
	}

	public KNumberedSubDataSet itm(String name, DataSet prototype) {
		return attach(name, new KNumberedSubDataSet(prototype));
	}

	public KNumberedSubDataSet numberedItm(String name, DataSet prototype) {
		return itm(name, prototype);
	}

	<T extends Data> T attach(String name, T data) {
		data.name = name;
		data.parent = this;
		children.put(name, data);
		return data;
	}

	public DataSet ds(String name) {
		return (DataSet) find(name);
	}

	public DataField de(String name) {
		return (DataField) find(name);
	}

	Data find(String name) {
		Data data = children.get(name);
		if (data == null) {
			throw new IllegalArgumentException("no " + name + " in " + getPath());
		}
		return data;
	}

	public Collection<Data> getChildren() {
		return children.values();
	}

	@Override
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
		children.values().forEach(child -> child.setEnabled(enabled));
	}

	@Override
	public void changeOriginalContent() {
		children.values().forEach(Data::changeOriginalContent);
	}
}
