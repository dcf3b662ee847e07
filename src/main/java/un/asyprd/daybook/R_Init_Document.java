package un.asyprd.daybook;

import so.kernel.core.KNumberedSubDataSet;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;

import un.asyprd.sharedUtils.ServerDate;

/**
 * Runs at DOCUMENT_INIT and branches on the operation name to open or close the day book and its
 * shifts.
 */
public class R_Init_Document extends Rule implements C_Daybook
{
	public void apply(KernelEvent e)
	{
		// When an operation is running, the server date is set on WDE and
		// taken as its original content
		D_Daybook doc = (D_Daybook)e.getSource();
		// An empty operation name leaves WDE as it is. Any failure to get the server date is
		// ignored, so init still continues.
		if (!"".equals(doc.getOperationClassName()))
		{
			try
			{
				ServerDate s_date = new ServerDate();
				s_date.initServerDate(doc, e);
				// Update of the WDE content
				doc.de("WDE").tryToSetContent(s_date);
				doc.de("WDE").changeOriginalContent();
			} catch (Exception e2) { }
		}

		// Field's properties

		doc.setEnabled(false); // all documents are not modificable

		// Init number of shift and status Open for first document
		// in Day Book

		if (doc.getOperationClassName().equals("Open Daybook"))
		{
			// Status of Day Book
			
			doc.ds("DYB").de("STA").
				setString("Open");
			
			// Date of opening
			
			ServerDate s_date = new ServerDate();
			// Opening date and the first shift's date and time all take this one server date.
			s_date.initServerDate(doc, e);
			doc.ds("DYB").de("DOO").
				tryToSetContent(s_date);
			
			// Field's properties

			KNumberedSubDataSet shift_sds = (KNumberedSubDataSet)doc.ds("ITM");
			// Shifts are numbered from 1, so the first shift is item 1.
			DS_Shift shift_first = (DS_Shift) shift_sds.at(1);

			// Set values: Number of shifts, Shift Status and Date/Time Opening Shift

			doc.ds("NBR").de("SFT").setInteger(shift_sds.countDocuments());
			shift_first.ds("SFT").de("STA").setString("Open");
			shift_first.ds("SFT").de("DOO").tryToSetContent(s_date);
			shift_first.ds("SFT").de("TOO").tryToSetContent(s_date);

		} else if (doc.getOperationClassName().equals("Close Daybook"))
		{
			// Status for Day Book
			doc.ds("DYB").de("STA").
				setString("Closed");
			
			// Date of closing Day Book
			
			ServerDate s_date = new ServerDate();
			s_date.initServerDate(doc, e);
			doc.ds("DYB").de("DOC").
				tryToSetContent(s_date);
			
			// Update status and dates of shifts 

			KNumberedSubDataSet shift_sds = (KNumberedSubDataSet)doc.ds("ITM");
			// The last shift is at(countDocuments()); with 3 shifts that is at(3).
			DS_Shift shift_last = (DS_Shift) shift_sds.at(shift_sds.countDocuments());

			shift_last.ds("SFT").de("STA").setString("Closed");
			shift_last.ds("SFT").de("DOC").tryToSetContent(s_date);
			shift_last.ds("SFT").de("TOC").tryToSetContent(s_date);
		}
		else if (doc.getOperationClassName().equals("Close Shift"))
		{
			// Update status and dates of current shift

			KNumberedSubDataSet shift_sds = (KNumberedSubDataSet)doc.ds("ITM");
			DS_Shift shift_last = (DS_Shift) shift_sds.at(shift_sds.countDocuments());

			shift_last.ds("SFT").de("STA").setString("Closed");
			
			ServerDate s_date = new ServerDate();
			s_date.initServerDate(doc, e);
			shift_last.ds("SFT").de("DOC").tryToSetContent(s_date);
			shift_last.ds("SFT").de("TOC").tryToSetContent(s_date);
			
			// Add new shift into Day Book

			int nbr_shifts = shift_sds.countDocuments();

			// Asking for one past the count is relied on to add a shift: with 2 shifts, at(3)
			// makes shift 3.
			shift_sds.at(nbr_shifts+1);
			// The count is read again after adding, not taken from nbr_shifts.
			doc.ds("NBR").de("SFT").setInteger(shift_sds.countDocuments());
			
			// Update information about new shift

			shift_last = (DS_Shift) shift_sds.at(shift_sds.countDocuments());
			
			// The new shift opens with the same date the previous one closed with.
			shift_last.ds("SFT").de("STA").setString("Open");
			shift_last.ds("SFT").de("DOO").tryToSetContent(s_date);
			shift_last.ds("SFT").de("TOO").tryToSetContent(s_date);
			
		} 
		else if (doc.getOperationClassName().equals("Undo Close Shift"))
		{
			// Delete last shift

			KNumberedSubDataSet shift_sds = (KNumberedSubDataSet)doc.ds("ITM");
			int nbr_shifts = shift_sds.countDocuments();
			// A single shift is never deleted; SFT is set to -1 instead.
			if ( nbr_shifts == 1)	{
				doc.ds("NBR").de("SFT").setInteger(-1);
			} 
			else
			{
				shift_sds.deleteDocument(shift_sds.at(nbr_shifts));

				doc.ds("NBR").de("SFT").setInteger(shift_sds.countDocuments());
				
				// Update information about last shift
				nbr_shifts = shift_sds.countDocuments();
				DS_Shift shift = (DS_Shift) shift_sds.at(nbr_shifts);
				shift.ds("SFT").de("STA").setString("Open");
				// Clearing close date and time puts the new last shift back to open.
				shift.ds("SFT").de("DOC").tryToSetContent(null);
				shift.ds("SFT").de("TOC").tryToSetContent(null);
			} 
		} 
		else 
		{
			// Init number of shifts in Day Book
			// with one shifts

			KNumberedSubDataSet shift_sds = (KNumberedSubDataSet)doc.ds("ITM");
			DS_Shift shift_first = (DS_Shift) shift_sds.at(1);

			// Any other operation only refreshes NBR SFT from the current number of shifts.
			doc.ds("NBR").de("SFT").setInteger(shift_sds.countDocuments());

		}
	}
}
