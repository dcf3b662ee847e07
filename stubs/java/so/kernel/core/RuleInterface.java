// Stand-in for the document kernel: what a rule does when its event is fired.
package so.kernel.core;

public interface RuleInterface {

	void execute(KernelEvent e);
}
