// Stand-in for the document kernel: the event numbers of the kernel.
package so.kernel.core;

public interface KernelEventConstants {

	int DOCUMENT_INIT = 1;
	int DATA_CHANGED = 2;
	int DATA_VERIFY = 3;
}
