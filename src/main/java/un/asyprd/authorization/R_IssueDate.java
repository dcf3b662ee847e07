/*
 * Rejects an issue date earlier than today's server date for New and Modify operations, only when
 * the field is enabled and does not report original content.
 */
package un.asyprd.authorization;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import so.i18n.IntlObj;
import so.kernel.core.DataField;
import so.kernel.core.KernelEvent;
import so.kernel.core.KernelEventConstants;
import so.kernel.core.Rule;

import un.asyprd.sharedUtils.ServerDate;

public class R_IssueDate extends Rule implements C_Authorization {

  public void apply(KernelEvent e) {
    Date todaysDate = null;

    DataField d = e.getDataField();
    D_Authorization doc = (D_Authorization) d.getDocument();

    // validity verification on request
    if (doc == null) {
      return;
    }
    if (!d.isEnabled()) {
      return;
    }
    if (d.hasOriginalContent()) {
      return;
    }
    // Rule apply for the operation classes New and Modify only
    if (! (doc.getOperationClassName().equals("New") ||
           doc.getOperationClassName().equals("Modify"))) {
      return;
    }

    Date issueDate = (Date) d.getContent();

    // Formatting to dd/MM/yyyy and parsing back drops the time of day, so today is compared from
    // midnight: with a server time of 14:30, an issue date earlier that same day still passes,
    // while any date on the previous day fails.
    DateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
    ServerDate s_date = new ServerDate();
    s_date.initServerDate(doc, e);
    String todaysDateString = formatter.format(s_date);
    // A parse failure leaves todaysDate null, which ends the rule without an error.
    try {
      todaysDate = formatter.parse(todaysDateString);
    }
    catch (Exception ex) {}

    // Test Date of issue > = (today)
    if (issueDate == null) {
      return;
    }
    if (todaysDate == null) {
      return;
    }
    if (issueDate.before(todaysDate)) {
      setError(d,
               lng("Date of issue cannot be before today's date"),
               KernelEventConstants.DATA_VERIFY);
    }
  }

  private static String lng(String p) {
    return IntlObj.createMessage("un.asyprd", p);
  }

}
