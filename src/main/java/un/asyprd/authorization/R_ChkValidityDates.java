package un.asyprd.authorization;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import so.i18n.IntlObj;
import so.kernel.core.DataField;
import so.kernel.core.DataSet;
import so.kernel.core.KernelEvent;
import so.kernel.core.KernelEventConstants;
import so.kernel.core.MessageDestination;
import so.kernel.core.Rule;

import un.asyprd.sharedUtils.ServerDate;

/**
 * Validates the BEG and END validity dates, but only for the "New" and "Modify" operations.
 */
public class R_ChkValidityDates extends Rule implements C_Authorization{
	
	/**	
	 *  apply
	 *  <br>
	 * Rule designed to be applied on the BEG and END date fields of an Authorization document
	 * It checks if the said field starts a date that has been passed
	 * It also checks if an end date field is after its corresponding begin date field
	 */
	public void apply(KernelEvent e) {
		Date todaysDate = null;
		DataField d = e.getDataField();
		D_Authorization doc = (D_Authorization) d.getDocument();
		if (doc == null) {
			return;
		}
		if (!doc.getOperationClassName().equals("New") && !doc.getOperationClassName().equals("Modify")) {
			return;
		}
		
		// Formatting and then parsing drops the time of day. For example, 05/03/2024 14:30 becomes
		// 05/03/2024 00:00, so a start date of today is not "before" today.
		DateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
		ServerDate s_date = new ServerDate();
		s_date.initServerDate(doc, e);
		String todaysDateString = formatter.format(s_date);
		try {
			todaysDate = formatter.parse(todaysDateString);
		}
		catch (Exception ex) {
			// If the parse fails, every date check is skipped without an error.
			return;
		}
		DataSet dat = doc.ds("DAT");

		Date validFromDate = (Date) dat.de("BEG").getContent();
		Date validToDate = (Date) dat.de("END").getContent();
		//test if date has changed from original content
		if (!doc.ds("DAT").de("BEG").hasOriginalContent()) {
			if (validFromDate == null) {
				//no need to go further, since a mandatory rule will be fired for that field
				return ;
			}
			//"Stored" or no status => validFromDate >= today
			if ((doc.getDocumentStatus() == null || doc.getDocumentStatus().equals("Stored")) 
					&& 	validFromDate.before(todaysDate)) {
				setError(dat.de("BEG"), lng("Start of validity should be at least today's date"), KernelEventConstants.DATA_VERIFY);
				return;
			}
			//"Pending registration" => validFromDate > today
			if ((doc.getDocumentStatus() != null && doc.getDocumentStatus().equals("Pending registration"))
					&& 	!validFromDate.after(todaysDate)) {
				setError(dat.de("BEG"), lng("Start of validity should be at least tomorrow's date"), KernelEventConstants.DATA_VERIFY);
				return;
			}
		} 

		if (validToDate == null){
			//no need to go further, since a mandatory rule will be fired for that field or the end date will not be set at all
			return;
		}
		//if both dates are defined, make sure end date is after begin date
		if (!validToDate.after(validFromDate)) {
			MessageDestination md = null;
			// When BEG cannot be edited, the error goes to END alone.
			if (!dat.de("BEG").isEnabled()) {
				md = dat.de("END");
			}
			else {
				md = getList(new MessageDestination[] {dat.de("END"), dat.de("BEG")});
			}
			setError(md, lng("End date must be after start date"), KernelEventConstants.DATA_VERIFY);
			return;
		}

		//test if date has changed from original content
		if (!doc.ds("DAT").de("END").hasOriginalContent()) {
			// A changed END on a "Registered" document must fall after today.
			if (doc.getDocumentStatus() != null && doc.getDocumentStatus().equals("Registered") 
					&& 	!validToDate.after(todaysDate)) {
				setError(dat.de("END"), lng("End of validity should be at least tomorrow's date"), KernelEventConstants.DATA_VERIFY);
				return;
			}
		}
		
		
	}
	
	private static String lng(String _property) {
		return IntlObj.createMessage("un.asyprd", _property);
	}
	

}
