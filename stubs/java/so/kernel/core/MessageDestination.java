// Stand-in for the document kernel: the fields an error message is given to.
package so.kernel.core;

import java.util.List;

public interface MessageDestination {

	List<DataField> getFields();
}
