// Stand-in for the document kernel's host: drives a document from typed commands, one a line on
// standard input, and prints the document's errors after each.
package host;

import java.awt.Color;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Collectors;

import so.kernel.core.AttachedFinder;
import so.kernel.core.Data;
import so.kernel.core.DataField;
import so.kernel.core.DataSet;
import so.kernel.core.FindItemStructure;
import so.kernel.core.FinderInfo;
import so.kernel.core.KernelEvent;
import so.kernel.core.KernelEventConstants;
import so.kernel.core.events.PrepareAttachedFinderEvent;
import so.kernel.core.events.SelectAttachedFinderEvent;

import un.kernel.core.KDocument;

public final class Host {

	private final PrintStream out;
	private KDocument doc;

	public Host(PrintStream out) {
		this.out = out;
	}

	public static void main(String[] args) throws IOException {
		Host host = new Host(System.out);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line = in.readLine(); line != null; line = in.readLine()) {
			host.run(line);
		}
	}

	public KDocument getDocument() {
		return doc;
	}

	/** Runs one command, then prints the document's errors. */
	public void run(String line) {
		String[] words = line.split(" ", 3);
		String rest = line.contains(" ") ? line.substring(line.indexOf(' ') + 1) : "";
		try {
			switch (words[0]) {
			case "doc":
				doc = (KDocument) Class.forName("un.asyprd." + rest.toLowerCase() + ".D_" + rest)
						.getDeclaredConstructor().newInstance();
				break;
			case "load":
				DataField stored = field(words[1]);
				stored.setContent(value(stored, words.length > 2 ? words[2] : ""));
				stored.changeOriginalContent();
				break;
			case "status":
				doc.setDocumentStatus(rest);
				break;
			case "op":
				doc.setOperationClassName(rest);
				doc.fire(new KernelEvent(KernelEventConstants.DOCUMENT_INIT, doc, null));
				break;
			case "set":
				edit(words[1], words.length > 2 ? words[2] : "");
				break;
			case "event":
				doc.fire(new KernelEvent(Integer.parseInt(rest), doc, null));
				break;
			case "finder":
				if (rest.isEmpty()) {
					showFinder(doc.getFinder());
				} else {
					AttachedFinder attached = field(rest).getAttachedFinder();
					FinderInfo info = new FinderInfo();
					attached.fire(new PrepareAttachedFinderEvent(info));
					out.println("finder " + attached.getDocument() + ": " + attached.getLabel().trim());
					showFinder(info);
				}
				break;
			case "pick":
				String[] parts = rest.split(" ");
				AttachedFinder attached = field(parts[0]).getAttachedFinder();
				Map<String, String> row = new HashMap<>();
				row.put(attached.getCode(), parts[1]);
				for (int i = 2; i < parts.length; i++) {
					row.put(parts[i].substring(0, parts[i].indexOf('=')), parts[i].substring(parts[i].indexOf('=') + 1));
				}
				attached.fire(new SelectAttachedFinderEvent(row));
				edit(parts[0], parts[1]);
				break;
			case "show":
				show(doc);
				break;
			case "":
				break;
			default:
				out.println("unknown command: " + words[0]);
			}
		} catch (RuntimeException | ReflectiveOperationException | ParseException ex) {
			out.println("failed: " + ex);
		}
		if (doc != null) {
			for (KDocument.DocumentError error : doc.getErrors()) {
				out.println("ERROR " + error.fields().stream().map(Data::getPath).collect(Collectors.joining(",")) + ": "
						+ error.message());
			}
		}
	}

	private DataField field(String path) {
		String[] names = path.split("\\.");
		DataSet set = doc;
		for (int i = 0; i < names.length - 1; i++) {
			set = set.ds(names[i]);
		}
		return set.de(names[names.length - 1]);
	}

	/** A user's edit, refused on a disabled field. */
	private void edit(String path, String text) throws ParseException {
		DataField field = field(path);
		if (!field.isEnabled()) {
			out.println("refused: " + path + " is disabled");
			return;
		}
		field.edit(value(field, text));
	}

	/** Empty is null; a date field, or one that holds a date, takes yyyy-MM-dd. */
	private static Object value(DataField field, String text) throws ParseException {
		if (text.isEmpty()) {
			return null;
		}
		if (field.isDateType() || field.getContent() instanceof Date) {
			return new SimpleDateFormat("yyyy-MM-dd").parse(text);
		}
		return text;
	}

	private static String text(Object content) {
		if (content instanceof Date) {
			return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(content);
		}
		return content == null ? "" : content.toString();
	}

	private void show(DataSet set) {
		for (Data data : set.getChildren()) {
			if (data instanceof DataField) {
				DataField field = (DataField) data;
				out.println(field.getPath() + " = " + text(field.getContent()) + (field.isEnabled() ? "" : " (disabled)"));
			} else {
				show((DataSet) data);
			}
		}
	}

	private void showFinder(FinderInfo finder) {
		for (FinderInfo.SearchableInfo info : finder.getCriteria()) {
			StringBuilder line = new StringBuilder("criterion " + info.getField());
			if (!info.getDescription().isEmpty()) {
				line.append(' ').append(info.getDescription());
			}
			for (FindItemStructure item = info.getFindItemStructure(); item != null && item.getOperation() != 0;
					item = item.getOrStatement()) {
				line.append(item == info.getFindItemStructure() ? "" : " or").append(" op ").append(item.getOperation())
						.append(' ').append(text(item.getFirstValue()));
			}
			out.println(line);
		}
		finder.getColumns().forEach(column -> out.println("column " + column));
		if (finder.getSort().length > 0) {
			out.println("sort " + String.join(", ", finder.getSort()));
		}
		finder.getStatusColours().forEach((status, colours) -> out.println("colours " + status + ": background "
				+ rgb(colours[0]) + " text " + rgb(colours[1]) + ", selected background " + rgb(colours[2]) + " text "
				+ rgb(colours[3])));
	}

	private static String rgb(Color colour) {
		return colour.getRed() + "," + colour.getGreen() + "," + colour.getBlue();
	}
}
