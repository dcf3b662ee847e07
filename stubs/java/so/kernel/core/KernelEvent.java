// Stand-in for the document kernel: an event fired to rules, from a document or a field.
package so.kernel.core;

public class KernelEvent {

	private final int id;
	private final Object source;
	private final DataField dataField;

	public KernelEvent(int id, Object source, DataField dataField) {
		this.id = id;
		this.source = source;
		this.dataField = dataField;
	}

	public int getId() {
		return id;
	}

	public Object getSource() {
		return source;
	}

	public DataField getDataField() {
		return dataField;
	}
}
