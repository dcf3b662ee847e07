// Stand-in for the document kernel: localized text. The key is the English text and is given back.
package so.i18n;

public class IntlObj {

	private final String key;

	public IntlObj(String bundle, String key) {
		this.key = key;
	}

	public static String createMessage(String bundle, String key) {
		return key;
	}

	@Override
	public String toString() {
		return key;
	}
}
