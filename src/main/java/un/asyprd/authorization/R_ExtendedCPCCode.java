/*
 * Validates the extended procedure code of an authorization document against the UN_CP4_TAB
 * reference table as effective on the document's WDE date. When the code is known, it also checks
 * that the code begins with the declaration model code. A blank extended code ends the check with
 * no message, and an unknown code is flagged on the extended code field alone.
 */
package un.asyprd.authorization;

import java.util.Date;

import so.i18n.IntlObj;
import so.kernel.core.DataField;
import so.kernel.core.KernelEvent;
import so.kernel.core.KernelEventConstants;
import so.kernel.core.MessageDestination;
import so.kernel.core.Rule;

import un.kernel.core.ArefHTCompatible;
import un.kernel.core.VerifierDelegator;

public class R_ExtendedCPCCode extends Rule implements C_Authorization {

  public void apply(KernelEvent e) {
    // Initialisation
    DataField d = e.getDataField();
    D_Authorization doc = (D_Authorization) d.getDocument();
    if (doc == null) {
      return;
    }
    String fld_cp4 = doc.ds("CPC").de("EXT").getString("").trim();
    if (fld_cp4.equals("")) {
      return;
    }
    ArefHTCompatible verifier = VerifierDelegator.getVerifier(doc);

    // Date date of witch the data are effective
    Date wde = (Date) doc.de("WDE").getContent();

    boolean found = verifier.contains("UN_CP4_TAB", wde, "CP4_COD", fld_cp4);

    // Example: model "4" with extended code "4000" passes, while "1000" fails; a blank model skips
    // this test.
    if (found) {
      // Extended procedure code and model of declaration incompatibility
      if (!doc.ds("TYP").de("PRC").getString("").trim().equals("")
        && !doc.ds("CPC").de("EXT").getString("").trim().startsWith(
          doc.ds("TYP").de("PRC").getString("").trim()
      )) {
        // Error on both fields
        MessageDestination cleanCheck = getList(
             new MessageDestination[] {
          doc.ds("CPC").de("EXT"),
          doc.ds("TYP").de("PRC")
        }
        );
        // The error is placed on the extended code, and both fields are passed as the destination
        // list.
        setError(doc.ds("CPC").de("EXT"),
          lng(
          "Extended procedure code and model of declaration incompatible"),
          cleanCheck, KernelEventConstants.DATA_VERIFY);
      }
    }
    else {
      // Unknown Extended procedure code
      setError(doc.ds("CPC").de("EXT"), lng(
        "Unknown Extended procedure code"),
               KernelEventConstants.DATA_VERIFY);

    } // endif (cp4found)
  }

  private static String lng(String p) {
    return IntlObj.createMessage("un.asyprd", p);
  }

}
