// Stand-in for the document kernel: hands a document the reader of the historized tables.
package un.kernel.core;

public final class VerifierDelegator {

	private VerifierDelegator() {
	}

	public static ArefHTCompatible getVerifier(KDocument doc) {
		return new ArefHTCompatible();
	}
}
