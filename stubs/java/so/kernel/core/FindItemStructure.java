// Stand-in for the document kernel: one search criterion's value, operation and or-statement.
package so.kernel.core;

public class FindItemStructure {

	private Object firstValue;
	private int operation;
	private FindItemStructure orStatement;

	public FindItemStructure() {
	}

	public FindItemStructure(FindItemStructure other) {
		firstValue = other.firstValue;
		operation = other.operation;
		orStatement = other.orStatement;
	}

	public Object getFirstValue() {
		return firstValue;
	}

	public void setFirstValue(Object firstValue) {
		this.firstValue = firstValue;
	}

	public int getOperation() {
		return operation;
	}

	public void setOperation(int operation) {
		this.operation = operation;
	}

	public FindItemStructure getOrStatement() {
		return orStatement;
	}

	public void setOrStatement(FindItemStructure orStatement) {
		this.orStatement = orStatement;
	}
}
