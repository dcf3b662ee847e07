// Stand-in for the document kernel: a document, its operation and status, its errors, its finder
// and the dates its historized tables are read at.
package un.kernel.core;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import so.kernel.core.DataField;
import so.kernel.core.DataSet;
import so.kernel.core.FinderInfo;

public abstract class KDocument extends DataSet {

	private String operationClassName = "";
	private String documentStatus;
	private FinderInfo finder;
	private final Map<String, String> historizedTables = new LinkedHashMap<>();
	private final Map<String, Date> tableDates = new HashMap<>();
	private final List<DocumentError> errors = new ArrayList<>();

	protected KDocument(String name) {
		setHumanName(name);
		define_DataModel();
		define_FinderModel();
		define_ReferenceModel();
		define_CrossImplHTModel();
		define_ClientBusinessRule();
	}

	public abstract void define_DataModel();

	public abstract void define_FinderModel();

	public abstract void define_ReferenceModel();

	public abstract void define_CrossImplHTModel();

	public abstract void define_ClientBusinessRule();

	public void defineHistorizedTable(String table, String eventTable) {
		historizedTables.put(table, eventTable);
	}

	public void define_Finder(FinderInfo finder) {
		this.finder = finder;
	}

	public FinderInfo getFinder() {
		return finder;
	}

	public String getOperationClassName() {
		return operationClassName;
	}

	public void setOperationClassName(String operationClassName) {
		this.operationClassName = operationClassName;
	}

	public String getDocumentStatus() {
		return documentStatus;
	}

	public void setDocumentStatus(String documentStatus) {
		this.documentStatus = documentStatus;
	}

	/** The date the table is read at; null, for today, while none is set. */
	public Date getTableDate(String table) {
		return tableDates.get(table);
	}

	public void setTableDate(String table, Date date) {
		tableDates.put(table, date);
	}

	public List<DocumentError> getErrors() {
		return errors;
	}

	public void addError(String message, List<DataField> fields, List<DataField> cleanCheck) {
		DocumentError error = new DocumentError(message, fields, cleanCheck);
		if (!errors.contains(error)) {
			errors.add(error);
		}
	}

	/** Drops the errors that name the field, as destination or in their clean check. */
	public void dropErrors(DataField field) {
		errors.removeIf(error -> error.fields().contains(field) || error.cleanCheck().contains(field));
	}

	public record DocumentError(String message, List<DataField> fields, List<DataField> cleanCheck) {
	}
}
