// Stand-in for the document kernel's server: reads the historized reference tables from
// <folder>/<TABLE>.csv, the folder from the system property "tables" (default stubs/tables).
package un.kernel.core;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

public class ArefHTCompatible {

	/**
	 * The table's rows valid at the date (today when null): VALID_FROM <= date < VALID_TO, a
	 * blank VALID_TO being open. A missing file is an empty table.
	 */
	private List<Map<String, String>> rows(String table, Date date) {
		Path file = Paths.get(System.getProperty("tables", "stubs/tables"), table + ".csv");
		List<Map<String, String>> rows = new ArrayList<>();
		if (!Files.exists(file)) {
			return rows;
		}
		List<String> lines;
		try {
			lines = Files.readAllLines(file);
		} catch (IOException ex) {
			throw new UncheckedIOException(ex);
		}
		String day = LocalDate.ofInstant((date == null ? new Date() : date).toInstant(), ZoneId.systemDefault()).toString();
		String[] columns = lines.get(0).split(",", -1);
		for (String line : lines.subList(1, lines.size())) {
			String[] values = line.split(",", -1);
			Map<String, String> row = new HashMap<>();
			for (int i = 0; i < columns.length; i++) {
				row.put(columns[i], i < values.length ? values[i] : "");
			}
			String validTo = row.get("VALID_TO");
			if (!line.isBlank() && row.get("VALID_FROM").compareTo(day) <= 0
					&& (validTo.isEmpty() || day.compareTo(validTo) < 0)) {
				rows.add(row);
			}
		}
		return rows;
	}

	public boolean contains(String table, Date date, String column, Object value) {
		return contains(table, date, new String[] { column }, new Object[] { value });
	}

	public boolean contains(String table, Date date, String[] columns, Object[] values) {
		return rows(table, date, columns, values).findAny().isPresent();
	}

	/** The resultColumn values of the rows whose keyColumn holds the value. */
	public Iterator<String> find(String table, Date date, String resultColumn, String keyColumn, Object value) {
		return rows(table, date, new String[] { keyColumn }, new Object[] { value }).map(row -> row.get(resultColumn))
				.iterator();
	}

	/** The rows valid at the date whose columns hold the values. */
	public Stream<Map<String, String>> rows(String table, Date date, String[] columns, Object[] values) {
		return rows(table, date).stream().filter(row -> matches(row, columns, values));
	}

	public void closeIterator(Iterator<?> it) {
	}

	private static boolean matches(Map<String, String> row, String[] columns, Object[] values) {
		for (int i = 0; i < columns.length; i++) {
			if (!String.valueOf(values[i]).equals(row.get(columns[i]))) {
				return false;
			}
		}
		return true;
	}
}
