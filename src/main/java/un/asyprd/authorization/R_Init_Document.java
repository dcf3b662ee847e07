/*
 * Prepares an authorization document when it is opened, taking today's date from the server and
 * branching on the operation class name. New documents get their export and import flags cleared
 * and their issue and begin dates set. Modify trims the code and name of several reference pairs
 * and locks some fields. Modify and Direct register stored then adjust or lock the issue date by
 * document status. Most values set here are followed by changeOriginalContent, and R_IssueDate
 * skips a field that reports original content.
 */
package un.asyprd.authorization;

import java.util.Date;

import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;

import un.asyprd.sharedUtils.ServerDate;

public class R_Init_Document extends Rule implements C_Authorization {
  public void apply(KernelEvent e) {

    D_Authorization doc = (D_Authorization) e.getSource();
    ServerDate s_date = null;
    // If creating or initialising the server date throws, the exception is swallowed and the rule
    // carries on with whatever s_date holds.
    try {
      s_date = new ServerDate();
      s_date.initServerDate(doc, e);
    }
    catch (Exception exx) {
    }

    if (!"" .equals(doc.getOperationClassName())) {
      doc.de("WDE").tryToSetContent(s_date);
      doc.de("WDE").changeOriginalContent();
    }

    if (doc.getOperationClassName().equals("New")) {
      doc.de("EXP").tryToSetContent(false);
      doc.de("EXP").changeOriginalContent();
      doc.de("IMP").tryToSetContent(false);
      doc.de("IMP").changeOriginalContent();
      doc.ds("ISS").de("DAT").tryToSetContent(s_date);
      doc.ds("ISS").de("DAT").changeOriginalContent();
      doc.ds("DAT").de("BEG").tryToSetContent(s_date);
      doc.ds("DAT").de("BEG").changeOriginalContent();
    }
    else {
      if (doc.getOperationClassName().equals("Modify")) {
        // Each code and name is replaced by its trimmed form, then the sub-structure's trimmed
        // values are recorded as its original content.
        doc.ds("FCP").ds("CTY").de("COD").setString(doc.ds("FCP").ds("CTY").de(
          "COD").getString("").trim());
        doc.ds("FCP").ds("CTY").de("NAM").setString(doc.ds("FCP").ds("CTY").de(
          "NAM").getString("").trim());
        doc.ds("FCP").ds("CTY").changeOriginalContent();

        doc.ds("DOC").de("COD").setString(doc.ds("DOC").de("COD").getString("").
                                          trim());
        doc.ds("DOC").de("NAM").setString(doc.ds("DOC").de("NAM").getString("").
                                          trim());
        doc.ds("DOC").changeOriginalContent();

        doc.ds("CTY").ds("ORG").de("COD").setString(doc.ds("CTY").ds("ORG").de(
          "COD").getString("").trim());
        doc.ds("CTY").ds("ORG").de("NAM").setString(doc.ds("CTY").ds("ORG").de(
          "NAM").getString("").trim());
        doc.ds("CTY").ds("ORG").changeOriginalContent();

        doc.ds("QUO").de("COD").setString(doc.ds("QUO").de("COD").getString("").
                                          trim());
        doc.ds("QUO").de("NAM").setString(doc.ds("QUO").de("NAM").getString("").
                                          trim());
        doc.ds("QUO").changeOriginalContent();

        doc.ds("PRF").de("COD").setString(doc.ds("PRF").de("COD").getString("").
                                          trim());
        doc.ds("PRF").de("NAM").setString(doc.ds("PRF").de("NAM").getString("").
                                          trim());
        doc.ds("PRF").changeOriginalContent();
        // The CUO code and AUT reference are disabled for modification.
        doc.ds("CUO").de("COD").setEnabled(false);
        doc.ds("AUT").de("REF").setEnabled(false);

        //Lock datafield begin date if original status is registered
        if (doc.getDocumentStatus().equals("Registered")) {
          doc.ds("DAT").de("BEG").setEnabled(false);
        }
      } // end if opecl=modify
    } // end else (for new)

    if ( (doc.getOperationClassName().equals("Modify")) ||
         (doc.getOperationClassName().equals("Direct register stored"))) {
      // Example: a stored document whose issue date is earlier than the server date has it moved
      // forward to the server date and recorded as original; any other status locks the whole ISS
      // structure.
      if (doc.getDocumentStatus().equals("Stored")) {
        Date issueDate = (Date) doc.ds("ISS").de("DAT").getContent();
        if ( (issueDate != null) && (issueDate.before(s_date))) {
          doc.ds("ISS").de("DAT").tryToSetContent(s_date);
          doc.ds("ISS").de("DAT").changeOriginalContent();
        }
      }
      else {
        doc.ds("ISS").setEnabled(false);
      }
    }
  }
}
