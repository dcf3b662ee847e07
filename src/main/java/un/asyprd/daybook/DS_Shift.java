package un.asyprd.daybook;

import so.kernel.core.DataSet;

/**
 * One shift of the day book: segment SFT with its status, dates and times of opening and closing.
 */
public class DS_Shift extends DataSet implements C_Daybook
{
	public DS_Shift()
	{
		DataSet sft = seg("SFT");
		sft.add("STA"); // Status of the shift
		sft.add("DOO").setDateType(); // Date of opening
		sft.add("DOC").setDateType(); // Date of closing
		sft.add("TOO"); // Time of opening
		sft.add("TOC"); // Time of closing
	}
}
