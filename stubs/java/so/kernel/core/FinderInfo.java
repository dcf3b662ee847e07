// Stand-in for the document kernel: a finder's search criteria, result columns, sort, colours and
// table settings, kept as they are given.
package so.kernel.core;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import so.i18n.IntlObj;

public class FinderInfo {

	private final Map<String, SearchableInfo> criteria = new LinkedHashMap<>();
	private final List<String> columns = new ArrayList<>();
	private final Map<String, Color[]> statusColours = new LinkedHashMap<>();
	private final Map<String, Object> settings = new LinkedHashMap<>();
	private String[] sort = {};

	public FinderInfo() {
		define_FinderModel();
	}

	protected void define_FinderModel() {
	}

	/** A path to a field of the finder's document, from a data set name. */
	public static Path ds(String name) {
		return new Path(name);
	}

	public static String[] getList(String... fields) {
		return fields;
	}

	public void addFinder_SearchFld(String field, IntlObj label, String type, String... format) {
		criteria.put(field, new SearchableInfo(field, label + " (" + String.join(" ", type, String.join(" ", format)).trim() + ")"));
	}

	public void addFinder_ViewFld(String field, IntlObj label, String... format) {
		columns.add(String.join(" ", field, label.toString(), String.join(" ", format)).trim());
	}

	public void setDefaultSort(String[] fields, int count) {
		sort = fields;
		settings.put("sort count", count);
	}

	/** The criterion on the field, made on demand. */
	public SearchableInfo getSearchFldInfo(String field) {
		return criteria.computeIfAbsent(field, path -> new SearchableInfo(path, ""));
	}

	public Collection<SearchableInfo> getCriteria() {
		return criteria.values();
	}

	public List<String> getColumns() {
		return columns;
	}

	public String[] getSort() {
		return sort;
	}

	/** By status: background, text, selected background, selected text. */
	public Map<String, Color[]> getStatusColours() {
		return statusColours;
	}

	public void finderResultSetColor(String status, Color background, Color text) {
		Color[] colours = statusColours.computeIfAbsent(status, s -> new Color[4]);
		colours[0] = background;
		colours[1] = text;
	}

	public void finderResultSelectedSetColor(String status, Color background, Color text) {
		Color[] colours = statusColours.computeIfAbsent(status, s -> new Color[4]);
		colours[2] = background;
		colours[3] = text;
	}

	public void setDefaultSize(int width, int height) {
		settings.put("size", width + "x" + height);
	}

	public void setDefaultCriteriaSize(int width, int height) {
		settings.put("criteria size", width + "x" + height);
	}

	public void setResultBackground(Color colour) {
		settings.put("background", colour);
	}

	public void setResultGridColor(Color colour) {
		settings.put("grid colour", colour);
	}

	public void setShowGrid(boolean show) {
		settings.put("grid", show);
	}

	public void setShowHorizontalLines(boolean show) {
		settings.put("horizontal lines", show);
	}

	public void setShowVerticalLines(boolean show) {
		settings.put("vertical lines", show);
	}

	public void setRowMargin(int margin) {
		settings.put("row margin", margin);
	}

	public static final class Path {

		private final String path;

		Path(String path) {
			this.path = path;
		}

		public Path ds(String name) {
			return new Path(path + "." + name);
		}

		public String de(String name) {
			return path + "." + name;
		}
	}

	/** A search criterion: the field's path, its label and type, and its value. */
	public static final class SearchableInfo {

		private final String field;
		private final String description;
		private final FindItemStructure findItemStructure = new FindItemStructure();

		SearchableInfo(String field, String description) {
			this.field = field;
			this.description = description;
		}

		public String getField() {
			return field;
		}

		public String getDescription() {
			return description;
		}

		public FindItemStructure getFindItemStructure() {
			return findItemStructure;
		}
	}
}
