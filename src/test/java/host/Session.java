package host;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.time.LocalDate;

import org.junit.Assert;

import un.kernel.core.KDocument;

/** Drives host.Host with commands, as the start does, and gives back what it prints. */
public final class Session {

	public static final String TODAY = LocalDate.now().toString();
	public static final String TOMORROW = LocalDate.now().plusDays(1).toString();

	private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
	private final Host host = new Host(new PrintStream(bytes, true));

	public Session(String... commands) {
		run(commands);
	}

	/** Runs the commands and returns what the last one printed; "" prints the errors alone. */
	public String run(String... commands) {
		for (String command : commands) {
			bytes.reset();
			host.run(command);
		}
		return bytes.toString();
	}

	public String errors() {
		return run("");
	}

	/** The line that show prints for the field: PATH = content, with (disabled) where so. */
	public String field(String path) {
		for (String line : run("show").split("\n")) {
			if (line.startsWith(path + " = ")) {
				return line;
			}
		}
		return null;
	}

	/** Blanks each field, then checks that each, and nothing else, has the mandatory error. */
	public void assertMandatory(String... paths) {
		for (String path : paths) {
			run("set " + path);
		}
		String errors = errors();
		for (String path : paths) {
			Assert.assertTrue(path, errors.contains("ERROR " + path + ": Mandatory field\n"));
		}
		Assert.assertEquals(paths.length, errors.split("\n").length);
	}

	public KDocument doc() {
		return host.getDocument();
	}
}
